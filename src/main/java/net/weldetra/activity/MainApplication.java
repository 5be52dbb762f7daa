/*
 * Application object that holds the register and serializer handed over by MainActivity's
 * onCreate, so other code can reach them through getRegister and getJackson. Both getters return
 * null until MainActivity has stored them. onCreate adds nothing beyond the MultiDexApplication
 * base.
 */
package net.weldetra.activity;

import android.support.multidex.MultiDexApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Register;

@Singleton
public class MainApplication extends MultiDexApplication {
    
    CustomJackson jackson;
    
    Register register;
    
	@Inject
    public MainApplication(){}
	
	@Override
    public void onCreate() {
        super.onCreate();
    }
    
    public void setJackson(CustomJackson jackson) {
		this.jackson = jackson;
	}
    
    public CustomJackson getJackson() {
		return jackson;
	}

	public void setRegister(Register register) {
		this.register = register;
	}

	public Register getRegister() {
		return register;
	}

}

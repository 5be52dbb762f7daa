/*
 * Turns an Api and a parameter object into a call string of the form
 * ClientApi.type.functionName(json), serialising the parameter with the injected CustomJackson.
 */
package net.weldetra.util.convert;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClientApi {
	
	@Inject
	CustomJackson jackson;
	
	@Inject
	public ClientApi(){
		
	}
	
	public String getPostMessage(Api api, Object param){
		
		// Stays empty when the mapper is not injected, param is null or serialising fails, giving
		// for example ClientApi.msgbox.logout() for Api.Logout.
		String message = "";
		try {
			if(jackson != null && param != null){
				message = jackson.writeValueAsString(param);
			}
		} catch (JsonProcessingException e) {
			Log.e("ClientApi", "functionName:"+api.getFunctionName());
		}
		
		StringBuilder sb = new StringBuilder();

		// ClientApi.<type>.<functionName>(<json>)
		sb.append("ClientApi.").append(api.getType()).append(".")
		.append(api.getFunctionName()).append("(").append(message).append(")");

		return sb.toString();
	}

}

/*
 * Keeps process-wide static references to the main activity and its web view, the latest secondary
 * screen and its web view, and a connection flag, so other classes can reach them without passing
 * them around. Activities store themselves through the setters when they are created or resumed.
 * Each getter returns whatever was stored last, or null (false for the flag) before any store.
 * Several setters are instance methods that write static fields, so callers first take the shared
 * object from getInstance.
 */
package net.weldetra.activity;

import android.app.Activity;
import android.content.Context;

import javax.inject.Inject;

import org.apache.cordova.CordovaWebView;

public class ActivityContext {
    //主activity对象
	private static MainActivity activity;
	//主webview对象
	private static CordovaWebView webView;
	
	/**
	 * Made on the first getInstance call. Every instance, including ones built through the
	 * injectable constructor, reads and writes the same static fields.
	 */
	private static ActivityContext instance = null;
	//全局context对象
	private Context context;
	
	//连接好没
	private static boolean connected;
	
	//新打开的activity
	private static AppActivity appActivity;
	
	private static CordovaWebView currentWebView;
	
	private static Activity currentActivity;
	
	@Inject
	public ActivityContext(){
    }

	/**
	 * Synchronized so two threads making the first call cannot each create an instance.
	 */
	public static synchronized ActivityContext getInstance() {
		if (null == instance) {
			instance = new ActivityContext();
		}
		return instance;
	}

	public static MainActivity getActivity() {
		return activity;
	}

	public static void setActivity(MainActivity activity) {
		ActivityContext.activity = activity;
	}
	
	public void setCordovaWebView(CordovaWebView cordovaWebView){
	    ActivityContext.webView = cordovaWebView;
	}

	public void setCurrentWebView(CordovaWebView cordovaWebView) {
		ActivityContext.currentWebView = cordovaWebView;
	}
	
	public void setAppActivity(AppActivity appActivity){
	    ActivityContext.appActivity = appActivity;
	}
	
	public void setCurrentActivity(Activity activity){
		currentActivity = activity;
	}
	
	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static AppActivity getAppActivity() {
		return appActivity;
	}

    public static CordovaWebView getCordovaWebView() {
        return webView;
    }
    
    public static CordovaWebView getCurrentWebView() {
        return currentWebView;
    }

    /**
     * Stays false until setConnected(true) is called. Nothing in this class changes it otherwise.
     */
    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        ActivityContext.connected = connected;
    }

}

/*
 * Cordova plugin that routes web view calls to controller methods registered with the application.
 * initialize() must run before execute(), because execute() reads the MainApplication it stores.
 * execute() turns the action into a URI path, looks up a ControllerHelper by that path and invokes
 * it with the first argument. It answers the callback with an HTTP-like JSON object: status 200
 * and the Jackson-serialized result on success, or 404, 415 or 500 through the error callback.
 */
package net.weldetra.util.plugin;

import android.net.Uri;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.MainApplication;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.util.mvc.ControllerHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ExecController extends CordovaPlugin {
	
	@Inject
	public ExecController(){
	}
	
	@Inject
	TicketService ticketService;
	
	MainApplication app;
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		app = (MainApplication) cordova.getActivity().getApplication();
	}
	@SuppressWarnings("rawtypes")
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext cbc) throws JSONException {
		// An empty args array leaves params as the empty string.
		String params = "";
		if (args.length() > 0)
		    params = args.getString(0);
		
		// Drops everything up to and including the first "../"; e.g. "../ajax:/ticket/list?x=1"
		// becomes "ajax:/ticket/list?x=1".
		if(action.startsWith("../")){
			action = action.substring(action.indexOf("../")+"../".length());
		}
		
		// Skips the length of "ajax:" before parsing, so "ajax:/ticket/list?x=1" gives the lookup
		// path "/ticket/list".
		Uri url = Uri.parse(action.substring("ajax:".length()));
		
		JSONObject json = new JSONObject();

		ControllerHelper ctr = app.getRegister().getMapping(url.getPath());
		
		if(ctr!= null){
			try{
				// The whole action string, query included, is passed along with params, not just
				// the path.
				Object obj  = ctr.invoke(action, params);
				json.put("status", 200);
				json.put("statusText", "OK");
				
				json.put("responseText", app.getJackson().writeValueAsString(obj));
				cbc.success(json);
				return true;
			} catch (IOException e) {
				json.put("status", 415);
				json.put("statusText", "Unsupported Media Type");
			} catch (IllegalAccessException e) {
				json.put("status", 500);
				json.put("statusText", "Internal Error");
			} catch (InvocationTargetException e) {
				json.put("status", 500);
				json.put("statusText", "Internal Error");
			}
		}else{
			json.put("status", 404);
			json.put("statusText", "Method Not Found");
		}
		
		// Reached only on failure paths, since success returns early; the same JSON shape carries
		// the error status.
		cbc.error(json);
		
		return false;
	}

}

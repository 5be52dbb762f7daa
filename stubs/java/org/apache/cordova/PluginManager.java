// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();
    private final CordovaWebView webView;

    public PluginManager(CordovaWebView webView, CordovaInterface cordova, Map<String, String> classes) {
        this.webView = webView;
        for (Map.Entry<String, String> e : classes.entrySet()) {
            try {
                CordovaPlugin plugin = (CordovaPlugin) Class.forName(e.getValue()).getConstructor().newInstance();
                plugin.privateInitialize(cordova, webView);
                plugins.put(e.getKey(), plugin);
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Cannot create plugin " + e.getKey(), ex);
            }
        }
    }

    /** The page's exec(success, fail, service, action, args); the result goes back with sendJavascript. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = plugins.get(service);
        try {
            if (plugin == null || !plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
                callbackContext.send(false, CallbackContext.INVALID_ACTION, JSONObject.quote("Invalid action"));
            }
        } catch (JSONException e) {
            callbackContext.send(false, CallbackContext.JSON_EXCEPTION, JSONObject.quote(String.valueOf(e.getMessage())));
        }
    }

    public Object postMessage(String id, Object data) {
        for (CordovaPlugin plugin : plugins.values()) {
            Object result = plugin.onMessage(id, data);
            if (result != null) return result;
        }
        return null;
    }
}

// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

import org.json.JSONObject;

/** Sends a plugin's result to the page as cordova.callbackFromNative(id, success, status, [message], false). */
public class CallbackContext {
    static final int OK = 1, INVALID_ACTION = 7, JSON_EXCEPTION = 8, ERROR = 9;

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void success(JSONObject message) {
        send(true, OK, message.toString());
    }

    public void error(JSONObject message) {
        send(false, ERROR, message.toString());
    }

    void send(boolean success, int status, String message) {
        if (finished) return;
        finished = true;
        webView.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ", " + success
                + ", " + status + ", [" + message + "], false);");
    }
}

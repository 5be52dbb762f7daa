// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

import android.view.View;

import java.util.Map;

public interface CordovaWebView {
    /** plugins: service name -> class name, from config.xml. */
    void init(CordovaInterface cordova, Map<String, String> plugins, CordovaPreferences preferences);

    void loadUrl(String url);

    String getUrl();

    boolean canGoBack();

    boolean backHistory();

    void clearCache();

    View getView();

    CordovaWebViewEngine getEngine();

    CordovaPreferences getPreferences();

    ICordovaCookieManager getCookieManager();

    PluginManager getPluginManager();

    void setHttpUrlMapper(ISionHttpUrlMapper mapper);

    /** Runs the script in the page on the main thread; callable from any thread. */
    void sendJavascript(String js);

    Object postMessage(String id, Object data);
}

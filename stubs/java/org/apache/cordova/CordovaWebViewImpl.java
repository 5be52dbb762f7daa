// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import java.util.Map;

public class CordovaWebViewImpl implements CordovaWebView {
    private final CordovaWebViewEngine engine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CordovaPreferences preferences = new CordovaPreferences();
    private PluginManager pluginManager;

    private final ICordovaCookieManager cookieManager = new ICordovaCookieManager() {
        public void setCookiesEnabled(boolean accept) {
            CookieManager.getInstance().setAcceptCookie(accept);
        }

        public void setCookie(String url, String value) {
            CookieManager.getInstance().setCookie(url, value);
        }

        public void clearCookies() {
            CookieManager.getInstance().removeAllCookies(null);
        }
    };

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, Map<String, String> plugins, CordovaPreferences preferences) {
        this.preferences = preferences;
        pluginManager = new PluginManager(this, cordova, plugins);
    }

    @Override
    public void loadUrl(String url) {
        engine.getView().loadUrl(url);
    }

    @Override
    public String getUrl() {
        return engine.getView().getUrl();
    }

    @Override
    public boolean canGoBack() {
        return engine.getView().canGoBack();
    }

    @Override
    public boolean backHistory() {
        if (!canGoBack()) return false;
        engine.getView().goBack();
        return true;
    }

    @Override
    public void clearCache() {
        engine.getView().clearCache(true);
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public ICordovaCookieManager getCookieManager() {
        return cookieManager;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void setHttpUrlMapper(ISionHttpUrlMapper mapper) {
        engine.setHttpUrlMapper(mapper);
    }

    @Override
    public void sendJavascript(String js) {
        mainHandler.post(() -> engine.getView().evaluateJavascript(js, null));
    }

    @Override
    public Object postMessage(String id, Object data) {
        return pluginManager != null ? pluginManager.postMessage(id, data) : null;
    }
}

// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova.engine;

import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.ISionHttpUrlMapper;

public class SystemWebViewEngine implements CordovaWebViewEngine {
    private final SystemWebView webView;
    ISionHttpUrlMapper httpUrlMapper;

    /** Sets its own clients, so the mapper works when the app sets none. */
    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SystemWebViewClient(this));
        webView.setWebChromeClient(new SystemWebChromeClient(this));
    }

    @Override
    public SystemWebView getView() {
        return webView;
    }

    @Override
    public void setHttpUrlMapper(ISionHttpUrlMapper mapper) {
        httpUrlMapper = mapper;
    }
}

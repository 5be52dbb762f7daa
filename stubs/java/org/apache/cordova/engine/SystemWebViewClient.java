// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova.engine;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.ISionHttpUrlMapper;

/** Hands each request to the engine's mapper; null means "load normally". */
public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return map(request.getUrl());
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return map(Uri.parse(url));
    }

    private WebResourceResponse map(Uri uri) {
        ISionHttpUrlMapper mapper = parentEngine.httpUrlMapper;
        return mapper != null ? mapper.mapper(uri) : null;
    }
}

// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

import android.webkit.WebView;

public interface CordovaWebViewEngine {
    WebView getView();

    void setHttpUrlMapper(ISionHttpUrlMapper mapper);
}

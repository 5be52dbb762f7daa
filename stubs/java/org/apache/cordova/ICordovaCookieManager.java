// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

public interface ICordovaCookieManager {
    void setCookiesEnabled(boolean accept);

    void setCookie(String url, String value);

    void clearCookies();
}

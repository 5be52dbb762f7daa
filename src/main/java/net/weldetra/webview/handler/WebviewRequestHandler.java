/*
 * Contract for objects that build a WebView response for a requested Uri.
 */
package net.weldetra.webview.handler;

import android.net.Uri;
import android.webkit.WebResourceResponse;

public interface WebviewRequestHandler {
    WebResourceResponse handle(Uri url);
}

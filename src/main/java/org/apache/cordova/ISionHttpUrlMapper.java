/*
 * Contract for answering a WebView request Uri with a WebResourceResponse.
 */
package org.apache.cordova;

import android.net.Uri;
import android.webkit.WebResourceResponse;

public interface ISionHttpUrlMapper {

	WebResourceResponse mapper(Uri uri);

}

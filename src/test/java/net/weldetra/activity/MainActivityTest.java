/*
 * Starts the app through AppHarness without a login. It checks that the web view loads the bundled
 * index page and that requests under /local reach the controllers registered in the main activity.
 */
package net.weldetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;

import net.weldetra.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndServesControllersThroughTheWebView() throws Exception {
        AppHarness app = new AppHarness();
        assertEquals("file:///android_asset/www/index.html", shadowOf(app.webView).getLastLoadedUrl());
        assertNotNull(app.activity.register.getMapping("/login/getAccount"));
        // No one is logged in, so getAccount answers a failure rather than an account.
        assertEquals("{\"success\":false}", app.get("/local/login/getAccount"));
        // A path with no mapping still gets a response, plain text with no body, instead of an
        // exception.
        WebResourceResponse nothing = app.request("/local/nothing");
        assertEquals("text/plain", nothing.getMimeType());
        assertNull(nothing.getData());
    }
}

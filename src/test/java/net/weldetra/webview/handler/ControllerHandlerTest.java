/*
 * Requests local paths through the harness and checks the WebResourceResponse built for each. JSON
 * answers carry their type and byte length, and stored files are served with a MIME type. A
 * controller that throws gives 500, and a value that can't become its parameter's type gives 415.
 */
package net.weldetra.webview.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.webkit.WebResourceResponse;

import net.weldetra.AppHarness;
import net.weldetra.core.service.FileService;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerHandlerTest {

    @Test
    public void answersJsonFilesAndFailedCalls() throws Exception {
        AppHarness app = new AppHarness();
        WebResourceResponse json = app.request("/local/login/getAccount");
        String body = IOUtils.toString(json.getData(), "UTF-8");
        assertEquals(200, json.getStatusCode());
        assertEquals("application/json", json.getResponseHeaders().get("Content-Type"));
        // Content-Length counts UTF-8 bytes, not characters, so multi-byte text in the JSON still
        // matches.
        assertEquals(String.valueOf(body.getBytes("UTF-8").length), json.getResponseHeaders().get("Content-Length"));

        byte[] picture = {1, 2, 3};
        FileUtils.writeByteArrayToFile(FileService.getAppIcon("probe.jpg"), picture);
        WebResourceResponse file = app.request("/local/app/show.png?icon=probe.jpg");
        // The type follows the stored file name probe.jpg, not the .png of the request path.
        assertEquals("image/jpeg", file.getMimeType());
        // Three bytes written, so the header reads 3.
        assertEquals("3", file.getResponseHeaders().get("Content-Length"));
        assertArrayEquals(picture, IOUtils.toByteArray(file.getData()));
        // a file without an extension takes the type of the request path
        FileUtils.writeByteArrayToFile(FileService.getAvatarThumbnail("p9"), picture);
        assertEquals("image/png", app.request("/local/avatar/show.png?pid=p9").getMimeType());

        // no one signed in: the controller throws
        WebResourceResponse failed = app.request("/local/app/getUser");
        assertEquals(500, failed.getStatusCode());
        // The status comes with the reason phrase Internal Error, not a JSON body.
        assertEquals("Internal Error", failed.getReasonPhrase());
        // a value that cannot become the declared boolean
        WebResourceResponse badValue = app.request("/local/login/openApp?url=x&hideTitleBar=maybe");
        assertEquals(415, badValue.getStatusCode());
    }
}

/*
 * Registers four handlers, one per match type, each answering with its own class name as MIME
 * type, and checks which one the mapper picks. EqualWithQuery is tried before Equal, Equal before
 * StartWith and StartWith before Any, whatever the registration order. Among handlers of the same
 * type, the one registered first wins.
 */
package net.weldetra.webview.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import net.weldetra.AppHarness;
import net.weldetra.util.handler.Handler;
import net.weldetra.util.handler.MatchType;
import net.weldetra.webview.handler.WebviewRequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SequenceHttpRequestHandlerMapperTest {

    /** Answers with its own class name as the MIME type. */
    static class Fixture implements WebviewRequestHandler {
        public WebResourceResponse handle(Uri url) {
            return new WebResourceResponse(getClass().getSimpleName(), "UTF-8", null);
        }
    }

    @Handler(type = MatchType.Any)
    static class Any extends Fixture {}

    @Handler(type = MatchType.StartWith, value = "/local/")
    static class StartWith extends Fixture {}

    @Handler(type = MatchType.Equal, value = "/local/login/getAccount")
    static class Equal extends Fixture {}

    @Handler(type = MatchType.EqualWithQuery, value = "file:///local/login/getAccount?a=1")
    static class EqualWithQuery extends Fixture {}

    @Test
    public void typesMatchInTheirOrderAndEqualTypesInRegistrationOrder() {
        AppHarness app = new AppHarness();
        SequenceHttpRequestHandlerMapper mapper = app.activity.getHttpMaper();
        // Before the extra handlers, a path outside /local/ matches nothing and the request gives
        // null.
        assertNull(app.request("/other"));
        // registered after ControllerHandler (StartWith "/local/"), in the reverse order of their types
        mapper.register(new Any());
        mapper.register(new StartWith());
        mapper.register(new Equal());
        mapper.register(new EqualWithQuery());
        assertEquals("Any", app.request("/other").getMimeType());
        // The ControllerHandler, registered before the StartWith fixture, wins and answers
        // text/plain for an unknown method.
        assertEquals("text/plain", app.request("/local/nothing").getMimeType());
        // Equal ignores the query, so ?a=2 still matches it.
        assertEquals("Equal", app.request("/local/login/getAccount?a=2").getMimeType());
        assertEquals("EqualWithQuery", app.request("/local/login/getAccount?a=1").getMimeType());
    }
}

/*
 * Drives the exec path of the page's ajax calls and checks the cordova.callbackFromNative script
 * each call produces: 200 with the controller's JSON, 404 for an unknown method, 415 for a body
 * that is not JSON.
 */
package net.weldetra.util.plugin;

import static org.junit.Assert.assertEquals;

import net.weldetra.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecControllerTest {

    @Test
    public void callsTheControllerAndCallsBackThePage() {
        AppHarness app = new AppHarness();
        String ok = "true, 1, [{\"status\":200,\"statusText\":\"OK\",\"responseText\":\"{\\\"success\\\":false}\"}], false);";
        // Callback ids cb1 to cb4 count up with each exec on one harness, so reordering these
        // calls changes the expected ids.
        assertEquals("cordova.callbackFromNative(\"cb1\", " + ok, app.exec("ajax:/login/getAccount", "{}"));
        assertEquals("cordova.callbackFromNative(\"cb2\", " + ok, app.exec("../ajax:/login/getAccount", "{}"));
        assertEquals("cordova.callbackFromNative(\"cb3\", false, 9, [{\"status\":404,\"statusText\":\"Method Not Found\"}], false);",
                app.exec("ajax:/login/nothing", "{}"));
        assertEquals("cordova.callbackFromNative(\"cb4\", false, 9, [{\"status\":415,\"statusText\":\"Unsupported Media Type\"}], false);",
                app.exec("ajax:/login/getAccount", "userName=zhangwei"));
    }
}

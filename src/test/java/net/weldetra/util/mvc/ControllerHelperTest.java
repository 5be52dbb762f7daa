/*
 * Registers a probe controller at run time and checks how request values reach its typed
 * parameters. Query values are URL-decoded and converted to int, long, boolean, an enum and a list
 * built from repeated names. On the exec path, a JSON body's fields replace the query values of
 * the same name and leave the others in place.
 */
package net.weldetra.util.mvc;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import net.weldetra.AppHarness;
import net.weldetra.activity.MainApplication;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerHelperTest {

    /**
     * Mapped under probe/, so echo answers both /local/probe/echo and ajax:/probe/echo.
     */
    @Controller("probe/")
    public static class Probe {
        @RequestMapping("echo")
        public List<Object> echo(@Param("i") int i, @Param("l") long l, @Param("b") boolean b,
                @Param("t") Message.Type t, @Param("s") List<String> s) {
            // Returns the converted arguments in order, so one JSON array shows how each parameter
            // was bound.
            return Arrays.asList(i, l, b, t, s);
        }
    }

    @Test
    public void convertsQueryValuesToDeclaredTypesAndTakesTheJsonBodyOverTheQuery() throws Exception {
        AppHarness app = new AppHarness();
        ((MainApplication) app.activity.getApplication()).getRegister().addControllerToMapping(new Probe());
        // 12345678901 is beyond the int range, so this proves l is read as a long; the two s
        // values collect into a list in query order.
        assertEquals("[5,12345678901,true,\"groupchat\",[\"x\",\"y\"]]",
                app.get("/local/probe/echo?i=5&l=12345678901&b=true&t=groupchat&s=x&s=y"));
        // an encoded '&' or '=' stays inside its value, and so does every '=' after the first
        assertEquals("[5,1,true,\"chat\",[\"a&b=c\",\"YQ==\"]]",
                app.get("/local/probe/echo?i=5&l=1&b=true&t=chat&s=a%26b%3Dc&s=YQ=="));
        // The body sets i to 9 and s to [z]; l, b and t still come from the query, giving
        // [9,7,true,chat,[z]].
        String answer = app.exec("ajax:/probe/echo?i=5&l=7&b=true&t=chat&s=x&s=y", "{\"i\":9,\"s\":[\"z\"]}");
        assertEquals("cordova.callbackFromNative(\"cb1\", true, 1, [{\"status\":200,\"statusText\":\"OK\","
                + "\"responseText\":\"[9,7,true,\\\"chat\\\",[\\\"z\\\"]]\"}], false);", answer);
    }
}

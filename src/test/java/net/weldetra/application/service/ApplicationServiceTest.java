/*
 * Checks how ApplicationService deals with apps it does not hold. In one test, an XMPP
 * notification comes for an app missing locally. In the other, a sync asks for an app the backend
 * does not know. The notification test deletes the local row of notice first, so the message makes
 * the app fetch it. It then reads the chat boxes through /local/chatbox/find after the page got
 * its receiveMsg script. The service is reached by reflection through the main activity's register
 * and the controller mapped to /app/list.
 */
package net.weldetra.application.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Delete;

import net.weldetra.AppHarness;
import net.weldetra.application.domain.Application;
import net.weldetra.util.mvc.Register;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplicationServiceTest {
    AppHarness app;

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void notificationFetchesAnUnknownAppAndKeepsItsChatBox() throws Exception {
        app = new AppHarness();
        app.login("wangfang", "123456");
        // The login sync may already have stored notice, so its row is deleted to make the app
        // unknown, which is the case under test.
        new Delete().from(Application.class).where("name=?", "notice").execute();
        // This connection plays the sender of the notification; the finally block disconnects it
        // even when an assertion fails.
        XMPPTCPConnection system = AppHarness.xmppUser("lina");
        try {
            JSONArray boxes = notify(system);
            assertEquals(1, boxes.length());
            JSONObject box = boxes.getJSONObject(0);
            // The box is keyed by the sender's JID and not by the app. Its title and icon are the
            // app's, not the notification's title 会议通知, and its content is a fixed text rather
            // than the notification's.
            assertEquals("lina@localhost", box.getString("boxId"));
            assertEquals("application", box.getString("type"));
            assertEquals("通知公告", box.getString("title"));
            assertEquals("notice.png", box.getString("avatar"));
            assertEquals("您有一条新的待办", box.getString("content"));
            assertEquals(1, box.getInt("msgNumber"));
            // The fetched app is stored, so the app list now holds notice again.
            assertTrue(app.get("/local/app/list").contains("\"name\":\"notice\""));
            // A second notification reuses the same box and raises its count from 1 to 2 instead
            // of adding a box.
            boxes = notify(system);
            assertEquals(1, boxes.length());
            assertEquals(2, boxes.getJSONObject(0).getInt("msgNumber"));
        } finally {
            system.disconnect();
        }
    }

    @Test
    public void syncOneOfAnAppTheServerDoesNotHaveIsNull() throws Exception {
        app = new AppHarness();
        app.login("wangfang", "123456");
        Register register = ReflectionHelpers.getField(app.activity, "register");
        // register is read by reflection, then the controller mapped to /app/list, whose
        // applicationService field holds the service under test.
        ApplicationService service = ReflectionHelpers.getField(register.getMapping("/app/list").getTarget(), "applicationService");
        assertNull(service.syncOne("nosuchapp"));
    }

    /** Sends a notification of the app "notice" as the backend does; answers the chat boxes then. */
    JSONArray notify(XMPPTCPConnection system) throws Exception {
        // appName picks the app the notification belongs to; the text object travels as a string
        // inside the message body.
        JSONObject text = new JSONObject().put("appName", "notice").put("title", "会议通知")
                .put("content", "周五开会").put("url", "http://localhost:18080/app/notice/1");
        Message message = new Message("wangfang@localhost", Message.Type.normal);
        message.setBody(new JSONObject().put("contentType", "NOTIFICATION").put("type", "normal")
                .put("msgFrom", "lina@localhost").put("msgTo", "wangfang@localhost").put("text", text.toString()).toString());
        system.sendStanza(message);
        // The chat boxes are read only after the page got its receiveMsg script, so the message
        // has been handled by then.
        assertNotNull(app.await("ClientApi.MsgService.receiveMsg(", 10000));
        return new JSONObject(app.get("/local/chatbox/find")).getJSONArray("data");
    }
}

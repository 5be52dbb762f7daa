/*
 * Follows received chat messages through the app. A second XMPP user sends text to the logged-in
 * account. The test checks that each message is passed to the page script, counted in a single
 * chat box with its title and last content, and posted as a notification. After the conversation
 * is muted, a third message still reaches the page but posts no notification, and the history
 * counts all three. The sending and connecting helpers come from MsgControllerTest.
 */
package net.weldetra.msg.service;

import static net.weldetra.msg.web.MsgControllerTest.ZHANGWEI;
import static net.weldetra.msg.web.MsgControllerTest.data;
import static net.weldetra.msg.web.MsgControllerTest.peer;
import static net.weldetra.msg.web.MsgControllerTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import net.weldetra.AppHarness;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {
    AppHarness app;
    XMPPTCPConnection peer;

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        // peer stays null if the test fails before connecting.
        if (peer != null) peer.disconnect();
        app.close();
    }

    @Test
    public void receivedMessagesAreStoredBoxedNotifiedAndShown() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        peer = peer("wangfang");
        NotificationManager notifications = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Over the two rounds msgNumber goes 1 then 2 while there is still one box and one
        // notification, so the second message updates the same box and notification.
        for (int n = 1; n <= 2; n++) {
            String id = send(peer, ZHANGWEI, new JSONObject().put("contentType", "txt").put("text", "第" + n + "条"));
            String js = app.await("ClientApi.MsgService.receiveMsg(", 10000);
            assertNotNull(js);
            // Keeps the text between the first '(' and the final character, which is taken to be
            // the closing parenthesis, as the message JSON.
            JSONObject shown = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
            assertEquals(id, shown.getString("msgId"));
            assertEquals("第" + n + "条", shown.getString("text"));

            JSONArray boxes = new JSONObject(app.get("/local/chatbox/find")).getJSONArray("data");
            assertEquals(1, boxes.length());
            JSONObject box = boxes.getJSONObject(0);
            assertEquals("wangfang@localhost", box.getString("boxId"));
            assertEquals("王芳", box.getString("title"));
            assertEquals("第" + n + "条", box.getString("content"));
            assertEquals(n, box.getInt("msgNumber"));

            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            assertEquals(1, posted.size());
            // The notification title is the sender's user name, while the box title is the
            // person's display name.
            assertEquals("wangfang", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
            assertEquals("第" + n + "条", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        // a muted conversation is still shown, and notifies no more
        app.get("/local/chatbox/msgDND?jid=wangfang@localhost");
        // Clearing the notifications first means an empty list afterwards shows that the muted
        // message posted none.
        notifications.cancelAll();
        send(peer, ZHANGWEI, new JSONObject().put("contentType", "txt").put("text", "第3条"));
        assertTrue(app.await("ClientApi.MsgService.receiveMsg(", 10000).contains("第3条"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // A count of 3 covers the two earlier messages and the muted one.
        JSONObject history = data(app.get("/local/msg/history?jid=wangfang@localhost&limit=10&beforeTime=0&type=chat"));
        assertEquals(3, history.getInt("count"));
        assertTrue(history.toString().contains("SUCCESS"));
    }
}

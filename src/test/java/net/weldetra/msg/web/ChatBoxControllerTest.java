/*
 * Walks the chat box list through its operations. A message saved to one contact and a message
 * received from another create two boxes. The test then pins a box to the top and unpins it,
 * toggles do-not-disturb, marks a box read, clears its record, reads a contact's phone and removes
 * a box. Helpers turn the find answer into a space-separated list of box ids, so order can be
 * compared as one string.
 */
package net.weldetra.msg.web;

import static net.weldetra.msg.web.MsgControllerTest.ZHANGWEI;
import static net.weldetra.msg.web.MsgControllerTest.peer;
import static net.weldetra.msg.web.MsgControllerTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
public class ChatBoxControllerTest {
    static final String WANGFANG = "wangfang@localhost";
    AppHarness app;
    XMPPTCPConnection peer;

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        if (peer != null) peer.disconnect();
        app.close();
    }

    @Test
    public void chatBoxes() throws Exception {
        app = new AppHarness();
        app.login("lina", "123456");
        peer = peer("zhangwei");
        // Saving an outgoing message is enough to create a box for that contact.
        app.get("/local/msg/save?msgTo=" + WANGFANG + "&text=hello&type=chat");
        send(peer, "lina@localhost", new JSONObject().put("contentType", "TXT").put("text", "在吗"));
        assertNotNull(app.await("ClientApi.MsgService.receiveMsg(", 10000));
        // Only the received message counts as unread; the saved outgoing one does not.
        assertEquals("1", get("unreadCount"));
        assertEquals(ZHANGWEI + " " + WANGFANG, boxIds());

        // sortWeight=true moves the box ahead and sets msgTop for it alone; false brings back the
        // earlier order.
        app.get("/local/chatbox/msgtop?jid=" + WANGFANG + "&sortWeight=true");
        assertEquals(WANGFANG + " " + ZHANGWEI, boxIds());
        assertEquals("true false", get("msgStatus?key=msgTop&value=" + WANGFANG) + " " + get("msgStatus?key=msgTop&value=" + ZHANGWEI));
        app.get("/local/chatbox/msgtop?jid=" + WANGFANG + "&sortWeight=false");
        assertEquals(ZHANGWEI + " " + WANGFANG, boxIds());

        // msgDND is a toggle, so the second call turns it off again.
        app.get("/local/chatbox/msgDND?jid=" + ZHANGWEI);
        assertEquals("true", get("msgStatus?key=msgDND&value=" + ZHANGWEI));
        app.get("/local/chatbox/msgDND?jid=" + ZHANGWEI);
        assertEquals("false", get("msgStatus?key=msgDND&value=" + ZHANGWEI));

        app.get("/local/chatbox/read?boxId=" + ZHANGWEI);
        assertEquals("0", get("unreadCount"));
        send(peer, "lina@localhost", new JSONObject().put("contentType", "TXT").put("text", "再来"));
        assertNotNull(app.await("ClientApi.MsgService.receiveMsg(", 10000));
        assertEquals("1", get("unreadCount"));
        // clearRecord keeps the box but sets its msgNumber to 0; the box at index 0 is the one
        // just read and messaged.
        app.get("/local/chatbox/clearRecord?jid=" + ZHANGWEI);
        assertEquals(0, boxes().getJSONObject(0).getInt("msgNumber"));

        assertEquals("13800000001", get("phone?jid=" + ZHANGWEI));
        // A contact with no known phone answers success false.
        assertEquals("{\"success\":false}", app.get("/local/chatbox/phone?jid=" + WANGFANG));
        app.get("/local/chatbox/remove?boxId=" + WANGFANG);
        assertEquals(ZHANGWEI, boxIds());
    }

    /** The data of a chatbox/ answer, as text. */
    String get(String action) throws Exception {
        // String.valueOf turns booleans and numbers in data into text, so they compare with
        // strings such as "true" or "1".
        return String.valueOf(new JSONObject(app.get("/local/chatbox/" + action)).get("data"));
    }

    JSONArray boxes() throws Exception {
        return new JSONObject(app.get("/local/chatbox/find")).getJSONArray("data");
    }

    String boxIds() throws Exception {
        JSONArray boxes = boxes();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < boxes.length(); i++) {
            // The separator goes only between ids, so one box gives its bare id.
            ids.append(i > 0 ? " " : "").append(boxes.getJSONObject(i).getString("boxId"));
        }
        return ids.toString();
    }
}

/*
 * Tests plain text messages and the shared helpers that the file, image and video tests import.
 * Each test logs in a harness as zhangwei; a peer is a plain Smack client that sends receipts on
 * its own, and its inbox collects messages with a body. saveSendAndReceipt follows one message
 * from save to send to receipt to history, sendWithTheConnectionDown checks that sending fails
 * once the app's XMPP stream is gone, and historyPagesAndClear pages the history back by time and
 * clears it for one JID.
 */
package net.weldetra.msg.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.weldetra.AppHarness;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MsgControllerTest {
    /**
     * Bare JIDs of the two accounts used as sender and receiver.
     */
    public static final String ZHANGWEI = "zhangwei@localhost", LINA = "lina@localhost";
    AppHarness app;
    /**
     * kicker is used only by sendWithTheConnectionDown.
     */
    XMPPTCPConnection peer, kicker;

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        // Only the connections a test actually made are disconnected.
        for (XMPPTCPConnection c : new XMPPTCPConnection[] { peer, kicker }) {
            if (c != null) c.disconnect();
        }
        app.close();
    }

    /** Another user as a plain Smack client that sends delivery receipts back. */
    public static XMPPTCPConnection peer(String name) throws Exception {
        XMPPTCPConnection c = AppHarness.xmppUser(name);
        // With AutoReceiptMode.always the peer answers every receipt request, which the app
        // reports as a receipt call.
        DeliveryReceiptManager.getInstanceFor(c).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        return c;
    }

    /** Messages with a body that the peer gets. */
    public static PacketCollector inbox(XMPPTCPConnection peer) {
        return peer.createPacketCollector(MessageWithBodiesFilter.INSTANCE);
    }

    /** The body of the next message the peer gets, as JSON, after checking its stanza id. */
    public static JSONObject next(PacketCollector inbox, String msgId) throws Exception {
        // Waits up to 10 s; null fails with a message instead of a NullPointerException.
        Message m = inbox.nextResult(10000);
        assertNotNull("nothing reached the peer", m);
        // The app uses its msgId as the stanza id, so the two must match.
        assertEquals(msgId, m.getStanzaId());
        return new JSONObject(m.getBody());
    }

    /** The peer sends the app a chat message whose body is the app's own JSON; returns its id. */
    public static String send(XMPPTCPConnection peer, String to, JSONObject body) throws Exception {
        Message m = new Message(to, Message.Type.chat);
        // msgFrom is the peer's bare JID, the part of its full JID before "/".
        body.put("msgFrom", peer.getUser().split("/")[0]).put("msgTo", to).put("type", "chat");
        m.setBody(body.toString());
        peer.sendStanza(m);
        // The id the stanza went out with, which the app then uses to look the message up.
        return m.getStanzaId();
    }

    public static JSONObject data(String answer) throws Exception {
        // Answers wrap their payload in "data".
        return new JSONObject(answer).getJSONObject("data");
    }

    @Test
    public void saveSendAndReceipt() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        peer = peer("lina");
        PacketCollector inbox = inbox(peer);
        JSONObject saved = data(app.get("/local/msg/save?msgTo=" + LINA + "&text=你好&type=chat"));
        String id = saved.getString("msgId");
        // A saved message stays UPLOADING until it is sent.
        assertEquals("UPLOADING", saved.getString("status"));
        // The only chat box, made by the save, shows the last text; the user's own message counts
        // no unread messages.
        JSONObject box = new JSONObject(app.get("/local/chatbox/find")).getJSONArray("data").getJSONObject(0);
        assertEquals(LINA, box.getString("boxId"));
        assertEquals("你好", box.getString("content"));
        assertEquals(0, box.getInt("msgNumber"));

        assertTrue(new JSONObject(app.get("/local/msg/send?msgId=" + id + "&reconnect=0")).getBoolean("success"));
        JSONObject body = next(inbox, id);
        assertEquals("TXT", body.getString("contentType"));
        assertEquals("你好", body.getString("text"));
        assertEquals(ZHANGWEI, body.getString("msgFrom"));
        // The callback is a script call with the message id as a quoted argument.
        assertEquals("ClientApi.MsgService.receipt(\"" + id + "\")", app.await("ClientApi.MsgService.receipt(", 10000));
        // After the receipt the stored message is marked SUCCESS.
        assertEquals("SUCCESS", history(LINA, 10, 0).getJSONArray("result").getJSONObject(0).getString("status"));
    }

    @Test
    public void sendWithTheConnectionDown() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        // Saving needs no connection; only send does.
        String id = data(app.get("/local/msg/save?msgTo=" + LINA + "&text=hi&type=chat")).getString("msgId");
        // the same user signs in elsewhere with the app's resource: the server closes the app's stream
        kicker = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword("zhangwei", "zhangwei")
                .setServiceName("localhost").setHost("localhost").setPort(5222).setResource("Android")
                .setSecurityMode(XMPPTCPConnectionConfiguration.SecurityMode.disabled).build());
        // Uses the same resource as the app, so the server ends the app's session.
        kicker.connect();
        kicker.login();
        // The app's XMPP wrapper, read by reflection.
        SionXMPPConnection xmpp = ReflectionHelpers.getField(app.activity, "xmppConnection");
        // Polls up to 100 times at 50 ms, about 5 s, until the app's connection is down.
        for (int i = 0; i < 100 && xmpp.getConnection().isConnected(); i++) {
            Thread.sleep(50);
        }
        JSONObject answer = new JSONObject(app.get("/local/msg/send?msgId=" + id + "&reconnect=0"));
        assertFalse(answer.getBoolean("success"));
        assertEquals("发送消息失败", answer.getString("message"));
        // signed out, then checked in again: no connection at all
        app.close();
        // Logs in again through the endpoint; the send below must fail the same way.
        app.get("/local/login/check?userName=zhangwei&password=123456");
        answer = new JSONObject(app.get("/local/msg/send?msgId=" + id + "&reconnect=0"));
        assertFalse(answer.getBoolean("success"));
        assertEquals("发送消息失败", answer.getString("message"));
    }

    @Test
    public void historyPagesAndClear() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        for (int i = 0; i < 5; i++) {
            app.get("/local/msg/save?msgTo=" + LINA + "&text=m" + i + "&type=chat");
            // Sleeping 3 ms gives each message its own msgTime, so the time-based paging below is
            // exact.
            Thread.sleep(3);
        }
        // A message to another JID, which must stay out of lina's history.
        app.get("/local/msg/save?msgTo=wangfang@localhost&text=other&type=chat");
        JSONObject newest = history(LINA, 2, 0);
        // count is the total for the JID, not the size of the page.
        assertEquals(5, newest.getInt("count"));
        // A page holds the newest messages, listed oldest first.
        assertEquals("m3 m4", texts(newest));
        // The page's first, oldest msgTime is the bound for the next older page: m1 m2, then m0.
        JSONObject older = history(LINA, 2, msgTime(newest));
        assertEquals("m1 m2", texts(older));
        assertEquals("m0", texts(history(LINA, 2, msgTime(older))));

        assertTrue(new JSONObject(app.get("/local/msg/clear?jid=" + LINA)).getBoolean("success"));
        JSONObject cleared = history(LINA, 2, 0);
        assertEquals(0, cleared.getInt("count"));
        // An empty history has no result key at all.
        assertFalse(cleared.has("result"));
        // Clearing one JID leaves the other JID's message.
        assertEquals(1, history("wangfang@localhost", 2, 0).getInt("count"));
    }

    JSONObject history(String jid, int limit, long beforeTime) throws Exception {
        // beforeTime 0 asks for the newest page.
        return data(app.get("/local/msg/history?jid=" + jid + "&limit=" + limit + "&beforeTime=" + beforeTime + "&type=chat"));
    }

    static long msgTime(JSONObject page) throws Exception {
        // The first entry of a page is its oldest message.
        return page.getJSONArray("result").getJSONObject(0).getLong("msgTime");
    }

    static String texts(JSONObject page) throws Exception {
        JSONArray messages = page.getJSONArray("result");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messages.length(); i++) {
            // Texts are joined by single spaces, e.g. "m3 m4".
            sb.append(i > 0 ? " " : "").append(messages.getJSONObject(i).getString("text"));
        }
        return sb.toString();
    }
}

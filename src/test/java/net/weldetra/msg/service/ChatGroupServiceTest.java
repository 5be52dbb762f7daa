package net.weldetra.msg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.weldetra.AppHarness;
import net.weldetra.msg.web.ChatGroupControllerTest;

import org.apache.commons.io.IOUtils;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The receiving side: the app is lina; zhangwei, a plain XMPP client, owns a room and a group at the
 * backend and sends the notices another member's app would send.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupServiceTest {
    AppHarness app;
    XMPPTCPConnection zhangwei;
    MultiUserChat muc;
    String room, groupId;

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    /** zhangwei's room, and the group of zhangwei and lina at the backend. */
    @Before
    public void createGroup() throws Exception {
        zhangwei = AppHarness.xmppUser("zhangwei");
        room = "r" + System.nanoTime() + "@conference.localhost";
        muc = MultiUserChatManager.getInstanceFor(zhangwei).getMultiUserChat(room);
        muc.create("zhangwei");
        muc.sendConfigurationForm(muc.getConfigurationForm().createAnswerForm());
        groupId = post("create", "{\"room\":\"" + room + "\",\"name\":\"R1\"}").getJSONObject("data").getString("id");
        post("join?groupId=" + groupId, "[{\"pid\":\"p1\"},{\"pid\":\"p2\"}]");
        app = new AppHarness();
    }

    @After
    public void close() throws Exception {
        app.get("/local/chatgroup/quit?room=" + room); // the app's database outlives the test: no room joined at later logins
        app.close();
        zhangwei.disconnect();
    }

    /** A call to the stand-in backend's chat group paths, as another member's app makes it. */
    public static JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080/app/msg/chatgroup/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(IOUtils.toString(c.getInputStream(), "UTF-8"));
    }

    /** A message from zhangwei as the app writes it: to lina as a normal message, else to the room. */
    void send(String contentType, String text, boolean toLina) throws Exception {
        String to = toLina ? "lina@localhost" : room;
        Message m = new Message(to, toLina ? Message.Type.normal : Message.Type.groupchat);
        m.setBody("{\"msgFrom\":\"" + (toLina ? room : "zhangwei@localhost") + "\",\"msgTo\":\"" + to + "\",\"text\":\"" + text
                + "\",\"type\":\"groupchat\",\"contentType\":\"" + contentType + "\",\"groupUserJid\":\"zhangwei@localhost\"}");
        zhangwei.sendStanza(m);
    }

    /** The next message of this room that the app shows the page. */
    JSONObject received() throws Exception {
        JSONObject msg;
        do {
            String js = app.await("ClientApi.MsgService.receiveMsg(", 5000);
            msg = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        } while (!room.equals(msg.getString("msgFrom")));
        return msg;
    }

    JSONObject group() throws Exception {
        return ChatGroupControllerTest.find(data("chatgroup/find"), "room", room);
    }

    JSONArray data(String path) throws Exception {
        return new JSONObject(app.get("/local/" + path)).getJSONArray("data");
    }

    /** lina's app gets the invitation and has joined the room when the page is told. */
    void invited() throws Exception {
        app.login("lina", "123456");
        send("INVITE", "张伟邀请了李娜", true);
        assertEquals("INVITE", received().getString("contentType"));
    }

    @Test
    public void inviteFetchesTheGroupJoinsTheRoomAndShowsAChatBox() throws Exception {
        invited();
        assertEquals(groupId, group().getString("groupId"));
        assertEquals(2, data("chatgroup/getUsers?groupId=" + groupId).length());
        assertEquals("R1", ChatGroupControllerTest.find(data("chatbox/find"), "boxId", room).getString("title"));
        assertTrue(ChatGroupControllerTest.inRoom(muc, "lina@localhost", true));
    }

    @Test
    public void groupTextArrivesAsAMessageOfTheRoomWithNoOlderHistory() throws Exception {
        send("TXT", "old", false);
        Thread.sleep(1100); // the server keeps history to the second
        // joined with the history since the stored invitation: "old" is not replayed
        invited();
        send("TXT", "one", false);
        JSONObject one = received();
        assertEquals("one", one.getString("text"));
        assertEquals("lina@localhost", one.getString("msgTo"));
        assertEquals("zhangwei@localhost", one.getString("groupUserJid"));
    }

    @Test
    public void noticesRefreshTheGroupAndAQuitOfOneselfRemovesIt() throws Exception {
        invited();
        post("join?groupId=" + groupId, "[{\"pid\":\"p3\"}]");
        send("JOIN", "张伟邀请了王芳", false);
        received();
        assertEquals(3, data("chatgroup/getUsers?groupId=" + groupId).length());
        post("updateUserInfo", "{\"groupId\":\"" + groupId + "\",\"pid\":\"p3\",\"key\":\"nickName\",\"value\":\"Fang\"}");
        send("NICKNAME", "", false);
        received();
        assertEquals("Fang", ChatGroupControllerTest.find(data("chatgroup/getUsers?groupId=" + groupId), "pid", "p3").getString("nickName"));
        post("updateGroup", "{\"groupId\":\"" + groupId + "\",\"key\":\"name\",\"value\":\"R2\"}");
        send("GROUPNAME", "", false);
        received();
        assertEquals("R2", ChatGroupControllerTest.find(data("chatbox/find"), "boxId", room).getString("title"));
        // lina is removed by another member's app: the QUIT notice brings her own membership deleted
        post("kick?chatGroupId=" + groupId, "[\"p2\"]");
        send("QUIT", "张伟请出了李娜", false);
        received();
        assertNull(group());
        assertTrue(ChatGroupControllerTest.inRoom(muc, "lina@localhost", false));
    }

    @Test
    public void kickRemovesTheGroupAndLeavesTheRoom() throws Exception {
        invited();
        post("kick?chatGroupId=" + groupId, "[\"p2\"]");
        send("KICK", "张伟请出了李娜", true);
        assertEquals("KICK", received().getString("contentType"));
        assertNull(group());
        assertTrue(ChatGroupControllerTest.inRoom(muc, "lina@localhost", false));
    }

    @Test
    public void loginSyncsTheGroupsAndJoinsTheirRoomsWithNoHistory() throws Exception {
        send("TXT", "old", false);
        app.login("lina", "123456");
        assertEquals(groupId, group().getString("groupId"));
        send("TXT", "new", false);
        assertEquals("new", received().getString("text"));
    }
}

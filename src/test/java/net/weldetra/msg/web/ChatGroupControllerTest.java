/*
 * Drives chat group actions through an app harness logged in as zhangwei and checks the results
 * both through the app's local endpoints and from lina's separate XMPP connection. start() puts
 * lina online, opens her collector for normal messages, logs the app in and saves a two-member
 * group, keeping its room and groupId for the test. close() quits that room before closing the
 * app, so each test sees only the group it made. The static helpers find, enter, next and inRoom
 * wrap JSON lookups and room joins so that tests can wait for room notices and occupants.
 */
package net.weldetra.msg.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.weldetra.AppHarness;
import net.weldetra.core.service.FileService;
import net.weldetra.msg.service.ChatGroupServiceTest;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.DiscussionHistory;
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

/** The app (zhangwei) runs the chat group jobs; lina and wangfang are plain XMPP clients. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupControllerTest {
    /**
     * One harness per test, made in start(); room and groupId come from the save answer and key
     * every later request.
     */
    AppHarness app;
    XMPPTCPConnection lina;
    /**
     * Collects NORMAL-type messages, the type that carries the invitations checked here.
     */
    PacketCollector linaInbox;
    String room, groupId;

    /**
     * Runs once per class, before any test's start().
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @Before
    public void start() throws Exception {
        lina = AppHarness.xmppUser("lina"); // online, so that no invitation waits offline for a later test
        // The collector must exist before the group is saved, because save sends the invitation at
        // once; a collector opened later would not see it.
        linaInbox = lina.createPacketCollector(MessageTypeFilter.NORMAL);
        app = new AppHarness();
        app.login("zhangwei", "123456");
        // Each member has a pid, a jid and a name; the app's own user is listed too, as p1, and
        // lina is p2.
        String members = "{\"members\":[{\"pid\":\"p1\",\"jid\":\"zhangwei@localhost\",\"name\":\"张伟\"},"
                + "{\"pid\":\"p2\",\"jid\":\"lina@localhost\",\"name\":\"李娜\"}]}";
        // The answer's data object holds the new room's JID and the group id.
        JSONObject group = exec("save?name=G1&desc=d", members).getJSONObject("data");
        room = group.getString("room");
        groupId = group.getString("groupId");
    }

    @After
    public void close() throws Exception {
        app.get("/local/chatgroup/quit?room=" + room); // the app's database outlives the test: no room joined at later logins
        app.close();
        lina.disconnect();
    }

    /** A chat group action through the plugin path; the controller's answer. */
    JSONObject exec(String action, String body) throws Exception {
        // The action carries its own query, e.g. "save?name=G1&desc=d" becomes
        // "ajax:/chatgroup/save?name=G1&desc=d"; the response text is parsed as one JSON object,
        // so an answer that is not JSON throws.
        return new JSONObject(AppHarness.responseText(app.exec("ajax:/chatgroup/" + action, body)));
    }

    JSONObject get(String path) throws Exception {
        // For example "chatgroup/find" is requested as "/local/chatgroup/find" and the answer is
        // parsed as JSON.
        return new JSONObject(app.get("/local/" + path));
    }

    /** The entry of the list whose key has this value, else null. */
    public static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            // The first matching entry wins; value must not be null, since equals is called on it.
            if (value.equals(list.getJSONObject(i).optString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Joins the room with no history. */
    static MultiUserChat enter(XMPPTCPConnection user, String room) throws Exception {
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(user).getMultiUserChat(room);
        DiscussionHistory history = new DiscussionHistory();
        // Zero stanzas of history, so next() sees only messages sent after this join.
        history.setMaxStanzas(0);
        // The nick is the part of the user's JID before "@", and the join waits at most 5000 ms.
        muc.join(user.getUser().split("@")[0], null, history, 5000);
        return muc;
    }

    /** The JSON body of the next message of the room that has one. */
    static JSONObject next(MultiUserChat muc) throws Exception {
        Message m;
        do {
            // Messages without a body are skipped; if none comes within 5 s, m is null and getBody
            // throws, failing the test.
            m = muc.nextMessage(5000);
        } while (m != null && m.getBody() == null);
        return new JSONObject(m.getBody());
    }

    /** Waits until the occupant with this nick is in the room, or has left it. */
    public static boolean inRoom(MultiUserChat muc, String nick, boolean in) throws Exception {
        // Polls up to 50 times at 100 ms, about 5 s, matching "/" plus the nick against the
        // occupant list's text form.
        for (int i = 0; i < 50 && muc.getOccupants().toString().contains("/" + nick) != in; i++) {
            Thread.sleep(100);
        }
        // Gives false instead of throwing when the state was not reached in time.
        return muc.getOccupants().toString().contains("/" + nick) == in;
    }

    @Test
    public void saveCreatesTheRoomStoresTheGroupInvitesAndJoins() throws Exception {
        // The invitation was sent during start(); nextResult waits up to 5 s for it.
        JSONObject invite = new JSONObject(((Message) linaInbox.nextResult(5000)).getBody());
        assertEquals("INVITE", invite.getString("contentType"));
        assertEquals(room, invite.getString("msgFrom"));
        // The text names the inviter, then every member in the order they were saved, the inviter
        // included.
        assertEquals("张伟邀请了张伟、李娜", invite.getString("text"));
        // configured the app's way (persistent), unlocked, and the app is in it
        assertTrue(MultiUserChatManager.getInstanceFor(lina).getRoomInfo(room).isPersistent());
        // lina joining at all shows the room is open to members, and the app must show up among
        // its occupants.
        assertTrue(inRoom(enter(lina, room), "zhangwei@localhost", true));
        // Both members given to save are stored.
        assertEquals(2, get("chatgroup/getUsers?groupId=" + groupId).getJSONArray("data").length());
        JSONObject group = find(get("chatgroup/find").getJSONArray("data"), "room", room);
        assertEquals(groupId, group.getString("groupId"));
        // The group gets a generated avatar whose file is not empty.
        assertTrue(FileService.getChatGroupAvatar(group.getString("avatar")).length() > 0);
        // Asks the backend directly, outside the app, for the group it stored.
        JSONObject stored = ChatGroupServiceTest.post("getGroupInfo?room=" + room, "{}").getJSONObject("data").getJSONObject("group");
        assertTrue(stored.getString("transImage").startsWith("data:image/png"));
        // The app's chat box for the group is keyed by the room JID and titled with the group
        // name.
        assertEquals("G1", find(get("chatbox/find").getJSONArray("data"), "boxId", room).getString("title"));
    }

    @Test
    public void joinAddsMembersInvitesThemAndTellsTheRoom() throws Exception {
        // lina enters first so that the JOIN notice sent to the room reaches her.
        MultiUserChat muc = enter(lina, room);
        // wangfang is online before the join so her invitation is delivered at once.
        XMPPTCPConnection wangfang = AppHarness.xmppUser("wangfang");
        try {
            PacketCollector inbox = wangfang.createPacketCollector(MessageTypeFilter.NORMAL);
            String members = "{\"members\":[{\"pid\":\"p3\",\"jid\":\"wangfang@localhost\",\"name\":\"王芳\"}]}";
            assertTrue(exec("join?room=" + room, members).getBoolean("success"));
            // The invitation's msgFrom is the room JID.
            assertEquals(room, new JSONObject(((Message) inbox.nextResult(5000)).getBody()).getString("msgFrom"));
        } finally {
            // Disconnected in finally, so a failed assertion does not leave the connection open.
            wangfang.disconnect();
        }
        JSONObject notice = next(muc);
        assertEquals("JOIN", notice.getString("contentType"));
        // Only the new member is named, not the members already in the group.
        assertEquals("张伟邀请了王芳", notice.getString("text"));
        // Two members from start() plus one.
        assertEquals(3, get("chatgroup/getUsers?groupId=" + groupId).getJSONArray("data").length());
    }

    @Test
    public void kickRemovesMembersAndTellsTheRoom() throws Exception {
        MultiUserChat muc = enter(lina, room);
        // Members are removed by pid; p2 is lina, who is still in the room and so still gets the
        // notice.
        assertTrue(exec("kick?room=" + room, "{\"pids\":[\"p2\"]}").getBoolean("success"));
        JSONObject notice = next(muc);
        assertEquals("QUIT", notice.getString("contentType"));
        assertEquals("张伟请出了李娜", notice.getString("text"));
        JSONArray users = get("chatgroup/getUsers?groupId=" + groupId).getJSONArray("data");
        assertEquals(1, users.length());
        // Only the app's own member, p1, is left.
        assertEquals("p1", users.getJSONObject(0).getString("pid"));
    }

    @Test
    public void quitTellsTheRoomAndLeavesGroupRoomAndChatBox() throws Exception {
        MultiUserChat muc = enter(lina, room);
        // The same request close() sends later; here its result is checked.
        assertTrue(get("chatgroup/quit?room=" + room).getBoolean("success"));
        assertEquals("QUIT", next(muc).getString("contentType"));
        // The app leaves the room as an occupant.
        assertTrue(inRoom(muc, "zhangwei@localhost", false));
        // Both the group and its chat box are gone from the app's lists.
        assertNull(find(get("chatgroup/find").getJSONArray("data"), "room", room));
        assertNull(find(get("chatbox/find").getJSONArray("data"), "boxId", room));
    }

    @Test
    public void updateOfTheNameIsAnnouncedAndRenamesTheChatBox() throws Exception {
        MultiUserChat muc = enter(lina, room);
        // key names the group field to change; value is its new content.
        assertTrue(get("chatgroup/update?room=" + room + "&key=name&value=G2").getBoolean("success"));
        assertEquals("GROUPNAME", next(muc).getString("contentType"));
        assertEquals("G2", get("chatgroup/getGroup?room=" + room).getJSONObject("data").getString("name"));
        assertEquals("G2", find(get("chatbox/find").getJSONArray("data"), "boxId", room).getString("title"));
        // the room echoes the notice to the app, which drops its own message
        assertNull(app.await("ClientApi.MsgService.receiveMsg(", 1000));
    }

    @Test
    public void nickChangesOwnNickNameAndTellsTheRoom() throws Exception {
        MultiUserChat muc = enter(lina, room);
        // Sets the app user's own nickname in this group.
        assertTrue(get("chatgroup/nick?room=" + room + "&value=Zed").getBoolean("success"));
        assertEquals("NICKNAME", next(muc).getString("contentType"));
        // One answer carries both the group and the caller's own member entry.
        JSONObject data = get("chatgroup/getGroupAndSelf?room=" + room).getJSONObject("data");
        assertEquals("Zed", data.getJSONObject("self").getString("nickName"));
        assertEquals(room, data.getJSONObject("group").getString("room"));
    }

    @Test
    public void profileChangesTheGroupCardSetting() throws Exception {
        // The profile setting belongs to the caller's own member entry, not to the group.
        assertTrue(get("chatgroup/profile?room=" + room + "&key=showNickName&value=false").getBoolean("success"));
        assertFalse(get("chatgroup/getGroupAndSelf?room=" + room).getJSONObject("data").getJSONObject("self").getBoolean("showNickName"));
        // the card is one's own: the other member's setting stays
        assertTrue(find(get("chatgroup/getUsers?groupId=" + groupId).getJSONArray("data"), "pid", "p2").getBoolean("showNickName"));
    }
}

/*
 * Checks friend handling through /local/friend, with zhangwei logged in through AppHarness and
 * another user played as a plain XMPP client. Subscription presences go both ways: send sends one
 * from that client, the listener set in start queues the types the client receives, and next takes
 * them with a 5 s limit. Roster and presence updates arrive in the background, so friends and
 * rosterHolds poll every 100 ms for up to 5 s. roster reaches the app's own roster through the
 * main activity's xmppConnection field, so tests can inspect or change it outside the app.
 */
package net.weldetra.contact.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.weldetra.AppHarness;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** zhangwei uses the app; each test plays another user as a plain client, so no roster is shared. */
@RunWith(RobolectricTestRunner.class)
public class FriendControllerTest {
    /**
     * The plain success answer that most friend endpoints give.
     */
    static final String OK = "{\"success\":true}";
    AppHarness app;
    XMPPTCPConnection other;
    /**
     * Filled by the listener on the connection's threads and drained by next, so it must be a
     * blocking queue.
     */
    final BlockingQueue<Presence.Type> received = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
        // Only the tests that play a second user set other.
        if (other != null) {
            other.disconnect();
        }
    }

    /** zhangwei logs in; userName, if any, is played as a plain client keeping the subscription presences it gets. */
    void start(String userName) throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        if (userName != null) {
            other = AppHarness.xmppUser(userName);
            // The filter keeps presences whose type name contains subscribe, that is subscribe,
            // subscribed, unsubscribe and unsubscribed; every other presence is ignored.
            other.addAsyncStanzaListener(s -> received.add(((Presence) s).getType()),
                    s -> s instanceof Presence && ((Presence) s).getType().name().contains("subscribe"));
        }
    }

    void send(Presence.Type type) throws Exception {
        Presence p = new Presence(type);
        p.setTo("zhangwei@localhost");
        other.sendStanza(p);
    }

    Presence.Type next() throws InterruptedException {
        // Returns null after 5 s, which then fails the assertEquals against an expected type.
        return received.poll(5, TimeUnit.SECONDS);
    }

    /** friend/find as soon as it holds all of parts (5 s at most). */
    String friends(String... parts) throws Exception {
        // Each round fetches the list again and checks that every part is in it; with no parts,
        // the first answer is returned at once.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            String found = app.get("/local/friend/find");
            boolean all = true;
            for (String part : parts) {
                all &= found.contains(part);
            }
            if (all) {
                return found;
            }
            // Once 5 s have passed, the last answer becomes the failure message.
            assertTrue(found, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** Waits (5 s at most) until the app's roster holds jid, or has dropped it; the app's friend/delete removes it. */
    void rosterHolds(String jid, boolean held) throws Exception {
        Roster roster = roster();
        // The condition compares whether an entry exists with held, so the same loop waits for an
        // entry either to appear or to vanish.
        for (long end = System.currentTimeMillis() + 5000; (roster.getEntry(jid) != null) != held; Thread.sleep(100)) {
            assertTrue(jid, System.currentTimeMillis() < end);
        }
    }

    Roster roster() {
        return Roster.getInstanceFor(((SionXMPPConnection) ReflectionHelpers.getField(app.activity, "xmppConnection")).getConnection());
    }

    @Test
    public void searchTakesALocalEmployeeFirstElseTheBackend() throws Exception {
        start(null);
        // Searching by one's own mobile number or by one's own JID gives the same refusal.
        String self = "{\"success\":false,\"message\":\"无法添加自己为好友\"}";
        assertEquals(self, app.get("/local/friend/search?key=mobile&value=13800000001"));
        assertEquals(self, app.get("/local/friend/search?key=jid&value=zhangwei@localhost"));
        // lina is a local employee (a row with an id); chenjie, who has left, comes from the backend as a new friend
        String lina = app.get("/local/friend/search?key=jid&value=lina@localhost");
        // A local employee comes back as a stored row with an id and no status.
        assertTrue(lina, lina.contains("\"pid\":\"p2\"") && lina.contains("\"id\":") && !lina.contains("status"));
        String chenjie = app.get("/local/friend/search?key=mobile&value=13800000004");
        // A person found only on the backend comes back with status INVITED and no id, as no row
        // has been stored yet.
        assertTrue(chenjie, chenjie.contains("\"pid\":\"p4\"") && chenjie.contains("\"status\":\"INVITED\"") && !chenjie.contains("\"id\":"));
        assertEquals("{\"success\":false,\"message\":\"未找到该用户\"}", app.get("/local/friend/search?key=jid&value=nobody@localhost"));
    }

    @Test
    public void anInviteAcceptedThenUnboundThenDeleted() throws Exception {
        start("chenjie");
        // add answers the new friend's data and sends the other user a subscribe presence, which
        // next then takes.
        assertTrue(app.get("/local/friend/add?jid=chenjie@localhost").startsWith("{\"success\":true,\"data\":{\"pid\":\"p4\""));
        assertEquals(Presence.Type.subscribe, next());
        friends("\"status\":\"INVITED\"");
        send(Presence.Type.subscribed);
        // The other side's subscribed turns the friend to ACCEPT with both set to true.
        friends("\"status\":\"ACCEPT\"", "\"both\":true");
        // friends come after the employees
        assertTrue(app.get("/local/contact/find").matches(".*\"pid\":\"p3\".*\"pid\":\"p4\".*"));
        send(Presence.Type.unsubscribed);
        // The other side's unsubscribed sets both to false, but the friend stays until delete.
        friends("\"both\":false");
        assertEquals(OK, app.get("/local/friend/delete?jid=chenjie@localhost"));
        // After delete, the friend list answers an empty data array.
        assertEquals("{\"success\":true,\"data\":[]}", app.get("/local/friend/find"));
    }

    @Test
    public void aReceivedInviteAcceptedThenDeletedOnBothSides() throws Exception {
        start("wangfang");
        send(Presence.Type.subscribe);
        // The received subscribe reaches the page as a syncFriendList script for p3 before the
        // list shows the invite.
        assertNotNull(app.await("ClientApi.SyncService.syncFriendList({\"pid\":\"p3\"", 5000));
        friends("\"status\":\"RECEIVEINVITE\"");
        assertEquals(OK, app.get("/local/friend/handle?jid=wangfang@localhost&status=ACCEPT"));
        // Accepting through handle sends subscribed back to the inviter.
        assertEquals(Presence.Type.subscribed, next());
        friends("\"status\":\"ACCEPT\"", "\"both\":true");
        rosterHolds("wangfang@localhost", true);
        assertEquals(OK, app.get("/local/friend/delete?jid=wangfang@localhost"));
        // Deleting sends unsubscribed, so the other side loses the friendship too.
        assertEquals(Presence.Type.unsubscribed, next());
        assertEquals("{\"success\":true,\"data\":[]}", app.get("/local/friend/find"));
    }

    @Test
    public void aReceivedInviteWithdrawnOrRefused() throws Exception {
        start("lina");
        send(Presence.Type.subscribe);
        friends("\"status\":\"RECEIVEINVITE\"");
        // The inviter withdrawing turns the invite into REFUSE, and the following subscribe turns
        // it back to RECEIVEINVITE.
        send(Presence.Type.unsubscribe);
        friends("\"status\":\"REFUSE\"");
        send(Presence.Type.subscribe);
        friends("\"status\":\"RECEIVEINVITE\"");
        assertEquals(OK, app.get("/local/friend/handle?jid=lina@localhost&status=REFUSE"));
        // Refusing through handle sends unsubscribe first.
        assertEquals(Presence.Type.unsubscribe, next());
        // and the request is denied, so that the server hands it no more
        assertEquals(Presence.Type.unsubscribed, next());
        assertFalse(app.get("/local/friend/find").contains("RECEIVEINVITE"));
        // lina withdraws, so that the server has no request of hers to hand zhangwei again at a later login
        send(Presence.Type.unsubscribe);
    }

    @Test
    public void aSentInviteRefused() throws Exception {
        app = new AppHarness();
        // Registers a new user to play the invited side; the registration answer is not checked.
        app.get("/local/regist/regist?userName=friendrefuser&password=123456&name=x");
        app.login("zhangwei", "123456");
        other = AppHarness.xmppUser("friendrefuser");
        assertTrue(app.get("/local/friend/add?jid=friendrefuser@localhost").startsWith("{\"success\":true"));
        friends("\"status\":\"INVITED\"");
        // The invited user answering unsubscribe marks the sent invite REFUSE.
        send(Presence.Type.unsubscribe);
        friends("\"status\":\"REFUSE\"");
        // the refused request goes, so that no later test finds it in zhangwei's roster
        rosterHolds("friendrefuser@localhost", true);
        assertEquals(OK, app.get("/local/friend/delete?jid=friendrefuser@localhost"));
    }

    @Test
    public void aJidWithNoAccountAddedAndAFriendOutOfTheRosterDeleted() throws Exception {
        app = new AppHarness();
        app.get("/local/regist/regist?userName=friendgone&password=123456&name=x");
        app.login("zhangwei", "123456");
        // the invite goes out; no account means no friend is kept
        assertEquals(OK, app.get("/local/friend/add?jid=nobody@localhost"));
        rosterHolds("nobody@localhost", true);
        // The entry is removed directly, since the app keeps no friend for it to delete.
        roster().removeEntry(roster().getEntry("nobody@localhost"));
        // a friend whose roster entry went elsewhere is still deleted here
        other = AppHarness.xmppUser("friendgone");
        send(Presence.Type.subscribe);
        friends("\"status\":\"RECEIVEINVITE\"");
        assertEquals(OK, app.get("/local/friend/handle?jid=friendgone@localhost&status=ACCEPT"));
        friends("\"status\":\"ACCEPT\"", "\"both\":true");
        rosterHolds("friendgone@localhost", true);
        // Removing the entry outside the app, then waiting until the roster drops it, leaves an
        // accepted friend with no roster entry for delete to handle.
        roster().removeEntry(roster().getEntry("friendgone@localhost"));
        rosterHolds("friendgone@localhost", false);
        assertEquals(OK, app.get("/local/friend/delete?jid=friendgone@localhost"));
        assertFalse(app.get("/local/friend/find").contains("friendgone"));
    }

    @Test
    public void theQrCodeCarriesTheJidAndCanBeSavedToTheGallery() throws Exception {
        start(null);
        BufferedImage image = ImageIO.read(app.request("/local/friend/qrcode.png").getData());
        int w = image.getWidth(), h = image.getHeight();
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
        // The served PNG is decoded with ZXing, and its text must be the logged-in user's JID.
        assertEquals("zhangwei@localhost", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        assertEquals(OK, app.get("/local/friend/saveQRcode"));
        // Saving writes one file into the dearxy directory of external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "dearxy").list().length);
    }
}

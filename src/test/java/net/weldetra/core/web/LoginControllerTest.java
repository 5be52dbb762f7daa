/*
 * Drives sign-in through the local login paths against a backend server. The server handle is held
 * in a static field so one test can stop the server and start it again. Tests cover a full login,
 * a check and a checkByThread answer, failures for a wrong password or an unreachable backend, and
 * a logout. A full login fills the ticket, the person, contact, avatar and app data and opens an
 * XMPP connection; a logout clears that session. One helper reads the registered controller by
 * reflection, and another sends presence stanzas from a second XMPP user.
 */
package net.weldetra.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import java.io.File;

import net.weldetra.AppHarness;
import net.weldetra.ticket.domain.TicketDetail;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.mvc.Register;

import org.apache.commons.io.IOUtils;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {
    /**
     * This field is static so the class setup and the test that restarts the backend share one
     * handle.
     */
    static BackendServer backend;
    AppHarness app = new AppHarness();

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** The LoginController that the program registered. */
    LoginController controller() {
        // Reads the activity's private register field by reflection and takes the target mapped to
        // /login/login; the cast throws ClassCastException if that target is not a
        // LoginController.
        Register register = ReflectionHelpers.getField(app.activity, "register");
        return (LoginController) register.getMapping("/login/login").getTarget();
    }

    /**
     * Sends a presence stanza of the given type from another user's connection to a bare JID; the
     * tests use subscribe and unsubscribe.
     */
    static void presence(XMPPTCPConnection from, Presence.Type type, String to) throws Exception {
        Presence presence = new Presence(type);
        presence.setTo(to);
        from.sendStanza(presence);
    }

    @Test
    public void loginSyncsConnectsAndTellsThePage() throws Exception {
        // Registers the account that later sends the subscription request.
        app.get("/local/regist/regist?userName=signinfriend&password=123456&name=x");
        app.login("zhangwei", "123456"); // ends on ClientApi.LoginService.loginEnd()
        assertNotNull(TicketDetail.getInstance().getTgt());
        assertNotNull(TicketDetail.getInstance().getJsessionid());
        assertTrue(app.get("/local/person/findMe").contains("\"pid\":\"p1\",\"jid\":\"zhangwei@localhost\""));
        assertTrue(app.get("/local/contact/find").contains("\"pid\":\"p2\""));
        // The avatar the app serves for p2 must have as many bytes as the server's file for p2.
        assertEquals(new File("stubs/server/data/avatars/p2.jpg").length(),
                IOUtils.toByteArray(app.request("/local/avatar/show.png?pid=p2").getData()).length);
        assertTrue(app.get("/local/app/list").contains("\"name\":\"notice\""));
        assertEquals("zhangwei@localhost", controller().xmppConnection.getLoginUserJid());
        // a subscription request reaches only an available resource, and the page through the friend listener
        XMPPTCPConnection friend = AppHarness.xmppUser("signinfriend");
        presence(friend, Presence.Type.subscribe, "zhangwei@localhost");
        // Waits up to 10000 ms for the page call; the friend's JID in it shows the request reached
        // the friend listener.
        assertTrue(app.await("ClientApi.SyncService.syncFriendList(", 10000).contains("signinfriend@localhost"));
        presence(friend, Presence.Type.unsubscribe, "zhangwei@localhost");
        friend.disconnect();
    }

    @Test
    public void checkRemembersTheCheckedAccountAndOpensItsDatabase() throws Exception {
        // No check has stored an account yet, so getAccount answers success false.
        assertEquals("{\"success\":false}", app.get("/local/login/getAccount"));
        String lina = app.get("/local/login/check?userName=lina&password=123456");
        assertTrue(lina.contains("\"account\":{\"userName\":\"lina\",\"password\":\"123456\",\"current\":true"));
        assertTrue(lina.contains("\"person\":{\"userName\":\"lina\",\"pid\":\"p2\""));
        // A successful check also switches the app's database to one named after the checked user.
        assertEquals("lina", DBUtil.databaseName);
        // another account checked on the same form is the one remembered
        assertTrue(app.get("/local/login/check?userName=wangfang&password=123456").startsWith("{\"success\":true"));
        assertEquals("wangfang", DBUtil.databaseName);
        assertTrue(app.get("/local/login/getAccount").contains("\"account\":{\"userName\":\"wangfang\""));
    }

    @Test
    public void checkByThreadTellsThePage() throws Exception {
        app.get("/local/login/getAccount");
        app.get("/local/login/check?userName=wangfang&password=123456");
        assertEquals("{\"success\":true}", app.get("/local/login/checkByThread"));
        assertTrue(app.await("ClientApi.LoginService.doCheck(", 5000).contains("{\"success\":true,\"data\":{"));
    }

    @Test
    public void wrongPasswordAndUnreachableBackend() throws Exception {
        app.get("/local/login/getAccount");
        assertEquals("{\"success\":false,\"message\":\"用户名或密码错误\"}",
                app.get("/local/login/check?userName=chenjie&password=654321"));
        assertEquals("{\"success\":false}", app.get("/local/login/getAccount"));
        app.get("/local/login/check?userName=chenjie&password=123456");
        // With the backend stopped, check answers with the network error message, and
        // checkByThread and login report through ClientApi.NetworkService.noneNetwork.
        backend.stop();
        try {
            assertEquals("{\"success\":false,\"message\":\"网络连接失败\"}",
                    app.get("/local/login/check?userName=chenjie&password=123456"));
            app.get("/local/login/checkByThread");
            assertNotNull(app.await("ClientApi.NetworkService.noneNetwork(", 5000));
            app.get("/local/login/login?userName=chenjie"); // its CAS sign-in fails: the page waits no longer
            assertNotNull(app.await("ClientApi.NetworkService.noneNetwork(", 5000));
        } finally {
            // Restarts the backend and stores the new handle even when an assertion fails, so the
            // other tests of the class still find a running server.
            backend = AppHarness.backend();
        }
    }

    @Test
    public void logoutForgetsTheSession() throws Exception {
        app.login("wangfang", "123456");
        // Sets a JSESSIONID cookie for the backend's address so the test can see logout remove it.
        CookieManager.getInstance().setCookie("http://localhost:18080/", "JSESSIONID=" + TicketDetail.getInstance().getJsessionid());
        assertEquals("{\"success\":true}", app.get("/local/login/logout"));
        assertNull(controller().xmppConnection.getConnection());
        assertNull(TicketDetail.getInstance().getTgt());
        assertNull(TicketDetail.getInstance().getJsessionid());
        assertNull(CookieManager.getInstance().getCookie("http://localhost:18080/"));
        assertEquals("{\"success\":false}", app.get("/local/login/getAccount"));
    }
}

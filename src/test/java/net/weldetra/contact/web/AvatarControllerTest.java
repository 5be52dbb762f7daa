/*
 * Checks the avatar pictures that the login sync stores and that /local/avatar/show.png serves by
 * person id. It also checks the avatar field of chat boxes. show reads the served bytes for a pid.
 * Between two logins, the backend gets a new picture, so the second sync can be seen to bring it
 * in.
 */
package net.weldetra.contact.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import net.weldetra.AppHarness;

import org.apache.commons.io.IOUtils;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AvatarControllerTest {
    static BackendServer backend;
    AppHarness app;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    byte[] show(String pid) throws Exception {
        return IOUtils.toByteArray(app.request("/local/avatar/show.png?pid=" + pid).getData());
    }

    @Test
    public void loginSyncsThePicturesThatTheControllerServesByPid() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        // The default picture bundled in the app's assets, which is served for a person with no
        // picture of their own.
        byte[] none = IOUtils.toByteArray(app.activity.getAssets().open("www/assets/imgs/defaultAvatar.jpg"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/avatars/p2.jpg")), show("p2"));
        // p3 has no picture on the backend, so the controller serves the default bytes.
        assertArrayEquals(none, show("p3"));

        // wangfang writes: her chat box has no picture, as she has none
        XMPPTCPConnection wangfang = AppHarness.xmppUser("wangfang");
        Message m = new Message("zhangwei@localhost", Message.Type.chat);
        m.setBody("{\"msgFrom\":\"wangfang@localhost\",\"msgTo\":\"zhangwei@localhost\",\"text\":\"hi\",\"type\":\"chat\",\"contentType\":\"TXT\"}");
        wangfang.sendStanza(m);
        // Waits for the page script that announces the message before the chat boxes are read.
        assertNotNull(app.await("ClientApi.MsgService.receiveMsg(", 5000));
        wangfang.disconnect();
        assertFalse(app.get("/local/chatbox/find").contains("\"avatar\""));

        // Once the backend changes p3's picture, a new login syncs it. Then the controller serves
        // the new bytes, and p3's chat box names p3 as its avatar.
        backend.changeAvatar("p3", new byte[] {1, 2, 3});
        app.close();
        app.login("zhangwei", "123456");
        assertArrayEquals(new byte[] {1, 2, 3}, show("p3"));
        assertTrue(app.get("/local/chatbox/find").contains("\"avatar\":\"p3\""));
    }
}

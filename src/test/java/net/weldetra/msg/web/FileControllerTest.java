/*
 * Tests the app's file messages against the backend and a plain Smack peer. filesBothWays saves
 * files from a path and from a content URI, sends one, waits for the receipt, then has the peer
 * send the uploaded URL back and downloads it, once normally and once with the backend port
 * changed so that the download fails. aFileSentByTransferIsReceived pushes a file over XMPP file
 * transfer and waits until the app has written it. Each test makes its own harness and peer, which
 * close() releases.
 */
package net.weldetra.msg.web;

import static net.weldetra.msg.web.MsgControllerTest.LINA;
import static net.weldetra.msg.web.MsgControllerTest.ZHANGWEI;
import static net.weldetra.msg.web.MsgControllerTest.data;
import static net.weldetra.msg.web.MsgControllerTest.inbox;
import static net.weldetra.msg.web.MsgControllerTest.next;
import static net.weldetra.msg.web.MsgControllerTest.peer;
import static net.weldetra.msg.web.MsgControllerTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;

import net.weldetra.AppHarness;
import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.FileService;

import org.apache.commons.io.FileUtils;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FileControllerTest {
    /**
     * Set inside each test; close() disconnects the peer only if the test got as far as making
     * one.
     */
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
    public void filesBothWays() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        peer = peer("lina");
        PacketCollector inbox = inbox(peer);
        // Written into the app's cache dir, a path the app can read back.
        File report = new File(app.activity.getCacheDir(), "report.txt");
        FileUtils.writeStringToFile(report, "quarterly report", "UTF-8");
        JSONObject saved = save(report.getPath());
        assertEquals("report.txt", saved.getString("fileName"));
        // "quarterly report" is 16 bytes in UTF-8, while save sends length=0, so the length here
        // is measured from the file itself.
        assertEquals(16, saved.getInt("length"));
        Uri picked = Uri.parse("content://net.weldetra.test/files/note.txt");
        // The shadow content resolver answers this URI with the given bytes; the saved name comes
        // from the URI's last segment, "note.txt".
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("a note".getBytes("UTF-8")));
        JSONObject fromUri = save(picked.toString());
        assertEquals("note.txt", fromUri.getString("fileName"));
        // localUrl points to a copy holding the stream's content.
        assertEquals("a note", FileUtils.readFileToString(new File(fromUri.getString("localUrl")), "UTF-8"));
        // A path with no file behind it makes save fail.
        assertFalse(new JSONObject(app.get("/local/file/save?msgTo=" + LINA + "&path=/no/such.txt&length=1&type=chat")).getBoolean("success"));

        String id = saved.getString("msgId");
        // reconnect=0 is passed with every send in these tests.
        assertTrue(new JSONObject(app.get("/local/file/send?msgId=" + id + "&reconnect=0")).getBoolean("success"));
        // next also checks that the stanza id equals the app's msgId.
        JSONObject body = next(inbox, id);
        assertEquals("FILE", body.getString("contentType"));
        assertEquals("report.txt", body.getString("fileName"));
        // The upload's location, reused below to send the same content back.
        String remote = body.getString("remoteUrl");
        // The peer's automatic receipt reaches the app as a receipt call.
        assertNotNull(app.await("ClientApi.MsgService.receipt(", 10000));

        // the peer sends the uploaded file back under another name
        String backId = send(peer, ZHANGWEI, new JSONObject().put("contentType", "FILE").put("fileName", "back.txt")
                .put("length", 16).put("remoteUrl", remote));
        assertNotNull(app.await("ClientApi.MsgService.receiveMsg(", 10000));
        // The local path is named after the message's fileName, under msg/file, and nothing is
        // there before the download.
        String local = new JSONObject(app.get("/local/file/getLocalPath?msgId=" + backId)).getString("data");
        assertTrue(local.endsWith("/msg/file/back.txt"));
        assertFalse(new File(local).exists());
        // The download answers with the same path and fills it with the content behind remoteUrl,
        // the report's text.
        assertEquals(local, new JSONObject(app.get("/local/file/download?msgId=" + backId)).getString("data"));
        assertEquals("quarterly report", FileUtils.readFileToString(new File(local), "UTF-8"));

        // the backend can't be reached: the download fails, and says so
        new File(local).delete();
        // The activity's config is read by reflection; port 1 makes the backend unreachable.
        ConfigProperties config = ReflectionHelpers.getField(app.activity, "config");
        String port = config.get("server.port");
        config.getProperties().setProperty("server.port", "1");
        try {
            assertFalse(new JSONObject(app.get("/local/file/download?msgId=" + backId)).getBoolean("success"));
        } finally {
            // Restored in finally, so later requests on this harness reach the backend even if the
            // assertion fails.
            config.getProperties().setProperty("server.port", port);
        }
    }

    @Test
    public void aFileSentByTransferIsReceived() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        peer = peer("lina");
        File minutes = new File(app.activity.getCacheDir(), "minutes.txt");
        FileUtils.writeStringToFile(minutes, "meeting minutes", "UTF-8");
        // Addressed to the app's full JID with the Android resource, the resource the app signs in
        // with.
        OutgoingFileTransfer transfer = FileTransferManager.getInstanceFor(peer).createOutgoingFileTransfer(ZHANGWEI + "/Android");
        transfer.sendFile(minutes, "{}");
        // The place where the app is expected to store the incoming file.
        File received = FileService.getFile("minutes.txt");
        // Polls up to 200 times at 50 ms, about 10 s, until the transfer is done and the received
        // file has the sent length.
        for (int i = 0; i < 200 && !(transfer.isDone() && received.length() == minutes.length()); i++) {
            Thread.sleep(50);
        }
        assertEquals(FileTransfer.Status.complete, transfer.getStatus());
        assertEquals("meeting minutes", FileUtils.readFileToString(received, "UTF-8"));
    }

    /**
     * Saves a chat file for lina; length=0 is sent because the app measures the file.
     */
    JSONObject save(String path) throws Exception {
        return data(app.get("/local/file/save?msgTo=" + LINA + "&path=" + path + "&length=0&type=chat"));
    }
}

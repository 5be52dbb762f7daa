/*
 * Tests video messages end to end: the app hands out a msgId with paths for the video and its
 * poster, the test writes both, and the app saves the message and sends it to a Smack peer. The
 * peer sends the body back with its Base64 poster and remote URL, and the app must announce the
 * video under a local name built from the new message id, rebuild the poster and download the
 * video byte for byte. file() turns the paths the app hands out into Files.
 */
package net.weldetra.msg.web;

import static net.weldetra.msg.web.ImageControllerTest.picture;
import static net.weldetra.msg.web.MsgControllerTest.LINA;
import static net.weldetra.msg.web.MsgControllerTest.ZHANGWEI;
import static net.weldetra.msg.web.MsgControllerTest.data;
import static net.weldetra.msg.web.MsgControllerTest.inbox;
import static net.weldetra.msg.web.MsgControllerTest.next;
import static net.weldetra.msg.web.MsgControllerTest.peer;
import static net.weldetra.msg.web.MsgControllerTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import java.io.File;

import net.weldetra.AppHarness;

import org.apache.commons.io.FileUtils;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {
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
    public void videosBothWays() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        peer = peer("lina");
        PacketCollector inbox = inbox(peer);
        JSONObject paths = data(app.get("/local/video/getLocalPath"));
        // These exact bytes must come back after upload and download.
        byte[] video = { 0, 0, 0, 24, 'f', 't', 'y', 'p' };
        FileUtils.writeByteArrayToFile(file(paths.getString("path")), video);
        // The poster is a 640 by 360 PNG written at the path the app chose.
        picture(file(paths.getString("poster")), 640, 360);
        // length=5 is passed through unchanged and shows up in the sent body.
        String id = data(app.get("/local/video/save?msgTo=" + LINA + "&poster=" + paths.getString("poster") + "&path="
                + paths.getString("path") + "&length=5&type=chat")).getString("msgId");
        assertEquals(paths.getString("msgId"), id);

        assertTrue(new JSONObject(app.get("/local/video/send?msgId=" + id + "&reconnect=0")).getBoolean("success"));
        JSONObject body = next(inbox, id);
        assertEquals("VIDEO", body.getString("contentType"));
        assertEquals(5, body.getInt("length"));
        // The text carries the Base64 poster, which must not be empty.
        assertTrue(Base64.decode(body.getString("text"), Base64.DEFAULT).length > 0);
        assertNotNull(app.await("ClientApi.MsgService.receipt(", 10000));

        String backId = send(peer, ZHANGWEI, new JSONObject().put("contentType", "VIDEO").put("length", 5)
                .put("text", body.getString("text")).put("remoteUrl", body.getString("remoteUrl")));
        String shown = app.await("ClientApi.MsgService.receiveMsg(", 10000);
        // The received video is named by the new message's id, with .mp4, under msg/video.
        assertTrue(shown, shown.contains("/msg/video/" + backId + ".mp4"));
        JSONObject received = data(app.get("/local/video/getLocalPath?msgId=" + backId));
        // The poster is written from the message's text, byte for byte.
        assertArrayEquals(Base64.decode(body.getString("text"), Base64.DEFAULT), FileUtils.readFileToByteArray(file(received.getString("poster"))));
        assertEquals(received.getString("path"), new JSONObject(app.get("/local/video/download?msgId=" + backId)).getString("data"));
        assertArrayEquals(video, FileUtils.readFileToByteArray(file(received.getString("path"))));
    }

    static File file(String fileUrl) {
        return new File(Uri.parse(fileUrl).getPath());
    }
}

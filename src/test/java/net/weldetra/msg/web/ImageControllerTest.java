/*
 * Tests image messages end to end: the app hands out a path for a new picture, saves it or a
 * picture from a content URI, sends it to a Smack peer, and receives it back from the peer by
 * remote URL. The sent body carries a Base64 thumbnail whose size is checked, and the downloaded
 * picture must match the original byte for byte. picture() writes plain PNG test images and is
 * also used by the video test.
 */
package net.weldetra.msg.web;

import static net.weldetra.msg.web.MsgControllerTest.LINA;
import static net.weldetra.msg.web.MsgControllerTest.ZHANGWEI;
import static net.weldetra.msg.web.MsgControllerTest.data;
import static net.weldetra.msg.web.MsgControllerTest.inbox;
import static net.weldetra.msg.web.MsgControllerTest.next;
import static net.weldetra.msg.web.MsgControllerTest.peer;
import static net.weldetra.msg.web.MsgControllerTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageControllerTest {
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

    /** A picture of the given size, written as PNG. */
    public static void picture(File file, int width, int height) throws Exception {
        // The directory from getLocalPath may not exist yet, so it is created first.
        file.getParentFile().mkdirs();
        // A blank RGB image of the given size, written in PNG format.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    @Test
    public void imagesBothWays() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        peer = peer("lina");
        PacketCollector inbox = inbox(peer);
        // Without a msgId, getLocalPath returns a new msgId and a path for the picture to be
        // written to.
        JSONObject paths = data(app.get("/local/image/getLocalPath"));
        File taken = new File(paths.getString("path"));
        picture(taken, 800, 600);
        String id = data(app.get("/local/image/save?msgTo=" + LINA + "&path=" + taken + "&type=chat")).getString("msgId");
        // Saving the picture at that path keeps the msgId that getLocalPath handed out.
        assertEquals(paths.getString("msgId"), id);
        // A path with no file makes save fail.
        assertFalse(new JSONObject(app.get("/local/image/save?msgTo=" + LINA + "&path=/no/such.png&type=chat")).getBoolean("success"));
        // a picture picked from the gallery comes as a content:// URI and is copied in under a new id
        Uri picked = Uri.parse("content://net.weldetra.test/images/picked.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(FileUtils.readFileToByteArray(taken)));
        // A picture from a content URI gets its own msgId and a local copy.
        JSONObject fromUri = data(app.get("/local/image/save?msgTo=" + LINA + "&path=" + picked + "&type=chat"));
        assertArrayEquals(FileUtils.readFileToByteArray(taken), FileUtils.readFileToByteArray(new File(fromUri.getString("localUrl"))));
        // The copied picture also gets a thumbnail file.
        assertTrue(new File(data(app.get("/local/image/getLocalPath?msgId=" + fromUri.getString("msgId"))).getString("thumbnail")).isFile());

        assertTrue(new JSONObject(app.get("/local/image/send?msgId=" + id + "&reconnect=0")).getBoolean("success"));
        JSONObject body = next(inbox, id);
        assertEquals("IMAGE", body.getString("contentType"));
        // The body's text is the Base64 thumbnail.
        byte[] thumbnail = Base64.decode(body.getString("text"), Base64.DEFAULT);
        BufferedImage small = ImageIO.read(new ByteArrayInputStream(thumbnail));
        // 800 by 600 shrinks to a longer side of 200, about 200 by 150.
        assertEquals(200, Math.max(small.getWidth(), small.getHeight()));
        assertNotNull(app.await("ClientApi.MsgService.receipt(", 10000));

        // The peer sends back the same thumbnail text and remote URL.
        String backId = send(peer, ZHANGWEI, new JSONObject().put("contentType", "IMAGE")
                .put("text", body.getString("text")).put("remoteUrl", body.getString("remoteUrl")));
        assertNotNull(app.await("ClientApi.MsgService.receiveMsg(", 10000));
        JSONObject received = data(app.get("/local/image/getLocalPath?msgId=" + backId));
        // The received thumbnail is written from the message's text, byte for byte.
        assertArrayEquals(thumbnail, FileUtils.readFileToByteArray(new File(received.getString("thumbnail"))));
        // The download answers with the local path and fills it with the original upload.
        assertEquals(received.getString("path"), new JSONObject(app.get("/local/image/download?msgId=" + backId)).getString("data"));
        assertArrayEquals(FileUtils.readFileToByteArray(taken), FileUtils.readFileToByteArray(new File(received.getString("path"))));
    }
}

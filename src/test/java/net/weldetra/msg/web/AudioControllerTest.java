/*
 * Sends and receives voice messages. The app hands out a local path, the test writes audio there,
 * and save then send deliver it to a second XMPP user. The outgoing body carries the file bytes as
 * Base64 text with the length given at save, and a receipt is then reported to the page. Audio
 * sent back as Base64 is written to a local file, and getLocalPath returns its path for that
 * message id.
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
public class AudioControllerTest {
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
    public void audioBothWays() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        peer = peer("lina");
        PacketCollector inbox = inbox(peer);
        // Without a msgId, getLocalPath gives a file URI for a new recording; the test writes the
        // bytes there itself.
        String voicePath = new JSONObject(app.get("/local/audio/getLocalPath")).getString("data");
        // The bytes start with ID3, the tag header of MP3 files, to match the .mp3 name of the
        // path.
        byte[] voice = { 'I', 'D', '3', 4, 0 };
        FileUtils.writeByteArrayToFile(new File(Uri.parse(voicePath).getPath()), voice);
        String id = data(app.get("/local/audio/save?msgTo=" + LINA + "&voicePath=" + voicePath + "&voiceLength=3&type=chat")).getString("msgId");
        // The id that save returns is the file's name before .mp3.
        assertTrue(voicePath.endsWith("/" + id + ".mp3"));
        // An empty voicePath is refused; exec posts the JSON body to the ajax path directly.
        assertEquals("{\"success\":false}", AppHarness.responseText(app.exec("ajax:/audio/save",
                "{\"msgTo\":\"" + LINA + "\",\"voicePath\":\"\",\"voiceLength\":3,\"type\":\"chat\"}")));

        assertTrue(new JSONObject(app.get("/local/audio/send?msgId=" + id + "&reconnect=0")).getBoolean("success"));
        JSONObject body = next(inbox, id);
        assertEquals("AUDIO", body.getString("contentType"));
        assertEquals(3, body.getInt("length"));
        // The Base64 text in the body decodes back to exactly the bytes written to the file.
        assertArrayEquals(voice, Base64.decode(body.getString("text"), Base64.DEFAULT));
        assertNotNull(app.await("ClientApi.MsgService.receipt(", 10000));

        byte[] reply = { 'I', 'D', '3', 9 };
        String replyId = send(peer, ZHANGWEI, new JSONObject().put("contentType", "AUDIO").put("length", 2)
                .put("text", Base64.encodeToString(reply, Base64.NO_WRAP)));
        assertNotNull(app.await("ClientApi.MsgService.receiveMsg(", 10000));
        String replyPath = new JSONObject(app.get("/local/audio/getLocalPath?msgId=" + replyId)).getString("data");
        // The received Base64 text has been decoded and stored byte for byte at the path given for
        // the reply's id.
        assertArrayEquals(reply, FileUtils.readFileToByteArray(new File(Uri.parse(replyPath).getPath())));
    }
}

package net.weldetra.system.web;

import static net.weldetra.msg.web.ImageControllerTest.picture;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import net.weldetra.AppHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemControllerTest {

    @Test
    public void compressImageAnswersASmallerJpeg() throws Exception {
        AppHarness app = new AppHarness();
        File photo = new File(app.activity.getCacheDir(), "photo.png");
        picture(photo, 3000, 1000);
        String base64 = new JSONObject(app.get("/local/sys/compressImage?fileUrl=file://" + photo)).getString("data");
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        // FF D8 is the JPEG start-of-image marker, so the answer is JPEG although the source file
        // is named .png.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        BufferedImage out = ImageIO.read(new ByteArrayInputStream(jpeg));
        // 3000x1000 becomes 750x250: both sides shrink by the same factor of 4, so the 3:1 aspect
        // ratio is kept.
        assertEquals(750, out.getWidth());
        assertEquals(250, out.getHeight());
    }
}

/*
 * Generates four-character captcha codes from an alphabet without look-alike characters and draws
 * a given code on a white bitmap. Each character gets a random colour, a small rotation and a
 * vertical jitter, and random lines are drawn over the text. One shared SecureRandom feeds both
 * the codes and the drawing. createBitmap accepts any string, so the image width follows the
 * code's length, not codeLength.
 */
package net.weldetra.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 图片验证码：随机的字母数字串和画着它的图片
 */
public class ImageCodeUtil {

    /**
     * 去掉了容易看错的 0、O、1、I、l、o
     */
    private static final String chars = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";
    private static final int codeLength = 4;
    private static final int charWidth = 30;
    private static final int height = 44;
    private static final int lineCount = 4;
    /**
     * SecureRandom keeps codes unpredictable.
     */
    private static final Random random = new SecureRandom();

    public static String createCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        return code.toString();
    }

    /**
     * 白底，每个字符随机颜色、略微旋转和上下错开，再加几条干扰线
     */
    public static Bitmap createBitmap(String code) {
        // Width allows one slot more than the code has characters, e.g. 4 characters give 30 * 5 =
        // 150 by 44 pixels.
        int width = charWidth * (code.length() + 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is 70% of the height, about 31 pixels.
        paint.setTextSize(height * 0.7f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            // Each glyph starts half a slot in, e.g. the third at 15 + 2 * 30 = 75.
            float x = charWidth / 2f + i * charWidth;
            // The baseline sits at three quarters of the height, shifted by -3 to 3 pixels per
            // character.
            float y = height * 0.75f + random.nextInt(7) - 3;
            paint.setColor(randomColor());
            canvas.save();
            // Rotates by -15 to 15 degrees about a point half a slot right of the glyph's start on
            // its baseline. save and restore keep each rotation from affecting the next character.
            canvas.rotate(random.nextInt(31) - 15, x + charWidth / 2f, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < lineCount; i++) {
            paint.setColor(randomColor());
            // The line ends are random points anywhere in the image, and the lines are drawn over
            // the text.
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    // 偏深的颜色，白底上看得清
    private static int randomColor() {
        // Each channel is 0 to 159, well below the 255 of the white background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}

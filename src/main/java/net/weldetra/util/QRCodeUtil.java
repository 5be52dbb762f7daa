/*
 * Renders text as a square black-and-white QR code bitmap by encoding it with zxing's QRCodeWriter
 * and copying each module of the bit matrix into an ARGB pixel array.
 */
package net.weldetra.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 用 zxing 生成二维码图片
 */
public class QRCodeUtil {

    /**
     * 生成 size x size 的黑白二维码，内容按 UTF-8 编码，四周留 1 格白边
     */
    public static Bitmap createQRCodeBitmap(String text, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // zxing returns a larger matrix when size is below what the code needs, so the bitmap
            // takes its dimensions from the matrix, not from size.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // Encoding failures, such as text too long for a QR code, surface as an unchecked
            // exception.
            throw new IllegalArgumentException("cannot encode QR code", e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: pixel (x, y) goes to index y * width + x, which createBitmap
                // expects.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

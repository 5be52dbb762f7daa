/*
 * Builds group avatars and shrinks images into JPEG files for sending. For avatars,
 * formatHorizontalBitmap joins member images into a row, formatVerticalBitmap stacks rows, and
 * placeBitmap centres the result in a square sized from the member count. compressImage and
 * createThumbnail first read only the image bounds, then decode with a power-of-two sample size so
 * large photos are not decoded at full size.
 */
package net.weldetra.util.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.weldetra.activity.ActivityContext;
import net.weldetra.util.uri.ContentUriUtil;

/**
 * 图片拼接（群头像）与压缩
 */
public class ImageUtil {

    /**
     * 压缩后图片的最长边（像素）和 JPEG 质量
     */
    private static final int maxSide = 1280;
    private static final int quality = 80;

    /**
     * 把若干张图从左到右拼成一行，左右各留 offset 个图宽的空白，
     * 例如 2 张图、offset 0.5 得到 3 张图宽的一行，图在正中。
     */
    public static Bitmap formatHorizontalBitmap(List<Bitmap> images, double offset) {
        // Padding is measured from the first image only, so an empty list throws here. Example:
        // width 100 and offset 0.5 give 50 pixels on each side.
        int padding = (int) Math.round(images.get(0).getWidth() * offset);
        int width = padding * 2;
        int height = 0;
        for (Bitmap image : images) {
            width += image.getWidth();
            // The row is as tall as its tallest image, and shorter images are centred vertically
            // when drawn.
            height = Math.max(height, image.getHeight());
        }
        Bitmap row = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(row);
        int left = padding;
        for (Bitmap image : images) {
            canvas.drawBitmap(image, left, (height - image.getHeight()) / 2f, null);
            left += image.getWidth();
        }
        return row;
    }

    /**
     * 把几行从上到下叠起来，每行水平居中
     */
    public static Bitmap formatVerticalBitmap(List<Bitmap> rows) {
        int width = 0;
        int height = 0;
        for (Bitmap row : rows) {
            // The widest row sets the width and narrower rows are centred. An empty list gives
            // 0x0, which createBitmap rejects.
            width = Math.max(width, row.getWidth());
            height += row.getHeight();
        }
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        int top = 0;
        for (Bitmap row : rows) {
            canvas.drawBitmap(row, (width - row.getWidth()) / 2f, top, null);
            top += row.getHeight();
        }
        return image;
    }

    /**
     * 把 count 个成员拼成的图放进正方形的正中：2 到 4 人每行 2 张，5 人以上每行 3 张，
     * 正方形的边长就是一行的宽度（例如 2 人的 210x105 放进 210x210，上下留白）。
     */
    public static Bitmap placeBitmap(Bitmap image, int count) {
        int columns = count < 5 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        // The side is one row's height times the column count, which assumes square tiles.
        // Example: count 3 gives 2 columns and 2 rows, so a 210x210 image gives 210 / 2 * 2 = 210.
        // Count 7 gives 3 columns and 3 rows, and a height of 317 gives 105 * 3 = 315.
        int side = image.getHeight() / rows * columns;
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        // An image larger than the square gets negative offsets and is cropped evenly on both
        // sides.
        canvas.drawBitmap(image, (side - image.getWidth()) / 2f, (side - image.getHeight()) / 2f, null);
        return square;
    }

    /**
     * 压缩 fileUrl（路径、file:// 或 content:// 地址）指向的图片，以 JPEG 写入 out。
     * original 为 true 时保持原尺寸和质量，只转存。返回是否写成功。
     */
    public static boolean compressImage(String fileUrl, File out, boolean original) {
        // The content resolver comes from ActivityContext's activity. A null path means the
        // address could not be turned into a file.
        String path = ContentUriUtil.getPath(ActivityContext.getActivity(), Uri.parse(fileUrl));
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For an
        // unreadable file both stay -1, so the loop below does not run.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (!original) {
            // 按 2 的倍数缩小，直到最长边不超过 maxSide
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
                // Example: 4000x3000 gives 4000 at 1, 2000 at 2 and 1000 at 4, which is at most
                // 1280, so it decodes at about 1000x750.
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Even original is re-encoded as JPEG at quality 100, so any transparency is lost.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, original ? 100 : quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled whether compress succeeds or throws.
            bitmap.recycle();
        }
    }

    /**
     * 图片消息的缩略图和视频消息的封面：最长边不超过 side 的 JPEG，它整个放进消息体，所以要小。
     * 返回是否写成功。
     */
    public static boolean createThumbnail(File image, File thumbnail, int side) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample doubles while the next halving still keeps the longest side at least side.
        // Example: 4000 and side 200 pass at 2000, 1000, 500 and 250, but not at 125, so it
        // decodes at 250 with inSampleSize 16.
        while (longest / (options.inSampleSize * 2) >= side) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        // scale is capped at 1 so small images are not enlarged. The max(1, …) keeps very thin
        // images at least one pixel wide. In the example above, 200 / 250 gives scale 0.8.
        float scale = Math.min(1f, (float) side / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // No folder is created here, so the thumbnail's parent folder must already exist.
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            return small.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 压缩后的图片的 base64 文本，读不到时返回 null
     */
    public static String getCompressBase64(File file) {
        try {
            return FileUtil.readFileToBase64(file);
        } catch (IOException e) {
            // IO errors are printed and turned into null, so callers check for null instead of
            // catching.
            e.printStackTrace();
            return null;
        }
    }
}

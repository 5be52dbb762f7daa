/*
 * Turns an address from the page or a picker into a local file path, choosing by scheme. A content
 * address first asks the provider for its _data column. Failing that, the content is copied into
 * cache/uri/ and the copy's path is returned. Callers get a path that file APIs can read, or null.
 */
package net.weldetra.util.uri;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * 把页面或选择器给的地址转成本地文件路径
 */
public class ContentUriUtil {

    /**
     * content:// 先查 _data 列，查不到就把内容复制到缓存目录；file:// 取路径；
     * 没有 scheme 的当作路径原样返回；其他 scheme 返回 null。
     */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            // Example: /sdcard/a.jpg has no scheme and comes back unchanged.
            return uri.toString();
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            String path = queryData(context, uri);
            // The copy runs only when the _data column is absent, empty of a value or throws.
            return path != null ? path : copyToCache(context, uri);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A result of -1 means the provider left the column out of its result.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // 有的提供者没有 _data 列，改为复制
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 复制到 cache/uri/ 下，文件名用提供者给的显示名，没有就用地址的最后一段
     */
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The column check avoids reading index -1 from providers that omit the display name.
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // 只取文件名，不让名字里的目录跑出缓存目录
        File file = new File(new File(context.getCacheDir(), "uri"), new File(String.valueOf(name)).getName());
        // Copies with the same file name replace each other in cache/uri/; copyInputStreamToFile
        // creates that folder.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A provider may return null here, which is reported as no path.
            if (in == null) {
                return null;
            }
            FileUtils.copyInputStreamToFile(in, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Maps a file's extension, taken after the last dot and lowercased, to a MIME type through
 * Android's MimeTypeMap.
 */
package net.weldetra.util.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class MimeTypeUtil {

    /**
     * 按扩展名取文件的 MIME 类型，没有扩展名或不认识时返回 null
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot as in report., gives null before any lookup.
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        // 文件名可能含中文，不用 getFileExtensionFromUrl，自己取扩展名
        String extension = name.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}

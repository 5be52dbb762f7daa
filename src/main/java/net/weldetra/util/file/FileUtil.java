/*
 * Resolves app-wide relative file names against the files folder of the activity held by
 * ActivityContext, creating parent folders on lookup. It also converts between files and base64
 * text. getFile and getPath need that activity to be set. The base64 helpers work on absolute
 * paths or File objects and need no context.
 */
package net.weldetra.util.file;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.IOException;

import net.weldetra.activity.ActivityContext;

import org.apache.commons.io.FileUtils;

/**
 * 整个应用共用的文件（头像、应用图标、二维码等），放在应用的 files 目录下。
 * name 是相对路径，例如 "msg/avatar/5"，所在的目录用到时创建。
 */
public class FileUtil {

    /**
     * 应用的 files 目录，取自主 activity
     */
    static File getRoot() {
        // Throws instead of returning a null root while the activity is not set, so a caller fails
        // here rather than writing somewhere else.
        Context context = ActivityContext.getActivity();
        if (context == null) {
            throw new IllegalStateException("MainActivity has not been created");
        }
        return context.getFilesDir();
    }

    public static File getFile(String name) {
        File file = new File(getRoot(), name);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; a folder that could not be made shows up only when
        // the file is written.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    public static String getPath(String name) {
        return getFile(name).getAbsolutePath();
    }

    /**
     * 把 base64 文本解码后写入 path，已有的文件被覆盖
     */
    public static void writeBase64ToFile(String base64, String path) throws IOException {
        // DEFAULT decoding accepts text with or without line breaks.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        // writeByteArrayToFile 会建好上级目录
        FileUtils.writeByteArrayToFile(new File(path), data);
    }

    public static String readFileToBase64(File file) throws IOException {
        byte[] data = FileUtils.readFileToByteArray(file);
        // NO_WRAP keeps the text on one line, without the line breaks that DEFAULT inserts.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

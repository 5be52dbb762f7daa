/*
 * Places the signed-in user's files under users/<database name>/ in the app files folder by
 * prefixing names and delegating to FileUtil, which creates parent folders. The folder follows
 * DBUtil.databaseName at each call, so a switch of database switches folders. Before any name is
 * set, the default folder is used. writeFile copies a stream into such a file.
 */
package net.weldetra.util.file;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import net.weldetra.util.database.DBUtil;

import org.apache.commons.io.FileUtils;

/**
 * 当前登录用户自己的文件（消息的图片、语音、视频、文件等），放在 files/users/<用户名>/ 下。
 * 用户名取自当前打开的数据库：登录后每个用户的数据库就以他的 userName 命名（见 LoginService.initPerson）。
 */
public class UserFileUtil {

    private static final String usersFolder = "users";
    /**
     * 还没有打开任何数据库时，用登录前的默认库的名字
     */
    private static final String defaultUser = "default";

    @Inject
    public UserFileUtil() {
    }

    static String getUserFolder() {
        String user = DBUtil.databaseName;
        // An empty name is treated like null.
        if (user == null || user.isEmpty()) {
            user = defaultUser;
        }
        // Example: database alice and name msg/1.jpg give users/alice/msg/1.jpg under the files
        // folder.
        return usersFolder + File.separator + user + File.separator;
    }

    public static File getFile(String name) {
        return FileUtil.getFile(getUserFolder() + name);
    }

    public static String getPath(String name) {
        return getFile(name).getAbsolutePath();
    }

    /**
     * 同一个文件给页面用的形式：file:// 地址
     */
    public static String getAppPath(String name) {
        return Uri.fromFile(getFile(name)).toString();
    }

    /**
     * 把流写入文件并关闭流，写入失败返回 null
     */
    public static File writeFile(String name, InputStream in) {
        File file = getFile(name);
        try {
            FileUtils.copyInputStreamToFile(in, file);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is printed and reported as null rather than thrown.
            return null;
        }
        return file;
    }
}

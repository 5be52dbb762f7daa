/*
 * Serves the avatar image for a pid through the avatar/show.png mapping. show returns the stored
 * thumbnail when pid is a bare file name and that file is non-empty. In every other case it
 * returns the default avatar, which getDefaultAvatar copies out of the app assets on first use.
 */
package net.weldetra.contact.web;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;

import org.apache.commons.io.FileUtils;

/**
 * 头像：按pid返回头像图片，没有头像时返回默认头像
 */
@Singleton
@Controller("avatar/")
public class AvatarController {

    /**
     * Needed to copy the default avatar out of the app assets.
     */
    @Inject
    Context context;
    @Inject
    ContactService contactService;
    @Inject
    LoginService loginService;
    @Inject
    FileService fileService;
    @Inject
    AvatarService avatarService;

    @Inject
    public AvatarController() {
    }

    /**
     * Always returns a File. For example, pid "a/b" fails the name check because getName gives
     * "b", and a zero-length thumbnail also falls through to the default.
     */
    @RequestMapping("show.png")
    public File show(@Param("pid") String pid) {
        // Only a bare file name may reach the avatar folder, as ApplicationController.showIcon does.
        if (pid != null && !pid.isEmpty() && !".".equals(pid) && !"..".equals(pid)
                && new File(pid).getName().equals(pid)) {
            File avatar = FileService.getAvatarThumbnail(pid);
            if (avatar != null && avatar.length() > 0) {
                return avatar;
            }
        }
        return getDefaultAvatar();
    }

    /**
     * 默认头像，第一次用时从 www/assets/imgs/defaultAvatar.jpg 复制出来
     */
    private synchronized File getDefaultAvatar() {
        File avatar = FileService.getDefaultAvatar();
        // The method is synchronized so that two first requests cannot copy into the same file at
        // once. A missing file also has length 0 and so triggers the copy.
        if (avatar.length() == 0) {
            try {
                InputStream in = context.getAssets().open("www/assets/imgs/defaultAvatar.jpg");
                try {
                    FileUtils.copyInputStreamToFile(in, avatar);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A failed copy is only printed. The same File is still returned, and a later call
                // copies again while its length is 0.
                e.printStackTrace();
            }
        }
        return avatar;
    }
}

/*
 * Serves the sys/compressImage request: it takes a file URL parameter, compresses that image into
 * a new file under a common path named by a random UUID, and returns the Base64 string that
 * ImageUtil builds from that file, wrapped in a Response.
 */
package net.weldetra.system.web;

import java.io.File;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.file.ImageUtil;
import net.weldetra.util.mvc.Response;

/**
 * 公共图片压缩接口
 *
 */
@Controller("sys/")
@Singleton
public class SystemController {
    
    @Inject
    public SystemController(){}
    
    @RequestMapping("compressImage")
    public Response compressImage(@Param("fileUrl")String fileUrl){
        // Removing the hyphens leaves 32 hex characters (a UUID of 36 characters with 4 hyphens),
        // so each request writes to its own file name.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        String imagePath = FileService.getCommonPath(uuid);
        File file = new File(imagePath);
        ImageUtil.compressImage(fileUrl, file, false);
        return new Response(ImageUtil.getCompressBase64(file));
    }
}

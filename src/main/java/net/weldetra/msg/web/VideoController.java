/*
 * Handles video chat messages along the same route as images, keyed by a message id that names the
 * row, the video and its poster. getLocalPath hands out paths from getAppVideoPath and
 * getAppPosterPath, while save, send and download work on getVideoPath and getPosterPath. save
 * adopts or copies the video, shrinks an optional poster, stores a VideoMessage and passes it to
 * ChatBoxService. send uploads the video and sends a JSON body carrying the base64 poster over
 * XMPP. download fetches a received video by its server id.
 */
package net.weldetra.msg.web;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.VideoMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.file.ImageUtil;
import net.weldetra.util.file.MimeTypeUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.uri.ContentUriUtil;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.apache.commons.io.FileUtils;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频消息：视频上传到服务器，封面以base64放在消息体的text中
 */
@Singleton
@Controller("video/")
public class VideoController {
    @Inject CustomJackson jackson;
    @Inject LoginService loginService;
    @Inject ChatBoxService chatBoxService;
    @Inject MsgService msgService;
    @Inject FileService fileService;
    @Inject ChatGroupUserService chatGroupUserService;
    @Inject SionXMPPConnection xmppConnection;
    @Inject MsgDBService msgDBService;

    /**
     * Side limit handed to ImageUtil.createThumbnail for the poster; ImageController uses the same
     * value for its thumbnails.
     */
    private static final int POSTER_SIDE = 200;

    @Inject public VideoController() {
    }

    /**
     * 视频和封面的本地路径；msgId为空时取一个新的消息id，录像时写到path
     */
    @RequestMapping("getLocalPath")
    public Response getLocalPath(@Param("msgId") String msgId){
        // An id passed in is kept; only a null or empty id gets a new one.
        if(StringUtils.isNullOrEmpty(msgId)){
            msgId = StanzaIdUtil.newStanzaId();
        }
        Map<String, Object> paths = new HashMap<String, Object>();
        paths.put("msgId", msgId);
        paths.put("path", FileService.getAppVideoPath(msgId));
        paths.put("poster", FileService.getAppPosterPath(msgId));
        return new Response(paths);
    }

    /**
     * @param poster 封面图片的路径
     * @param path 视频的路径
     * @param length 视频时长
     */
    @RequestMapping("save")
    public Response save(@Param("msgTo") String msgTo, @Param("poster") String poster, @Param("path") String path,
             @Param("length") long length, @Param("type") Message.Type type){
        if(StringUtils.isNullOrEmpty(path))
            return new Response(false);
        File source = new File(ContentUriUtil.getPath(ActivityContext.getActivity(), Uri.parse(path)));
        // A video recorded to getLocalPath keeps its id; one from elsewhere is copied in under a new id.
        String name = source.getName();
        // The id is the file name up to its last dot. "abc.mp4" gives "abc", while ".mp4" keeps
        // the whole name because its dot is at index 0.
        String msgId = name.lastIndexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name;
        File video = new File(FileService.getVideoPath(msgId));
        try {
            // A video recorded for id X is already getVideoPath(X) and is not copied. Any other
            // existing source is copied under a new id. A missing source is accepted only when the
            // derived file already exists.
            if(!video.isFile() || (source.isFile() && !source.getAbsoluteFile().equals(video.getAbsoluteFile()))){
                if(!source.isFile())
                    return new Response(false);
                msgId = StanzaIdUtil.newStanzaId();
                video = new File(FileService.getVideoPath(msgId));
                FileUtils.copyFile(source, video);
            }
            // 封面缩到最长边不超过POSTER_SIDE（JPEG，文件名仍是.png）
            File posterSource = StringUtils.isNotEmpty(poster) ? new File(ContentUriUtil.getPath(ActivityContext.getActivity(), Uri.parse(poster))) : null;
            // A poster that is missing or cannot be shrunk does not stop the save.
            if(posterSource != null && posterSource.isFile()){
                ImageUtil.createThumbnail(posterSource, new File(FileService.getPosterPath(msgId)), POSTER_SIDE);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new Response(false);
        }

        // Unlike ImageController.save, the video path and duration go into the VideoMessage
        // constructor instead of setters, and no file size is set here.
        VideoMessage videoMsg = new VideoMessage(loginService.getCurrent().getJid(), msgTo, video.getPath(), length, type);
        videoMsg.setMsgId(msgId);
        videoMsg.setGroupUserJid(xmppConnection.getLoginUserJid());
        videoMsg.setMimeType(MimeTypeUtil.getMIMEType(video));
        // The row must exist before ChatBoxService.send, because the send endpoint reloads it by
        // msgId.
        videoMsg.save();//保存到本地缓存消息
        chatBoxService.send(videoMsg);
        return new Response(videoMsg);
    }

    @RequestMapping("send")
    public Response send(@Param("msgId") String msgId, @Param("reconnect") int reconnect){
        Response response;
        BaseMessage msg = msgDBService.findByMsgId(msgId);
        if(msg == null)
            return new Response(false);
        msg.now();
        try {
            String remoteId = upload(msg);
            // Returning here still runs the finally block, so the new msgTime from now() is saved
            // even when the upload fails.
            if("".equals(remoteId)){
                return new Response("发送视频失败", null, false);
            }
            msg.setRemoteUrl(remoteId);
            // The receiver writes this text to its poster file (MsgFactory).
            File posterFile = new File(FileService.getPosterPath(msgId));
            // Without a poster file the body carries an empty text.
            msg.setText(posterFile.isFile() ? FileUtil.readFileToBase64(posterFile) : "");
            if(msg.getType() == Message.Type.groupchat){
                // The nickname comes from the group member record found by room jid, which is
                // msgTo, and the current user's pid.
                ChatGroupUser groupUser = chatGroupUserService.getUser(msg.getMsgTo(), loginService.getCurrent().getPid());
                msg.setGroupUserName(groupUser.getNickName());
            }
            String body = jackson.writeValueAsString(msg);
            // Clearing text after building the body keeps the base64 poster out of the saved row;
            // the finally block does the same on the exception path.
            msg.setText("");
            String error = msgService.sendMsg(msgId, msg.getMsgTo(), body, msg.getType());
            // sendMsg returns null on success, and otherwise an error text that is passed back to
            // the caller.
            response = error == null ? new Response(msg) : new Response(error, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(false);
        } finally {
            msg.setText("");
            msg.save();
        }
        return response;
    }

    /**
     * 接收方下载视频，本地已有时直接返回路径
     */
    @RequestMapping("download")
    public Response download(@Param("msgId") String msgId){
        BaseMessage msg = msgDBService.findByMsgId(msgId);
        if(msg == null)
            return new Response(false);
        String path = FileService.getVideoPath(msgId);
        File video = new File(path);
        // A zero-length file counts as not downloaded, so a download that left an empty file is
        // tried again.
        if(!video.isFile() || video.length() == 0){
            boolean done = false;
            try {
                done = fileService.downloadFile("msg/file/download", path, "id=" + msg.getRemoteUrl());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(!done){
                // Client.download leaves an empty file behind; drop it so a later call tries again.
                video.delete();
                return new Response("下载视频失败", null, false);
            }
        }
        // The row is saved only when localUrl changes, so repeated calls for a video that is
        // already downloaded skip the write.
        if(!path.equals(msg.getLocalUrl())){
            msg.setLocalUrl(path);
            msg.save();
        }
        // The row keeps the getVideoPath file, but the caller receives getAppVideoPath for the
        // same id, the same form getLocalPath returns.
        return new Response(FileService.getAppVideoPath(msgId));
    }

    /**
     * 上传视频，返回服务器给的id；失败时为空串
     */
    private String upload(BaseMessage msg){
        String remoteId = "";
        try {
            String result = fileService.uploadFile("msg/file/upload", "file", new File(msg.getLocalUrl()));
            if (StringUtils.isNotEmpty(result)) {
                JSONObject json = JsonUtil.StringToJsonObject(result);
                // optString gives an empty string when the reply has no data field, and send
                // treats that as a failed upload.
                remoteId = json.optString("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remoteId;
    }
}

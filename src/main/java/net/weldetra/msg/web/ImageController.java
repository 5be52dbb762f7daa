/*
 * Handles image chat messages keyed by a message id that names the database row, the image file
 * and its thumbnail. getLocalPath hands out those paths. save adopts or copies the picture, makes
 * the thumbnail, stores an ImageMessage and passes it to ChatBoxService. send uploads the original
 * and sends a JSON body carrying the base64 thumbnail over XMPP through MsgService. download
 * fetches a received original by its server id into the same id-based path.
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
import net.weldetra.msg.domain.ImageMessage;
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
 * 图片消息：原图上传到服务器，缩略图以base64放在消息体的text中
 */
@Singleton
@Controller("image/")
public class ImageController {
    @Inject CustomJackson jackson;
    @Inject LoginService loginService;
    @Inject ChatBoxService chatBoxService;
    @Inject MsgService msgService;
    @Inject SionXMPPConnection xmppConnection;
    @Inject MsgDBService msgDBService;
    @Inject FileService fileService;
    @Inject ChatGroupUserService chatGroupUserService;

    /**
     * Side length handed to ImageUtil.createThumbnail; the video poster uses the same value.
     */
    private static final int THUMBNAIL_SIDE = 200;

    @Inject public ImageController() {
    }

    /**
     * 图片和缩略图的本地路径；msgId为空时取一个新的消息id，拍照时写到path
     */
    @RequestMapping("getLocalPath")
    public Response getLocalPath(@Param("msgId") String msgId){
        // An id passed in is kept, so a caller can ask again for the paths of an existing message;
        // only a null or empty id gets a new one.
        if(StringUtils.isNullOrEmpty(msgId)){
            msgId = StanzaIdUtil.newStanzaId();
        }
        Map<String, Object> paths = new HashMap<String, Object>();
        paths.put("msgId", msgId);
        paths.put("path", FileService.getImagePath(msgId));
        paths.put("thumbnail", FileService.getThumbnailPath(msgId));
        return new Response(paths);
    }

    @RequestMapping("save")
    public Response save(@Param("msgTo") String msgTo, @Param("path") String path, @Param("type") Message.Type type){
        if(StringUtils.isNullOrEmpty(path))
            return new Response(false);
        File source = new File(ContentUriUtil.getPath(ActivityContext.getActivity(), Uri.parse(path)));
        // A picture taken to getLocalPath keeps its id; one from elsewhere is copied in under a new id.
        String msgId = source.getName();
        File image = new File(FileService.getImagePath(msgId));
        try {
            // Trace: a photo taken to getLocalPath's path for id X is already getImagePath(X) and
            // equals source, so nothing is copied. A gallery file such as /sdcard/a.jpg differs
            // and is copied under a new id. A missing source with an existing image at the derived
            // path is also kept.
            if(!image.isFile() || (source.isFile() && !source.getAbsoluteFile().equals(image.getAbsoluteFile()))){
                if(!source.isFile())
                    return new Response(false);
                msgId = StanzaIdUtil.newStanzaId();
                image = new File(FileService.getImagePath(msgId));
                FileUtils.copyFile(source, image);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new Response(false);
        }
        // When no thumbnail can be made, save returns false before any message row is written.
        if(!ImageUtil.createThumbnail(image, new File(FileService.getThumbnailPath(msgId)), THUMBNAIL_SIDE))
            return new Response(false);

        ImageMessage imageMsg = new ImageMessage(loginService.getCurrent().getJid(), msgTo, type);
        imageMsg.setMsgId(msgId);
        // groupUserJid is set for every message type, not only group chats.
        imageMsg.setGroupUserJid(xmppConnection.getLoginUserJid());
        imageMsg.setLocalUrl(image.getPath());
        imageMsg.setLength(image.length());
        // The MIME type is read from the original source when it still exists, and otherwise from
        // the stored image.
        imageMsg.setMimeType(MimeTypeUtil.getMIMEType(source.isFile() ? source : image));
        // The row must exist before ChatBoxService.send, because the send endpoint reloads it by
        // msgId and fails when none is found.
        imageMsg.save();//保存到本地缓存消息
        chatBoxService.send(imageMsg);
        return new Response(imageMsg);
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
            // Returning here still runs the finally block, so the row is saved with the new
            // msgTime from now() even when the upload fails.
            if("".equals(remoteId)){
                return new Response("发送图片失败", null, false);
            }
            msg.setRemoteUrl(remoteId);
            // The receiver writes this text to its thumbnail file (MsgFactory).
            File thumbnail = FileService.getThumbnail(msgId);
            msg.setText(thumbnail.isFile() ? FileUtil.readFileToBase64(thumbnail) : "");
            if(msg.getType() == Message.Type.groupchat){
                // The nickname is looked up by the group's room jid, which is msgTo, and the
                // current user's pid.
                ChatGroupUser groupUser = chatGroupUserService.getUser(msg.getMsgTo(), loginService.getCurrent().getPid());
                msg.setGroupUserName(groupUser.getNickName());
            }
            String body = jackson.writeValueAsString(msg);
            // The base64 thumbnail is needed only in the JSON body. Clearing text before the row
            // is saved keeps it out of the database, and the finally block repeats this on the
            // exception path.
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
     * 接收方下载原图，本地已有时直接返回路径
     */
    @RequestMapping("download")
    public Response download(@Param("msgId") String msgId){
        BaseMessage msg = msgDBService.findByMsgId(msgId);
        if(msg == null)
            return new Response(false);
        String path = FileService.getImagePath(msgId);
        File image = new File(path);
        // A zero-length file counts as not downloaded, so a download that left an empty file is
        // tried again.
        if(!image.isFile() || image.length() == 0){
            boolean done = false;
            try {
                done = fileService.downloadFile("msg/file/download", path, "id=" + msg.getRemoteUrl());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(!done){
                // Client.download leaves an empty file behind; drop it so a later call tries again.
                image.delete();
                return new Response("下载图片失败", null, false);
            }
        }
        // The row is saved only when localUrl changes, so repeated calls for an image that is
        // already downloaded skip the write.
        if(!path.equals(msg.getLocalUrl())){
            msg.setLocalUrl(path);
            msg.save();
        }
        return new Response(path);
    }

    /**
     * 上传原图，返回服务器给的id；失败时为空串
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

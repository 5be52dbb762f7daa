/*
 * Handles chat file attachments under "file/". save turns a local file into a stored FileMessage
 * and hands it to the chat box. send uploads the stored file and broadcasts the message over XMPP.
 * download fetches a missing file into the message's local path. send and download find the
 * message in the local store by msgId, so it must have been saved first. The private upload helper
 * returns the server id taken from the upload response's "data" field, or an empty string.
 */
package net.weldetra.msg.web;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.FileMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.file.MimeTypeUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.uri.ContentUriUtil;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件
 */
@Singleton
@Controller("file/")
public class FileController {

    @Inject
    Context context;
    @Inject
    FileService fileService;
    @Inject
    MsgDBService msgDBService;
    @Inject
    MsgService msgService;
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    LoginService loginService;
    /**
     * Supplies the logged-in user's jid, which is stored on each new file message as its group
     * user jid.
     */
    @Inject
    SionXMPPConnection xmppConnection;
    @Inject
    ChatGroupUserService chatGroupUserService;
    @Inject
    CustomJackson jackson;
    @Inject
    public FileController() {
    }

    @RequestMapping("download")
    public Response download(@Param("msgId") String msgId){
        // A download that throws answers failure, so the caller opens no missing or partial file.
        BaseMessage msg = msgDBService.findByMsgId(msgId);
        // The local url serves as both the download destination and the value returned to the
        // caller.
        String path = msg.getLocalUrl();
        try {
            File oldFile = new File(msg.getLocalUrl());
            if(oldFile == null || !oldFile.exists()){
                // The remote id is sent as the "id" query value, and the file is written to the
                // local path.
                fileService.downloadFile("msg/file/download", path , "id=" + msg.getRemoteUrl());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new Response(false);
        }

        // The same path is returned whether the file already existed or was just downloaded.
        return new Response(path);
    }

    @RequestMapping("getLocalPath")
    public Response getLocalPath(@Param("msgId") String msgId){
        BaseMessage msg = msgDBService.findByMsgId(msgId);
        return new Response(msg.getLocalUrl());
    }


    @RequestMapping("save")
    public Response save(@Param("msgTo") String msgTo,@Param("poster") String poster ,@Param("path") String path , @Param("length") long length, @Param("type") Message.Type type){
        Response response;
        //保存本地
        if("".equals(path))
            return new Response(false);

        // The path parameter is a URI string; ContentUriUtil resolves it to a filesystem path
        // before the existence check.
        final String realPath = ContentUriUtil.getPath(context, Uri.parse(path));
        final File file = new File(realPath);
        if(!file.exists()){
            response = new Response(false);
        }else{
            // The size and file name come from the file on disk.
            final FileMessage fileMsg = new FileMessage(loginService.getCurrent().getJid(), msgTo, realPath, file.length(), file.getName(), type);
            fileMsg.setGroupUserJid(xmppConnection.getLoginUserJid());
            fileMsg.setMimeType(MimeTypeUtil.getMIMEType(file));
            // The message is stored before the chat box receives it, so a later send can find it
            // by msgId.
            fileMsg.save();

            chatBoxService.send(fileMsg);
            response =  new Response(fileMsg);

        }
        return response;
    }
    @RequestMapping("send")
    public Response send(@Param("msgId") String msgId, @Param("reconnect")int reconnect){
        Response response ;

        final BaseMessage msg = msgDBService.findByMsgId(msgId);
        msg.now();

        try {
            String gridfsId = upload(msg);
            // An empty id sends back failure with a message text; the finally block still saves
            // the message.
            if("".equals(gridfsId)){
                return new Response("发送文件失败", null, false);
            }else{
                msg.setRemoteUrl(gridfsId);
                if(msg.getType() == Message.Type.groupchat){
                    // For group messages, the sender's nickname in that group is attached, looked
                    // up by room and the current user's pid.
                    ChatGroupUser groupUser = chatGroupUserService.getUser(msg.getMsgTo(), loginService.getCurrent().getPid());
                    msg.setGroupUserName(groupUser.getNickName());
                }
                String body = jackson.writeValueAsString(msg);
                // sendMsg returning null means success; any other value is returned as the failure
                // text.
                String error = msgService.sendMsg(msgId, msg.getMsgTo(), body, msg.getType());
                if(error == null){
                    response = new Response(msg);
                }else{
                    response = new Response(error, null, false);
                }
            }

        }  catch (Exception e) {
            e.printStackTrace();
            response = new Response(false);
        }finally{

            // Runs on every path, including the early return, so the message is stored whether or
            // not sending succeeded.
            msg.save();
        }
        return response;

    }


    private String upload(BaseMessage msg){
        String gridfsId = "";
        try {
            File file = new File(msg.getLocalUrl());
            // The file is sent under the form field "file"; the raw response text is parsed below.
            String result = fileService.uploadFile("msg/file/upload", "file", file);
            JSONObject json = null;
            try {
                // An unparseable response leaves json null, which yields the empty id.
                json = JsonUtil.StringToJsonObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                // optString returns an empty string when "data" is missing, giving the same
                // failure signal as a failed upload.
                gridfsId = json.optString("data");
            }


        } catch (IOException e) {
            // an empty id tells the caller that the upload failed
        }
        return gridfsId;
    }



}

package net.weldetra.msg.web;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.AudioMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.file.MimeTypeUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.util.StringUtils;

@Singleton
@Controller("audio/")
public class AudioController {
    @Inject LoginService loginService;
    @Inject SionXMPPConnection xmppConnection;
    @Inject MsgService msgService;
    @Inject MsgDBService msgDBService;
    @Inject ChatBoxService chatBoxService;
    @Inject ChatGroupUserService chatGroupUserService;
    @Inject CustomJackson jackson;

    @Inject public AudioController() {
    }

    @RequestMapping("getLocalPath")
    public Response getLocalPath(@Param("msgId") String msgId){
        if(StringUtils.isNullOrEmpty(msgId)){
            msgId = StanzaIdUtil.newStanzaId();
        }
        String path = FileService.getAppAudioPath(msgId);
        return new Response(path);
    }

    @RequestMapping("save")
    public Response saveVoiceMsg(@Param("msgTo") String msgTo,
             @Param("voicePath") String voicePath, @Param("voiceLength") long voiceLength, @Param("type") Message.Type type){
        Response resp;
        if("".equals(voicePath)) {
            resp = new Response(false);
        }else{
            String msgId = voicePath.substring(voicePath.lastIndexOf("/") + 1, voicePath.lastIndexOf("."));
            AudioMessage voiceMsg = new AudioMessage(loginService.getCurrent().getJid(), msgTo, voicePath, voiceLength, type);
            voiceMsg.setMsgId(msgId);
            voiceMsg.setGroupUserJid(xmppConnection.getLoginUserJid());
            voiceMsg.setMimeType(MimeTypeUtil.getMIMEType(new File(voicePath)));

            voiceMsg.save();//保存到本地缓存消息
            chatBoxService.send(voiceMsg);
            resp = new Response(voiceMsg);
        }
        return resp;
    }

    @RequestMapping("send")
    public Response send(@Param("msgId") String msgId, @Param("reconnect") int reconnect) {
        Response resp;
        BaseMessage baseMessage = msgDBService.findByMsgId(msgId);
        baseMessage.now();
        try {
            String baseStr = FileUtil.readFileToBase64(FileService.getAudio(msgId));
            baseMessage.setText(baseStr);

            if(baseMessage.getType() == Message.Type.groupchat){
                ChatGroupUser groupUser = chatGroupUserService.getUser(baseMessage.getMsgTo(), loginService.getCurrent().getPid());
                baseMessage.setGroupUserName(groupUser.getNickName());
            }
            String body  = jackson.writeValueAsString(baseMessage);
            String errorMessage = msgService.sendMsg(msgId, baseMessage.getMsgTo(), body, baseMessage.getType());
            resp = errorMessage == null ? new Response(baseMessage) : new Response(errorMessage, null, false);
        }catch (Exception e){
            e.printStackTrace();
            resp = new Response(false);
        }
        return resp;
    }

}

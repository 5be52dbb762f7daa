/*
 * Exposes group-chat actions under "chatgroup/": creating a group, adding, removing and leaving
 * members, renaming, nickname and profile changes, and lookups. Each changing action follows the
 * same path. It resolves the group by room through chatGroupService and updates the server and
 * local records. It then serializes a ChatGroupMessage with the shared CustomJackson and
 * broadcasts it to the room through msgService as a groupchat stanza. Each of these actions starts
 * from an unsuccessful Response and marks it successful only after its last step returns, so a
 * caught exception leaves success false. The services are assigned after construction, so no
 * action may run before injection finishes.
 */
package net.weldetra.msg.web;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.ChatGroupMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;

/**
 * 群组
 */
@Singleton
@Controller("chatgroup/")
public class ChatGroupController {
    /**
     * The main dependency for most actions: it generates room jids, resolves groups by room, and
     * performs the XMPP and server-side group operations.
     */
    @Inject
    ChatGroupService chatGroupService;
    @Inject
    ChatGroupUserService chatGroupUserService;
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    FileService fileService;
    @Inject
    MsgService msgService;
    @Inject
    LoginService loginService;
    @Inject
    CustomJackson jackson;
    /**
     * The body is empty because every field is assigned by member injection after construction, so
     * the fields are still null while the constructor runs.
     */
    @Inject
    public ChatGroupController() {
    }

    /**
     * 群组创建
     * @param name
     * @param desc
     * @param members
     * @return
     */
    @RequestMapping("save")
    public Response save(@Param("name")String name, @Param("desc")String desc, @Param("members")List<ChatGroupUser> members){
        // Starts unsuccessful, so every path that does not reach the final setters reports
        // failure.
        Response response = new Response(false);
        // The jid is generated once and reused for room creation, the invites and the join, so all
        // three address the same room.
        final String jid = chatGroupService.generateJid();
        final ChatGroup group = new ChatGroup(jid,name,desc );

        // The order matters. The room is created on XMPP and on the server before the group is
        // saved locally and its members recorded. The avatar is then built from those members, and
        // invites go out before the creator joins. Nothing is rolled back if a later step fails.
        // The first message returned by invite is passed on, so that list must hold at least one
        // element.
        try {
            //创建群聊
            chatGroupService.saveByXMPP(group);
            chatGroupService.saveToServer(group);
            //保存到数据库
            group.save();
            //保存群中用户
            chatGroupService.saveChatGroupUser(group.getRoom(), group.getGroupId(), members );
            //生成并上传群组头像
            File file = fileService.generateGroupAvatar(group, members);
            // The groupId is read after save() and placed in the query string, so the uploaded
            // avatar is tied to this group.
            fileService.uploadFile("msg/chatgroup/uploadGroupAvatar?groupId=" + group.getGroupId(), "avatar" ,file);

            //邀请好友入群
            List<BaseMessage> messages = chatGroupService.invite(jid, members);
            //加入群聊
            chatGroupService.join(jid);
            //生成群组消息（系统消息）
            chatBoxService.invite(group, messages.get(0));

            response.setData(group);
            response.setSuccess(true);
        } catch (XMPPException.XMPPErrorException e) {
            // XMPP error replies and other Smack failures both report a network failure, while an
            // IOException from saving or file handling reports a save failure.
            response.setMessage("网络连接失败");
            e.printStackTrace();
        } catch (SmackException e) {
            response.setMessage("网络连接失败");
            e.printStackTrace();
        }catch (IOException e) {
            response.setMessage("保存群组失败");
            e.printStackTrace();
        }

        // The group is attached as data only on the successful path.
        return response;
    }

    @RequestMapping("join")
    public Response join(@Param("room") String room, @Param("members") List<ChatGroupUser> members){
        Response response = new Response(false);
        // The current user's jid is used both as sender and as the other user argument of each
        // notice built below.
        String from = loginService.getCurrent().getJid();
        // The room must resolve to a group, because its groupId is read without a check.
        final ChatGroup group = chatGroupService.findByRoom(room);

        //保存至数据库
        try {
            // Members are stored locally first and then invited over XMPP; unlike save, the invite
            // result is not used here.
            chatGroupService.saveChatGroupUser(room, group.getGroupId(), members);
            chatGroupService.invite(room, members);

            // The notice is typed JOIN but its text is generated with INVITE, so it lists the
            // added members.
            BaseMessage baseMsg = new ChatGroupMessage(from, room, from , Message.Type.groupchat, MsgEnum.ContentType.JOIN);
            baseMsg.setText(chatGroupService.generateContent(members, MsgEnum.ContentType.INVITE));
            String body = jackson.writeValueAsString(baseMsg);

            // Each broadcast gets a fresh stanza id, and the message is saved only after sendMsg
            // returns, so a send that throws leaves no local record.
            msgService.sendMsg(StanzaIdUtil.newStanzaId(), baseMsg.getMsgTo(), body, Message.Type.groupchat);
            baseMsg.save();

            response.setData(group);
            response.setSuccess(true);
        } catch (IOException e) {
            // Only IOException is caught here; the response stays unsuccessful and carries no
            // message text.
            e.printStackTrace();
        }


        return response;
    }
    @RequestMapping("kick")
    public Response kick(@Param("room") String room, @Param("pids") List<String> pids){
        Response response = new Response(false);
        String from = loginService.getCurrent().getJid();
        final ChatGroup group = chatGroupService.findByRoom(room);

        try {
            // Local member rows are removed before the XMPP kick, both keyed by the group and the
            // given pids.
            chatGroupService.removeChatGroupUser(room, group.getGroupId(), pids);
            chatGroupService.kick(group.getGroupId(), room, pids);

            // Unlike join, this notice is broadcast but never saved locally.
            BaseMessage baseMsg = new ChatGroupMessage(from, room, from , Message.Type.groupchat, MsgEnum.ContentType.QUIT);
            List<ChatGroupUser> members = chatGroupUserService.findByPids(group.getGroupId(), pids);
            baseMsg.setText(chatGroupService.generateContent(members, MsgEnum.ContentType.KICK));
            String body = jackson.writeValueAsString(baseMsg);
            msgService.sendMsg(StanzaIdUtil.newStanzaId(), baseMsg.getMsgTo(), body, Message.Type.groupchat);

            response.setData(group);
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return response;
    }

    @RequestMapping("quit")
    public Response quit(@Param("room") String room){
        Response response = new Response(false);
        String from = loginService.getCurrent().getJid();
        final ChatGroup group = chatGroupService.findByRoom(room);
        try {

            // The group is left on the server and deleted locally by room before the notice is
            // built. The XMPP room is departed only after the notice is sent, so the notice goes
            // out before leaving.
            chatGroupService.quit(group.getGroupId());
            chatGroupService.delete(room);

            BaseMessage baseMsg = new ChatGroupMessage(from, room, from , Message.Type.groupchat, MsgEnum.ContentType.QUIT);
            // The notice text is built from the current user's own member row, looked up by their
            // pid.
            List<ChatGroupUser> members = chatGroupUserService.findByPids(group.getGroupId(),
                    Arrays.asList(loginService.getCurrent().getPid()));
            baseMsg.setText(chatGroupService.generateContent(members, MsgEnum.ContentType.KICK));
            String body = jackson.writeValueAsString(baseMsg);
            msgService.sendMsg(StanzaIdUtil.newStanzaId(), baseMsg.getMsgTo(), body, Message.Type.groupchat);

            chatGroupService.depart(room);
            // Finally, the local chat box for the room is removed.
            chatBoxService.delete(room);
            response.setData(group);
            response.setSuccess(true);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @RequestMapping("update")
    public Response update(@Param("room") String room, @Param("key") String key, @Param("value") String value){
        Response response = new Response(false);
        ChatGroup group = chatGroupService.findByRoom(room);
        String groupId = group.getGroupId();
        String from = loginService.getCurrent().getJid();

        try {
            // updateChatGroup runs for any key, but only a "name" change is broadcast and mirrored
            // into the chat box title.
            chatGroupService.updateChatGroup(groupId, key, value);
            if("name".equals(key)){
                BaseMessage baseMsg = new ChatGroupMessage(from, room, from , Message.Type.groupchat, MsgEnum.ContentType.GROUPNAME);
                String body = jackson.writeValueAsString(baseMsg);
                msgService.sendMsg(StanzaIdUtil.newStanzaId(), baseMsg.getMsgTo(), body, Message.Type.groupchat);
                chatBoxService.updateName(room, value);
            }
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }
    @RequestMapping("nick")
    public Response nick(@Param("room") String room, @Param("value") String value){
        Response response = new Response(false);
        ChatGroup group = chatGroupService.findByRoom(room);
        String groupId = group.getGroupId();
        String from = loginService.getCurrent().getJid();

        try {
            // The nickname is updated by group id, and a NICKNAME notice is then broadcast;
            // nothing is saved locally.
            chatGroupUserService.updateNickName(groupId, value);
            BaseMessage baseMsg = new ChatGroupMessage(from, room, from , Message.Type.groupchat, MsgEnum.ContentType.NICKNAME);
            String body = jackson.writeValueAsString(baseMsg);
            msgService.sendMsg(StanzaIdUtil.newStanzaId(), baseMsg.getMsgTo(), body, Message.Type.groupchat);
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @RequestMapping("profile")
    public Response profile(@Param("room") String room, @Param("key") String key, @Param("value") String value){
        Response response = new Response(false);
        ChatGroup group = chatGroupService.findByRoom(room);
        String groupId = group.getGroupId();
        try {
            // The profile changes by key alone, with no broadcast, unlike update and nick.
            chatGroupService.updateProfile(groupId, key, value);
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }
    /**
     * 获取群组及当前用户
     * @param room
     * @return
     */
    @RequestMapping("getGroupAndSelf")
    public Response getGroupAndSelf(@Param("room") String room){
        final ChatGroup chatGroup = chatGroupService.findByRoom(room);
        ChatGroupUser self = chatGroupUserService.findSelf(chatGroup.getGroupId());
        Map<String, Object> result = new HashMap<String, Object>();
        // Callers read the result under the keys "group" and "self".
        result.put("group", chatGroup);
        result.put("self", self);

        return new Response(result);
    }
    /**
     * 获取群组
     * @param room
     * @return
     */
    @RequestMapping("getGroup")
    public Response getGroup(@Param("room") String room){
        final ChatGroup result = chatGroupService.findByRoom(room);
        return new Response(result);
    }
    /**
     * 获取群组成员
     * @param groupId
     * @return
     */
    @RequestMapping("getUsers")
    public Response getUsers(@Param("groupId") String groupId){

        // Unlike the other actions, this one takes a groupId rather than a room.
        List<ChatGroupUser> result = chatGroupUserService.getUsersByGroupId(groupId);
        return new Response(result);
    }


    @RequestMapping("find")
    public Response find(){
        final List<ChatGroup> result = chatGroupService.find();
        return new Response(result);
    }

}

/*
 * Serves the "msg/" requests for chat messages. save stores a new text message and passes it to
 * the chat box. send serializes a stored message to JSON and hands it to MsgService. history pages
 * through the stored conversation with one contact, and clear deletes that conversation. Each
 * request takes the logged-in user from LoginService as one side of the conversation. history and
 * clear run raw SQL on the table named by BaseMessage's ActiveAndroid @Table annotation.
 */
package net.weldetra.msg.web;

import com.activeandroid.annotation.Table;
import com.activeandroid.util.SQLiteUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Person;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.DateUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message.Type;

@Controller("msg/")
@Singleton
public class MsgController {

    /**
     * Injected fields are written directly by MsgController_MembersInjector from this package, so
     * they must stay non-private. They are still null while the constructor runs.
     */
    @Inject
    LoginService loginService;

    @Inject
    ChatBoxService chatBoxService;

    @Inject
    MsgService msgService;

    @Inject
    SionXMPPConnection xmppConnection;

    @Inject
    MsgDBService msgDBService;

    @Inject
    ChatGroupService chatGroupService;

    @Inject
    ChatGroupUserService chatGroupUserService;

    @Inject
    CustomJackson jackson;

    final String tableName;

    @Inject
    public MsgController() {
        // Only the annotation is read here because no service is injected yet. Without a @Table on
        // BaseMessage, getAnnotation returns null and construction fails with a
        // NullPointerException.
        this.tableName = BaseMessage.class.getAnnotation(Table.class).name();
    }

    /**
     * 保存一条消息
     * 
     * @param msgTo 消息接收者
     * @param text 消息内容
     * @param type 消息类型
     * @return Response
     */
    @RequestMapping(value = "save")
    public Response save(@Param(value = "msgTo") String msgTo, @Param(value = "text") String text,
        @Param(value = "type") Type type) {
        // The sender is the current user's jid and the group-member jid is the XMPP login jid. The
        // message is saved first, then passed to chatBoxService.send, and the same object is
        // returned.
        TextMessage textMsg = new TextMessage(loginService.getCurrent().getJid(), msgTo, text, type);
        textMsg.setGroupUserJid(xmppConnection.getLoginUserJid());
        textMsg.save();
        chatBoxService.send(textMsg);
        return new Response(textMsg);
    }

    /**
     * 发送消息
     * 
     * @param msgId 消息msgId
     * @param reconnect 重连
     * @return Response
     */
    @RequestMapping(value = "send")
    public Response sendChatMsg(@Param(value = "msgId") String msgId, @Param(value = "reconnect") int reconnect) {
        try {
            // Captured before the lookup and send, so the time written on reconnect is when the
            // request began.
            String msgTime = DateUtil.getCurrentTimeStr();
            BaseMessage baseMessage = msgDBService.findByMsgId(msgId);
            baseMessage.now();
            // For group messages msgTo is the group. The current user's nickname in it is set
            // before serialization, so the JSON body carries it.
            if (baseMessage.getType() == Type.groupchat) {
                ChatGroupUser groupUser =
                    chatGroupUserService.getUser(baseMessage.getMsgTo(), loginService.getCurrent().getPid());
                baseMessage.setGroupUserName(groupUser.getNickName());
            }
            String body = jackson.writeValueAsString(baseMessage);
            String error = msgService.sendMsg(msgId, baseMessage.getMsgTo(), body, baseMessage.getType());
            // With reconnect equal to 1, the stored msgTime is replaced whether or not the send
            // succeeded.
            if (reconnect == 1) {
                msgDBService.updateMsgTimeByMsgId(msgId, msgTime);
            }
            if (error == null) {
                return new Response(baseMessage);
            }
        }
        catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Reached when sendMsg returned a non-null error or serialization failed. Other exceptions
        // are not caught and propagate.
        return new Response("发送消息失败", false);
    }

    /**
     * 获取消息历史记录
     * 
     * @param jid 接收人的jid
     * @param limit 每次获取对限制数量
     * @param beforeTime 之前的时间
     * @param type 消息类型
     * @return Response
     */
    @RequestMapping(value = "history")
    public Response history(@Param(value = "jid") String jid, @Param(value = "limit") int limit,
        @Param(value = "beforeTime") long beforeTime, @Param(value = "type") Type type) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        Person current = loginService.getCurrent();
        // bound in the order of the placeholders: (me -> jid) or (jid -> me)
        String[] jidArgs = { String.valueOf(current.getJid()), String.valueOf(jid), String.valueOf(jid),
            String.valueOf(current.getJid()) };
        StringBuffer countSb = new StringBuffer();
        countSb.append("SELECT COUNT(msgId) FROM ").append(tableName);
        countSb.append(" WHERE (msgFrom=? and msgTo=?) or (msgFrom=? and msgTo=?)");
        // The count covers the whole conversation, not the page, and is always returned. The page
        // query runs only when the count is positive, so an empty conversation gives a map with
        // count 0 and no "result" key.
        int count = SQLiteUtils.intQuery(countSb.toString(), jidArgs);
        if (count > 0) {
            StringBuffer querySb = new StringBuffer();
            // beforeTime 0 asks for the newest page. Otherwise only messages older than beforeTime
            // are taken, so paging back passes an earlier time instead of an offset.
            if (beforeTime == 0) {
                querySb.append("SELECT * FROM ").append(tableName);
                querySb.append(" WHERE (msgFrom=? and msgTo=?) or (msgFrom=? and msgTo=?)");
                querySb.append(" ORDER BY msgTime DESC limit ").append(limit).append(" offset 0");
            }
            else {
                querySb.append("SELECT * FROM ").append(tableName);
                querySb.append(" WHERE ((msgFrom=? and msgTo=?) or (msgFrom=? and msgTo=?))");
                // beforeTime is written into the SQL as a quoted literal rather than bound, so
                // jidArgs still matches the four placeholders.
                querySb.append(" and (msgTime <'").append(beforeTime);
                querySb.append("') ORDER BY msgTime DESC limit ").append(limit);
            }
            List<BaseMessage> messageHistory = SQLiteUtils.rawQuery(BaseMessage.class, querySb.toString(), jidArgs);
            // Rows are fetched newest first so the limit keeps the latest ones, then reversed to
            // oldest first. With limit 3 over times 1 to 5, the query selects 5, 4, 3 and the list
            // returns 3, 4, 5.
            Collections.reverse(messageHistory);
            // For group history, the distinct sender jids on this page are loaded as members of
            // group jid in one call. They are keyed by jid, and each message then gets its
            // sender's nickname.
            if (Type.groupchat == type) {
                Set<String> groupUserJids = new HashSet<String>();
                Map<String, ChatGroupUser> chatGroupUserMap = new HashMap<String, ChatGroupUser>();
                for (BaseMessage message : messageHistory) {
                    groupUserJids.add(message.getGroupUserJid());
                }
                List<ChatGroupUser> chatGroupUsers = chatGroupUserService.findByJids(jid, groupUserJids);
                for (ChatGroupUser groupUser : chatGroupUsers) {
                    chatGroupUserMap.put(groupUser.getJid(), groupUser);
                }
                for (BaseMessage message : messageHistory) {
                    String nickName = chatGroupUserMap.get(message.getGroupUserJid()).getNickName();
                    message.setGroupUserName(nickName);
                }
            }
            resultMap.put("result", messageHistory);
        }
        resultMap.put("count", count);
        return new Response(resultMap);
    }

    @RequestMapping(value = "clear")
    public Response clear(@Param(value = "jid") String jid) {
        Person current = loginService.getCurrent();
        StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM ").append(tableName);
        sb.append(" WHERE (msgFrom=? and msgTo=?) or (msgFrom=? and msgTo=?)");
        // Removes messages in both directions between the current user and jid, and always reports
        // success.
        SQLiteUtils.execSql(sb.toString(), new Object[] { String.valueOf(current.getJid()), String.valueOf(jid),
            String.valueOf(jid), String.valueOf(current.getJid()) });
        return new Response(true);
    }
}

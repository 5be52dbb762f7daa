/*
 * Routes incoming XMPP messages into local storage, chat boxes, notifications and the Cordova web
 * view, and sends outgoing messages. receiveMsg separates delivery receipts, which only update a
 * stored message's status, from content messages. Content messages are built by MsgFactory, saved,
 * and then dispatched by content type to ChatGroupService and ChatBoxService. sendMsg attaches a
 * receipt request and uses the caller's id as the stanza id, so the receipt that later reaches
 * receiveMsg carries the msgId that MsgDBService updates.
 */
package net.weldetra.msg.service;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.msg.api.MsgApi;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.DateUtil;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.xmpp.MsgFactory;
import net.weldetra.util.xmpp.MsgTime;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

@Singleton
public class MsgService implements MsgApi {
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    ChatGroupService chatGroupService;
    @Inject
    ClientApi clientApi;
    @Inject
    MsgFactory factory;

    @Inject
    MsgDBService msgDBService;

    @Inject
    NotificationService notificationService;

    @Inject
    SionXMPPConnection xmppConnection;

    @Inject
    public MsgService() {
    }

    @Override
    public void receiveMsg(Message msg) {
        // A message carrying the receipts "received" element acknowledges an earlier message; its
        // id is the stanza id that sendMsg set.
        DeliveryReceipt  deliveryReceipt = msg.getExtension("received", "urn:xmpp:receipts");


        if (deliveryReceipt!=null) {
            String  msgId =deliveryReceipt.getId();
            getMsgTimeStr(msg);
            msgDBService.updateStatus(msgId);
            String receipt = clientApi.getPostMessage(Api.Receipt, msgId);
            // The web view learns of the receipt through JavaScript built by ClientApi.
            ActivityContext.getCordovaWebView().sendJavascript(receipt);
        } else {

            BaseMessage message = factory.getInstance(msg);

            // A group room sends each member's own messages back to them. A group message whose
            // sender jid is the login user is dropped here, before it is saved, notified or shown.
            if (msg.getType() == Message.Type.groupchat && message.getGroupUserJid().equals(xmppConnection.getLoginUserJid())) {
                return;
            }

            message.save();


            // 接收到 CONTENTTYPE 为 INVITE 的邀请消息

            if (message.getContentType() == MsgEnum.ContentType.INVITE) {
                // The group is synced first because chatBoxService.invite takes the ChatGroup that
                // sync returns; the room is joined afterwards.
                ChatGroup chatGroup = chatGroupService.sync(message.getMsgFrom());
                chatBoxService.invite(chatGroup, message);

                chatGroupService.join(message.getMsgFrom());
                chatBoxService.receive(message);
            } else if (message.getContentType() == MsgEnum.ContentType.JOIN || message.getContentType() == MsgEnum.ContentType.QUIT || message.getContentType() == MsgEnum.ContentType.NICKNAME) {
                // Membership and nickname changes refresh the stored group, and only join and quit
                // are also added to the chat box.
                chatGroupService.syncUpdate(message.getMsgFrom());

                //如果是更新nickname则只须更新本地数据
                if (message.getContentType() != MsgEnum.ContentType.NICKNAME) {
                    chatBoxService.receive(message);
                }
            } else if (message.getContentType() == MsgEnum.ContentType.GROUPNAME) {
                // The new name is read from the refreshed group, so syncUpdate must run before the
                // chat box is renamed.
                ChatGroup chatGroup = chatGroupService.syncUpdate(message.getMsgFrom());
                chatBoxService.updateName(message.getMsgFrom(), chatGroup.getName());
                chatBoxService.receive(message);
            } else if (message.getContentType() == MsgEnum.ContentType.KICK) {
                // On a kick, the local group is removed and the room is left before the message is
                // shown.
                chatGroupService.delete(message.getMsgFrom());
                chatGroupService.depart(message.getMsgFrom());
                chatBoxService.receive(message);
            } else {
                chatBoxService.receive(message);
            }

            // Every content message that gets this far is notified and posted to the web view,
            // including nickname changes that skipped the chat box.
            notificationService.notify(message);
            //将消息发送给cordovaWebView
            String js = clientApi.getPostMessage(Api.ReceiveMsg, message);
            ActivityContext.getCordovaWebView().sendJavascript(js);

        }
    }

    @Override
    public String sendMsg(String id, String to, String body, Message.Type type) {
        // A null result from checkConnection means the send can proceed; any other value is
        // returned unchanged as the error.
        String errorMsg = xmppConnection.checkConnection();
        if (errorMsg == null) {
            // The error text is set before sending so that a NotConnectedException returns it. It
            // is cleared only after a send succeeds.
            errorMsg = "连接不上服务器！";
            try {
                Message msg = new Message(to, type);
                msg.setBody(body);


                //请求消息回执
                DeliveryReceiptRequest.addTo(msg);

                // The caller's id becomes the stanza id, which the delivery receipt echoes back.
                msg.setStanzaId(id);
                // Group messages go through the MultiUserChat for the room jid, and plain chat
                // goes straight onto the connection. Any other type sends nothing but still
                // returns null.
                if (type == Message.Type.groupchat) {
                    MultiUserChatManager manager = xmppConnection.getMultiUserChatManager();
                    MultiUserChat muc = manager.getMultiUserChat(to);
                    muc.sendMessage(msg);
                } else if (type == Message.Type.chat) {
                    xmppConnection.getConnection().sendStanza(msg);
                }
                errorMsg = null;
            } catch (SmackException.NotConnectedException e) {
                return errorMsg;
            }
        }
        return errorMsg;
    }


    /**
     * Returns the time from the msgtime extension when it is present and non-empty, otherwise the
     * current time from DateUtil.
     */
    private String getMsgTimeStr(Message msg){

         MsgTime msgTime = msg.getExtension("msgtime", "urn:xmpp:msgtime");
         if (msgTime != null&&msgTime.getTime() != null && !msgTime.getTime().equals("")) {
             return msgTime.getTime();
        }else {
             return DateUtil.getCurrentTimeStr();
        }

    }
}

package net.weldetra.util.xmpp;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.service.MsgService;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * 单聊监听：每个新建的会话都挂上自己，会话里的消息（含回执）都交给 MsgService
 */
@Singleton
public class ChatListener implements ChatManagerListener, ChatMessageListener {

    @Inject
    MsgService msgService;

    @Inject
    public ChatListener() {
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // Chats opened on either side get the listener, so replies in a local chat arrive too.
        chat.addMessageListener(this);
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        msgService.receiveMsg(message);
    }
}

/*
 * Declares sending a chat message with a Smack message type, and handling an incoming message.
 */
package net.weldetra.msg.api;

import org.jivesoftware.smack.packet.Message;

public interface MsgApi {
    String sendMsg(String id, String to, String content, Message.Type type);
    void receiveMsg(Message message);
}

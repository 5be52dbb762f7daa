/*
 * A group kick notice in the ChatMessage table that records a group user jid. The full constructor
 * sets chat type Message.Type.normal and content type KICK.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class KickMessage extends BaseMessage {

    public KickMessage(){}
    public KickMessage(String text){
        this();
        this.text = text;
    }
    public KickMessage(String from, String to, String groupUserJid, Message.Type type){
        this();
        init(from, to);
        setGroupUserJid(groupUserJid);
        setType(Message.Type.normal);
        setContentType(MsgEnum.ContentType.KICK);
    }
}

/*
 * A group chat message in the ChatMessage table that records a group user jid. The full
 * constructor marks it SUCCESS at creation, and its summary is its own text.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class ChatGroupMessage extends BaseMessage {

    public ChatGroupMessage(){}
    public ChatGroupMessage(String text){
        this();
        this.text = text;
    }
    /**
     * Status is set to SUCCESS here, which none of the other message constructors shown do.
     */
    public ChatGroupMessage(String from, String to, String groupUserJid, Message.Type type, MsgEnum.ContentType contentType){
        this();
        init(from, to);
        setGroupUserJid(groupUserJid);
        setType(type);
        setContentType(contentType);
        setStatus(MsgEnum.MsgStatus.SUCCESS);
    }

    public String contentText(){
        return getText();
    }
}

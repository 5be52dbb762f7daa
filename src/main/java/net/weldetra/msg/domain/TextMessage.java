/*
 * A plain text message in the ChatMessage table. The full constructor sets sender, receiver, chat
 * type, TXT content type and text, and the summary is the text itself.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class TextMessage extends BaseMessage {

    public TextMessage(){}
    public TextMessage(String text){
        this();
        this.text = text;
    }
    public TextMessage(String from, String to, String text, Message.Type type){
        this();
        init(from, to);
        setType(type);
        setContentType(MsgEnum.ContentType.TXT);
        setText(text);
    }

    public String contentText(){
        return getText();
    }
}

/*
 * An image message in the ChatMessage table. Unlike its file siblings, its constructor sets no
 * local path or length, only parties, chat type and IMAGE content type.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class ImageMessage extends FileMessage{
    String folder = "image";

    public ImageMessage(){}

    @Override
    public String contentText() {
        return "[图片]";
    }

    public ImageMessage(String from, String to, Message.Type type){
        this();
        init(from, to);
        setType(type);
        setContentType(MsgEnum.ContentType.IMAGE);
    }

}

/*
 * A generic file message in the ChatMessage table and the base of the audio, image and video
 * messages. The constructor sets parties, chat type, FILE content type, local path, size and file
 * name.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class FileMessage extends BaseMessage{

    public FileMessage(){}

    public FileMessage(String from, String to, String localUrl, long length, String fileName, Message.Type type){
        this();
        init(from, to);
        setType(type);
        setContentType(MsgEnum.ContentType.FILE);
        setLocalUrl(localUrl);
        setLength(length);
        setFileName(fileName);
    }

    @Override
    public String contentText() {
        return "[文件]";
    }
}

/*
 * An audio message in the ChatMessage table. The constructor fills sender, receiver, chat type,
 * AUDIO content type, local path and length, and the summary is a fixed audio label.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class AudioMessage extends FileMessage {
    String folder = "audio";

    public AudioMessage(){}

    public AudioMessage(String from, String to, String localUrl, long length, Message.Type type){
        this();
        init(from, to);
        setType(type);
        setContentType(MsgEnum.ContentType.AUDIO);
        setLocalUrl(localUrl);
        setLength(length);
    }

    @Override
    public String contentText() {
        return "[语音]";
    }
}

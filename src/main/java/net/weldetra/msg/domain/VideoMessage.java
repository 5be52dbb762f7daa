/*
 * A video message in the ChatMessage table, built like an audio message from parties, chat type,
 * VIDEO content type, local path and length, with no file name. Its summary is a fixed video
 * label.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class VideoMessage extends FileMessage {
    String folder = "video";

    public VideoMessage(){}

    public VideoMessage(String from, String to, String localUrl, long length, Message.Type type){
        this();
        init(from, to);
        setType(type);
        setContentType(MsgEnum.ContentType.VIDEO);
        setLocalUrl(localUrl);
        setLength(length);
    }

    @Override
    public String contentText() {
        return "[视频]";
    }
}

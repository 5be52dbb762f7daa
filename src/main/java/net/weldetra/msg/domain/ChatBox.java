/*
 * One row per conversation in the ChatBox table, keyed by the indexed boxId. It holds a message
 * count, the last preview and its time, display data and a do-not-disturb flag. update folds a new
 * message into the row by adding to the count and replacing the preview and time. Saving is left
 * to the caller through the Model base.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Locale;

@Table(id = "_id", name = "ChatBox")
public class ChatBox extends Model {

    @Column(index = true, name="boxId")
    String boxId;
    @Column(name="msgNumber")
    int msgNumber;
    @Column(name="content")
    String content;
    @Column(name="avatar")
    String avatar;
    @Column(name="msgTime")
    String msgTime;
    @Column(name="type")
    ChatBoxType type;
    @Column(name="title")
    String title;
    @Column(name="sort")
    String sort;
    @Column(name="pid")
    String pid;
    @Column(name="topicTime")
    String topicTime;
    @Column(name="msgDND")
    boolean msgDND;
    public ChatBox(){}

    /**
     * New boxes start with sort "0". type, title, avatar, pid and topicTime stay null and msgDND
     * stays false until set.
     */
    public ChatBox(String id, String msgTime, int msgNumber, String content){
        this.boxId = id;
        this.msgTime = msgTime;
        this.msgNumber = msgNumber;
        this.content = content;
        this.sort = "0";
    }

    /**
     * msgNumber is added, not replaced: a box at 3 updated with 2 ends at 5. content and msgTime
     * are overwritten. Returns this for chaining and saves nothing.
     */
    public ChatBox update(String content, String msgTime, int msgNumber){
        setMsgNumber(getMsgNumber()+msgNumber);
        setContent(content);
        setMsgTime(msgTime);
        return this;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public ChatBoxType getType() {
        return type;
    }

    public void setType(ChatBoxType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTopicTime() {
        return topicTime;
    }

    public void setTopicTime(String topicTime) {
        this.topicTime = topicTime;
    }

    public boolean isMsgDND() {
        return msgDND;
    }

    public void setMsgDND(boolean msgDND) {
        this.msgDND = msgDND;
    }

    public enum ChatBoxType {
        normal,
        chat,
        groupchat,
        application,
        headline,
        error;

        /**
         * Lower-cases with Locale.US so that "GroupChat" maps to groupchat whatever the device
         * locale. An unknown name throws IllegalArgumentException, and a null string throws
         * NullPointerException.
         */
        public static ChatBoxType fromString(String string) {
            return ChatBoxType.valueOf(string.toLowerCase(Locale.US));
        }
    }
}

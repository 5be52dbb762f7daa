/*
 * Groups the enums for message status, content type and chat type. The trailing numbers equal each
 * constant's ordinal, so reordering or inserting constants shifts those numbers.
 */
package net.weldetra.msg.domain;

public class MsgEnum {
    public enum MsgStatus {
        FAILE,//0
        UPLOADING,//1
        SUCCESS//2
    }

    public enum ContentType {
        TXT,//0
        IMAGE,//1
        VIDEO,//2
        AUDIO,//3
        FILE,//4
        WORKFLOW,//5
        INVITE,//6
        KICK,//7
        JOIN,//8
        QUIT,//9
        GROUPNAME,//10
        NICKNAME,//11
        CHITCHAT,//12
        NOTIFICATION//13
    }

    public enum ChatType {
        CHAT, //0
        GROUP //1
    }
}

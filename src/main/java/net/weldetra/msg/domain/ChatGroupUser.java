/*
 * One member of a chat group in the ChatGroupUser table, indexed on pid. It holds display names,
 * join and update times, a unit, a room, an avatar, flags and a role. apply copies values from a
 * loosely typed map onto the row. Defaults make a new member not deleted, showing nicknames, with
 * caution on, topic off and the role Member.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

@Table(id = "_id", name = "ChatGroupUser")
public class ChatGroupUser extends Model {
    @Column(index = true, name="pid")
    String pid;
    @Column(name = "jid")
    String jid;
    @Column(name = "name")
    String name;
    @Column(name = "nickName")
    String nickName;
    @Column(name = "chatGroupId")
    String chatGroupId;
    @Column(name = "avatar")
    String avatar;
    @Column(name = "joinTime")
    String joinTime;
    /**
     * The column is named unit while the field and its accessors say company. apply reads the map
     * key "unit" to fill it.
     */
    @Column(name = "unit")
    String company;
    @Column(name = "room")
    String room;
    @Column(name = "transImage")
    String transImage;
    @Column(name = "updateTime")
    String updateTime;
    @Column(name = "deleted")
    boolean deleted = false;
    @Column(name = "showNickName")
    boolean showNickName = true;
    @Column(name = "topic")
    boolean topic = false;
    @Column(name = "caution")
    boolean caution = true;
    @Column(name = "identity")
    Identity identity = Identity.Member;

    /**
     * Stored by constant name. apply parses with valueOf, so map values must match Owner, Master
     * or Member exactly, case included.
     */
    public enum Identity{
        Owner, Master, Member
    }

    /**
     * name is always overwritten and becomes null when the key is absent. Every other key is
     * copied only when present, so a missing key keeps the current value. pid, jid, chatGroupId,
     * avatar, room and showNickName are never set here. Values are cast, so a non-String or
     * non-Boolean value throws ClassCastException.
     */
    public ChatGroupUser apply(Map<String, Object> map){
        setName((String)  map.get("name"));
        if(map.containsKey("nickName"))
            setNickName((String)  map.get("nickName"));
        if(map.containsKey("joinTime"))
            setJoinTime((String)map.get("joinTime"));
        if(map.containsKey("unit"))
            setCompany((String)map.get("unit"));
        if(map.containsKey("transImage"))
            setTransImage((String)map.get("transImage"));
        if(map.containsKey("updateTime"))
            setUpdateTime((String)map.get("updateTime"));
        // A key that is present with a null value fails with NullPointerException when the Boolean
        // is unboxed for setDeleted.
        if(map.containsKey("deleted"))
            setDeleted((Boolean)map.get("deleted"));
        // An unknown name throws IllegalArgumentException, and a null value throws
        // NullPointerException from valueOf.
        if(map.containsKey("identity"))
            setIdentity(ChatGroupUser.Identity.valueOf((String)map.get("identity")));
        return this;
    }
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public ChatGroupUser.Identity getIdentity() {
        return identity;
    }

    public void setIdentity(ChatGroupUser.Identity identity) {
        this.identity = identity;
    }

    public String getTransImage() {
        return transImage;
    }

    public void setTransImage(String transImage) {
        this.transImage = transImage;
    }

    public boolean isShowNickName() {
        return showNickName;
    }

    public void setShowNickName(boolean showNickName) {
        this.showNickName = showNickName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

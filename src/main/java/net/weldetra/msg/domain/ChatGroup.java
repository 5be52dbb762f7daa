/*
 * Maps one chat group onto a row of the ChatGroup table through ActiveAndroid, keyed by the
 * indexed room column. A group created here gets its room and a fresh avatar id from the
 * three-argument constructor, while server data is merged in through apply. Neither saves, so
 * callers call save() afterwards.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;

import java.util.Map;

/**
 * 聊天群。room 是群的 XMPP jid，groupId 是服务器上的 id，avatar 是群头像文件的 id。
 */
@Table(id = "_id", name = "ChatGroup")
public class ChatGroup extends Model {
    @Column(index = true, name = "room")
    String room;
    @Column(name = "name")
    String name;
    @Column(name = "desc")
    String desc;
    @Column(name = "groupId")
    String groupId;
    @Column(name = "avatar")
    String avatar;
    /**
     * 服务器带来的 base64 头像，写成文件后清空，不存库
     */
    @Column(name = "transImage")
    String transImage;
    /**
     * Kept as the server's text; nothing in this class parses or compares it.
     */
    @Column(name = "updateTime")
    String updateTime;
    /**
     * New rows start not deleted; apply changes this only when the map has a deleted key.
     */
    @Column(name = "deleted")
    boolean deleted = false;

    public ChatGroup() {
    }

    /**
     * 新建群：room 就是生成的 jid，头像取一个新的 id，由 FileService.generateGroupAvatar 生成文件
     */
    public ChatGroup(String jid, String name, String desc) {
        this();
        this.room = jid;
        this.name = name;
        this.desc = desc;
        // The avatar id comes from the stanza id generator, so each new group gets a different
        // avatar file name.
        this.avatar = StanzaIdUtil.newStanzaId();
    }

    /**
     * 与 ChatGroupUser.apply 相同：name 总是覆盖，其他字段只在 map 含有该键时才改，不保存。
     * room、groupId、avatar 不动。
     */
    public ChatGroup apply(Map<String, Object> map) {
        // A map with no name key therefore sets the name to null.
        setName((String) map.get("name"));
        if (map.containsKey("desc"))
            setDesc((String) map.get("desc"));
        if (map.containsKey("transImage"))
            setTransImage((String) map.get("transImage"));
        if (map.containsKey("updateTime"))
            setUpdateTime((String) map.get("updateTime"));
        if (map.containsKey("deleted"))
            setDeleted((Boolean) map.get("deleted"));
        return this;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTransImage() {
        return transImage;
    }

    public void setTransImage(String transImage) {
        this.transImage = transImage;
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
}

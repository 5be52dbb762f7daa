/*
 * Maps one directory person onto a row of the Employee table through ActiveAndroid, with pid as
 * the indexed column that ties it to server data. convert fills the fields from one server map,
 * and apply copies every column from another Employee. Both return this and neither saves, so
 * callers call save() afterwards.
 */
package net.weldetra.contact.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

/**
 * 通讯录中的人员（本单位员工），按 pid 与服务器数据对应。Friend 继承它的列。
 */
@Table(id = "_id", name = "Employee")
public class Employee extends Model {

    @Column(index = true, name = "pid")
    protected String pid;
    @Column(name = "jid")
    protected String jid;
    @Column(name = "name")
    protected String name;
    @Column(name = "phone")
    protected String phone; // 手机号，服务器数据中的 mobile
    /**
     * 头像更新时间，为空表示没有上传过头像
     */
    @Column(name = "avatarUpdate")
    protected String avatarUpdate;
    @Column(name = "deleted")
    protected boolean deleted = false;

    public Employee() {
    }

    /**
     * 用服务器返回的一条人员数据填充自己并返回自己（new Friend().convert(map) 仍是 Friend）。
     * 没有 deleted 的数据按未删除处理。
     */
    public Employee convert(Map<String, Object> map) {
        // Every field is overwritten, so a key missing from the map sets that field to null,
        // unlike Application.apply.
        setPid((String) map.get("pid"));
        setJid((String) map.get("jid"));
        setName((String) map.get("name"));
        setPhone((String) map.get("mobile"));
        Object avatarUpdate = map.get("avatarUpdate");
        // Any value type is accepted and turned into text, e.g. a Long 42 becomes "42"; a missing
        // or null value stays null.
        setAvatarUpdate(avatarUpdate == null ? null : String.valueOf(avatarUpdate));
        // A value that is not a Boolean, such as the string "true", also counts as not deleted.
        setDeleted(Boolean.TRUE.equals(map.get("deleted")));
        return this;
    }

    /**
     * 把另一条人员数据的值复制到自己身上，不保存
     */
    public Employee apply(Employee e) {
        // pid is copied too, so applying an Employee with a different pid re-keys this row.
        setPid(e.getPid());
        setJid(e.getJid());
        setName(e.getName());
        setPhone(e.getPhone());
        setAvatarUpdate(e.getAvatarUpdate());
        setDeleted(e.isDeleted());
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUpdate() {
        return avatarUpdate;
    }

    public void setAvatarUpdate(String avatarUpdate) {
        this.avatarUpdate = avatarUpdate;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}

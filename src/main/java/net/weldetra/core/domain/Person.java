/*
 * Maps the signed-in user's own person record onto a row of the Person table through
 * ActiveAndroid, with userName as the indexed column. The class is a plain field-to-column mapping
 * with getters and setters and no logic of its own. Whoever fills it from server user data must
 * call save() to persist it.
 */
package net.weldetra.core.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 当前登录用户的人员信息，存在该用户自己的数据库中，由服务器的用户数据填充。
 */
@Table(id = "_id", name = "Person")
public class Person extends Model {

    @Column(index = true, name = "userName")
    String userName;
    @Column(name = "pid")
    String pid;
    @Column(name = "jid")
    String jid;
    @Column(name = "name")
    String name;
    @Column(name = "companyId")
    String companyId; // 所在单位
    @Column(name = "eid")
    String eid; // 员工id
    /**
     * Employee keeps the server's mobile value in a phone column, but this table names the column
     * mobile.
     */
    @Column(name = "mobile")
    String mobile;

    public Person() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

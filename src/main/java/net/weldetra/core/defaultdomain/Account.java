/*
 * Maps one signed-in account onto a row of the Account table in the default database through
 * ActiveAndroid, with userName as the indexed column and current marking the active account.
 */
package net.weldetra.core.defaultdomain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 登录过的账户，存在默认数据库(default)中。current 为 true 的那一条是当前账户。
 */
@Table(id = "_id", name = "Account")
public class Account extends Model {

    @Column(index = true, name = "userName")
    String userName;
    @Column(name = "password")
    String password;
    /**
     * 新建的账户就是当前账户：login/check 保存后 getAccount 按 current=? 找到它
     */
    @Column(name = "current")
    boolean current = true;

    public Account() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * Nothing in this class clears current on other rows, so keeping a single current account
     * rests on the callers.
     */
    public void setCurrent(boolean current) {
        this.current = current;
    }
}

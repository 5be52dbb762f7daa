/*
 * Reads and updates the locally stored Account rows with ActiveAndroid queries: finding the row
 * flagged current, clearing that flag, and looking an account up by user name.
 */
package net.weldetra.core.service;

import com.activeandroid.query.Select;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.defaultdomain.Account;

@Singleton
public class LoginDBService {

    @Inject
    public LoginDBService() {
    }

    /**
     * Returns the first row whose current column is true, or null when no row has it set.
     */
    public Account getAccount() {
        return new Select()
                .from(Account.class)
                .where("current=?", true)
                .executeSingle();
    }

    /**
     * 把账户设置为非当前账户
     */
    public void clearCurrent() {
        Account account = getAccount();
        if (account != null) {
            account.setCurrent(false);
            account.save();
        }
    }

    public Account findByUserName(String userName) {
        return new Select()
                .from(Account.class)
                .where("userName=?", userName)
                .executeSingle();
    }

}

/*
 * Persistent friend record stored in the "Friend" table with "_id" as its id column. It adds an
 * invitation status, an invitation time string and a mutual flag to the employee fields it
 * inherits.
 */
package net.weldetra.contact.domain;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import net.weldetra.util.DateUtil;

@Table(id = "_id", name = "Friend")
public class Friend extends Employee {

    /**
     * A new record starts as an outgoing invitation stamped with the current time, not yet mutual.
     */
    public Friend() {
        now();
        status = FriendStatus.INVITED;
        both = false;
    }

    public enum FriendStatus {
        INVITED, // 邀请中
        RECEIVEINVITE, // 收到邀请
        ACCEPT, // 已接受
        REFUSE // 已拒绝
    }

    /**
     * Overwrites inviteTime with the current time string from DateUtil; the constructor calls it,
     * and callers can call it again to restamp.
     */
    public void now() {
        setInviteTime(DateUtil.getCurrentTimeStr());
    }

    @Column(name = "status")
    protected FriendStatus status;
    @Column(name = "inviteTime")
    protected String inviteTime;
    /**
     * True when both sides have added each other.
     */
    @Column(name = "both")
    protected boolean both; // 是否互相添加

    public FriendStatus getStatus() {
        return status;
    }

    public void setStatus(FriendStatus status) {
        this.status = status;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public boolean isBoth() {
        return both;
    }

    public void setBoth(boolean both) {
        this.both = both;
    }

}

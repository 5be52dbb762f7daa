/*
 * A per-contact do-not-disturb setting in the Msg_DND table, looked up by the indexed jid. The
 * one-argument constructor creates the setting with dnd already true. The no-argument one leaves
 * dnd false.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "Msg_DND")
public class MsgDND extends Model {

    @Column(index = true, name = "jid")
    private String jid;//对象id

    @Column(name = "dnd")
    private boolean dnd;//是否勿扰

    public MsgDND(){}

    public MsgDND(String jid){
        this.jid = jid;
        this.dnd = true;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public boolean isDnd() {
        return dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }
}

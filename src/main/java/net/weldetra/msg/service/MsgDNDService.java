/*
 * Keeps a do-not-disturb flag for each jid in the MsgDND table.
 */
package net.weldetra.msg.service;

import com.activeandroid.query.Select;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.domain.MsgDND;

@Singleton
public class MsgDNDService {
    
    @Inject    
    public MsgDNDService(){

    }

    /**
     * A jid with no stored row counts as not in do-not-disturb.
     */
    public boolean isDND(String jid){
        MsgDND msgDND = new Select().from(MsgDND.class).where("jid=?",jid).executeSingle();
        boolean isDND = false;
        if(msgDND != null) {
            isDND = msgDND.isDnd();
        }
        return isDND;
    }


    /**
     * A missing row is created with the MsgDND constructor's initial state, and an existing row
     * has its flag flipped, so each later call toggles it. save writes either case.
     */
    public void insertOrUpdateDND(String jid) {
        MsgDND msgDND = new Select().from(MsgDND.class).where("jid=?",jid).executeSingle();
        if(msgDND == null) {
            msgDND = new MsgDND(jid);
        } else {
            msgDND.setDnd(!msgDND.isDnd());
        }
        msgDND.save();
    }
}

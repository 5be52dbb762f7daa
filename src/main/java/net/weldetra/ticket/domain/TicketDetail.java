/*
 * Keeps two strings, tgt and jsessionid, in one object shared across the process through
 * getInstance. getInstance creates that object on first use while holding the class lock, so
 * callers who arrive at the same time still get the same object.
 */
package net.weldetra.ticket.domain;

import javax.inject.Singleton;

@Singleton
public class TicketDetail {
    private static TicketDetail detail = null;
    
    private String tgt;
    
    private String jsessionid;
    
    private TicketDetail(){}
    
    public static synchronized TicketDetail getInstance(){
        if (detail == null) {
            detail = new TicketDetail();
        }
        return detail;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getJsessionid() {
        return jsessionid;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }
}

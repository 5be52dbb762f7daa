/*
 * Message listener that hands each incoming message to its MsgService. The constructor leaves
 * msgService unset, so setMsgService must supply it before any message is processed.
 */
package net.weldetra.util.xmpp;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.service.MsgService;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

@Singleton
public class ChatGroupMessageListener implements MessageListener{
    
    MsgService msgService;



    public MsgService getMsgService() {
        return msgService;
    }

    public void setMsgService(MsgService msgService) {
        this.msgService = msgService;
    }

    @Inject
    public ChatGroupMessageListener() {

    }

    @Override
    public void processMessage(Message message) {
       msgService.receiveMsg(message);
    }

}

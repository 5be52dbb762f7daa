/*
 * Turns XMPP presence stanzas addressed to the logged-in user into FriendService calls.
 * processPacket reads the login JID from the injected connection and keeps only Presence packets
 * whose recipient contains that JID. It strips the sender's resource and maps subscribe,
 * subscribed, unsubscribe and unsubscribed to receiveInvite, acceptHandler, refuseHandler and
 * unbind. Other presence types are ignored.
 */
package net.weldetra.util.xmpp;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.service.FriendService;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;

@Singleton
public class FriendListener implements StanzaListener{
	@Inject
	SionXMPPConnection  xmppConnection;  
	
	@Inject
	FriendService friendService;
	
	
    
	@Inject
	public FriendListener() {
	}

	@Override
	public void processPacket(Stanza packet) throws SmackException.NotConnectedException {

		// Read on every packet, so the current login is used without re-registering the listener.
		String jid = xmppConnection.getLoginUserJid();
		Roster roster = Roster.getInstanceFor(xmppConnection.getConnection());
		
		if(packet instanceof Presence){
			
			Presence presence = (Presence)packet;
			String from = presence.getFrom();
			String to = presence.getTo();
			Presence.Type type = presence.getType();
			
			try {
				
				// A containment test, not equality: "me@host/phone" contains "me@host". Any
				// exception inside this block is logged, not thrown.
				if(to.contains(jid)){
					// Strip the resource part from the sender
					if(from.indexOf("/")!=-1){
						// E.g. "friend@host/mobile" becomes "friend@host", the bare form passed to
						// FriendService.
						from=from.substring(0,from.indexOf("/"));
					}
				
					
					if(type.equals(Presence.Type.subscribe) ){
						friendService.receiveInvite(from);
					}else if(type.equals(Presence.Type.subscribed)){
						friendService.acceptHandler(from);
					}else if(type.equals(Presence.Type.unsubscribe)){
						friendService.refuseHandler(from);
					}else if(type.equals(Presence.Type.unsubscribed)){
						friendService.unbind(from);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	
	}

	
	
	
	public SionXMPPConnection getXmppConnection() {
		return xmppConnection;
	}

	public void setXmppConnection(SionXMPPConnection xmppConnection) {
		this.xmppConnection = xmppConnection;
	}

	

}

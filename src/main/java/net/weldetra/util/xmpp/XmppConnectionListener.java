/*
 * Receives Smack connection events for the SionXMPPConnection that registers it during connect.
 * Its only action with an effect comes after a successful automatic reconnect: it calls
 * setUserAvailable, which re-adds the chat listener if needed and sends available presence. The
 * other events at most log.
 */
package net.weldetra.util.xmpp;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

@Singleton
public class XmppConnectionListener implements ConnectionListener {

    private SionXMPPConnection xmppConnection;
    @Inject
    public XmppConnectionListener(){

    }

    public void setXmppConnection(SionXMPPConnection xmppConnection){
        this.xmppConnection = xmppConnection;
    }

    @Override
    public void connected(XMPPConnection connection) {
        if(connection != null){
            System.out.print("............" + connection.getUser());
        }
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {

    }

    @Override
    public void connectionClosed() {

    }

    @Override
    public void connectionClosedOnError(Exception e) {

        String message = e.getMessage();
        // A stream error whose message contains "conflict" means another login under the same
        // resource replaced this session; it is only logged.
        if(message != null && message.contains("conflict")){
            Log.e("[Sion Log]","被挤掉了！");
        }else if(message != null && message.contains("Connection timed out")){
        }

    }

    @Override
    public void reconnectionSuccessful() {

        try {
            // Relies on setXmppConnection having been called, which connect does before
            // registering this listener.
            xmppConnection.setUserAvailable();

        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reconnectingIn(int seconds) {

    }

    @Override
    public void reconnectionFailed(Exception e) {

    }

}

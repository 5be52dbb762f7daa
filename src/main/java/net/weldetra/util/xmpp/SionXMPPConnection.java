/*
 * Wraps one Smack TCP connection to the configured XMPP server and the managers built on it: file
 * transfer, chat, delivery receipts, multi-user chat, roster and offline messages. connect reads
 * host, port and service name from ConfigProperties, which must be set first. It tears down any
 * previous connection, registers listeners and extension providers, then connects and logs in.
 * setUserAvailable must follow to attach the chat listener and send presence, because presence is
 * not sent at login. disConnect undoes the setup and clears notifications, so
 * setNotificationService must also have been called. A Handler message whose what is 1 retries the
 * connection on a new thread.
 */
package net.weldetra.util.xmpp;

import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import net.weldetra.config.ConfigProperties;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.network.NetWorkState;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.util.XmppStringUtils;

public class SionXMPPConnection {
    private ConfigProperties configProperties;
    private ReconnectionManager reconnectionManager;
    private AbstractXMPPConnection connection;
    /**
     * A fixed resource, bound at every login and returned by getResource.
     */
    private String resource = "Android";
    private ChatListener chatListener;
    private XmppConnectionListener connectionListener;
    private ChatManager chatManager;
    private FileListener fileListener;
    private FileTransferManager fileTransferManager;
    private DeliveryReceiptManager receiptManager;
    private MultiUserChatManager multiUserChatManager;
    private OfflineMessageManager offlineManager;
    private NotificationService notification;

    public MultiUserChatManager getMultiUserChatManager(){
        return multiUserChatManager;
    }

    public void setConfigProperties(ConfigProperties configProperties){
        this.configProperties = configProperties;
    }


    //加入通知管理器
    public void setNotificationService(NotificationService notification){
        this.notification = notification;
    }

    /**
     * Drops an existing connection only when it is closed or belongs to another bare JID. For
     * example, "alice@host" against a connection user "alice@host/Android" matches, so the session
     * is kept. It opens nothing itself; connecting is left to connect.
     */
    public void login(String username,String password){
        if(connection!=null){
            if(connection.isConnected()){
                String beforeLoginUser = connection.getUser();
                String beforeJid = XmppStringUtils.parseBareJid(beforeLoginUser);
                if(!username.equals(beforeJid)){   // 如果不是同一个用户 断开连接。
                    disConnect();
                }
            }else{
                disConnect();
            }
        }
    }

    /**
     * Connect to the XMPP server internal.
     * @param username
     * @param password
     * @param fileListener
     * @param connectionListener
     * @param chatListener
     * @throws SmackException
     * @throws IOException
     * @throws XMPPException
     */
    public void connect(String username ,String password,FileListener fileListener,
                        XmppConnectionListener connectionListener, ChatListener chatListener )
            throws SmackException, IOException, XMPPException {
        // The earlier connection is torn down first, so its listeners are removed before new ones
        // are added.
        if(this.connection !=null){
            disConnect();
        }
        String localpart = XmppStringUtils.parseLocalpart(username);
        Properties properties = configProperties.getProperties();
        String host = properties.getProperty("xmpp.ip");
        String port = properties.getProperty("xmpp.port");
        String name = properties.getProperty("xmpp.name");
        int portInt;
        // A missing or non-numeric xmpp.port throws NumberFormatException here, before any
        // connection object is created.
        portInt = Integer.parseInt(port);
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        builder.setUsernameAndPassword(localpart, password);
        builder.setServiceName(name);
        builder.setResource(resource);
        builder.setHost(host);
        builder.setPort(portInt);
        // 60000 ms is a 60-second connect timeout. With the ifpossible mode, TLS is used when the
        // server offers it and a plain connection otherwise.
        builder.setConnectTimeout(60000);
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible);
        builder.setDebuggerEnabled(true);
        // With presence held back at login, the user shows as online only after setUserAvailable
        // runs.
        builder.setSendPresence(false);
        XMPPTCPConnectionConfiguration config = builder.build();
        this.connection = new XMPPTCPConnection(config);
        // Automatic reconnection is tied to this connection and is switched off again in
        // disConnect.
        reconnectionManager = ReconnectionManager.getInstanceFor(connection);
        reconnectionManager.enableAutomaticReconnection();
        this.fileListener = fileListener;

        fileTransferManager =  FileTransferManager.getInstanceFor(connection);
        //添加自定义的文件管理器
        fileTransferManager.addFileTransferListener(fileListener);

        chatManager = ChatManager.getInstanceFor(connection);
        // 添加链接监听
        this.connectionListener = connectionListener;
        // The listener gets a back-reference so that after an automatic reconnect it can call
        // setUserAvailable again.
        connectionListener.setXmppConnection(this);
        connection.addConnectionListener(connectionListener);


        //常规聊天进行的对象设置
        this.chatListener = chatListener;
        addDeliveryReceipt(connection);

        // Registers the parser for msgtime elements so incoming stanzas carrying them yield
        // MsgTime objects. ProviderManager registration is global and keyed by element and
        // namespace, so each connect replaces the same entry.
        ProviderManager.addExtensionProvider(MsgTime.ELEMENT, MsgTime.NAMESPACE, new MsgTime.Provider());
        /**
         * 多人聊天布置
         */
        multiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
        Roster roster = Roster.getInstanceFor(this.connection);
        // In manual mode the roster does not answer incoming subscription requests on its own.
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        // If connect or login throws, the fields already point at the new connection and its
        // managers.
        connection.connect();
        connection.login();
    }


    /**
     * 获取所有的离线消息
     * @return 离线消息列表
     * @throws SmackException.NotConnectedException
     * @throws XMPPException.XMPPErrorException
     * @throws SmackException.NoResponseException
     */
    public List<org.jivesoftware.smack.packet.Message> getOffLineMsgList() throws SmackException.NotConnectedException, XMPPException.XMPPErrorException, SmackException.NoResponseException {
        // Offline messages are fetched and then deleted from the server, so a second call returns
        // none. If deletion throws, the fetched list is not returned.
        offlineManager = new OfflineMessageManager(connection);
        List<org.jivesoftware.smack.packet.Message> msgList = offlineManager.getMessages();
        //删除服务器上的离线消息
        offlineManager.deleteMessages();
        return msgList;
    }

    public void setUserAvailable() throws SmackException.NotConnectedException {
        Set<ChatManagerListener> set = chatManager.getChatListeners();

        // The contains check lets setUserAvailable run again, as after each reconnect, without
        // adding chatListener twice.
        if(set==null || !set.contains(chatListener)){
            chatManager.addChatListener(chatListener);
        }
        //将用户设为在线
        Presence presence = new Presence(Presence.Type.available);
        connection.sendStanza(presence);
    }

    public void disConnect(){

        // Reconnection is disabled before disconnecting so the manager does not reopen the
        // connection being closed.
        if(reconnectionManager != null){
            reconnectionManager.disableAutomaticReconnection();
            reconnectionManager = null;
        }

        if(connection !=null){
            connection.disconnect();
            connection.removeConnectionListener(connectionListener);
        }
        if(fileTransferManager != null){
            fileTransferManager.removeFileTransferListener(fileListener);
        }
        if(chatManager != null){
            chatManager.removeChatListener(chatListener);
            chatManager = null;
        }
        if(receiptManager != null){
            // Stops adding receipt requests to outgoing messages.
            receiptManager.dontAutoAddDeliveryReceiptRequests();
            receiptManager = null;
        }
        connection = null;
        // Needs setNotificationService to have been called; with notification still null this line
        // throws.
        notification.clearAllNotification();
        System.gc();
    }

    /**
     * Registers the receipt and receipt-request parsers globally. The manager then answers every
     * receipt request automatically and asks for receipts on outgoing messages.
     */
    private void addDeliveryReceipt(AbstractXMPPConnection connection) {
        // Add the default delivery receipts extension
        ProviderManager.addExtensionProvider("received",   "urn:xmpp:receipts",    new DeliveryReceipt.Provider());
        ProviderManager.addExtensionProvider("request",    "urn:xmpp:receipts",    new DeliveryReceiptRequest.Provider());

        receiptManager = DeliveryReceiptManager
                .getInstanceFor(connection);
        receiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        receiptManager.autoAddDeliveryReceiptRequests();
    }

    /**
     * 判断网络和服务器连接
     */
    public String checkConnection(){
        // The network is checked first, then the server connection. A user-facing message is
        // returned for the first failing check, and null when both pass.
        if(!NetWorkState.isConnected()){
            return "当前网络不可用,请连接网络！";
        }else if(connection == null || !connection.isConnected()){
            return "未连接到服务器！";
        }
        return null;
    }

    public String getLoginUserJid(){
        // Strips the resource, so "alice@host/Android" gives "alice@host". Returns null with no
        // connection or before login.
        if(connection!=null && connection.getUser() != null){
            String user = connection.getUser();
            return XmppStringUtils.parseBareJid(user);
        }
        return null;
    }

    public String getResource() {
        return resource;
    }

    public String getServiceName(){
        return connection.getServiceName();
    }

    public AbstractXMPPConnection getConnection() {
        return connection;
    }

    public FileTransferManager getFileTransferManager() {
        return fileTransferManager;
    }

    /**
     * Hands the enclosing instance to components that bind through Android's Binder.
     */
    public class ServiceBinder extends Binder {
        public SionXMPPConnection getService(){
            return SionXMPPConnection.this;
        }
    }

    /**
     * Acts only on an existing connection that is not connected. It calls connect and then
     * setUserAvailable, without calling login, and failures are only printed.
     */
    public void manuallyReconnection(){

        if(this.connection != null) {
            boolean xmppConnect = this.connection.isConnected();
            Log.d("reconntNetworkManager","xmppConnect " + xmppConnect);
            // 说明 链接断开
            if(xmppConnect == false) {
                try {
                    this.connection.connect();
                    setUserAvailable();
                } catch (SmackException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only logs when the state is CONNECTED; no reconnection is started from here.
     */
    public void handleNetworkChange(NetworkInfo info) {
        if (info != null) {
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                Log.e("[Sion Log]", "网络连上了！");
            }
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
            }
        }

    }

    /**
     * Created with the instance, so it uses the constructing thread's Looper. A message whose what
     * is 1 runs manuallyReconnection on a new thread, which keeps network work off that Looper's
     * thread.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                Thread t = new Thread(){
                    @Override
                    public void run() {
                        manuallyReconnection();
                    }
                };
                t.start();
            }
        }
    };

}

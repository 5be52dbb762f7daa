/*
 * Keeps the local Friend table in step with the XMPP roster and a web service, and carries out the
 * friend lifecycle with roster changes and presence stanzas. sync reads the roster JIDs, deletes
 * local rows no longer in the roster, and fetches profiles for new JIDs through search. It then
 * posts the pids of the kept rows, with the last sync time, and applies the returned records
 * inside one database transaction. invite, accept, refuse and delete each act on the XMPP
 * connection first and then update the matching local rows by jid.
 */
package net.weldetra.contact.service;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.domain.Friend;
import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;

@Singleton
public class FriendService {

    /**
     * All five fields are set by field injection after the no-argument constructor runs, so they
     * are null on an instance built with a plain new and not passed through the injector.
     */
    @Inject
    Client client;

    @Inject
    CustomJackson jackson;

    @Inject
    SionXMPPConnection xmppConnection;

    @Inject
    SyncService syncService;

    @Inject
    ClientApi api;

    @Inject
    public FriendService() {}

    /**
     * 同步数据
     * @throws IOException
     */
    public void sync() throws IOException {

        Roster roster = Roster.getInstanceFor(xmppConnection.getConnection());
        Set<RosterEntry> set = roster.getEntries();
        System.out.println("roster size: " + set.size());

        // Copied into a list so that JIDs already stored locally can be removed, leaving only new
        // ones; e.g. roster {a,b,c} and local {a,d} delete d, keep a's pid, and fetch b and c.
        List<String> jids = new ArrayList<>();
        for (RosterEntry entry : set) {
            jids.add(entry.getUser());
        }

        // 获取本地数据
        List<Friend> friends = find();

        Set<String> syncPids = new HashSet<>();

        // 更新本地数据
        for (Friend f : friends) {

            // 如果不在新数据中
            if (!jids.contains(f.getJid())) {

                // 删除
                f.delete();
                // Skipping here keeps the removed row's pid out of syncPids, so the server is not
                // asked to refresh it.
                continue;

            }

            // 删除新数据中已有的数据
            jids.remove(f.getJid());

            // 记录本地已存在的联系人pid，随同步请求一起发送
            syncPids.add(f.getPid());

        }

        // 将新增的数据保存到本地
        for (String jid : jids) {

            // search returns null when the server reports failure, and such a JID is then not
            // stored; each save here runs outside the later transaction.
            Friend f = search("jid", jid);
            if (f != null) {
                f.save();
            }
        }

        // 获取上次同步的时间
        Sync sync = syncService.findByCategory(SyncCategory.FRIEND);

        // 从网络上同步
        StringBuilder url = new StringBuilder("msg/friend/findAfterTime");

        // With no earlier sync record the time parameter is left out; otherwise the space between
        // the date and clock parts is replaced by 'T' to give the ISO-8601 separator.
        if (sync != null) {
            url.append("?time=").append(sync.getTime().replace(" ", "T"));
        }
        // The request body is the set of pids of local rows that are still in the roster.
        String result = client.sendJsonData(url.toString(), syncPids);

        Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});

        // The Boolean is unboxed by the cast, so a response without a "success" key throws here.
        if ((boolean) resultMap.get("success")) {

            // The updates commit together; if any step throws, endTransaction runs without
            // setTransactionSuccessful, the changes roll back, and the sync time below is not
            // saved, so the next run asks from the same time.
            ActiveAndroid.beginTransaction();
            try {

                List<Map<String, Object>> datas = (List<Map<String, Object>>) resultMap.get("data");

                for (Map<String, Object> data : datas) {

                    // 封装数据
                    Employee e = new Friend().convert(data);

                    // 根据pid在本地查询数据
                    Friend query_e = findByPid(e.getPid());

                    // Copies the server's fields onto the local row matched by pid before saving
                    // it.
                    query_e.apply(e);

                    query_e.save();
                }

                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }

            // 保存同步时间
            syncService.save(SyncCategory.FRIEND);

        }

    }

    /**
     * Sends a form-encoded lookup to the person search endpoint and returns the converted Friend,
     * or null when "success" is false; the result is not saved here.
     */
    public Friend search(String key, String value) throws IOException {

        Friend e = null;

        // Only the value is URL-encoded, e.g. key "jid" and value "a b@x" give
        // "key=jid&value=a+b%40x".
        String param = "key=" + key + "&value=" + URLEncoder.encode(value, "UTF-8");

        String result = client.connect("account/center/person/search", param);

        Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});

        boolean success = (boolean)resultMap.get("success");

        if (success) {

            Map<String, Object> data = (Map<String, Object>)resultMap.get("data");

            e = (Friend) new Friend().convert(data);
        }

        return e;
    }

    /**
     *
     * 邀请好友
     *
     * @param jid
     * @return
     * @throws SmackException.NotLoggedInException
     * @throws XMPPException.XMPPErrorException
     * @throws SmackException.NotConnectedException
     * @throws SmackException.NoResponseException
     * @throws IOException
     */
    public Employee invite(String jid) throws SmackException.NotLoggedInException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, SmackException.NoResponseException, IOException {

        // Adds the jid to the server roster with an empty name and no groups before the profile is
        // looked up.
        Roster.getInstanceFor(xmppConnection.getConnection()).createEntry(jid, "", null);

        // When the search finds nothing, the roster entry stays and null is returned without
        // saving anything locally.
        Employee e = search("jid", jid);

        if (e != null) {
            e.save();
        }


        return e;
    }

    /**
     * 接收邀请处理
     * @param jid
     */
    public void receiveInvite(String jid) throws IOException {

        // Unknown users are ignored; a found profile is pushed to the web view as a JavaScript
        // message and then stored with status RECEIVEINVITE.
        Friend e = search("jid", jid);

        if (e != null) {
            String message = api.getPostMessage(Api.SyncFriends, e);
            ActivityContext.getCordovaWebView().sendJavascript(message);

            e.setStatus(Friend.FriendStatus.RECEIVEINVITE);
            e.save();
        }

    }

    /**
     * 接受
     * @param jid
     * @throws IOException
     * @throws SmackException.NotConnectedException
     */
    public void accept(String jid) throws IOException, SmackException.NotConnectedException {

        // A subscribed presence grants the peer's subscription request; the local row is then
        // marked accepted.
        Presence presencePacket = new Presence(Presence.Type.subscribed);
        presencePacket.setTo(jid);
        xmppConnection.getConnection().sendStanza(presencePacket);

        acceptHandler(jid);
    }

    /**
     * 拒绝
     * @param jid
     * @throws IOException
     * @throws SmackException.NotConnectedException
     */
    public void refuse(String jid) throws IOException, SmackException.NotConnectedException {

        // Sends unsubscribe to drop our own subscription to the peer, then unsubscribed to deny
        // theirs, before marking the local row refused.
        Presence presencePacket = new Presence(Presence.Type.unsubscribe);
        presencePacket.setTo(jid);

        xmppConnection.getConnection().sendStanza(presencePacket);

        // 拒绝对方的订阅请求
        Presence deny = new Presence(Presence.Type.unsubscribed);
        deny.setTo(jid);
        xmppConnection.getConnection().sendStanza(deny);

        refuseHandler(jid);
    }

    /**
     * 删除
     * @param jid
     * @throws IOException
     * @throws SmackException.NotConnectedException
     * @throws SmackException.NotLoggedInException
     * @throws XMPPException.XMPPErrorException
     * @throws SmackException.NoResponseException
     */
    public void delete(String jid) throws IOException, SmackException.NotConnectedException, SmackException.NotLoggedInException, XMPPException.XMPPErrorException, SmackException.NoResponseException {

        // Cancels the peer's subscription, removes the roster entry if one exists, and then marks
        // the local row deleted.
        Presence presencePacket = new Presence(Presence.Type.unsubscribed);
        presencePacket.setTo(jid);
        xmppConnection.getConnection().sendStanza(presencePacket);

        Roster roster = Roster.getInstanceFor(xmppConnection.getConnection());
        RosterEntry entry = roster.getEntry(jid);

        if (entry != null) {
            roster.removeEntry(entry);
        }

        deleteByJid(jid);

    }

    public void acceptHandler(String jid) throws IOException {

        // Sets status ACCEPT and both=true on rows with this jid; when no row matches, the update
        // changes nothing.
        new Update(Friend.class)
                .set("status=?, both=?", Friend.FriendStatus.ACCEPT, true)
                .where("jid=?", jid).execute();


    }

    public void refuseHandler(String jid) {

        new Update(Friend.class)
                .set("status=?", Friend.FriendStatus.REFUSE)
                .where("jid=?", jid).execute();
    }

    /**
     * Soft delete: the row stays but has deleted=true and both=false, so find() no longer returns
     * it, whereas sync removes rows outright.
     */
    public void deleteByJid(String jid) {


        new Update(Friend.class)
                .set("both=?, deleted=?", false, true)
                .where("jid=?", jid).execute();
    }

    /**
     * Removes the roster entry and clears both, leaving status and deleted unchanged, so the row
     * still appears in find().
     */
    public void unbind(String jid) throws SmackException.NotLoggedInException, XMPPException.XMPPErrorException, SmackException.NotConnectedException, SmackException.NoResponseException {

        Roster roster = Roster.getInstanceFor(xmppConnection.getConnection());
        RosterEntry entry = roster.getEntry(jid);

        roster.removeEntry(entry);

        new Update(Friend.class)
                .set("both=?", false)
                .where("jid=?", jid).execute();


    }

    /**
     * 查询本地好友数据
     * @return
     */
    public List<Friend> find() {
        // Only rows not soft-deleted are returned, so sync compares the roster against these rows
        // alone.
        return new Select().from(Friend.class).where("deleted=?", false).execute();
    }

    public Friend findByPid(String pid) {
        // executeSingle returns the first row whose pid matches, or null when none does.
        return new Select().from(Friend.class).where("pid=?", pid).executeSingle();
    }

    public Friend findByJid(String jid) {
        return new Select().from(Friend.class).where("jid=?", jid).executeSingle();
    }
}

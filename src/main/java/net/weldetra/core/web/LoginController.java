/*
 * Handles the "login/" requests that check, start and end a user session. check verifies
 * credentials with the server, saves the account in the "default" local database and loads it into
 * loginService. login then runs, on a background thread, the service syncs, the XMPP connection,
 * group joins and a Presence listener, and reports the outcome to the web view as a JavaScript
 * command. checkByThread and login return success at once, before their threads finish, so the
 * page learns the result only from the posted command. logout undoes the session state.
 */
package net.weldetra.core.web;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.AppActivity;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.PersonService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.xmpp.ChatListener;
import net.weldetra.util.xmpp.FileListener;
import net.weldetra.util.xmpp.FriendListener;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.util.xmpp.XmppConnectionListener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;

@Singleton
@Controller("login/")
public class LoginController {

	@Inject LoginService loginService;
	@Inject XmppConnectionListener connectionListener;
	@Inject FileListener fileListener;
	@Inject SionXMPPConnection xmppConnection;
	@Inject ContactService contactService;
	@Inject CustomJackson jackson;
	@Inject FriendService friendService;
	@Inject LoginDBService loginDBService;
	@Inject PersonService personService;
	@Inject TicketService ticketService;
	@Inject Context context;
	@Inject ChatListener chatListener;
    @Inject
    ActivityContext activityContext;
	@Inject FriendListener friendListener;
    @Inject
    ApplicationService applicationService;
    @Inject
	ClientApi clientApi;
    @Inject
	ChatGroupService chatGroupService;
    @Inject
	AvatarService avatarService;
	/**
	 * Name of the database holding Account rows; handlers reopen it before reading or saving
	 * accounts because DBUtil may have another database open.
	 */
	final String defaultDatabseName = "default";
	@Inject
	public LoginController() {}
	
	@RequestMapping("getAccount")
	public Response getAccount() {
		// Starts as a failure and turns successful only when a stored account is found, so an
		// empty store gives success false with no data.
		Response result = new Response(false);
        DBUtil.initDatabase(defaultDatabseName, "net.weldetra.core.defaultdomain", context);
        Account account = loginDBService.getAccount();
        if(account!=null){
			result.setSuccess(true);
			// initPerson runs first so the session holds this account; the data map pairs the
			// stored Account with the Person found by its user name.
			loginService.initPerson(account);
			Person person = personService.findPersonByUserName(account.getUserName());
			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("account", account);
			resultMap.put("person", person);
			result.setData(resultMap);
		}
		return result;
	}

	/**
	 * 登陆验证，包括验证用户名密码对服务器请求、初始化账户和用户数据并持久化
	 */

	@RequestMapping("check")
	public Response check(@Param("userName") String userName, @Param("password") String password) {
		Response result = new Response(false);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try{
			// The server round trip happens here; on success its data is read as a map holding
			// "account" and "person" entries.
			result = loginService.check(userName,password);
			if(result.getSuccess()) {
				// Reinitialising is skipped when "default" is already open.
				if(!DBUtil.databaseName.equals(defaultDatabseName))DBUtil.initDatabase(defaultDatabseName, "net.weldetra.core.defaultdomain", context);
				Account account = loginDBService.findByUserName(userName);
				// clearCurrent runs before the save so earlier logins lose their current mark; an
				// account already stored here gets it back through setCurrent(true).
				loginDBService.clearCurrent();
				Map<String,Object> dataMap = (Map<String,Object>)result.getData();
				if(account == null) {
					// A first login on this device builds the Account from the server's "account"
					// map; both branches store the entered password so checkByThread can reuse it
					// later.
					account = jackson.convertValue(dataMap.get("account"),Account.class);
					account.setPassword(password);
				}else{
					account.setPassword(password);
					account.setCurrent(true);
				}
				account.save();
				loginService.initPerson(account);
				resultMap.put("account",account);
				Person person = jackson.convertValue(dataMap.get("person"),Person.class);
				resultMap.put("person",person);
				result.setData(resultMap);
            }
		} catch (IOException e){
			// If check itself threw, result is still the initial failed Response, now with a
			// network-failure message.
			result.setMessage("网络连接失败");
		}
		return result;
	}
    @RequestMapping("checkByThread")
    public Response checkByThread() {
        // Rechecks the saved credentials off the calling thread; the outcome reaches the page only
        // through the message sent in finally.
        new Thread(){
            @Override
            public void run(){
                Response result = new Response(false);
                String message="";
                try{
                    result = loginService.check(loginService.getAccount().getUserName(),loginService.getAccount().getPassword());
					message = clientApi.getPostMessage(Api.DoCheck,result);
                } catch (IOException e){
					// The return does not skip finally, so the NoneNetwork message is still sent
					// to the web view.
					message = clientApi.getPostMessage(Api.NoneNetwork,result);
					return;
                }finally {
                    ActivityContext.getCordovaWebView().sendJavascript(message);
                }
            }
        }.start();

        return new Response(true);
    }
	@RequestMapping("login")
	public Response login(@Param("userName") String userName) {
        new Thread(){
            @Override
            public void run(){
                // 失败时页面收到 noneNetwork，不再等待 loginEnd
                String command = clientApi.getPostMessage(Api.NoneNetwork, new Response(false));
                try {
					// The steps run in order and the first exception skips all later ones,
					// including the LoginEnd assignment, so the NoneNetwork command stays in
					// place.
					ticketService.initAuth();
					loginService.sync();
					contactService.sync();
					avatarService.sync();
					applicationService.sync();

                    // 登录
					chatGroupService.sync();
					// Connects with the current person's JID and the account's user name, passing
					// the file, connection and chat listeners to connect.
					xmppConnection.connect(loginService.getCurrent().getJid(), loginService.getAccount().getUserName(), fileListener, connectionListener, chatListener);
					xmppConnection.setUserAvailable();
					// 加入群聊
					chatGroupService.join();
					// 好友
					Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
					// The AndFilter wraps a single filter, so it matches just the Presence stanza
					// type and friendListener receives those stanzas synchronously.
					StanzaFilter filter = new AndFilter(new StanzaTypeFilter(Presence.class));
					xmppConnection.getConnection().addSyncStanzaListener(friendListener, filter);

					// Reached only when every step above succeeded; it replaces the default
					// failure command.
					command = clientApi.getPostMessage(Api.LoginEnd, null);

                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SmackException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    ActivityContext.getCordovaWebView().sendJavascript(command);
                }
            }
        }.start();
        // Returned at once; success here only means the thread was started.
        return new Response(true);
	}

	@RequestMapping("logout")
	public Response logout() {
        // Teardown order: close the XMPP link, clear the current mark in the default database,
        // null the cached person and account in loginService, then remove the auth cookie.
        xmppConnection.disConnect();
        if(!DBUtil.databaseName.equals(defaultDatabseName))DBUtil.initDatabase(defaultDatabseName, "net.weldetra.core.defaultdomain", context);
        loginDBService.clearCurrent();
        loginService.person = null;
        loginService.account = null;
        ticketService.removeCookie();
        return new Response(true);
	}


	@RequestMapping("openApp")
	public Response openApp(@Param("url") String url, @Param("title")String title, @Param("hideTitleBar")boolean hideTitleBar) {
		// Starts AppActivity from the activity held by ActivityContext, passing url, title and the
		// hideTitleBar flag as Intent extras.
		Intent intent = new Intent(ActivityContext.getActivity(), AppActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("hideTitleBar", hideTitleBar);
		ActivityContext.getActivity().startActivity(intent);
		return new Response(true);
	}
}

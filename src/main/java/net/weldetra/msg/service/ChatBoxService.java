/*
 * Keeps one stored ChatBox row per conversation id (boxId), which serves as the list entry for a
 * chat, and reads, updates and deletes these rows through ActiveAndroid queries. Both send and
 * receive go through updateOrInsert, which looks the box up by jid and either refreshes it or
 * builds a new one. A new box takes its title and avatar from the application, contact or group
 * services, chosen by the kind of message. It then sets the do-not-disturb flag and saves. invite
 * builds or refreshes a box from a group invitation, and sendToClient pushes a box to the Cordova
 * web view. The injected fields are filled after construction, so methods that use them need
 * injection to have run first.
 */
package net.weldetra.msg.service;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.application.domain.Application;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class ChatBoxService {

	/**
	 * Package-private so the members injector can assign each field directly once the no-argument
	 * constructor has run.
	 */
	@Inject
	ApplicationService applicationService;
	@Inject
	ChatGroupService chatGroupService;
	@Inject
	ClientApi clientApi;
	@Inject
	ContactService contactService;
	@Inject
	CustomJackson customJackson;
	@Inject
	MsgDNDService msgDNDService;
	@Inject
	NotificationService notificationService;

	@Inject
	public ChatBoxService() {
	}

	/**
	 * 当消息内容太长时候，显示前10个字 。
	 */
	public String getContentText(String text) {
		//按插入HTML换行“<br/>”的方式
		String replaced = text.replaceAll("<br/>", " ");
		// The length test uses the original text, so text of 10 characters or fewer comes back
		// whole with its line breaks swapped; longer text is cut after the swap, e.g.
		// "hello<br/>world" (15) gives "hello worl...".
		return text.length() > 10 ? replaced.substring(0, Math.min(10, replaced.length())) + "..." : replaced;
	}

	/**
	 * Changes the title of every row whose boxId equals jid; if no row matches, nothing is
	 * written.
	 */
	public void updateName(String jid, String title) {
		new Update(ChatBox.class).set("title=?", title).where("boxId=?", jid).execute();
	}

	/**
	 * executeSingle gives the first matching row or null, and updateOrInsert and invite rely on
	 * that null to decide whether to create a box.
	 */
	public ChatBox findByBoxId(String jid) {
		return new Select().from(ChatBox.class).where("boxId=?", jid).executeSingle();
	}

	public ChatBox findByPid(String pid) {

		return new Select().from(ChatBox.class).where("pid=?", pid).executeSingle();
	}

	/**
	 * 从basemsg 到msgbox的转换
	 */
	public ChatBox baseMsgToMsgBox(BaseMessage msg) {
		ChatBox msgBox = new ChatBox();
		// The Smack message type's string name is mapped onto ChatBoxType, so chat maps to the box
		// type of the same name.
		msgBox.setType(ChatBox.ChatBoxType.fromString(msg.getType().toString()));
		msgBox.setContent(msg.contentText());
		msgBox.setMsgTime(msg.getMsgTime());
		return msgBox;
	}

	/**
	 * 被邀请之后，在界面上见到聊天框
	 */
	public ChatBox invite(ChatGroup group, BaseMessage msg) {
		ChatBox chat = findByBoxId(msg.getMsgFrom());
		if (chat == null) {
			chat = new ChatBox();
		}
		// Reuses an existing row for the sender so one boxId never gets a second box, and an
		// invitation starts with an unread count of 0.
		chat.setMsgNumber(0);
		chat.setBoxId(msg.getMsgFrom());
		chat.setType(ChatBox.ChatBoxType.fromString(msg.getType().toString()));
		chat.setContent(msg.getText());
		chat.setMsgTime(msg.getMsgTime());
		chat.setTitle(group.getName());
		chat.setAvatar(group.getAvatar());
		chat.save();
		return chat;
	}

	/**
	 * 发出去后，界面上见到聊天框
	 */
	public void send(BaseMessage msg) {
		String jid = msg.getMsgTo();
		// Outgoing messages add no unread count, so 0 is passed on to ChatBox.update or used as
		// the count of a new box.
		int msgNumber = 0;
		updateOrInsert(msg, jid, msgNumber);
	}

	/**
	 * 收到后，更新聊天框
	 */
	public void receive(BaseMessage msg) {
		String jid = msg.getMsgFrom();
		// An incoming message counts as one new message for this box.
		int msgNumber = 1;
		updateOrInsert(msg, jid, msgNumber);
	}

	/**
	 * 首先查看是否存在滞留chatbox， 存在直接更新 否则新建。 接收消息，会发出 发送消息。 也会发出
	 */
	public ChatBox updateOrInsert(BaseMessage msg, String jid, int msgNumber) {
		//查看是否存在聊天框，根据jid 是 pid 或者 roomid
		ChatBox chat = findByBoxId(jid);
		//取出消息文字部分和消息时间
		String text = msg.contentText();
		// The time is kept as the message's string form and copied unchanged onto the box.
		String msgTime = msg.getMsgTime();
		//** 如果是通知
		if (msg.getContentType() == MsgEnum.ContentType.NOTIFICATION) {
			//查看通知中匹配的应用
			Application app = applicationService.getApplication(msg.getAppName());
			// When the application is not held locally, syncOne is asked for it by the same app
			// name.
			if (app == null) {
				app = applicationService.syncOne(msg.getAppName());
			}
			//更新
			if (chat != null) {
				// Notification boxes show the fixed "new to-do" text instead of the message text,
				// and the title is refreshed from the application each time.
				chat.update( "您有一条新的待办", msgTime, msgNumber);
				chat.setTitle(app.getText());
			} else {
				//创建
				chat = new ChatBox();
				chat.setMsgNumber(msgNumber);
				chat.setBoxId(jid);
				// The type is fixed to application whatever the Smack type of the notification
				// message is.
				chat.setType(ChatBox.ChatBoxType.application);
				chat.setContent( "您有一条新的待办");
				chat.setMsgTime(msgTime);
				chat.setTitle(app.getText());
				chat.setAvatar(app.getIcon());
			}
		} else {
			//不是通知
			//如果有聊天框， 更新聊天框
			if (chat != null) {
				//更新消息内容和msgnumber
				chat.update(text, msgTime, msgNumber);
			} else {
				//封装聊天框
				chat = new ChatBox();
				chat.setMsgNumber(msgNumber);
				chat.setBoxId(jid);
				chat.setType(ChatBox.ChatBoxType.fromString(msg.getType().toString()));
				chat.setContent(text);
				chat.setMsgTime(msgTime);
				//如果是单聊，则设置聊天框名称为人员名字
				if (msg.getType() == Message.Type.chat) {
					// In a one-to-one chat the jid is the other person, so their record supplies
					// the title and pid. The avatar field is set to that pid only when the
					// employee's avatarUpdate is non-empty.
					Employee employee = contactService.findByJid(jid);
					chat.setTitle(employee.getName());
					chat.setPid(employee.getPid());
					if (StringUtils.isNotEmpty(employee.getAvatarUpdate())) {
						chat.setAvatar(chat.getPid());
					}
				} else if (msg.getType() == Message.Type.groupchat) {
					//如果是群聊，设置聊天框名称和头像
					ChatGroup group = chatGroupService.findByRoom(jid);
					chat.setTitle(group.getName());
					chat.setAvatar(group.getAvatar());
				}
			}
		}
		//判断免打扰状态
		chat.setMsgDND(msgDNDService.isDND(jid));
		chat.save();
		return chat;
	}

	public void delete(String boxId) {
		new Delete().from(ChatBox.class).where("boxId=?", boxId).execute();
	}

	public void sendToClient(ChatBox msgBox) {
		// Wraps the box as an Api.ReceiveMsg post message and runs it as JavaScript in the Cordova
		// web view.
		String message = clientApi.getPostMessage(Api.ReceiveMsg, msgBox);
		ActivityContext.getCordovaWebView().sendJavascript(message);
	}

	public void msgtop(String jid, boolean top) {
		ChatBox box = new Select().from(ChatBox.class).where("boxId=?", jid).executeSingle();
		// Pinning stores the current epoch milliseconds as a string in topicTime, and unpinning
		// clears it to null.
		if (top) {
			box.setTopicTime(String.valueOf(System.currentTimeMillis()));
		} else {
			box.setTopicTime(null);
		}
		box.save();
	}
}

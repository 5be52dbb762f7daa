/*
 * Manages chat groups on both sides of the app: XMPP multi-user chat rooms on the messaging
 * server, group and member records on the HTTP backend through `client`, and ActiveAndroid rows in
 * the local database. Group-changing calls follow one pattern. They post to a backend endpoint,
 * read a JSON map whose `success` flag decides whether local rows are written, and for membership
 * changes stamp the group's `updateTime`. `invite` and `kick` then notify each affected member
 * with a direct XMPP message whose body is the JSON of a `ChatGroupMessage`. The `sync` methods
 * pull groups and members from the backend, upsert them by room, and save any base64 avatar images
 * to files. The `join` methods enter rooms, asking only for history after the newest stored
 * message.
 */
package net.weldetra.msg.service;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.domain.Person;
import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.ChatGroupMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.MsgEnum.ContentType;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.http.Client;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;

@Singleton
public class ChatGroupService {
	String msgTable = BaseMessage.class.getAnnotation(Table.class).name(); //消息表名;
	@Inject SionXMPPConnection xmppConnection;
	@Inject ChatGroupMessageListener groupMessageListener;
	@Inject ChatGroupUserService chatGroupUserService;
	@Inject LoginService loginService;
	@Inject SyncService syncService;
	@Inject CustomJackson jackson;
	@Inject ContactService contactService;
	@Inject ConfigProperties configProperties;
	@Inject Client client;
	
	/**
	 * The constructor does nothing. Every collaborator arrives by field injection after
	 * construction, so none of them may be used inside the constructor.
	 */
	@Inject
	public ChatGroupService(){}
	
	/**
	 * Creates the room with the login user's JID as the nickname, then submits its configuration.
	 * `create` must come first, because the configuration form is only fetched from a room that
	 * exists. Every non-hidden field that has a variable first gets its default answer, so the
	 * submitted form carries a value for each one. The listed fields are then overridden: public,
	 * persistent, open to non-members, invites allowed, logging on, reserved nicknames, up to 500
	 * users, and the current user as the only owner.
	 */
	public void saveByXMPP(ChatGroup group) throws XMPPErrorException,SmackException {
		MultiUserChatManager manager = xmppConnection.getMultiUserChatManager();
		String loginUserJid = xmppConnection.getLoginUserJid();
		MultiUserChat muc = manager.getMultiUserChat(group.getRoom());
		muc.create(loginUserJid);
		Form form = muc.getConfigurationForm();
		Form submitForm = form.createAnswerForm();
		List<FormField> fields = form.getFields();
		for (FormField field : fields) {
			// 设置默认值作为答复
			if (field.getType() != FormField.Type.hidden && field.getVariable() != null) {
				submitForm.setDefaultAnswer(field.getVariable());
			}
		}
		submitForm.setAnswer(ChatGroupFormField.PUBLICROOM.getField(),true);
		submitForm.setAnswer(ChatGroupFormField.ROOMNAME.getField(),group.getName());
		submitForm.setAnswer(ChatGroupFormField.PERSISTENTROOM.getField(),true);
		submitForm.setAnswer(ChatGroupFormField.MEMBERSONLY.getField(),false);
		submitForm.setAnswer(ChatGroupFormField.ALLOWINVITES.getField(),true);
		submitForm.setAnswer(ChatGroupFormField.ENABLELOGGING.getField(),true);
		submitForm.setAnswer(ChatGroupFormField.RESERVEDNICK.getField(),true);
		submitForm.setAnswer(ChatGroupFormField.CANCHANGENICK.getField(),false);
		submitForm.setAnswer(ChatGroupFormField.REGISTRATION.getField(),false);
        submitForm.setAnswer(ChatGroupFormField.MAXUSERS.getField(),Arrays.asList("500"));
        submitForm.setAnswer(ChatGroupFormField.ROOMOWNERS.getField(),Arrays.asList(xmppConnection.getLoginUserJid()));
		muc.sendConfigurationForm(submitForm); 
	}
	
	/**
	 * 保存ChatGroup到服务器
	 * @param chatGroup
	 * @throws IOException
	 */
	public void saveToServer(ChatGroup chatGroup) throws IOException{
		// The server assigns the group id. It is copied into `chatGroup` only when `success` is
		// true, so on failure the group id is left as it was.
		String result = client.sendJsonData("msg/chatgroup/create", chatGroup);
		Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});
		boolean success = (Boolean)resultMap.get("success");
		if (success){
			chatGroup.setGroupId((String)((Map<String, Object>)resultMap.get("data")).get("id"));
		}
	}
	
	/**
	 * Registers `members` in room `jid` on the backend. On success, each member row the server
	 * returns is saved locally. A new row is built from the map; an existing row is refilled only
	 * if it was soft-deleted, and a live existing row is saved unchanged. The server's `id` is
	 * removed first so it does not land in the local row's fields.
	 */
	public void saveChatGroupUser(String jid, String groupId,List<ChatGroupUser> members) throws IOException{
		String result = client.sendJsonData("msg/chatgroup/join?room=" + jid +"&groupId="+groupId, members);
		// Collects the non-empty avatar values of the members that were sent. A saved user's
		// avatar is then set to its pid when that pid appears in this set.
		Set<String> avatars = new HashSet<String>();
		for (ChatGroupUser user:members){
			if (StringUtils.isNotEmpty(user.getAvatar())){
				avatars.add(user.getAvatar());
			}
		}
		Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});
		boolean success = (Boolean)resultMap.get("success");
		if (success){
			List<Map<String,Object>> data = (List<Map<String,Object>>) resultMap.get("data");
			for (Map<String,Object> map:data){
				map.remove("id");
				ChatGroupUser groupUser = chatGroupUserService.getUser(jid, (String)map.get("pid"));
				if (groupUser == null){
					groupUser = jackson.convertValue(map, ChatGroupUser.class);
				}else if (groupUser.isDeleted()){
					groupUser.apply(map);
				}
				if (avatars.contains(groupUser.getPid())){
					groupUser.setAvatar(groupUser.getPid());
				}
				groupUser.save();
			}
			// Runs only when the server reports success, so a failed join leaves the group's
			// `updateTime` untouched.
			setUpdateTime(jid);
		}
	}
	
	/**
	 * Kicks `members` (pids) on the backend. Only after `success` are they removed locally and the
	 * room's `updateTime` refreshed.
	 */
	public void removeChatGroupUser(String jid, String groupId,List<String> members) throws IOException{
		String result = client.sendJsonData("msg/chatgroup/kick?chatGroupId=" + groupId, members);
		Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});
		boolean success = (Boolean)resultMap.get("success");
		if (success){
			chatGroupUserService.deleteByPids(groupId, members);
			setUpdateTime(jid);
		}
	}
	
	/**
	 * 邀请好友
	 * @param jid
	 * @param groupUsers
	 * @throws JsonProcessingException 
	 */
	public List<BaseMessage> invite(String jid, List<ChatGroupUser> groupUsers) throws JsonProcessingException{
		List<BaseMessage> messages = new ArrayList<BaseMessage>();
		String content = generateContent(groupUsers,ContentType.INVITE);
		for (ChatGroupUser groupUser:groupUsers) {
			// A fresh stanza id is drawn for every member, including the skipped current user.
			String msgId = StanzaIdUtil.newStanzaId();
			String loginJid = xmppConnection.getLoginUserJid();
			if (!loginJid.equals(groupUser.getJid())){
				BaseMessage baseMessage = new ChatGroupMessage(jid,groupUser.getJid(),loginJid,Type.groupchat,ContentType.INVITE);
				baseMessage.setText(content);
				String body = jackson.writeValueAsString(baseMessage);
				send(msgId,baseMessage.getMsgTo(),body);
				messages.add(baseMessage);
			}
		}
		return messages;
	}
	
	/**
	 * 踢出
	 * @param groupId
	 * @param jid
	 * @param pids
	 * @throws JsonProcessingException 
	 */
	public List<BaseMessage> kick(String groupId,String jid, List<String> pids) throws JsonProcessingException {
		List<BaseMessage> messages = new ArrayList<BaseMessage>();
		List<ChatGroupUser> groupUsers = chatGroupUserService.findByPids(groupId,pids);
		String content = generateContent(groupUsers,ContentType.KICK);
		String loginJid = xmppConnection.getLoginUserJid();
		for (ChatGroupUser groupUser:groupUsers) {
			String msgId = StanzaIdUtil.newStanzaId();
			if (!loginJid.equals(groupUser.getJid()) && !groupUser.isDeleted()){
				BaseMessage baseMessage = new ChatGroupMessage(jid,groupUser.getJid(),loginJid,Type.groupchat,ContentType.KICK);
				baseMessage.setText(content);
				String body = jackson.writeValueAsString(baseMessage);
				send(msgId,baseMessage.getMsgTo(),body);
				messages.add(baseMessage);
			}
		}
		return messages;
	}
	
	/**
	 * 退出群
	 * @param groupId
	 * @return
	 * @throws IOException 
	 */
	public boolean quit(String groupId) throws IOException{
		// Parameters are sent as a form-style query string, unlike the JSON bodies used elsewhere.
		// The return value is the server's `success` flag, and local rows are not changed here.
		String result = client.connect("msg/chatgroup/quit", "pid=" + loginService.getCurrent().getPid() + "&chatGroupId=" + groupId);
		return (Boolean)jackson.readValue(result, new TypeReference<Map<String, Object>>() {}).get("success");
	}
	
	/**
	 * 发送XMPP消息
	 * @param id  消息id
	 * @param to  接收者jid
	 * @param body 消息体
	 * @return
	 */
	private String send(String id,String to,String body){
		String errorMessage = xmppConnection.checkConnection();
		if (errorMessage == null){
			errorMessage = "连接不上服务器！";
			try {
				Message message = new Message(to,Type.normal);
				message.setBody(body);
				message.setStanzaId(id);
				xmppConnection.getConnection().sendStanza(message);
				errorMessage =  null;
			} catch (NotConnectedException e) {

			} 
		}
		return errorMessage;
	}
	
	/**
	 * Builds a sentence of the current user's name, a verb and the member names joined by "、". For
	 * example, with X inviting A and B: "X" + "邀请了" + "A、B、", and the trailing "、" is cut to give
	 * "X邀请了A、B". With an empty list nothing is appended after the verb, so nothing is cut. Types
	 * other than INVITE, JOIN, KICK and QUIT get no name or verb prefix.
	 */
	public String generateContent(List<ChatGroupUser> groupUsers,ContentType type){
		Person current = loginService.getCurrent();
		StringBuffer content = new StringBuffer();
		if (type == ContentType.INVITE || type == ContentType.JOIN){
			content.append(current.getName())
			.append("邀请了");
		}else if (type == ContentType.KICK || type == ContentType.QUIT){
			content.append(current.getName())
			.append("请出了");
		}
		for (ChatGroupUser groupUser:groupUsers) {
			content.append(groupUser.getName()).append("、");
		}
		return groupUsers.size() > 0?content.substring(0,content.length() - 1):content.toString();
	}
	
	/***
	 * 加入所有未删除的聊天群
	 */
	public void join(){
		List<ChatGroup> groups = find();
		for (ChatGroup group : groups) {
			join(group.getRoom());
		}
	}
	
	/**
	 * Adds the shared message listener before joining, so history messages sent during the join
	 * are received. The user name is the nickname, and the packet reply timeout bounds the wait.
	 * Any exception is printed and swallowed, so the caller cannot tell whether the join
	 * succeeded.
	 */
	public void join(String jid){
		try {
			DiscussionHistory history = makeDiscussionHistory(jid);
			MultiUserChatManager manager = xmppConnection.getMultiUserChatManager();
			MultiUserChat muc = manager.getMultiUserChat(jid);
			muc.addMessageListener(groupMessageListener);
			muc.join(xmppConnection.getLoginUserJid(), loginService.getAccount().getUserName(), 
				history, xmppConnection.getConnection().getPacketReplyTimeout());
		} catch (NotConnectedException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaves the room. A lost connection is ignored, so the local state does not depend on this
	 * call succeeding.
	 */
	public void depart(String jid){
		MultiUserChatManager manager = xmppConnection.getMultiUserChatManager();
		try {
			MultiUserChat muc =	manager.getMultiUserChat(jid);
			muc.leave();
		} catch (NotConnectedException e) {
		} 
	}
	
	/**
	 * Incremental sync of all of the user's groups. The last CHATGROUP sync time is sent when one
	 * exists; otherwise everything is fetched. Groups are matched by room and either created, with
	 * the server id as `groupId`, or updated in place. Members are matched by room and JID. This
	 * method does not write a new sync time.
	 */
	public void sync() throws Exception{
		Sync sync = syncService.findByCategory(SyncCategory.CHATGROUP);
		String param = "pid=" + loginService.getCurrent().getPid();
		if (sync != null){
			param = param.concat("&time=").concat(sync.getTime());
		}
		String result = client.connect("msg/chatgroup/findByAfterTime", param);
		Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>(){});
		if ((Boolean)resultMap.get("success")){
			Map<String, Object> dataObj = (Map<String, Object>)resultMap.get("data");
			List<Map<String,Object>> groups = (List<Map<String, Object>>) dataObj.get("groups");
			List<Map<String,Object>> groupUsers = (List<Map<String, Object>>) dataObj.get("chatGroupUsers");
			for(Map<String,Object> groupMap:groups){
				String groupId = (String)groupMap.get("id");
				ChatGroup group = findByRoom((String) groupMap.get("room"));
				if (group == null){
					group = jackson.convertValue(groupMap, ChatGroup.class);
					group.setGroupId(groupId);
				}else{
					group.apply(groupMap);
				}
				if (StringUtils.isNotEmpty(group.getTransImage())){
					String transImage = group.getTransImage();
					// Drops a data-URL header by keeping the text after the first comma. With no
					// comma, `indexOf` gives -1, so the whole string is kept.
					transImage = transImage.substring(transImage.indexOf(",") + 1);
					FileUtil.writeBase64ToFile(transImage, FileService.getChatGroupAvatarPath(group.getAvatar()));
					group.setTransImage(null);
				}
				group.save();
			}
			// Pids of known contacts. A group member's thumbnail is written to disk only when that
			// member is not in this list, though the avatar is always pointed at the pid.
			List<Employee> employees = contactService.find();
			List<String> pids = new ArrayList<String>();
			for (Employee employee:employees) {
				pids.add(employee.getPid());
			}
			for(Map<String,Object> groupUserMap:groupUsers){
				groupUserMap.remove("id");
				ChatGroupUser groupUser = findChatGroupUserByRoom((String)groupUserMap.get("room"), (String)groupUserMap.get("jid"));
				if (groupUser == null){
					groupUser = jackson.convertValue(groupUserMap, ChatGroupUser.class);
				}else{
					groupUser.apply(groupUserMap);
				}
				if (StringUtils.isNotEmpty(groupUser.getTransImage())){
					if (!pids.contains(groupUser.getPid())){
						String transImage = groupUser.getTransImage();
						FileUtil.writeBase64ToFile(transImage.substring(transImage.indexOf(",") + 1), 
								FileService.getAvatarThumbnailPath(groupUser.getPid()));
					}
					// The base64 payload is cleared before saving, so only the file path reference
					// stays in the local row.
					groupUser.setTransImage(null);
					groupUser.setAvatar(groupUser.getPid());
				}
				groupUser.save();
			}
		}
	}
	
	/**
	 * Returns the local group for `jid`. If one exists, it is undeleted and refreshed via
	 * `syncUpdate`. Otherwise the full group and member list are fetched, and any local rows with
	 * the same `groupId` are deleted before the new ones are saved. On any error the exception is
	 * printed and the result is `null`.
	 */
	public ChatGroup sync(String jid){
		ChatGroup group = findByRoom(jid);
		if (group == null){
			try {
				String result = client.connect("msg/chatgroup/getGroupInfo", "room=" + jid);
				Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>(){});
				if ((Boolean)resultMap.get("success")){
					Map<String, Object> dataObj = (Map<String, Object>)resultMap.get("data");
					Map<String,Object> groupMap = (Map<String, Object>) dataObj.get("group");
					List<Map<String,Object>> groupUsers = (List<Map<String, Object>>) dataObj.get("chatGroupUsers");
					String groupId = (String)groupMap.get("id");
					groupMap.remove("id");
					group = jackson.convertValue(groupMap, ChatGroup.class);
					group.setGroupId(groupId);
					new Delete().from(ChatGroup.class).where("groupId=?", groupId).execute();
					// The first save happens before the image is handled. When an image exists,
					// the group is saved a second time with its base64 data cleared.
					group.save();
					if (StringUtils.isNotEmpty(group.getTransImage())){
						String transImage = group.getTransImage();
						transImage = transImage.substring(transImage.indexOf(",") + 1);
						FileUtil.writeBase64ToFile(transImage, FileService.getChatGroupAvatarPath(group.getAvatar()));
						group.setTransImage(null);
						group.save();
					}
					new Delete().from(ChatGroupUser.class).where("chatGroupId=?", groupId).execute();
					for (Map<String, Object> groupUserMap:groupUsers) {
						groupUserMap.remove("id");
						ChatGroupUser groupUser = jackson.convertValue(groupUserMap, ChatGroupUser.class);
						if (StringUtils.isNotEmpty(groupUser.getTransImage())){
							File avatar = FileService.getAvatarThumbnail(groupUser.getPid());
							// A member's thumbnail is written only when none is on disk yet, so
							// existing avatar files are kept.
							if (avatar == null || !avatar.exists()) {
								String transImage = groupUser.getTransImage();
								FileUtil.writeBase64ToFile(transImage.substring(transImage.indexOf(",") + 1), 
										FileService.getAvatarThumbnailPath(groupUser.getPid()));
							}
							groupUser.setTransImage(null);
							groupUser.setAvatar(groupUser.getPid());
						}
						groupUser.save();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			group.setDeleted(false);
			group.save();
			syncUpdate(jid);
		}
		return group;
	}
	
	/**
	 * 更新群信息
	 * @param jid
	 * @return
	 */
	public ChatGroup syncUpdate(String jid){
		ChatGroup group = findByRoom(jid);
		try {
			String result = client.connect("msg/chatgroup/getMembersAftertime", "groupId=" + group.getGroupId() + "&time=" + group.getUpdateTime());
			Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>(){});
			boolean success = (Boolean)resultMap.get("success");
			if (success && resultMap.get("data") != null){
				Map<String,Object> dataObj = (Map<String, Object>) resultMap.get("data");
				Map<String,Object> groupMap = (Map<String, Object>) dataObj.get("group");
				List<Map<String,Object>> groupUsers = (List<Map<String, Object>>) dataObj.get("chatGroupUsers");
				group.apply(groupMap);
				group.save();
				for (Map<String, Object> groupUserMap : groupUsers) {
					groupUserMap.remove("id");
					ChatGroupUser groupUser = findChatGroupUserByRoom(jid,(String)groupUserMap.get("jid"));
					if (groupUser == null){
						groupUser = jackson.convertValue(groupUserMap,ChatGroupUser.class);
					}else {
						groupUser.apply(groupUserMap);
					}
					if (StringUtils.isNotEmpty(groupUser.getTransImage())){
						File avatar = FileService.getAvatarThumbnail(groupUser.getPid());
						// Unlike `sync(String)`, the file is written only when a thumbnail path
						// exists but the file does not. A `null` path skips the write.
						if (avatar != null && !avatar.exists()) {
							String transImage = groupUser.getTransImage();
							FileUtil.writeBase64ToFile(transImage.substring(transImage.indexOf(",") + 1), 
									FileService.getAvatarThumbnailPath(groupUser.getPid()));
						}
						groupUser.setTransImage(null);
						groupUser.setAvatar(groupUser.getPid());
					}
					groupUser.save();
					// If the update shows the current user was removed from the group, the group
					// is soft-deleted locally and the room is left.
					if (xmppConnection.getLoginUserJid().equals(groupUser.getJid()) && groupUser.isDeleted()){
						delete(jid);
						depart(jid);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}
	
	/**
	 * 删除群
	 * @param jid
	 */
	public void delete(String jid){
		new Update(ChatGroup.class).set("deleted=?",true).where("room=?", jid).execute();
		chatGroupUserService.deleteByPids(jid, Arrays.asList(loginService.getCurrent().getPid()));
	}
	
	/**
	 * 更改群信息
	 * @param groupId
	 * @param key
	 * @param value
	 * @throws IOException
	 */
	public void updateChatGroup(String groupId,String key,Object value) throws IOException{
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupId",groupId);
		params.put("key",key);
		params.put("value",value);
		String result = client.sendJsonData("msg/chatgroup/updateGroup",params);
		Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>(){});
		boolean success = (Boolean)resultMap.get("success");
		if (success){
			String udpateTime = (String)resultMap.get("data");
			new Update(ChatGroup.class).set(key+"=?, updateTime=?", value, udpateTime).where("groupId=?",groupId).execute();
		}
	} 
	
	/**
	 * 更改群名片
	 * @param groupId
	 * @param key
	 * @param value
	 * @throws IOException
	 */
	public void updateProfile(String groupId,String key,String value) throws IOException{
		new Update(ChatGroupUser.class).set(key+"=?", value).where("chatGroupId=? AND pid=?",groupId, loginService.getCurrent().getPid()).execute();
	}
	
	/**
	 * Expects at most one row per room and JID. `executeSingle` returns only one match and `null`
	 * when none exist.
	 */
	public ChatGroupUser findChatGroupUserByRoom(String room,String jid){
		return new Select().from(ChatGroupUser.class).where("room=? AND jid=?",room,jid).executeSingle();
	}
	
	public ChatGroup findByRoom(String room){
		return new Select().from(ChatGroup.class).where("room=?",room).executeSingle();
	}
	
	/**
	 * Lists only groups whose `deleted` flag is false. `join()` uses this to pick rooms.
	 */
	public List<ChatGroup> find(){
		return new Select().from(ChatGroup.class).where("deleted=?",false).execute();
	}
	
	/**
	 * Stores the current epoch time in milliseconds as a string. `syncUpdate` later sends it as
	 * the `time` parameter.
	 */
	public void setUpdateTime(String room){
		new Update(ChatGroup.class).set("updateTime=?",String.valueOf(new Date().getTime())).where("room=?",room).execute();
	}
	
	public String generateJid(){
		String name = configProperties.getProperties().getProperty("xmpp.name");
		return StanzaIdUtil.newStanzaId() + "@conference." + name;
	}
	
	/**
	 * 计算加入群前的消息条数，如果消息为空则不接收，如果不为空则从最后一条开始算
	 * @param jid
	 * @return
	 */
	public DiscussionHistory makeDiscussionHistory(String jid){
		DiscussionHistory history = new DiscussionHistory();
		BaseMessage msg = new Select()
			.from(BaseMessage.class)
			.where("type=? and msgFrom=? and status='SUCCESS'",Message.Type.groupchat.toString(),jid)
			.orderBy("msgTime desc")
			.executeSingle();
		if (msg != null){
			long date = Long.valueOf(msg.getMsgTime()) + 1;
			history.setSince(new Date(date));
		}else {
			history.setMaxStanzas(0);
		}
		return history;
	}
}

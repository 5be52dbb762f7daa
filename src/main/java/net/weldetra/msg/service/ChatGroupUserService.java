/*
 * Reads and updates the local ChatGroupUser table that holds the members of chat groups, and
 * pushes nickname changes to the server. Lookups use ActiveAndroid queries keyed either by
 * chatGroupId or by room, so callers must pass a group id or a room jid to suit the method. The
 * IN-list methods build one placeholder per element and bind every value as an argument rather
 * than splicing it into the SQL. Removal is a soft delete that sets deleted, which
 * getUsersByGroupId filters out; the other lookups still return deleted rows.
 */
package net.weldetra.msg.service;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

@Singleton
public class ChatGroupUserService {
	@Inject Client client;
	@Inject CustomJackson jackson;
	@Inject LoginService loginService;

	final String tableName = ChatGroupUser.class.getAnnotation(Table.class).name();

	@Inject
	public ChatGroupUserService() {
	}

	public ChatGroupUser findByJid(String jid) {
		return new Select().from(ChatGroupUser.class).where("jid=?", jid).executeSingle();
	}
	
	/**
	 * Sends the current user's nickname change to the server first and writes it locally only if
	 * the server reports success, storing the returned data string as updateTime. A failure leaves
	 * the local row untouched, and IOException from the request or parsing propagates to the
	 * caller.
	 */
	public boolean updateNickName(String groupId,String value) throws IOException{
		String pid = loginService.getCurrent().getPid();
		Map<String, Object> params = new HashMap<>();
		params.put("pid", pid);
		params.put("groupId", groupId);
		params.put("key", "nickName");
		params.put("value", value);
		
		String result = client.sendJsonData("msg/chatgroup/updateUserInfo", params);
		Map<String, Object> resultMap = jackson.<Map<String,Object>>readValue(result, new TypeReference<Map<String,Object>>(){});
		// Unboxing requires the response to carry a boolean success entry; if that entry is
		// absent, this line throws NullPointerException.
		boolean success = (Boolean) resultMap.get("success");
	
		if(success){
			String udpateTime = (String) resultMap.get("data");
			// Only the current user's row in that group is changed, matched by chatGroupId and
			// pid.
			new Update(ChatGroupUser.class).set("nickName=?, updateTime=?", new Object[]{value,udpateTime}).where("chatGroupId=? and pid=?", new Object[]{groupId,pid}).execute();
		}
		return success;
	}	

	public List<ChatGroupUser> getUsersByGroupId(String groupId) {
		// Excludes members soft-deleted by deleteByPids.
		return new Select().from(ChatGroupUser.class).where("chatGroupId=? AND deleted=?", groupId, false).execute();
	}

	public List<ChatGroupUser> getUsersByRoom(String room) {
		return new Select().from(ChatGroupUser.class).where("room=?", room).execute();
	}
	
	/**
	 * Matches on room, so groupJid here is the room jid, not the group id that findSelf uses.
	 */
	public ChatGroupUser getUser(String groupJid,String pid){
		return new Select().from(ChatGroupUser.class)
				.where("room=? and pid=?",groupJid,pid)
				.executeSingle();
	}

	/**
	 * Finds the users of the given group room whose jid is in jids.
	 */
	public List<ChatGroupUser> findByJids(String groupJid, Set<String> jids) {
		//query only when there are jids
		List<ChatGroupUser> chatGroupUsers = new ArrayList<>();
		if(jids != null && jids.size() > 0) {
			//build the placeholders of the sql in clause and their arguments
			StringBuffer inString = new StringBuffer();
			StringBuffer sql = new StringBuffer();
			List<String> args = new ArrayList<>();
			// The group jid must be the first argument because its placeholder, room=?, comes
			// before the IN list in the SQL.
			args.add(String.valueOf(groupJid));
			Iterator<String> it = jids.iterator();
			// Each jid adds one "?," and one bound argument in the same iteration order, so
			// placeholders and values stay aligned.
			while(it.hasNext()) { inString.append("?,"); args.add(String.valueOf(it.next())); }
			// The trailing comma is cut off. For jids {a, b} the SQL ends with room=? and jid in
			// (?,?), and args are [groupJid, a, b].
			sql.append("SELECT * FROM ").append(tableName).append(" WHERE room=?").append(" and ").append("jid in (").append(inString.substring(0, inString.length()-1)).append(")");
			
			chatGroupUsers = SQLiteUtils.rawQuery(ChatGroupUser.class, sql.toString(), args.toArray(new String[args.size()]));
		}
		return chatGroupUsers;
	}

	public List<ChatGroupUser> findByPids(String groupId, List<String> pids) {
		//query only when there are pids
		List<ChatGroupUser> chatGroupUsers = new ArrayList<>();
		if(pids != null && pids.size() > 0) {
			//build the placeholders of the sql in clause and their arguments
			StringBuffer inString = new StringBuffer();
			StringBuffer sql = new StringBuffer();
			List<String> args = new ArrayList<>();
			args.add(String.valueOf(groupId));
			for(int i=0; i<pids.size();i++) {
				String pid = pids.get(i);
				// Here the parentheses are added around the placeholders rather than in the SQL
				// text. For pids [p1, p2, p3] the list becomes (?,?,?) with args [groupId, p1, p2,
				// p3].
				if(i==0) {inString.append("(");}
				inString.append("?");
				args.add(String.valueOf(pid));
				if(i==pids.size() -1) {
					inString.append(")");
				} else {
					inString.append(",");
				}
			}
			// A single pid yields pid in (?), because the first and last iterations coincide.
			sql.append("SELECT * FROM ").append(tableName).append(" WHERE chatGroupId=?").append(" and ").append("pid in ").append(inString);
			
			chatGroupUsers = SQLiteUtils.rawQuery(ChatGroupUser.class, sql.toString(), args.toArray(new String[args.size()]));
		}
		return chatGroupUsers;
	}

	/**
	 * Marks the given members of a group as deleted instead of removing their rows, building
	 * placeholders the same way as findByPids; null or empty pids does nothing.
	 */
	public void deleteByPids(String groupId,List<String> pids) {
		//update only when there are pids
		if(pids != null && pids.size() > 0) {
			//build the placeholders of the sql in clause and their arguments
			StringBuffer inString = new StringBuffer();
			StringBuffer sql = new StringBuffer();
			List<String> args = new ArrayList<>();
			args.add(String.valueOf(groupId));
			for(int i=0; i<pids.size();i++) {
				String pid = pids.get(i);
				if(i==0) {inString.append("(");}
				inString.append("?");
				args.add(String.valueOf(pid));
				if(i==pids.size() -1) {
					inString.append(")");
				} else {
					inString.append(",");
				}
			}
			sql.append("UPDATE ").append(tableName).append(" SET deleted=1").append(" WHERE chatGroupId=?").append(" and ").append("pid in ").append(inString);
			
			// execSql receives the strings as an Object[], bound in order to chatGroupId and then
			// to each pid.
			SQLiteUtils.execSql(sql.toString(), args.toArray());
		}
	}


	/**
	 * Resolves the current login's pid and returns that user's membership row in the group by
	 * chatGroupId, or null when there is none.
	 */
	public ChatGroupUser findSelf(String groupId) {
		String pid = loginService.getCurrent().getPid();
		return new Select().from(ChatGroupUser.class).where("chatGroupId=? AND pid=?",groupId, pid).executeSingle();
	}
	
}

/*
 * Runs SQLite reads and writes on the message table behind BaseMessage, using raw SQL for history
 * queries and ActiveAndroid builders for lookups and status changes. A conversation's history is
 * the set of messages sent in either direction between two users. It is expressed by one shared
 * WHERE text and a four-value argument array that must stay in step with it. Status updates mark a
 * message, found by msgId, with the SUCCESS status.
 */
package net.weldetra.msg.service;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.MsgEnum;

@Singleton
public class MsgDBService {
    String table = BaseMessage.class.getAnnotation(Table.class).name();
    @Inject
    public MsgDBService() {
    }


    public List<BaseMessage> findAppHistory(String msgId) {
        // Returns only rows of type 'normal' with this msgId, oldest first.
        String sql = "SELECT * FROM " + table + "  WHERE  msgId=? and  type='normal'  ORDER BY msgTime asc";
        return SQLiteUtils.rawQuery(BaseMessage.class, sql, new String[]{String.valueOf(msgId)});
    }

    public int historyCount(String loginUser, String chatUser) {
        // The shared condition carries ORDER BY, which does not change a count but lets both
        // queries use one condition text.
        return SQLiteUtils.intQuery("SELECT count(*) FROM " + table + getHistoryCondition(loginUser, chatUser), getHistoryArgs(loginUser, chatUser));
    }

    private String getHistoryCondition(String loginUser, String chatUser) {
        // The parameters are unused: the text is the same for every pair, and the users come only
        // from getHistoryArgs.
        return "  WHERE (msgFrom=? and msgTo=?)or  (msgFrom=? and msgTo=?)  ORDER BY msgTime asc";
    }


    private String getHistoryConditionWithoutOrder(String loginUser, String chatUser) {
        // The same condition without WHERE or ORDER BY, in the form the Delete builder's where
        // clause takes.
        return "(msgFrom=? and msgTo=?)or  (msgFrom=? and msgTo=?)";
    }

    // arguments for the placeholders of the history conditions
    private String[] getHistoryArgs(String loginUser, String chatUser) {
        // Values fill the placeholders in order, loginUser to chatUser and then chatUser to
        // loginUser, so both directions of the conversation are selected.
        return new String[]{String.valueOf(loginUser), String.valueOf(chatUser), String.valueOf(chatUser), String.valueOf(loginUser)};
    }

    public List<BaseMessage> findHistory(String loginUser, String chatUser, int limit, int offset) {
        // limit and offset are ints appended to the text, so only the user values are bound. For
        // limit 20 and offset 40 the query returns the 41st to 60th messages by ascending msgTime.
        String sql = "SELECT * FROM " + table + getHistoryCondition(loginUser, chatUser) + " limit " + limit + " offset " + offset;
        return SQLiteUtils.rawQuery(BaseMessage.class, sql, getHistoryArgs(loginUser, chatUser));
    }


    public void deleteHistory(String loginUser, String chatUser) {
        new Delete().from(BaseMessage.class).where(getHistoryConditionWithoutOrder(loginUser, chatUser), (Object[]) getHistoryArgs(loginUser, chatUser)).execute();
    }

    public void updateVoiceStatus(String msgId) {
        new Update(BaseMessage.class).set("isRead='true'").where("msgId=?", msgId).execute();
    }

    public void updateStatus(String msgId) {
        // The status text is the SUCCESS enum constant placed inside quotes, so only msgId is
        // bound.
        new Update(BaseMessage.class).set("status='" + MsgEnum.MsgStatus.SUCCESS.toString()+"'").where("msgId=?", msgId).execute();
    }

    public void updateMsgTimeByMsgId(String msgId, String msgTime) {
        new Update(BaseMessage.class).set("msgTime=?", String.valueOf(msgTime)).where("msgId=?", msgId).execute();
    }

    public BaseMessage findByMsgId(String msgId) {
        return new Select().from(BaseMessage.class).where("msgId=?", msgId).executeSingle();
    }

    public void updateStateByMsgId(String msgId) {
        new Update(BaseMessage.class).set("status='" + MsgEnum.MsgStatus.SUCCESS.toString()+"'").where("msgId=?", msgId).execute();
    }

    public void updateRemoteUrlAndState(String msgId, String remote,String msgTime) {
        // Sets the remote url, the SUCCESS status and msgTime in one update; the two ? in the SET
        // text take remote and msgTime in that order.
        new Update(BaseMessage.class).set("remoteUrl=?, status='" + MsgEnum.MsgStatus.SUCCESS.toString()+"' , msgTime=?", String.valueOf(remote), String.valueOf(msgTime)).where("msgId=?", msgId).execute();
    }
}

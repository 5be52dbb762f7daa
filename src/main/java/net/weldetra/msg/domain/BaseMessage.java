/*
 * Maps one chat message onto a row of the ChatMessage table through ActiveAndroid, and its getters
 * also serialize it into the XMPP body. An outgoing message is built with a constructor, then init
 * fills sender, receiver, a fresh stanza id, the current time and the UPLOADING status. now()
 * restamps the time when a message is sent again. The image and video controllers name files by
 * msgId, so that id links the row to its files.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import net.weldetra.util.DateUtil;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;

/**
 * 聊天消息，所有消息类共用 ChatMessage 表。
 * 它的 JSON（属性名即 getter 名：msgId、msgFrom、msgTo、text、type、contentType、status、msgTime、
 * localUrl、remoteUrl、mimeType、fileName、length、title、url、appName、groupUserJid、groupUserName）
 * 就是发出去的 XMPP 消息体，接收方由 MsgFactory.getInstance 按这些名字读回。
 */
@Table(id = "_id", name = "ChatMessage")
public class BaseMessage extends Model {

    /**
     * The column is indexed; the send and download handlers reload the row by this id through
     * MsgDBService.findByMsgId.
     */
    @Column(index = true, name = "msgId")
    protected String msgId;
    @Column(name = "msgFrom")
    protected String msgFrom;
    @Column(name = "msgTo")
    protected String msgTo;
    @Column(name = "text")
    protected String text;
    /**
     * Smack 的消息类型，按名字存（chat、groupchat、normal ...）
     */
    @Column(name = "type")
    protected Message.Type type;
    @Column(name = "contentType")
    protected MsgEnum.ContentType contentType;
    @Column(name = "status")
    protected MsgEnum.MsgStatus status;
    /**
     * 毫秒时间戳的字符串，排序和比较都用它
     */
    @Column(name = "msgTime")
    protected String msgTime;
    @Column(name = "localUrl")
    protected String localUrl; // 本地文件路径
    @Column(name = "remoteUrl")
    protected String remoteUrl; // 服务器上的文件id
    @Column(name = "mimeType")
    protected String mimeType;
    @Column(name = "fileName")
    protected String fileName;
    @Column(name = "length")
    protected long length; // 文件大小或语音、视频时长
    @Column(name = "title")
    protected String title;
    @Column(name = "url")
    protected String url;
    @Column(name = "appName")
    protected String appName; // 通知所属应用
    @Column(name = "groupUserJid")
    protected String groupUserJid; // 群消息的发送人
    @Column(name = "groupUserName")
    protected String groupUserName; // 发送人在群里的昵称

    /**
     * ActiveAndroid creates instances through this no-argument constructor when it loads rows.
     */
    public BaseMessage() {
    }

    public BaseMessage(String text) {
        this();
        // Only text is set. Every other field stays null, or 0 for length, until init or the
        // setters fill it.
        this.text = text;
    }

    /**
     * 新发出的消息：新的 msgId、当前时间，状态为发送中，收到回执后改为 SUCCESS
     */
    public void init(String from, String to) {
        setMsgFrom(from);
        setMsgTo(to);
        // StanzaIdUtil.newStanzaId gives a new id on each call, so calling init on a stored
        // message replaces its key.
        setMsgId(StanzaIdUtil.newStanzaId());
        now();
        // UPLOADING is the starting status for every message that init sets up, whatever its
        // content type.
        setStatus(MsgEnum.MsgStatus.UPLOADING);
    }

    /**
     * 把消息时间改为现在
     */
    public void now() {
        // The send handlers call now() before uploading, so a resent message takes the time of the
        // resend rather than of its first attempt.
        setMsgTime(DateUtil.getCurrentTimeStr());
    }

    /**
     * 聊天框里显示的预览，子类按内容类型改写
     */
    public String contentText() {
        // For image and video messages this is an empty string once they are sent, because the
        // send handlers clear text before saving the row.
        return getText();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Message.Type getType() {
        return type;
    }

    public void setType(Message.Type type) {
        this.type = type;
    }

    public MsgEnum.ContentType getContentType() {
        return contentType;
    }

    public void setContentType(MsgEnum.ContentType contentType) {
        this.contentType = contentType;
    }

    public MsgEnum.MsgStatus getStatus() {
        return status;
    }

    public void setStatus(MsgEnum.MsgStatus status) {
        this.status = status;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    /**
     * The image and video send handlers upload whatever file this path names, and download
     * rewrites it to the id-based path.
     */
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGroupUserJid() {
        return groupUserJid;
    }

    public void setGroupUserJid(String groupUserJid) {
        this.groupUserJid = groupUserJid;
    }

    public String getGroupUserName() {
        return groupUserName;
    }

    public void setGroupUserName(String groupUserName) {
        this.groupUserName = groupUserName;
    }
}

/*
 * Turns an incoming Smack chat Message, whose body is a JSON object, into the app's BaseMessage
 * subclass for its content type. getInstance parses the body with the injected JsonUtil and picks
 * a subclass by the upper-cased contentType field. For audio, image and video it writes the Base64
 * text field to a local file keyed by the stanza id and then clears the text. It then fills the
 * fields shared by every type: time from an XMPP delay stamp or the current time, id, sender and
 * recipient, status, and optional URLs and group-user values. The injected fields must be set by
 * the members injector before getInstance runs.
 */
package net.weldetra.util.xmpp;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.ApplicationMessage;
import net.weldetra.msg.domain.AudioMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupMessage;
import net.weldetra.msg.domain.FileMessage;
import net.weldetra.msg.domain.ImageMessage;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.msg.domain.VideoMessage;
import net.weldetra.util.DateUtil;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.file.FileUtil;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

@Singleton
public class MsgFactory {

	@Inject
	LoginService loginService;
	@Inject
	protected CustomJackson jackson;
	@Inject
	JsonUtil jsonUtil;
	@Inject
	FileService fileService;
	@Inject
	public MsgFactory() {
	}

	/**
	 * The body must hold contentType and type, and msgTo plus msgFrom (only msgTo for group chat).
	 * A missing one makes a toString call throw NullPointerException, and an unknown contentType
	 * or type makes valueOf throw IllegalArgumentException.
	 */
	public BaseMessage getInstance(Message msg) {
		Map<String, Object> body = jsonUtil.convertToData(msg.getBody());
		// Upper-casing lets senders use any case, so "image" and "IMAGE" both select IMAGE.
		MsgEnum.ContentType type = MsgEnum.ContentType.valueOf(body.get("contentType")
				.toString().toUpperCase());
		// For NOTIFICATION this same string is parsed again as JSON below, so it must come out as
		// a JSON object.
		String text = jsonUtil.ObjectToString(body.get("text"));

		BaseMessage message;
		switch (type) {
		case TXT:
			message = new TextMessage(text);
			break;
		case CHITCHAT:
			message = new TextMessage(text);
			break;
		case AUDIO: {
			message = new AudioMessage();
			// The audio file path comes from the stanza id, which is also set as msgId below, so
			// the stored file and the message share one key. A failed write is only printed, and
			// the message is still built.
			String voicePath = FileService.getAudioPath(msg
					.getStanzaId());
			try {
				FileUtil.writeBase64ToFile(text, voicePath );
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Text is emptied because it held the Base64 payload. A missing length gives the
			// string "null", and Long.valueOf then throws NumberFormatException.
			message.setText("");
			message.setLength(Long.valueOf(String.valueOf(body
					.get("length"))));
		}
			break;
		case IMAGE: {
			message = new ImageMessage();
			// For images the body text is written only as the thumbnail file.
			String imagePath = FileService.getThumbnailPath(msg
					.getStanzaId());
			try {
				FileUtil.writeBase64ToFile(text, imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			message.setText("");
		}
			break;
		case VIDEO: {
			message = new VideoMessage();
			// For video the Base64 text becomes the poster file. localUrl is taken from the
			// instance method getVideoPath, not from the static path helpers used for the payload.
			String videoPath = FileService.getPosterPath(msg
					.getStanzaId());
			try {
				FileUtil.writeBase64ToFile(text, videoPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			message.setText("");
			message.setLength(Long.valueOf(String.valueOf(body
					.get("length"))));
			message.setLocalUrl(fileService.getVideoPath(msg
					.getStanzaId()));
		}
			break;
		case FILE: {
			message = new FileMessage();
			message.setFileName(String.valueOf(body.get("fileName")));
			// A bad length or a failing path lookup is caught here, so the FileMessage is still
			// returned with its file name but may lack length or localUrl.
			try {
				message.setLength(Long.valueOf(String.valueOf(body
						.get("length"))));
				message.setLocalUrl(fileService.getFilePath(message
						.getFileName()));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Throwable e) {
			}
		}
			break;
		case NOTIFICATION: {
			// A notification's text is itself a JSON object whose appName, title, content and url
			// fill the ApplicationMessage. A non-string value fails the cast.
			Map<String, Object> textMap = jsonUtil.convertToData(text);
			message = new ApplicationMessage(
					(String) textMap.get("appName"),
					(String) textMap.get("title"),
					(String) textMap.get("content"),
					(String) textMap.get("url"));
		}
			break;
		// Only an invite carries a title; join, kick and quit keep just the text.
		case INVITE:
			message = new ChatGroupMessage(text);
			message.setTitle((String) body.get("title"));
			break;
		case JOIN:
			message = new ChatGroupMessage(text);
			break;
		case KICK:
			message = new ChatGroupMessage(text);
			break;
		case QUIT:
			message = new ChatGroupMessage(text);
			break;
		default:
			message = new BaseMessage(text);
			break;
		}

		// A message stored and delivered late carries a stamp under urn:xmpp:delay, and its epoch
		// milliseconds become msgTime. Without one, DateUtil's current time string is used.
		DelayInformation delayInfo = msg.getExtension(
				"delay", "urn:xmpp:delay");
		String time;
		if (delayInfo != null) {
			time = String.valueOf(delayInfo.getStamp().getTime());
		} else {
			time = DateUtil.getCurrentTimeStr();
		}
		if (body.get("remoteUrl") != null) {
			message.setRemoteUrl(body.get("remoteUrl").toString());
		}
		if (body.get("mimeType") != null) {
			message.setMimeType(body.get("mimeType").toString());
		}

		message.setMsgTime(time);
		message.setMsgId(msg.getStanzaId());
		// In a group chat the body's msgTo becomes the sender and the logged-in user's jid becomes
		// the recipient. One-to-one chats keep the body's own sender and recipient.
		if (msg.getType() == Message.Type.groupchat) {
			message.setMsgFrom(body.get("msgTo").toString());
			message.setMsgTo(loginService.getCurrent().getJid());
		} else {
			message.setMsgFrom(body.get("msgFrom").toString());
			message.setMsgTo(body.get("msgTo").toString());
		}
		// Every parsed incoming message is marked SUCCESS. Its type comes from the body, not the
		// stanza, and must match a Message.Type name such as chat or groupchat.
		message.setStatus(MsgEnum.MsgStatus.SUCCESS);
		message.setType(Message.Type.valueOf((String) body.get("type")));
		message.setContentType(type);
		if (body.containsKey("groupUserJid")) {
			message.setGroupUserJid(body.get("groupUserJid").toString());
		}
		if (body.containsKey("groupUserName")) {
			message.setGroupUserName(body.get("groupUserName").toString());
		}
		return message;
	}

}

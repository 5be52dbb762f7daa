package net.weldetra.util.xmpp;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 自定义的消息扩展，携带一个时间戳
 */
public class MsgTime implements ExtensionElement {

	/**
	 * XML 标签
	 */
	public static final String ELEMENT = "msgtime";

	/**
	 * XML 命名空间
	 */
	public static final String NAMESPACE = "urn:xmpp:msgtime";
	
	/**
	 * 时间戳
	 */
	private String time = "";
	
	public MsgTime() {}
	
	public MsgTime(String time) {
		this.time = time;
	}
	
	/**
	 * @return 获取时间戳
	 */
	public String getTime() {
		return this.time;
	}
	
	@Override
	public String getElementName() {
		return MsgTime.ELEMENT;
	}

	@Override
	public String getNamespace() {
		return MsgTime.NAMESPACE;
	}

	@Override
	public CharSequence toXML() {
		XmlStringBuilder xml = new XmlStringBuilder(this);
		xml.attribute("time", this.time);
		xml.closeEmptyElement();
		return xml;
	}

	/**
	 * Returns the message time extension if present. If not present then null is returned.
	 *
	 * @param message message to search through.
	 * @return the message time extension.
	 */
	public static MsgTime from(Message message) {
		return message.getExtension(MsgTime.ELEMENT, MsgTime.NAMESPACE);
	}

	/**
	 * Returns the message time extension if present. If not present then null is returned.
	 *
	 * @param message message to search through.
	 * @return the message time extension.
	 * @deprecated use {@link #from(Message)} instead
	 */
	@Deprecated
	public static MsgTime getFrom(Message message) {
		return from(message);
	}
	
	/**
	 * 解析provider
	 *
	 */
	public static class Provider extends EmbeddedExtensionProvider<MsgTime> {

		@Override
		protected MsgTime createReturnExtension(String currentElement, String currentNamespace,
				Map<String, String> attributeMap, List<? extends ExtensionElement> content) {
			return new MsgTime(attributeMap.get("time"));
		}
		
	}
}

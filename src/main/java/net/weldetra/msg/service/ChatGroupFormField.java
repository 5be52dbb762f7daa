/*
 * Lists multi-user-chat room configuration form variables used for chat groups. Each constant
 * carries its form variable name and an optional preset value. The constants given only a name,
 * such as ROOMNAME, MAXUSERS and ROOMOWNERS, keep a null value.
 */
package net.weldetra.msg.service;

public enum ChatGroupFormField {
	//是否公共窗口
	PUBLICROOM("muc#roomconfig_publicroom", true),
	//窗口名
	ROOMNAME("muc#roomconfig_roomname"),
	//窗口描述
	ROOMDESC("muc#roomconfig_roomdesc"),
	//是否永久
	PERSISTENTROOM("muc#roomconfig_persistentroom", true),
	//仅对查看成员有权限
	MEMBERSONLY("muc#roomconfig_membersonly", false),
	//查看成员可以邀请他人
	ALLOWINVITES("muc#roomconfig_allowinvites", true),
	//是否对外看到聊天记录
	ENABLELOGGING("muc#roomconfig_enablelogging", true),
	//当昵称冲突，自动换昵称
	RESERVEDNICK("x-muc#roomconfig_reservednick", true),
	//群成员是否可以修改自己昵称
	CANCHANGENICK("x-muc#roomconfig_canchangenick", false),
	//是否可以外来申请群成员
	REGISTRATION("x-muc#roomconfig_registration", false),
	//房间可容纳最大用户数量
	MAXUSERS("muc#roomconfig_maxusers"),
	//房间拥有者列表
	ROOMOWNERS("muc#roomconfig_roomowners");
	

	private String field;

	/**
	 * Holds Boolean presets for the two-argument constants and null for the others.
	 */
	private Object value;

	ChatGroupFormField() {
	}

	ChatGroupFormField(String field) {
		this.field = field;
	}
	
	ChatGroupFormField(String field,Object value) {
		this.field = field;
		this.value = value;
	}

	public String getField() {
		return field;
	}

	/**
	 * Enum constants are single shared instances, so this setter and setValue change the field for
	 * every user in the process.
	 */
	public void setField(String field) {
		this.field = field;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}

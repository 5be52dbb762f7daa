package net.weldetra.core.domain;

/**
 * Sync.category stores these constants, so renaming one can orphan saved rows.
 */
public enum SyncCategory {
	//个人通讯录
	PERSON,
	//平台通信录
	CONTACT,
	//头像
	AVATAR,
	//聊天组
	CHATGROUP,
	//好友请求
	FRIEND;
}

/*
 * Lists remote calls, each pairing a function name with the ApiType group it belongs to. ClientApi
 * joins the two into a call string of the form ClientApi.type.functionName(json).
 */
package net.weldetra.util.convert;

public enum Api {
	GetNotify("getNotify", ApiType.msgbox),
	SetChatBox("setChatBox", ApiType.msgbox),
	AddOneChatMsg("addOneChatMsg", ApiType.msgbox),
	GetReceipt("getReceipt", ApiType.msgbox),
	Logout("logout", ApiType.msgbox),
	RemoveChatGroup("removeChatGroup", ApiType.chatgroup),
	NotifyGroupUser("notifyGroupUser", ApiType.chatgroup),
	NotifyUpdateGroup("notifyUpdateGroup", ApiType.chatgroup),
	AddChatGroup("addChatGroup", ApiType.chatgroup),
	UpdateFriendStatus("updateFriendStatus", ApiType.contacts),
	InsertNewFriend("insertNewFriend", ApiType.contacts),
	RemoveFriend("removeFriend", ApiType.contacts),
	NotifyDisconnection("notifyDisconnection", ApiType.msgbox),
	NotifyReconnect("notifyReconnect", ApiType.msgbox),
	GetFailure("getFailure", ApiType.msgbox),
	/**
	 * The function name here differs from the constant name, so callers must use getFunctionName
	 * rather than name() to get jumpConnectMask.
	 */
	StartReconnect("jumpConnectMask", ApiType.msgbox),
	NotfiyNotInGroup("notfiyNotInGroup", ApiType.msgbox),
	GetNotification("getNotification", ApiType.chitchat),
	UpdateBubble("updateBubble", ApiType.msgbox),
	SyncContacts("syncContactList", ApiType.SyncService),
	SyncFriends("syncFriendList", ApiType.SyncService),
	ReceiveMsg("receiveMsg", ApiType.MsgService),
	Receipt("receipt", ApiType.MsgService),
	DoCheck("doCheck", ApiType.LoginService),
	LoginEnd("loginEnd", ApiType.LoginService),
	NoneNetwork("noneNetwork", ApiType.NetworkService);
	

	/**
	 * ClientApi appends these constants through their default toString, so each name, with its
	 * exact case, becomes the middle segment of the call string, e.g. SyncService or msgbox.
	 */
	public enum ApiType {
		msgbox, contacts, chatgroup, chitchat, SyncService, MsgService, LoginService, NetworkService
	}
	
	private String functionName;
	
	private ApiType type;
	
	private Api(){
		
	}
	
	private Api(String functionName, ApiType type){
		this.functionName = functionName;
		this.type = type;
	}

	public String getFunctionName() {
		return functionName;
	}

	/**
	 * An enum constant exists once per class loader, so this change is seen by every later
	 * getPostMessage call made with this constant.
	 */
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public ApiType getType() {
		return type;
	}

	public void setType(ApiType type) {
		this.type = type;
	}
	
	

}

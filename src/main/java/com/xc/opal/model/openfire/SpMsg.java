/*
 * Plain bean of one message: its id, application id, title, content and type, plus the sender and
 * receiver names. Every field is a String that stays null until set. MsgModel extends it with a
 * read state and a send time.
 */
package com.xc.opal.model.openfire;

/**
 * A message to store for its receiver.
 */
public class SpMsg {

	private String id;
	private String appId;
	private String msgTitle;
	private String msgContent;
	private String msgType;
	private String sendName;
	private String receiveName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
}

package com.xc.opal.model.openfire;

/**
 * A stored message, as read back from sp_message: the message with its read state and send time.
 */
public class MsgModel extends SpMsg {

	/**
	 * Read state is kept as text, not as a boolean.
	 */
	private String isRead;
	/**
	 * Both fields exist only when read back; SpMsg itself has no read state or send time.
	 */
	private String sendTime;

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}

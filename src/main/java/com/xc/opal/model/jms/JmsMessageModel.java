/*
 * Serializable carrier for one message. The constructor fills code, title and data, while appId
 * and appNode start null and must be set on their own. toString prints every field, with msgData
 * through its own toString.
 */
package com.xc.opal.model.jms;

import java.io.Serializable;

/**
 * One JMS message: its code selects the listeners, the data travels serialized in an ObjectMessage.
 */
public class JmsMessageModel implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay readable across changes that keep the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String msgCode;
	private String title;
	/**
	 * Since the whole model is serialized, any object put here must itself be Serializable, or
	 * Java's serialization throws NotSerializableException.
	 */
	private Object msgData;
	private String appId;
	private String appNode;

	public JmsMessageModel(String msgCode, String title, Object msgData) {
		this.msgCode = msgCode;
		this.title = title;
		this.msgData = msgData;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Object getMsgData() {
		return msgData;
	}

	public void setMsgData(Object msgData) {
		this.msgData = msgData;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppNode() {
		return appNode;
	}

	public void setAppNode(String appNode) {
		this.appNode = appNode;
	}

	@Override
	public String toString() {
		return "JmsMessageModel[msgCode=" + msgCode + ", title=" + title + ", appId=" + appId + ", appNode="
				+ appNode + ", msgData=" + msgData + "]";
	}
}

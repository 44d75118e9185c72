package com.xc.opal.common.jms;

import com.xc.opal.common.jms.listener.MessageListenerManager;
import com.xc.opal.model.jms.JmsMessageModel;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * 
 * JMS 消息监听处理
 *
 */
public class JmsMessagegListenerHandler implements MessageListener {

	private MessageListenerManager listenerManager = null;

	public MessageListenerManager getListenerManager() {
		return listenerManager;
	}

	public void setListenerManager(MessageListenerManager listenerManager) {
		this.listenerManager = listenerManager;
	}

	@Override
	public void onMessage(Message message) {
		if (message != null) {
			if (message instanceof ObjectMessage) {
				ObjectMessage objectMessage = (ObjectMessage) message;
				Serializable objMsg = null;
				try {
					objMsg = objectMessage.getObject();
				} catch (JMSException e) {
					e.printStackTrace();
				}
				if (objMsg != null && objMsg instanceof JmsMessageModel) {
					listenerManager.handerMessages((JmsMessageModel) objMsg);
				}
			}
		}

	}

}

/*
 * JMS listener that unwraps ObjectMessage payloads and passes any JmsMessageModel to the
 * configured MessageListenerManager for dispatch by message code. Other message types, null
 * payloads and payloads of other classes are dropped without logging. The manager must be set
 * before messages arrive, because onMessage uses it without checking.
 */
package com.xc.opal.common.jms;

import com.xc.opal.common.jms.listener.MessageListenerManager;
import com.xc.opal.model.jms.JmsMessageModel;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.springframework.jms.support.JmsUtils;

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
					// The listener container logs the failure and handles the message as its
					// acknowledge mode says.
					throw JmsUtils.convertJmsAccessException(e);
				}
				if (objMsg != null && objMsg instanceof JmsMessageModel) {
					// The handlers run through the manager's TaskExecutor, so whether this call
					// waits for them depends on that executor.
					listenerManager.handerMessages((JmsMessageModel) objMsg);
				}
			}
		}

	}

}

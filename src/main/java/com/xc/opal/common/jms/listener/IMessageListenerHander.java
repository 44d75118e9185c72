/*
 * Handler contract: the message code a handler accepts and the method that processes a matching
 * message.
 */
package com.xc.opal.common.jms.listener;

import com.xc.opal.model.jms.JmsMessageModel;

/**
 * 
 * JMS 消息监听接口
 *
 */
public interface IMessageListenerHander {

	public String getSupportsMsgCode();

	public void handerMessage(JmsMessageModel jmsMessageModel);

}

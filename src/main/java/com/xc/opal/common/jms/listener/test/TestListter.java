/*
 * Sample handler registered under message code JMS_001 that prints each received message to
 * standard output and does nothing else.
 */
package com.xc.opal.common.jms.listener.test;

import com.xc.opal.common.jms.listener.AbstractMessageListenerHander;
import com.xc.opal.model.jms.JmsMessageModel;

public class TestListter extends AbstractMessageListenerHander {

	@Override
	protected void handerMessageInternal(JmsMessageModel jmsMessageModel) {
		System.out.println("Jms收到!=" + jmsMessageModel);
		System.out.println("************88");
	}

	@Override
	public String getSupportsMsgCode() {
		return "JMS_001";
	}

}

/*
 * Runnable that delivers one message to one handler, which lets MessageListenerManager submit each
 * handler call to its TaskExecutor as a separate task.
 */
package com.xc.opal.common.jms.listener;

import com.xc.opal.model.jms.JmsMessageModel;

public class MessageWorker implements Runnable {
	private IMessageListenerHander listenerHander = null;
	private JmsMessageModel jmsMessageModel = null;
	public MessageWorker(IMessageListenerHander listenerHander,JmsMessageModel jmsMessageModel){
		this.listenerHander=listenerHander;
		this.jmsMessageModel=jmsMessageModel;
	}
	@Override
	public void run() {
		listenerHander.handerMessage(jmsMessageModel);
	}

}

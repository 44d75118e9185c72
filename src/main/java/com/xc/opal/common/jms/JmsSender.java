/*
 * Sends each JmsMessageModel as a JMS ObjectMessage through a JmsTemplate. The send runs on the
 * calling thread, or, when sendAsync is true, as a task on the TaskExecutor. The single-argument
 * methods use the destination fixed at construction, and batch sends send each non-null element in
 * turn. jmsTemplate must be set before any send, and taskExecutor must also be set when sendAsync
 * is true.
 */
package com.xc.opal.common.jms;

import com.xc.opal.model.jms.JmsMessageModel;

import java.util.Collection;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.command.ActiveMQTopic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.TaskExecutor;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;
import org.springframework.util.Assert;

/**
 * 封装JMS消息发送
 * 
 */
public class JmsSender implements IJmsSender {

	private static Logger logger = LoggerFactory.getLogger(JmsSender.class);

	private JmsTemplate jmsTemplate;

	private TaskExecutor taskExecutor;

	private Destination destination;

	private boolean sendAsync = false;

	/**
	 * This constructor leaves destination null, so the destination-less send methods pass null on
	 * to JmsTemplate.
	 */
	public JmsSender() {

	}

	public JmsSender(Destination destination) {
		if (destination == null) {
			// A null argument falls back to an ActiveMQ topic named "topic".
			this.destination = new ActiveMQTopic("topic");
		} else {
			this.destination = destination;
		}
	}

	@Override
	public void sendSingle(JmsMessageModel jmsMessageModel, Destination destination) {
		sendMessage(jmsMessageModel, destination);

	}

	@Override
	public void sendBatch(Collection<JmsMessageModel> messages, Destination destination) {
		Assert.notNull(messages, "param 'messages' can't be null !");
		// Both asserts throw IllegalArgumentException, so a null or empty collection fails before
		// any message is sent.
		Assert.notEmpty(messages, "param 'message' can't be empty !");
		for (JmsMessageModel message : messages) {
			if (message != null) {
				sendSingle(message, destination);
			}
		}
	}

	private void sendMessage(final JmsMessageModel jmsMessageModel, final Destination destination) {
		if (sendAsync) {
			// With an executor that runs tasks on other threads, this returns before the message
			// is sent, and send failures surface on the worker thread instead of reaching the
			// caller.
			taskExecutor.execute(new Runnable() {

				@Override
				public void run() {
					send(jmsMessageModel, destination);
				}
			});
		} else {
			send(jmsMessageModel, destination);
		}
	}

	private void send(final JmsMessageModel jmsMessageModel, final Destination destination) {
		// The MessageCreator is invoked with the template's session and builds a fresh
		// ObjectMessage for each send.
		jmsTemplate.send(destination, new MessageCreator() {
			@Override
			public Message createMessage(Session session) throws JMSException {
				ObjectMessage objectMessage = session.createObjectMessage();
				objectMessage.setObject(jmsMessageModel);
				return objectMessage;
			}
		});
	}

	public boolean isSendAsync() {
		return sendAsync;
	}

	public void setSendAsync(boolean sendAsync) {
		this.sendAsync = sendAsync;
	}

	public Destination getDestination() {
		return destination;
	}

	public JmsTemplate getJmsTemplate() {
		return jmsTemplate;
	}

	public void setJmsTemplate(JmsTemplate jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}

	public TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}

	public void setTaskExecutor(TaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

	@Override
	public void sendBatch(Collection<JmsMessageModel> messages) {
		sendBatch(messages, destination);
	}

	@Override
	public void sendSingle(JmsMessageModel jmsMessageModel) {
		sendSingle(jmsMessageModel, destination);
	}

}

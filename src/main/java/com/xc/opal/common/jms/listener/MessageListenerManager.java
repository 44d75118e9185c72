/*
 * Routes each JmsMessageModel to the handlers registered under its message code and submits one
 * MessageWorker per handler to the TaskExecutor. Handlers are grouped by getSupportsMsgCode in a
 * static map, so registrations are shared by every instance of this class. Handlers with a blank
 * code are never registered. taskExecutor must be set before handerMessages is called.
 */
package com.xc.opal.common.jms.listener;

import com.xc.opal.model.jms.JmsMessageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.TaskExecutor;

/**
 * 
 * JMS消息 处理解耦 监听管理类<br>
 * 新建的消息 处理类必须加入此管理 才可以被消息分发
 *
 */
public class MessageListenerManager {
	private static Logger logger = LoggerFactory.getLogger(MessageListenerManager.class);
	private TaskExecutor taskExecutor;

	/**
	 * Because the map is static, constructing the manager twice with the same list adds each
	 * handler again, and the handler is then dispatched twice per message.
	 */
	private static Map<String, List<IMessageListenerHander>> mapListenerHanders = new ConcurrentHashMap<String, List<IMessageListenerHander>>();

	public MessageListenerManager(List<IMessageListenerHander> listenerHanders) {
		if (listenerHanders != null && listenerHanders.size() > 0) {
			for (IMessageListenerHander listenerHander : listenerHanders) {
				addListenerHanders(listenerHander);
			}
		}
	}

	public void addListenerHanders(IMessageListenerHander listenerHander) {
		String msgCode = listenerHander.getSupportsMsgCode();
		if (StringUtils.isNotBlank(msgCode)) {
			List<IMessageListenerHander> listeners = mapListenerHanders.get(msgCode);
			if (listeners == null) {
				listeners = new ArrayList<IMessageListenerHander>();
				mapListenerHanders.put(msgCode, listeners);
			}
			listeners.add(listenerHander);
			logger.info("add IMessageListenerHander success! MsgCode=" + msgCode + ",Class="
					+ listenerHander.getClass().getSimpleName());
		}
	}

	public void handerMessages(final JmsMessageModel jmsMessageModel) {
		String msgCode = jmsMessageModel.getMsgCode();
		// Messages with a blank code or a code that has no handlers are dropped without logging;
		// for example, code JMS_001 reaches TestListter only if that class was registered.
		if (StringUtils.isNotBlank(msgCode) && mapListenerHanders.containsKey(msgCode)) {
			List<IMessageListenerHander> listeners = mapListenerHanders.get(msgCode);
			for (final IMessageListenerHander listenerHander : listeners) {
				// Each handler gets its own task, so handlers for one message may run concurrently
				// and in no fixed order, depending on the executor.
				taskExecutor.execute(new MessageWorker(listenerHander, jmsMessageModel));
			}
		}
	}

	public TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}

	public void setTaskExecutor(TaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

}

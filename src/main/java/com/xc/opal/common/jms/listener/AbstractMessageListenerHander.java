/*
 * Base handler that runs the subclass's handerMessageInternal and logs any Exception it throws
 * instead of rethrowing it, so a failing handler does not propagate exceptions to the dispatching
 * task. It also offers checks that compare a message's appId and appNode with the local
 * application id and the APP_SERVER_NAME context property.
 */
package com.xc.opal.common.jms.listener;

import com.xc.opal.base.utils.ApplicationPropertyUtils;
import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.model.jms.JmsMessageModel;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 抽象消息处理类 每个子类在初始化时必须被加入MessageListenerManager ，否则无效
 *
 */
public abstract class AbstractMessageListenerHander implements IMessageListenerHander {

	private static Logger logger = LoggerFactory.getLogger(AbstractMessageListenerHander.class);

	@Override
	public void handerMessage(JmsMessageModel jmsMessageModel) {
		try {
			handerMessageInternal(jmsMessageModel);
		} catch (Exception e) {
			BaseUtils.errorLog(logger, "Hander Jms message exception!jmsMessageModel=" + jmsMessageModel, e);
		}
	}

	public boolean isSameAppType(JmsMessageModel jmsMessageModel) {
		String myAppid = BaseUtils.getApplicationId();
		String receiveAppId = jmsMessageModel.getAppId();
		// A blank id on either side counts as a mismatch, so two blank ids never match.
		if (StringUtils.isNotBlank(myAppid) && StringUtils.isNotBlank(receiveAppId) && myAppid.equals(receiveAppId)) {
			return true;
		}
		return false;
	}

	public boolean isSameAppNode(JmsMessageModel jmsMessageModel) {
		String myAppNode = ApplicationPropertyUtils.getContextProperty("APP_SERVER_NAME");
		String receiveAppNode = jmsMessageModel.getAppNode();
		// As with the app id, a blank node name on either side makes the check false.
		if (StringUtils.isNotBlank(myAppNode) && StringUtils.isNotBlank(receiveAppNode)
				&& myAppNode.equals(receiveAppNode)) {
			return true;
		}
		return false;
	}

	protected abstract void handerMessageInternal(JmsMessageModel jmsMessageModel);
}

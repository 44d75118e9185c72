/*
 * Wraps each audit record in a JMS message tagged JMS_OPAL_AUDITLOG and sends it, leaving storage
 * to a listener such as AuditLogListener.
 */
package com.xc.opal.common.audit.handler;

import com.xc.opal.common.CommonConstants;
import com.xc.opal.common.audit.AuditLogging;
import com.xc.opal.common.util.JmsUtils;
import com.xc.opal.model.jms.JmsMessageModel;

import org.springframework.stereotype.Repository;

/**
 * 日志数据传递给消息队列，等待（有专门的处理程序）作专门的处理
 *
 */
@Repository("auditLogMQHandler")
public class AuditLogMQHandler implements IAuditLogHandler {
	
	@Override
	public void auditLogHandler(AuditLogging log) {
		
		// The record object itself is the message data, with a fixed description.
		JmsMessageModel jmsMessageModel = new JmsMessageModel(CommonConstants.JMS_OPAL_AUDITLOG,"审计日志消息",log);
		
		// 发送消息
		JmsUtils.sendSingle(jmsMessageModel);
	}

}

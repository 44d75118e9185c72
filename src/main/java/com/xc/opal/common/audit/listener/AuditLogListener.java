/*
 * Receives audit JMS messages, casts their payload back to an audit record and stores it through
 * the audit service, ending the path that AuditLogMQHandler starts.
 */
package com.xc.opal.common.audit.listener;

import com.xc.opal.common.CommonConstants;
import com.xc.opal.common.audit.AuditLogging;
import com.xc.opal.common.audit.service.IAuditLogService;
import com.xc.opal.common.jms.listener.AbstractMessageListenerHander;
import com.xc.opal.model.jms.JmsMessageModel;

/**
 * 审计日志消息的监听器
 *
 */
public class AuditLogListener extends AbstractMessageListenerHander {
	
	private IAuditLogService auditLogService;
	
	@Override
	protected void handerMessageInternal(JmsMessageModel jmsMessageModel) {

		System.out.println("AuditLogListener-Jms收到!=" + jmsMessageModel);
		
		// The payload must be an AuditLogging; any other type throws ClassCastException.
		AuditLogging log = (AuditLogging)jmsMessageModel.getMsgData();
		auditLogService.addAuditLogging(log);
	}

	@Override
	public String getSupportsMsgCode() {
		return CommonConstants.JMS_OPAL_AUDITLOG;
	}

	public IAuditLogService getAuditLogService() {
		return auditLogService;
	}

	/**
	 * This field is not autowired, so the service must be set before the first message arrives.
	 */
	public void setAuditLogService(IAuditLogService auditLogService) {
		this.auditLogService = auditLogService;
	}

}

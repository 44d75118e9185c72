/*
 * Writes each audit record straight to the database through the injected service. The factory
 * selects this bean when AUDIT_LOG_TYPE is DB or unset.
 */
package com.xc.opal.common.audit.handler;

import com.xc.opal.common.audit.AuditLogging;
import com.xc.opal.common.audit.service.IAuditLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 日志数据保存到数据库
 *
 */
@Repository("auditLogDBHandler")
public class AuditLogDBHandler implements IAuditLogHandler {
	@Autowired
	private IAuditLogService auditLogServiceImpl;
	
	@Override
	public void auditLogHandler(AuditLogging log) {
		
		auditLogServiceImpl.addAuditLogging(log);
	}

}

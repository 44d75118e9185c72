/*
 * Single-method contract for what happens to a completed audit record.
 */
package com.xc.opal.common.audit.handler;

import com.xc.opal.common.audit.AuditLogging;

/**
 * 日志数据生成之后的处理接口
 *
 */
public interface IAuditLogHandler {
	
	public void auditLogHandler(AuditLogging log);
	
}

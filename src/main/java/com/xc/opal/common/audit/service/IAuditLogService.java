/*
 * Contract for storing one audit record and reading a page of them, with page number and size
 * passed as strings.
 */
package com.xc.opal.common.audit.service;

import com.xc.opal.common.audit.AuditLogging;

import java.util.List;

/**
 * 公共审计日志service
 *
 */
public interface IAuditLogService {

	public List<AuditLogging> getAuditLoggingList(String pageNum, String pageSize);
	
	public void addAuditLogging(AuditLogging log);

}

/*
 * Builds an audit record from the caller's content plus the current user and request, then queues
 * it on ThreadAudit for background handling. The three logAudit overloads differ only in which
 * type strings are given or defaulted. All of them go through doAuditLogging, which fills a pooled
 * record object instead of allocating one each time.
 */
package com.xc.opal.common.audit;

import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.web.WebBaseUtils;
import com.xc.opal.model.security.SecurityUserDetails;

import javax.servlet.http.HttpServletRequest;

public class OpalAuditorLogger {

	/**
	 * 执行审计日志处理
	 */
	public static void logAudit(String auditContent) {
		
		// With only content given, the record is tagged with the DEFAULT audit type and the SPLOG
		// business type.
		doAuditLogging(AuditType.DEFAULT.getTypeStr(), BusinessType.SPLOG.getTypeStr(), auditContent);
	}
	
	public static void logAudit(String businessType,String auditContent) {
		
		doAuditLogging(AuditType.DEFAULT.getTypeStr(), businessType, auditContent);
	}
	
	
	public static void logAudit(AuditType auditType,String businessType,String auditContent) {
		
		doAuditLogging(auditType.getTypeStr(), businessType, auditContent);
	}
	
	private static void doAuditLogging(String auditType,String businessType,String auditContent) {
		
		// A recycled record keeps its earlier values until overwritten, and fields not set below,
		// such as server IP, client MAC and business times, are left as they were.
		AuditLogging logging = ThreadAudit.getReusingLogging();
		logging.setAuditType(auditType);
		logging.setBusinessType(businessType);
		logging.setAuditContent(auditContent);
		
		
		// Needs a base context holding a logged-in user and the current request under
		// CURRENT_REQUEST; both are read here on the caller's thread, before the record is queued.
		SecurityUserDetails userDetails = WebBaseUtils.getBaseContext().getSecurityUserDetails();
		logging.setUserId(userDetails.getUserId());
		logging.setUserAccount(userDetails.getUserAccount());
		logging.setUserName(userDetails.getUserName());
		
		HttpServletRequest request = (HttpServletRequest)WebBaseUtils.getBaseContext().getCommonInfo().get(WebBaseUtils.CURRENT_REQUEST);
		logging.setClientIp(BaseUtils.getClientIpAddr(request));
		
		// The port is kept as text, so 8080 is stored as "8080".
		logging.setServerPort("" + request.getServerPort());
		logging.setServerName(request.getServerName());
		
		//放入队列，由后台线程异步处理
		ThreadAudit.offer(logging);
	}
}

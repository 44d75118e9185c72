/*
 * Lazily builds one factory that chooses the audit handler bean once, from AUDIT_LOG_TYPE, and
 * returns that same handler to every caller. The Spring context must be ready when getInstance
 * first runs, because the constructor looks up beans by name.
 */
package com.xc.opal.common.audit.handler;

import com.xc.opal.base.common.ApplicationHelper;
import com.xc.opal.base.utils.ApplicationPropertyUtils;

/**
 * @des 获取日志记录处理器的工厂
 *
 */
public class AuditLogHandlerFactory {
	
	private static AuditLogHandlerFactory instance = null;
	
	private IAuditLogHandler handler;
	
	/**
	 * 构造函数私有，不允许随便创建新的实例
	 */
	private AuditLogHandlerFactory() {
		
		// MQ selects auditLogMQHandler, while DB, any other value or a missing property select
		// auditLogDBHandler. The property is read only once per factory.
		String auditLogType = ApplicationPropertyUtils.getContextProperty("AUDIT_LOG_TYPE");
		if("MQ".equals(auditLogType)) {
			this.handler = (IAuditLogHandler)ApplicationHelper.getApplicationContext().getBean("auditLogMQHandler");
		} else if("DB".equals(auditLogType)){
			this.handler = (IAuditLogHandler)ApplicationHelper.getApplicationContext().getBean("auditLogDBHandler");
		} else {
			this.handler = (IAuditLogHandler)ApplicationHelper.getApplicationContext().getBean("auditLogDBHandler");
		}
		
	}
	
	/**
	 * @Title: getInstance 
	 * @Description: 获取AuditLogHandlerFactory的单例对象
	 * @return 	
	 * @return: AuditLogHandlerFactory
	 */
	public static AuditLogHandlerFactory getInstance() {
		
		if(instance == null) {
			synchronized("") {
				// The recheck inside the lock stops a thread that waited on the lock from building
				// a second instance.
				if(instance == null) {
					instance = new AuditLogHandlerFactory();
				} else {
					return instance;
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * @Title: getHandler 
	 * @Description: 获取具体的AuditLogHandler的具体实现对象,目前先定义为单例的，即通过配置来唯一对应，即日志操作只有一种方式
	 * @return 	
	 * @return: IAuditLogHandler
	 */
	public IAuditLogHandler getHandler() {
		return this.handler;
	}

}

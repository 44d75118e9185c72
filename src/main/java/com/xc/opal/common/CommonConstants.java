/*
 * Shared string keys: flags for application-level auth failure, message attribute names, and the
 * code that tags audit-log JMS messages.
 */
package com.xc.opal.common;

/**
 * 项目中公用的常量
 *
 */
public class CommonConstants {
	/**
	 * 应用级别的鉴权失败标识，应用可根据此标识检查是否是应用鉴权失败
	 */
	public static final String APPLICATION_AUTH_FAIL = "_OPAL_APP_AUTH_FAIL";

	/**
	 * 应用级别的鉴权失败异常标识，应用可根据此标识检查是否是应用鉴权失败,并给予具体的鉴权失败的信息
	 */
	public static final String APPLICATION_AUTH_FAIL_EXCEPTION = "_OPAL_APP_AUTH_FAIL_EXCEPTION";
	
	/**
	 * 消息类型
	 */
	public static final String MESSAGE_TYPE = "MESSAGE_TYPE";

	/**
	 * 消息是否已读
	 */
	public static final String MESSAGE_ISREAD = "MESSAGE_ISREAD";


	/**
	 * Both AuditLogMQHandler, when sending, and AuditLogListener, when matching, use this code, so
	 * the two stay paired.
	 */
	public static final String JMS_OPAL_AUDITLOG = "JMS_OPAL_AUDITLOG";
}

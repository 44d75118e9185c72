/*
 * Defines audit categories as shared instances that each wrap a type string. The aliases OPERLOG,
 * ERROR and INVOKE are the same objects as WEB, OTHER and SERVICE, not new categories. Loggers
 * store only getTypeStr() in audit records.
 */
package com.xc.opal.common.audit;

/**
 * 日志类型
 *
 */
public class AuditType {
	/**
	 * 默认
	 */
	public static final AuditType DEFAULT = new AuditType("DEFAULT");

	/**
	 * REST请求
	 */
	public static final AuditType REST = new AuditType("REST");

	/**
	 * WEB请求
	 */
	public static final AuditType WEB = new AuditType("WEB");

	/**
	 * 服务调用
	 */
	public static final AuditType SERVICE = new AuditType("SERVICE");

	/**
	 * 其它
	 */
	public static final AuditType OTHER = new AuditType("OTHER");

	/**
	 * 这里可以好好考虑，审计日志的类型，一般可以 REST(Web服务发出)、WEB（Web方式的Get和Post）和OTHER、SERVICE(服务调用)
	 */
	public static final AuditType OPERLOG = WEB;

	/**
	 * 后台处理异常
	 */
	public static final AuditType ERROR = OTHER;

	/**
	 * 调用具体的service
	 */
	public static final AuditType INVOKE = SERVICE;

	private String typeStr;
	
	public AuditType(String typeStr) {
		this.typeStr = typeStr;
	}

	public String getTypeStr() {
		return typeStr;
	}

	/**
	 * The setter changes the string of whichever instance it is called on, including shared
	 * constants such as DEFAULT, and every holder of that constant then sees the new value.
	 */
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
	
	/**
	 * Two distinct instances are equal when their type strings match; an instance whose string is
	 * null equals only itself.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == this) {
			return true;
		}
		if(this.getTypeStr() == null) {
			return false;
		}
		if(o instanceof AuditType) {
			AuditType that = (AuditType) o;
			return this.getTypeStr().equals(that.getTypeStr());
		} else {
			return false;
		}
	}
}

/*
 * Wraps a business type string in its own type; SPLOG is the single predefined value.
 */
package com.xc.opal.common.audit;

/**
 * 业务类型
 *
 */
public class BusinessType {
	/**
	 * 平台日志
	 */
	public static final BusinessType SPLOG = new BusinessType("SPLOG");

	private String typeStr;

	public BusinessType(String typeStr) {
		this.typeStr = typeStr;
	}

	public String getTypeStr() {
		return typeStr;
	}
}

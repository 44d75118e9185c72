/*
 * A serializable carrier of one audit entry, every value held as a string with plain getters and
 * setters that check nothing.
 */
package com.xc.opal.common.audit;

import java.io.Serializable;

/**
 * One audit log entry (sp_audit_log).
 */
public class AuditLogging implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized entries readable after compatible field changes
	 * instead of failing on a recomputed id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both types are free text; getTypeStr of a BusinessType is one value businessType can hold.
	 */
	private String auditType;
	private String businessType;
	private String auditContent;
	/**
	 * Times are strings, so their format is whatever the filler writes; nothing here parses or
	 * orders them.
	 */
	private String businessStartTime;
	private String businessEndTime;
	/**
	 * User id, account and name are separate values; nothing keeps them consistent with each
	 * other.
	 */
	private String userId;
	private String userAccount;
	private String userName;
	/**
	 * clientIp can be filled from a request with BaseUtils.getClientIpAddr, which prefers the
	 * first X-Forwarded-For address.
	 */
	private String clientIp;
	private String clientMac;
	private String serverIp;
	/**
	 * The port is text, not a number, so no range is checked.
	 */
	private String serverPort;
	private String serverName;

	public String getAuditType() {
		return auditType;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getAuditContent() {
		return auditContent;
	}

	public void setAuditContent(String auditContent) {
		this.auditContent = auditContent;
	}

	public String getBusinessStartTime() {
		return businessStartTime;
	}

	public void setBusinessStartTime(String businessStartTime) {
		this.businessStartTime = businessStartTime;
	}

	public String getBusinessEndTime() {
		return businessEndTime;
	}

	public void setBusinessEndTime(String businessEndTime) {
		this.businessEndTime = businessEndTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getClientMac() {
		return clientMac;
	}

	public void setClientMac(String clientMac) {
		this.clientMac = clientMac;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getServerPort() {
		return serverPort;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}

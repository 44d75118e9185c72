/*
 * Plain serializable bean of the signed-in user. The audit test puts it in the session under
 * WebBaseUtils.SESSION_USER and expects its id, account and name in the audit row.
 */
package com.xc.opal.model.security;

import java.io.Serializable;

/**
 * The signed-in user, kept in the HTTP session and read through the per-request base context.
 */
public class SecurityUserDetails implements Serializable {

	/**
	 * Fixed at 1, so sessions serialized before a compatible change can still be read.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String userAccount;
	private String userName;
	private String userPassword;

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

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
}

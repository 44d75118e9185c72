package com.xc.opal.base.web;

import com.xc.opal.model.security.SecurityUserDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * What the program knows of the current request: the signed-in user and common values such as the
 * request itself.
 */
public class BaseContext {

	/**
	 * Null when the request has no session or its session holds no user.
	 */
	private SecurityUserDetails securityUserDetails;

	/**
	 * WebBaseUtils puts the current request here under CURRENT_REQUEST.
	 */
	private final Map<String, Object> commonInfo = new HashMap<String, Object>();

	public SecurityUserDetails getSecurityUserDetails() {
		return securityUserDetails;
	}

	public void setSecurityUserDetails(SecurityUserDetails securityUserDetails) {
		this.securityUserDetails = securityUserDetails;
	}

	public Map<String, Object> getCommonInfo() {
		return commonInfo;
	}
}

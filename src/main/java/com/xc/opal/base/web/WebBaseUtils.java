package com.xc.opal.base.web;

import com.xc.opal.model.security.SecurityUserDetails;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The base context of the request that the current thread serves, bound by BaseContextFilter.
 */
public class WebBaseUtils {

	/** Session attribute holding the signed-in SecurityUserDetails. */
	public static final String SESSION_USER = "OPAL_SECURITY_USER";

	/** Key of the current request in the common info. */
	public static final String CURRENT_REQUEST = "OPAL_CURRENT_REQUEST";

	private static final ThreadLocal<BaseContext> CONTEXT = new ThreadLocal<BaseContext>();

	public static BaseContext getBaseContext() {
		// Null on a thread that the filter has not bound.
		return CONTEXT.get();
	}

	/**
	 * Binds a new context holding the request and the user of its session to the current thread.
	 */
	public static BaseContext bind(HttpServletRequest request) {
		BaseContext context = new BaseContext();
		context.getCommonInfo().put(CURRENT_REQUEST, request);
		// getSession(false), so binding never creates a session; without one the user stays null.
		HttpSession session = request.getSession(false);
		if (session != null) {
			// The attribute must hold a SecurityUserDetails, else this cast throws.
			context.setSecurityUserDetails((SecurityUserDetails) session.getAttribute(SESSION_USER));
		}
		CONTEXT.set(context);
		return context;
	}

	public static void unbind() {
		CONTEXT.remove();
	}
}

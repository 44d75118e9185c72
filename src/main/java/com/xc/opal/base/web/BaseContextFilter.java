/*
 * A servlet filter around every request: it binds a per-thread context before the rest of the
 * chain runs and removes it after.
 */
package com.xc.opal.base.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Binds the base context for each request and removes it afterwards.
 */
public class BaseContextFilter implements Filter {

	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// The cast throws ClassCastException for a request that is not HTTP.
		WebBaseUtils.bind((HttpServletRequest) request);
		try {
			chain.doFilter(request, response);
		} finally {
			// unbind sits in finally so a pooled thread never carries this request's user into the
			// next request, even when the chain throws.
			WebBaseUtils.unbind();
		}
	}

	@Override
	public void destroy() {
	}
}

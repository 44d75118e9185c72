/*
 * Servlet context listener that stores the web application's root directory in the SystemConfig
 * singleton as the deploy path at startup; shutdown does nothing.
 */
package com.xc.opal.common.listener;

import com.xc.opal.model.base.SystemConfig;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 
 * 公共参数监听
 */
public class CommonConfigListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent servletContextEvent) {
		// getRealPath may return null, for example when the application runs from an unexpanded
		// WAR, and the deploy path is then null.
		SystemConfig.instance().setAppDeployPath(getRealPath(servletContextEvent));
	}

	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}

	/**
	 * 取得项目的绝对路径
	 *
	 * @param servletContextEvent
	 * @return
	 */
	private String getRealPath(ServletContextEvent servletContextEvent) {
		// get the web application root
		return servletContextEvent.getServletContext().getRealPath("/");
	}
}

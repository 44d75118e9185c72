package com.xc.opal.base.common;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the root application context for code that is not a Spring bean.
 */
@Component
public class ApplicationHelper implements ApplicationContextAware {

	/**
	 * Static so that code outside Spring can reach it; it stays null until Spring has called
	 * setApplicationContext.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}
}

package com.xc.opal.model.base;

/**
 * Process-wide settings found at start, such as the deploy path that CommonConfigListener records.
 */
public class SystemConfig {

	private static final SystemConfig INSTANCE = new SystemConfig();

	/**
	 * Stays null until setAppDeployPath is called at start; earlier readers get null.
	 */
	private String appDeployPath;

	private SystemConfig() {
	}

	public static SystemConfig instance() {
		return INSTANCE;
	}

	public String getAppDeployPath() {
		return appDeployPath;
	}

	public void setAppDeployPath(String appDeployPath) {
		this.appDeployPath = appDeployPath;
	}
}

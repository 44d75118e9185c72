package com.xc.opal.base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the program's settings file, application.properties on the classpath.
 */
public class ApplicationPropertyUtils {

	private static Properties properties;

	/**
	 * Synchronized so that concurrent first calls load the file only once; later calls return the
	 * cached settings.
	 */
	private static synchronized Properties load() {
		if (properties == null) {
			Properties loaded = new Properties();
			try (InputStream in = ApplicationPropertyUtils.class.getResourceAsStream("/application.properties")) {
				// A missing file leaves the settings empty, so every lookup gives null.
				if (in != null) {
					loaded.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("application.properties can't be read", e);
			}
			properties = loaded;
		}
		return properties;
	}

	/**
	 * The value of a setting, or null when absent.
	 */
	public static String getContextProperty(String name) {
		return load().getProperty(name);
	}
}

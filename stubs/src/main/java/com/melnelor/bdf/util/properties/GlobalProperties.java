package com.melnelor.bdf.util.properties;

/**
 * Stand-in for the base framework's global settings: JVM system properties (-Dkey=value).
 */
public class GlobalProperties {

	public static String getProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}
}

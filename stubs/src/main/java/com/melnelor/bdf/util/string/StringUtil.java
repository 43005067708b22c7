package com.melnelor.bdf.util.string;

/**
 * Stand-in for the base framework's string helpers.
 */
public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}

/*
 * Forwards to one SLF4J logger; the two-argument forms log both values separated by a space.
 */
package com.melnelor.bdf.util.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the base framework's logging: hands on to SLF4J.
 */
public class Loggers {

	private static final Logger LOG = LoggerFactory.getLogger(Loggers.class);

	public static void info(Object obj) {
		LOG.info(String.valueOf(obj));
	}

	public static void debug(Object obj) {
		LOG.debug(String.valueOf(obj));
	}

	public static void warn(Object obj) {
		LOG.warn(String.valueOf(obj));
	}

	public static void error(Object obj) {
		LOG.error(String.valueOf(obj));
	}

	public static void info(Object obj, Object info) {
		LOG.info("{} {}", obj, info);
	}

	public static void debug(Object obj, Object info) {
		LOG.debug("{} {}", obj, info);
	}

	public static void warn(Object obj, Object info) {
		LOG.warn("{} {}", obj, info);
	}

	public static void error(Object obj, Object info) {
		LOG.error("{} {}", obj, info);
	}
}

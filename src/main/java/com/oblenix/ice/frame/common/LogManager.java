/*
 * Sends work messages to INFO, and exceptions with their message and stack trace to SEVERE, on one
 * shared java.util.logging logger.
 */
package com.oblenix.ice.frame.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志：工作日志与错误日志
 */
public class LogManager {
	private static final Logger logger = Logger.getLogger(LogManager.class.getName());

	public static void writeWorkLog(String msg) {
		logger.info(msg);
	}

	public static void writeErrLog(Exception e) {
		logger.log(Level.SEVERE, e.getMessage(), e);
	}
}

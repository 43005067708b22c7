/*
 * Logging operations at four levels, each taking a message object alone or with an extra object.
 */
package com.melnelor.pcc.sms.service;

public interface SmsLoggersService {
	public void info(Object obj);
	public void debug(Object obj);
	public void error(Object obj);
	public void warn(Object obj);
	
	public void info(Object obj, Object info);
	public void debug(Object obj, Object info);
	public void error(Object obj, Object info);
	public void warn(Object obj, Object info);
}

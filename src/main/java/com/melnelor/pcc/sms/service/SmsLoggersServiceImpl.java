/*
 * Passes each log call straight to the shared Loggers utility. Error calls also queue an SMS
 * containing the logged text when the logger.erroe.sms.enabled property equals exactly "true"; any
 * other value, or none, sends nothing.
 */
package com.melnelor.pcc.sms.service;

import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.properties.GlobalProperties;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("smsLoggersService")
public class SmsLoggersServiceImpl implements SmsLoggersService{
	
	@Resource
    private SMSService smsService;

	@Override
	public void info(Object obj) {
		Loggers.info(obj);
	}

	@Override
	public void debug(Object obj) {
		Loggers.debug(obj);
	}

	@Override
	public void error(Object obj) {
		Loggers.error(obj);
		// The number is read from logger.erroe.sms.phone, with resource id -1, type 99 and sender
		// 0. If the number fails the mobile check, the service returns null and nothing is queued.
		if(GlobalProperties.getProperty("logger.erroe.sms.enabled", "false").equals("true")) 
			smsService.sendSmsWithMsgByNo(
					GlobalProperties.getProperty("logger.erroe.sms.phone", "13000000000"),
					obj.toString(), -1, 99, 0, "报错日志发送给开发人员");
	}

	@Override
	public void warn(Object obj) {
		Loggers.warn(obj);
	}

	@Override
	public void info(Object obj, Object info) {
		Loggers.info(obj, info);
	}

	@Override
	public void debug(Object obj, Object info) {
		Loggers.debug(obj, info);
	}

	@Override
	public void error(Object obj, Object info) {
		Loggers.error(obj, info);
		// In the two-argument form, the text sent is info's toString rather than obj's.
		if(GlobalProperties.getProperty("logger.erroe.sms.enabled", "false").equals("true")) 
			smsService.sendSmsWithMsgByNo(
					GlobalProperties.getProperty("logger.erroe.sms.phone", "13000000000"), 
					info.toString(), -1, 99, 0, "报错日志发送给开发人员");
	}

	@Override
	public void warn(Object obj, Object info) {
		Loggers.warn(obj, info);
	}

}

package com.melnelor.pcc.sms.entity.instance;

/**
 * The result of one send, as SMSServiceImpl.createSendResult hands it to a sender.
 */
public interface SmsSendResult
{
}

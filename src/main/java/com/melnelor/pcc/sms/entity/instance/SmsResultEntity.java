/*
 * Stateless SmsSendResult implementation; it carries no result data.
 */
package com.melnelor.pcc.sms.entity.instance;

public class SmsResultEntity implements SmsSendResult
{
}

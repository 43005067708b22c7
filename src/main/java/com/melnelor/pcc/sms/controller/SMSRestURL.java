/*
 * Holds the base path shared by the SMS controller's request mappings.
 */
package com.melnelor.pcc.sms.controller;

public class SMSRestURL {
	
	
	public final static String V1 = "pcc/sms/v1";
	
	

}

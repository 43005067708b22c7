/*
 * Four queueing calls, a history search and a template formatter; each send returns the queued
 * SmsSend, or null when nothing was queued.
 */
package com.melnelor.pcc.sms.service;

import com.melnelor.pcc.sms.entity.instance.SmsHistory;
import com.melnelor.pcc.sms.entity.instance.SmsSend;

import java.util.List;

/**
 * Formats message text from the templates, queues messages and searches the history of sent ones.
 */
public interface SMSService
{
    /**
     * Null, with nothing queued, for an unknown configId; the same holds for sendSmsWithConfByNo.
     */
    public SmsSend sendSmsWithConfByUser(String configId, Integer resourceId, Integer resourceType,
            String description, Integer fromUserId, Integer toUserId);

    public SmsSend sendSmsWithConfByNo(String configId, Integer resourceId, Integer resourceType,
            String description, Integer fromUserId, String mobilePhone);

    public SmsSend sendSmsWithMsgByUser(String msg, Integer resourceId, Integer resourceType, Integer fromUserId,
            Integer toUserId, String remark);

    /**
     * Takes the number first, unlike sendSmsWithConfByNo; null for a malformed number or an empty
     * message.
     */
    public SmsSend sendSmsWithMsgByNo(String mobilePhone, String msg, Integer resourceId, Integer resourceType,
            Integer fromUserId, String remark);

    public List<SmsHistory> getHistoryList(Integer fromUserId, Integer toUserId, String msg, String phone,
            Integer resourceId, Integer resourceType);

    /**
     * Null for an unknown configId; a null description leaves its slot empty.
     */
    public String formatMsgContent(String configId, Integer userId, String description, Integer projectId);
}

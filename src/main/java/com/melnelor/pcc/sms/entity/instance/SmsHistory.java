/*
 * View of one sent message in history. In the tests, SMSServiceImpl.deleteSendSms(id, state,
 * msgId) produces it from a queued SmsSend: every SmsSend field comes across unchanged, createTime
 * included, while state and msgId are the call's arguments and sendTime is filled in.
 */
package com.melnelor.pcc.sms.entity.instance;

import java.util.Date;

/**
 * A message moved from the queue into history (PCC_MSG_HISTORY).
 */
public interface SmsHistory
{
    /**
     * No setter, so holders of this view can read the id but not change it.
     */
    public Integer getId();

    public Date getCreateTime();

    public void setCreateTime(Date createTime);

    public Integer getFromUserId();

    public void setFromUserId(Integer fromUserId);

    public String getFromUserName();

    public void setFromUserName(String fromUserName);

    public String getMessage();

    public void setMessage(String message);

    public String getMobilePhone();

    public void setMobilePhone(String mobilePhone);

    public String getMsgId();

    public void setMsgId(String msgId);

    public String getRemark();

    public void setRemark(String remark);

    public Integer getResourceId();

    public void setResourceId(Integer resourceId);

    public Integer getResourceType();

    public void setResourceType(Integer resourceType);

    public Date getSendTime();

    public void setSendTime(Date sendTime);

    public Integer getSendTimes();

    public void setSendTimes(Integer sendTimes);

    public Integer getState();

    public void setState(Integer state);

    public Integer getToUserId();

    public void setToUserId(Integer toUserId);

    public String getToUserName();

    public void setToUserName(String toUserName);
}

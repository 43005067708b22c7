/*
 * Plain mutable holder of one history row for the history search's JSON answer. When Jackson
 * writes it, each getter becomes a key of the same name, which is how the tests read
 * data[0].message and data[0].msgId. All fields are wrapper or reference types that start null.
 * The setters neither check nor copy, so a Date set here stays shared with the caller.
 */
package com.melnelor.pcc.sms.dto;

import java.util.Date;

/**
 * A sent message as the history search answers it; SmsDTOConverter fills it from SmsHistory.
 */
public class SmsHistoryDTO {

    private Integer id;
    private String mobilePhone;
    private String message;
    /**
     * In the tests this is the state passed to deleteSendSms when the queued message moved to
     * history, e.g. 3.
     */
    private Integer state;
    private Date createTime;
    private Date sendTime;
    private Integer fromUserId;
    private String fromUserName;
    private Integer toUserId;
    /**
     * Comes from the history row; for a template message queued to a bare number, the tests expect
     * the number itself as the queue row's toUserName.
     */
    private String toUserName;
    private String remark;
    private Integer resourceType;
    private Integer resourceId;
    /**
     * The send id handed to deleteSendSms; the search test expects "m-1" back here, and the rules
     * test passes null.
     */
    private String msgId;
    /**
     * A newly queued message has 0 here, and the tests expect history to keep that 0.
     */
    private Integer sendTimes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Integer fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(Integer sendTimes) {
        this.sendTimes = sendTimes;
    }
}

/*
 * Maps one queued outgoing SMS to table PCC_MSG_SEND in the "instances" data source. The service
 * creates a row when a message passes its checks, with a send count of 0. Later it copies the row
 * into a history record and deletes it, so rows still here have not been archived. Unlike the
 * history record, this row has no send time, state or message id; those values are supplied only
 * when the row is archived.
 */
package com.melnelor.pcc.sms.entity.instance;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Description:  <b>发送短信</b><br>
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "PCC_MSG_SEND")
@DataBase("instances")
public class SmsSendEntity implements Serializable, SmsSend
{

    private static final long serialVersionUID = -1994396736557888258L;

    private Integer id;

    private Date createTime;

    private Integer fromUserId;

    private String fromUserName;

    private String message;

    private String mobilePhone;

    private Integer resourceId;

    private Integer resourceType;

    private Integer sendTimes;

    private Integer toUserId;

    private String toUserName;

    private String remark;

    /**
     * Ids come from sequence S_PCC_MSG_SEND, one value per insert; it is separate from the history
     * sequence, so a history row's id need not match the id of the send row it was copied from.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_PCC_MSG_SEND", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    public Integer getId()
    {
        return this.id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }
    
    /**
     * When the service sends to a bare number, it stores the same value in toUserName as well, and
     * toUserId stays null.
     */
    @Column(name = "MOBILEPHONE", length = 500)
    public String getMobilePhone()
    {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone)
    {
        this.mobilePhone = mobilePhone;
    }
    
    @Column(name = "MESSAGE", length = 500)
    public String getMessage()
    {
        return this.message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
    
    /**
     * The service sets this to the current time when it creates the row; it is later copied into
     * the history record.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATETIME", length = 7)
    public Date getCreateTime()
    {
        return this.createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    @Column(name = "FROMUSERID")
    public Integer getFromUserId()
    {
        return this.fromUserId;
    }

    public void setFromUserId(Integer fromUserId)
    {
        this.fromUserId = fromUserId;
    }

    @Column(name = "FROMUSERNAME", length = 100)
    public String getFromUserName()
    {
        return this.fromUserName;
    }

    public void setFromUserName(String fromUserName)
    {
        this.fromUserName = fromUserName;
    }

    @Column(name = "TOUSERID")
    public Integer getToUserId()
    {
        return this.toUserId;
    }

    public void setToUserId(Integer toUserId)
    {
        this.toUserId = toUserId;
    }

    @Column(name = "TOUSERNAME", length = 100)
    public String getToUserName()
    {
        return toUserName;
    }

    public void setToUserName(String toUserName)
    {
        this.toUserName = toUserName;
    }

    @Column(name = "REMARK", length = 100)
    public String getRemark()
    {
        return this.remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    @Column(name = "RESOURCETYPE")
    public Integer getResourceType()
    {
        return resourceType;
    }

    public void setResourceType(Integer resourceType)
    {
        this.resourceType = resourceType;
    }

    @Column(name = "RESOURCEID")
    public Integer getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(Integer resourceId)
    {
        this.resourceId = resourceId;
    }

    /**
     * Set to 0 when the row is queued; nothing in this class changes it.
     */
    @Column(name = "SENDTIMES")
    public Integer getSendTimes()
    {
        return this.sendTimes;
    }

    public void setSendTimes(Integer sendTimes)
    {
        this.sendTimes = sendTimes;
    }

}

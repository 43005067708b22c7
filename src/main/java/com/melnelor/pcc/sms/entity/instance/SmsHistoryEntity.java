/*
 * Maps one archived SMS record to table PCC_MSG_HISTORY in the data source tagged "instances". It
 * holds the same sender, recipient, message and resource fields as a queued send, plus the outcome
 * of archiving: a send time, a state code and a message id. The service builds these records by
 * copying a queued send row and adding those three values, and reads them back highest id first.
 * Mapping annotations sit on the getters rather than the fields, so JPA reads and writes through
 * the accessors.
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
 * Description:  <b>短信历史记录信息</b><br>
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "PCC_MSG_HISTORY")
@DataBase("instances")
public class SmsHistoryEntity implements Serializable, SmsHistory
{

    private static final long serialVersionUID = 3494045370518111654L;

    private Integer id;

    private Date createTime;

    private Integer fromUserId;

    private String fromUserName;

    private String message;

    private String mobilePhone;
    
    private String msgId;

    private Integer resourceType;

    private Integer resourceId;

    private Date sendTime;

    private Integer sendTimes;

    private Integer state;

    private Integer toUserId;

    private String toUserName;

    private String remark;

    /**
     * The key comes from database sequence S_PCC_MSG_HISTORY with an allocation size of 1, so each
     * insert takes the next sequence value rather than one from a block held in memory, starting
     * at 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_PCC_MSG_HISTORY", initialValue = 1, allocationSize = 1)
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
     * Up to 500 characters, copied from the queued send when the record is archived.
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
     * State code supplied by the caller at archive time; this class does not interpret its values.
     */
    @Column(name = "STATE")
    public Integer getState()
    {
        return state;
    }

    public void setState(Integer state)
    {
        this.state = state;
    }

    /**
     * Time the original send was queued, copied over unchanged and stored as a full timestamp.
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

    /**
     * Set to the current time at the moment the queued send is moved into history.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SENDTIME", length = 7)
    public Date getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(Date sendTime)
    {
        this.sendTime = sendTime;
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

    /**
     * Together with resourceId this points at the record that triggered the message; error-log
     * messages use -1 for the id and 99 for the type.
     */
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
     * Supplied by the caller at archive time, up to 100 characters; nothing here requires it to be
     * unique.
     */
    @Column(name = "MSGID", length = 100)
    public String getMsgId()
    {
        return this.msgId;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }
    
    /**
     * Carried over from the queued send, which starts the count at 0.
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

/*
 * Queues SMS messages and later archives them. A message is either supplied as text or built from
 * a template in sms/SMSConfig.xml, with placeholders filled from project data and the sender's
 * user and org details. After the recipient number and text are checked, the message is saved as a
 * send row with a zero send count. A separate step copies a send row into history with a state and
 * message id and deletes the original, and history can be searched by any mix of fields. User and
 * org data come from the user adapter, project data from the project service, and all saves and
 * deletes go through the shared DAO.
 */
package com.melnelor.pcc.sms.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.configuration.Configuration;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.orup.adapter.ORUPAdapter;
import com.melnelor.dcc.security.api.account.OrgDTO;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.pcc.approve.service.ProjectService;
import com.melnelor.pcc.sms.entity.instance.SmsHistory;
import com.melnelor.pcc.sms.entity.instance.SmsHistoryEntity;
import com.melnelor.pcc.sms.entity.instance.SmsResultEntity;
import com.melnelor.pcc.sms.entity.instance.SmsSend;
import com.melnelor.pcc.sms.entity.instance.SmsSendEntity;
import com.melnelor.pcc.sms.entity.instance.SmsSendResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.dom4j.Element;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("smsService")
@SuppressWarnings({ "unchecked" })
public class SMSServiceImpl implements SMSService
{

    @Resource
    private ORUPAdapter orupAdapter;

    @Resource
    private HibernateDao baseDao;

    @Resource
    private ProjectService projectService;

    // Fills the template first, then returns whatever the by-user method returns for that text,
    // with an empty remark; null comes back when that method's checks reject the recipient or the
    // text.
    @Override
    @Transactional
    public SmsSend sendSmsWithConfByUser(String configId, Integer resourceId, Integer resourceType,
            String description, Integer fromUserId, Integer toUserId)
    {
        // The resource id is also used as the project id, so the template is filled from that
        // project's data.
        String msg = this.formatMsgContent(configId, fromUserId, description, resourceId);
        return this.sendSmsWithMsgByUser(msg, resourceId, resourceType, fromUserId, toUserId, "");
    }

    @Override
    @Transactional
    public SmsSend sendSmsWithConfByNo(String configId, Integer resourceId, Integer resourceType,
            String description, Integer fromUserId, String mobilePhone)
    {
        String msg = this.formatMsgContent(configId, fromUserId, description, resourceId);
        return this.sendSmsWithMsgByNo(mobilePhone, msg, resourceId, resourceType, fromUserId, "");
    }

    // Looks up the recipient to get the stored phone number, and returns null without saving if
    // the user is not found, the number fails the mobile check or the text is empty. The sender is
    // looked up only after these checks, and its user name is read directly.
    @Override
    @Transactional
    public SmsSend sendSmsWithMsgByUser(String msg, Integer resourceId, Integer resourceType, Integer fromUserId,
            Integer toUserId, String remark)
    {
        UserDTO toUser = orupAdapter.getUser(toUserId);
        if (toUser == null)
        {
            return null;
        }
        if (!this.isMobileNo(toUser.getMobilephone()))
        {
            return null;
        }
        if (StringUtil.isEmpty(msg))
        {
            return null;
        }
        UserDTO fromUser = orupAdapter.getUser(fromUserId);
        SmsSend send = new SmsSendEntity();
        send.setMobilePhone(toUser.getMobilephone());
        send.setCreateTime(new Date());
        send.setFromUserId(fromUserId);
        send.setFromUserName(fromUser.getUserName());
        send.setToUserId(toUserId);
        send.setToUserName(toUser.getUserName());
        send.setMessage(msg);
        send.setRemark(remark);
        send.setResourceId(resourceId);
        send.setResourceType(resourceType);
        // A new row starts at zero attempts; archiving carries this count into history.
        send.setSendTimes(0);
        baseDao.save(send);
        return send;
    }

    // Works like the by-user path, but the number is given directly: no recipient lookup is made,
    // toUserId is left unset, and the number also serves as the recipient name.
    @Override
    @Transactional
    public SmsSend sendSmsWithMsgByNo(String mobilePhone, String msg, Integer resourceId, Integer resourceType,
            Integer fromUserId, String remark)
    {
        if (!this.isMobileNo(mobilePhone))
        {
            return null;
        }
        if (StringUtil.isEmpty(msg))
        {
            return null;
        }
        UserDTO fromUser = orupAdapter.getUser(fromUserId);
        SmsSend send = new SmsSendEntity();
        send.setMobilePhone(mobilePhone);
        send.setCreateTime(new Date());
        send.setFromUserId(fromUserId);
        send.setFromUserName(fromUser.getUserName());
        send.setMessage(msg);
        send.setRemark(remark);
        send.setResourceId(resourceId);
        send.setResourceType(resourceType);
        send.setSendTimes(0);
        send.setToUserName(mobilePhone);
        baseDao.save(send);
        return send;
    }

    // Returns a new, unsaved result object; nothing is persisted here.
    public SmsSendResult createSendResult()
    {
        return new SmsResultEntity();
    }

    // Loads every queued send row with no filter and no ordering.
    public List<SmsSend> getSendList()
    {
        Criteria criteria = baseDao.getCriteria(SmsSendEntity.class);
        return criteria.list();
    }

    // Each argument adds an equality filter only when it is non-null, or non-empty for the two
    // strings, so passing nothing returns every history row. For example, toUserId 5 with phone ""
    // filters on recipient 5 alone. Message text must match exactly, not partially.
    @Override
    public List<SmsHistory> getHistoryList(Integer fromUserId, Integer toUserId, String msg, String phone,
            Integer resourceId, Integer resourceType)
    {
        Criteria criteria = baseDao.getCriteria(SmsHistoryEntity.class);
        if (toUserId != null)
        {
            criteria.add(Restrictions.eq("toUserId", toUserId));
        }
        if (fromUserId != null)
        {
            criteria.add(Restrictions.eq("fromUserId", fromUserId));
        }
        if (!StringUtil.isEmpty(msg))
        {
            criteria.add(Restrictions.eq("message", msg));
        }
        if (!StringUtil.isEmpty(phone))
        {
            criteria.add(Restrictions.eq("mobilePhone", phone));
        }
        if (resourceId != null)
        {
            criteria.add(Restrictions.eq("resourceId", resourceId));
        }
        if (resourceType != null)
        {
            criteria.add(Restrictions.eq("resourceType", resourceType));
        }
        // Highest id first; with a sequence-fed key, later inserts come first.
        criteria.addOrder(Order.desc("id"));
        return criteria.list();
    }

    // Moves one queued send into history. It copies every shared field, sets sendTime to now, and
    // takes state and msgId from the caller. It saves the history row before deleting the send
    // row. No @Transactional is declared on this method, so whether the two writes commit together
    // depends on the caller's transaction.
    public SmsHistory deleteSendSms(Integer id, Integer state, String msgId)
    {
        SmsSend info = baseDao.get(SmsSendEntity.class, id);
        SmsHistory history = new SmsHistoryEntity();
        history.setCreateTime(info.getCreateTime());
        history.setFromUserId(info.getFromUserId());
        history.setFromUserName(info.getFromUserName());
        history.setMessage(info.getMessage());
        history.setMobilePhone(info.getMobilePhone());
        history.setRemark(info.getRemark());
        history.setResourceId(info.getResourceId());
        history.setResourceType(info.getResourceType());
        history.setSendTime(new Date());
        history.setState(state);
        history.setToUserId(info.getToUserId());
        history.setToUserName(info.getToUserName());
        history.setMsgId(msgId);
        history.setSendTimes(info.getSendTimes());
        baseDao.save(history);
        baseDao.delete(info);
        return history;
    }

    // Fetches the project's data by id, puts the caller's description under DESCRIPTION in the
    // returned map, then fills the template through the map overload.
    @Override
    public String formatMsgContent(String configId, Integer userId, String description, Integer projectId)
    {
        Map<String, Object> param = this.projectService.getProjectInfoByProjectId(projectId);
        param.put("DESCRIPTION", description);
        return this.formatMsgContent(configId, userId, param);
    }

    // Loads sms/SMSConfig.xml through Configuration on each call. Returns null if the document
    // cannot be loaded or if no content item has the given id.
    public String formatMsgContent(String configId, Integer userId, Map<String, Object> map)
    {
        Document doc = Configuration.initConfiguration("sms/SMSConfig.xml");
        if (doc == null)
        {
            return null;
        }
        UserDTO user = orupAdapter.getUser(userId);
        String orgName = "";
        String remark = "";
        // With no user found, the remark stays empty and the @CREATEUSERNAME and @OPERATEUSERNAME
        // placeholders are left in the text as they are.
        if (user != null)
        {
            List<OrgDTO> ls_org = orupAdapter.getUserUnit(2, user.getLoginName());
            // Only the first org unit in the list is used; its full name selects the remark item
            // whose orgName attribute equals it exactly.
            if (ls_org != null && ls_org.size() > 0)
            {
                orgName = ls_org.get(0).getFullName();
                String remarkxpath = "root/remark/item[@orgName='" + orgName + "']";
                Element node_remark = (Element) doc.selectSingleNode(remarkxpath);
                if (node_remark != null)
                {
                    remark = node_remark.attributeValue("remark");
                }
            }
        }
        // The id is placed inside quotes in the XPath, so it must equal an item's id attribute
        // exactly.
        String xpath = "root/content/item[@id='" + configId + "']";
        Element node = (Element) doc.selectSingleNode(xpath);
        if (node != null)
        {
            String content = node.attributeValue("content");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            // Each placeholder is replaced by the map value's toString, or by an empty string when
            // the key is absent or null. For example, PROJECTNAME "Bridge" turns "@PROJECTNAME
            // due" into "Bridge due". Every occurrence is replaced, not just the first.
            content = content.replace("@CREATETIME",
                    map.get("CREATETIME") == null ? "" : map.get("CREATETIME").toString());
            content = content.replace("@PROJECTNAME",
                    map.get("PROJECTNAME") == null ? "" : map.get("PROJECTNAME").toString());
            content = content.replace("@DESCRIPTION",
                    map.get("DESCRIPTION") == null ? "" : map.get("DESCRIPTION").toString());
            content = content.replace("@CASECODE",
                    map.get("CASECODE") == null ? "" : map.get("CASECODE").toString());
            content = content.replace("@PROJECTCODE",
                    map.get("PROJECTCODE") == null ? "" : map.get("PROJECTCODE").toString());
            content = content.replace("@BUILDER",
                    map.get("BUILDER") == null ? "" : map.get("BUILDER").toString());
            content = content.replace("@BUILDADDRESS",
                    map.get("BUILDADDRESS") == null ? "" : map.get("BUILDADDRESS").toString());
            content = content.replace("@DUETIME",
                    map.get("DUETIME") == null ? "" : map.get("DUETIME").toString());
            // Either the org-specific remark found above or an empty string.
            content = content.replace("@REMARK", remark);
            // @SYSDATE uses the pattern above, with 年, 月 and 日 after the date parts.
            content = content.replace("@SYSDATE", sdf.format(new Date()));
            if (user != null)
            {
                content = content.replace("@CREATEUSERNAME", user.getUserName());
                content = content.replace("@OPERATEUSERNAME", user.getUserName());
            }
            return content;
        }
        return null;
    }

    // Empty input is rejected before any pattern runs. The validate.mobile property can replace
    // the default pattern, the pattern is compiled on each call, and matches() requires the whole
    // string to fit it.
    protected boolean isMobileNo(String mobiles)
    {
        if (StringUtil.isEmpty(mobiles))
        {
            return false;
        }
        // 手机号码：1开头，共11位数字
        return Pattern.compile(GlobalProperties.getProperty("validate.mobile", "^$|^1\\d{10}$")).matcher(mobiles)
                .matches();
    }

}

/*
 * Drives each SMS job end to end. MockMvc runs the controllers in the test's own thread, so rows
 * written over HTTP join the class-level transaction, are visible to direct SMSServiceImpl calls,
 * and roll back. System properties lie outside that transaction, so the logger test restores them
 * itself.
 */
package com.melnelor.pcc.sms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.melnelor.pcc.sms.entity.instance.SmsHistory;
import com.melnelor.pcc.sms.entity.instance.SmsSend;
import com.melnelor.pcc.sms.entity.instance.SmsSendEntity;
import com.melnelor.pcc.sms.service.SMSServiceImpl;
import com.melnelor.pcc.sms.service.SmsLoggersService;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

/**
 * One test a job, through the HTTP layer where the job has one. Each test rolls back; rows are
 * told apart by a resource id of their own.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class SmsJobsTest {

	static final String V1 = "/pcc/sms/v1/";

	@Autowired
	MockMvc mvc;

	@Resource
	SMSServiceImpl smsService;

	@Resource
	SmsLoggersService smsLoggersService;

	/**
	 * A fresh random id per test instance (JUnit 5 makes one per test method), at least 100000, so
	 * queued() is unlikely to pick up rows it did not write.
	 */
	final int resourceId = ThreadLocalRandom.current().nextInt(100000, Integer.MAX_VALUE);

	MockHttpServletRequestBuilder send(String path) {
		// User 1 signs in through the userId header, which the base controller looks up in the
		// user directory; resourceType is 0 here.
		return post(V1 + path).header("userId", "1").param("resourceId", "" + resourceId).param("resourceType", "0");
	}

	List<SmsSend> queued() {
		// Comparing through Integer.valueOf(...).equals keeps rows with a null resource id from
		// throwing.
		return smsService.getSendList().stream().filter(s -> Integer.valueOf(resourceId).equals(s.getResourceId())).collect(Collectors.toList());
	}

	@Test
	void formatsTheTemplateForTheSignedInUserAndProject() throws Exception {
		mvc.perform(get(V1 + "format/content").header("userId", "1").param("configId", "project.accept")
				.param("projectId", "1").param("description", "请补正材料"))
				.andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.data").value("张伟：项目滨江路改造（XM-0001）已于2026-12-01受理，请补正材料。【市规划局】"));
		// Checks that $ and \ in a description come out literally; a regex replacement string
		// would read them as a group reference and an escape.
		mvc.perform(get(V1 + "format/content").header("userId", "1").param("configId", "project.accept")
				.param("projectId", "1").param("description", "费用$1\\元"))
				.andExpect(jsonPath("$.data").value("张伟：项目滨江路改造（XM-0001）已于2026-12-01受理，费用$1\\元。【市规划局】"));
	}

	@Test
	void queuesATemplateMessageToAUser() throws Exception {
		// Without projectId or description, the project fields and the description go empty, and
		// the phone comes from user 1's directory entry.
		mvc.perform(send("send/config/user").param("configId", "project.accept").param("toUserId", "1"))
				.andExpect(jsonPath("$.data.id").isNumber())
				.andExpect(jsonPath("$.data.mobilePhone").value("13912345678"))
				.andExpect(jsonPath("$.data.message").value("张伟：项目（）已于受理，。【市规划局】"));
		assertEquals(1, queued().size());
	}

	@Test
	void queuesATemplateMessageToAPhone() throws Exception {
		mvc.perform(send("send/config/phone").param("configId", "project.accept").param("phone", "13811112222"))
				.andExpect(jsonPath("$.data.toUserName").value("13811112222"))
				.andExpect(jsonPath("$.data.message").value("张伟：项目（）已于受理，。【市规划局】"));
		assertEquals(1, queued().size());
	}

	@Test
	void queuesGivenTextToAUser() throws Exception {
		mvc.perform(send("send/msg/user").param("msg", "请领取").param("toUserId", "1"))
				.andExpect(jsonPath("$.data.toUserId").value(1))
				.andExpect(jsonPath("$.data.fromUserName").value("张伟"));
		assertEquals("请领取", queued().get(0).getMessage());
	}

	@Test
	void queuesGivenTextToAPhone() throws Exception {
		mvc.perform(send("send/msg/phone").param("msg", "会议改期").param("phone", "13811112222"))
				.andExpect(jsonPath("$.data.toUserId").isEmpty())
				.andExpect(jsonPath("$.data.sendTimes").value(0));
		assertEquals("13811112222", queued().get(0).getMobilePhone());
	}

	@Test
	void searchesTheHistory() throws Exception {
		SmsSend send = smsService.sendSmsWithMsgByNo("13811112222", "已发", resourceId, 0, 1, "");
		// Moving the message to history with state 1 and msg id m-1 is what lets the GET below
		// find it.
		smsService.deleteSendSms(((SmsSendEntity) send).getId(), 1, "m-1");
		// GET on this path searches history, here by resource id alone, while POST on the same
		// path queues.
		mvc.perform(get(V1 + "send/msg/phone").header("userId", "1").param("resourceId", "" + resourceId))
				.andExpect(jsonPath("$.data.length()").value(1))
				.andExpect(jsonPath("$.data[0].message").value("已发"))
				.andExpect(jsonPath("$.data[0].msgId").value("m-1"));
	}

	@Test
	void queuesOneMessagePerNumberAndUser() throws Exception {
		mvc.perform(send("send/multi").param("msg", "开会").param("phones", "13811112222,13833334444").param("userIds", "1"))
				.andExpect(status().isOk());
		// Two numbers plus user 1's own number give three rows; sorting removes any dependence on
		// queue order.
		assertEquals(List.of("13811112222", "13833334444", "13912345678"),
				queued().stream().map(SmsSend::getMobilePhone).sorted().collect(Collectors.toList()));
	}

	@Test
	void movesAPendingMessageIntoHistory() {
		SmsSend send = smsService.sendSmsWithMsgByUser("通知", resourceId, 2, 0, 1, "备注");
		assertEquals(List.of(send), queued());
		assertNotNull(smsService.createSendResult());
		// The cast reaches the id, which SmsSend does not expose; state 3 and msg id msg-7 must
		// then appear in the history row.
		SmsHistory history = smsService.deleteSendSms(((SmsSendEntity) send).getId(), 3, "msg-7");
		assertEquals(List.of(), queued());
		// Every queued field, createTime included, must come across unchanged beside the new state
		// and msg id.
		assertEquals(List.of(send.getCreateTime(), 0, "系统", "通知", "13912345678", "备注", resourceId, 2, 3, 1, "张伟", "msg-7", 0),
				List.of(history.getCreateTime(), history.getFromUserId(), history.getFromUserName(), history.getMessage(),
						history.getMobilePhone(), history.getRemark(), history.getResourceId(), history.getResourceType(),
						history.getState(), history.getToUserId(), history.getToUserName(), history.getMsgId(),
						history.getSendTimes()));
		assertNotNull(history.getSendTime());
		assertEquals(List.of(history), smsService.getHistoryList(null, null, null, null, resourceId, null));
	}

	@Test
	void errorTextsTheDeveloperOnlyWhenSwitchedOn() {
		System.setProperty("logger.erroe.sms.phone", "13800000000");
		try {
			// With logger.erroe.sms.enabled unset, this call queues nothing; the final assertions
			// prove it by finding no "off" row.
			smsLoggersService.error("off " + resourceId);
			System.setProperty("logger.erroe.sms.enabled", "true");
			smsLoggersService.error("on " + resourceId);
			// The two-argument form queues only its second argument as the text.
			smsLoggersService.error("two", "info " + resourceId);
		} finally {
			// Clearing in finally matters because system properties outlive the rollback and would
			// switch texting on for later tests.
			System.clearProperty("logger.erroe.sms.enabled");
			System.clearProperty("logger.erroe.sms.phone");
		}
		// Filters by text suffix, since logger rows carry resource id -1, not this test's id.
		List<SmsSend> sent = smsService.getSendList().stream().filter(s -> s.getMessage().endsWith(" " + resourceId))
				.sorted(Comparator.comparing(SmsSend::getMessage)).collect(Collectors.toList());
		assertEquals(List.of("info " + resourceId, "on " + resourceId),
				sent.stream().map(SmsSend::getMessage).collect(Collectors.toList()));
		// Sorted by text, entry 0 is the info row: the number from the property, sender 0,
		// resource id -1, type 99 and a fixed remark.
		assertEquals(List.of("13800000000", 0, -1, 99, "报错日志发送给开发人员"), List.of(sent.get(0).getMobilePhone(),
				sent.get(0).getFromUserId(), sent.get(0).getResourceId(), sent.get(0).getResourceType(), sent.get(0).getRemark()));
	}
}

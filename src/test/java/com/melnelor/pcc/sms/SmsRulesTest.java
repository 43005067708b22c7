/*
 * Calls SMSServiceImpl directly inside a rolled-back transaction to pin the formatting rules, the
 * cases that queue nothing, and the history filters. Rows are told apart by a random resource id,
 * and the helper sent queues a message and moves it straight to history.
 */
package com.melnelor.pcc.sms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnelor.pcc.sms.entity.instance.SmsHistory;
import com.melnelor.pcc.sms.entity.instance.SmsSendEntity;
import com.melnelor.pcc.sms.service.SMSServiceImpl;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * The rules the jobs rest on: template formatting, what queues nothing, and the history filters.
 */
@SpringBootTest
@Transactional
class SmsRulesTest {

	@Resource
	SMSServiceImpl smsService;

	final int resourceId = ThreadLocalRandom.current().nextInt(100000, Integer.MAX_VALUE);

	@Test
	void formatEmptiesMissingValuesAndTakesTheRemarkOfTheFirstUnit() {
		// User 2 and project 2 with no description: the date slot stays empty and the text ends in
		// a timestamp, so only its shape is matched.
		assertTrue(smsService.formatMsgContent("project.due", 2, null, 2)
				.matches("李娜：案卷AJ2026-002（区教育局，东城大道8号）于到期，\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}:\\d{2}"));
		assertEquals("张伟：项目东城学校新建（XM-0002）已于2026-12-05受理，。【市规划局】",
				smsService.formatMsgContent("project.accept", 1, null, 2));
		// For the unknown user 99, the name placeholder is left as it is and no closing unit text
		// is added.
		assertEquals("@CREATEUSERNAME：项目滨江路改造（XM-0001）已于2026-12-01受理，说明。",
				smsService.formatMsgContent("project.accept", 99, "说明", 1));
		assertNull(smsService.formatMsgContent("no.such.template", 1, null, 1));
	}

	@Test
	void queuesNothingForAnUnknownTemplateABadNumberOrAnEmptyMessage() {
		assertNull(smsService.sendSmsWithConfByUser("no.such.template", resourceId, 0, null, 1, 1));
		assertNull(smsService.sendSmsWithConfByNo("no.such.template", resourceId, 0, null, 1, "13811112222"));
		// This number has ten digits only, so it is rejected.
		assertNull(smsService.sendSmsWithMsgByNo("1381111222", "text", resourceId, 0, 1, ""));
		// Users 2 and 99 as targets queue nothing either.
		assertNull(smsService.sendSmsWithMsgByUser("text", resourceId, 0, 1, 2, ""));
		assertNull(smsService.sendSmsWithMsgByUser("text", resourceId, 0, 1, 99, ""));
		assertNull(smsService.sendSmsWithMsgByNo("13811112222", "", resourceId, 0, 1, ""));
		assertEquals(0, smsService.getSendList().stream().filter(s -> Integer.valueOf(resourceId).equals(s.getResourceId())).count());
	}

	private SmsHistory sent(String phone, String msg, int resourceType, int fromUserId) {
		SmsSendEntity send = (SmsSendEntity) smsService.sendSmsWithMsgByNo(phone, msg, resourceId, resourceType, fromUserId, "");
		// State 1 and a null msg id are enough for the filters below.
		return smsService.deleteSendSms(send.getId(), 1, null);
	}

	@Test
	void historyFiltersMatchExactlyAndComeNewestFirst() {
		SmsHistory first = sent("13811112222", "一", 0, 1);
		SmsHistory second = sent("13833334444", "二", 1, 1);
		SmsHistory third = sent("13811112222", "二", 1, 0);
		// With no filters, all three come back, newest first.
		assertEquals(List.of(third, second, first), history(null, null, null, null));
		assertEquals(List.of(third, first), history(null, null, "13811112222", null));
		assertEquals(List.of(third, second), history(null, "二", null, 1));
		assertEquals(List.of(second), history(1, "二", null, null));
		// Filters combine with AND: the only 二 row at that number has type 1, so type 0 matches
		// nothing.
		assertEquals(List.of(), history(null, "二", "13811112222", 0));
		// Every row here went to a bare number, so a toUserId filter of 1 finds none.
		assertEquals(List.of(), smsService.getHistoryList(null, 1, null, null, resourceId, null));
	}

	private List<SmsHistory> history(Integer fromUserId, String msg, String phone, Integer resourceType) {
		return smsService.getHistoryList(fromUserId, null, msg, phone, resourceId, resourceType);
	}
}

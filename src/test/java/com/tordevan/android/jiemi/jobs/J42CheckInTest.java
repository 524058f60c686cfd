package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.SingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J42: daily check-in from the Me tab: the rule, yesterday's and all check-ins' totals, today's check-in and exchanging points. */
@RunWith(RobolectricTestRunner.class)
public class J42CheckInTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("jiemi.stub.wx.account");
	}

	@Test
	public void checksInOnceADay() {
		// the seller checked in yesterday
		JsonObject yesterday = new JsonObject();
		yesterday.addProperty("userId", "1");
		yesterday.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
		yesterday.addProperty("fee", 0.5);
		server.insert("signs", yesterday);

		host.loginAs("13800000003", "123456");
		Activity sign = host.tap("每日签到");
		assertEquals("昨天有1人签到", text(sign, R.id.yestoday_get));
		assertEquals("0.5元", text(sign, R.id.yes_send));
		assertEquals("0.5元", text(sign, R.id.all_send));
		assertEquals("签到规则：每天签到一次领取积分，积分攒够后可兑换红包；断签不清零。", text(sign, R.id.redbag_rule_tv));

		// a day off needs 5 check-ins in a row first
		host.click(sign.findViewById(R.id.no_sing_tv));
		assertEquals("连续签到满5天才能领取", ShadowToast.getTextOfLatestToast());

		host.click(sign.findViewById(R.id.sing_tv));
		assertEquals("已签到", text(sign, R.id.sing_tv));
		assertNotNull(server.row("signs", "userId", "3"));

		// with the 4.5 points of earlier check-ins, today's make 5: a red packet, listed with its amount
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.cancle)).performClick();
		Activity records = host.click(sign.findViewById(R.id.content_top_id_nav_right_name));
		host.tap("兑换红包");
		assertEquals(1, server.rows("exchanges", "userId", "3").size());
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && shown.findViewById(R.id.cancle) != null) {
				Host.shown(shown.findViewById(R.id.cancle)).performClick();
			}
		}
		host.click(records.findViewById(R.id.money_tv));
		assertNotNull(Host.find(records.getWindow().getDecorView(), "兑换红包5元"));
		assertNotNull(Host.find(records.getWindow().getDecorView(), "5.00元"));
	}

	@Test
	public void dayOffForAShare() {
		// the buyer's messenger at hand for the share; five days checked in in a row
		System.setProperty("jiemi.stub.wx.account", "wx-xiaomili");
		BuyingSteps.fiveDaysCheckedIn(server);
		host.loginAs("13800000003", "123456");
		Activity sign = host.tap("每日签到");

		// 免签领取, the share dialog closed: the page is back
		host.click(sign.findViewById(R.id.no_sing_tv));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
		assertTrue(sign.findViewById(R.id.sing_tv).isShown());

		// 免签领取, the share dialog closed with the back key: the page is back too
		host.click(sign.findViewById(R.id.no_sing_tv));
		host.back();
		assertNotNull(Host.find(sign.getWindow().getDecorView(), "签到"));
		assertNotNull(Host.find(sign.getWindow().getDecorView(), "免签领取"));

		// 免签领取 again, shared: the page shows the day off taken
		host.click(sign.findViewById(R.id.no_sing_tv));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.share_ll));
		assertNotNull(Host.find(sign.getWindow().getDecorView(), "今天已签到"));
		assertTrue(sign.findViewById(R.id.no_sing_tv_t).isShown());
	}

	@Test
	public void dayOffAfterTheCheckInWasLeftOnce() {
		// the check-in page opened and left, then opened again: the share is taken for the open page alone
		System.setProperty("jiemi.stub.wx.account", "wx-xiaomili");
		BuyingSteps.fiveDaysCheckedIn(server);
		Activity main = host.loginAs("13800000003", "123456");
		Activity left = host.tap("每日签到");
		assertEquals(main, host.back());
		assertTrue(left.isDestroyed());
		Activity sign = host.tap("每日签到");
		host.click(sign.findViewById(R.id.no_sing_tv));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.share_ll));
		assertEquals(1, server.calls("THERE_NO_SIGN").size());
		assertNotNull(Host.find(sign.getWindow().getDecorView(), "今天已签到"));
	}

	@Test
	public void checksInAfterLoggingInAgain() {
		// the server forgot the login: the page's first call is refused, and its login screen opens
		host.loginAs("13800000003", "123456");
		server.expireLogins();
		Activity login = host.tap("每日签到");
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
		Activity sign = host.logIn(login, "13800000003", "123456");
		assertTrue(String.valueOf(sign), sign instanceof SingActivity);

		// checked in: the success dialog, and no failure's (blank) toast after it
		int toasts = ShadowToast.shownToastCount();
		host.click(sign.findViewById(R.id.sing_tv));
		assertEquals("已签到", text(sign, R.id.sing_tv));
		assertNotNull(server.row("signs", "userId", "3"));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

/*
 * Drives the seller's coupon screens against a fresh ApiServer per test. The first test has two
 * buyers follow the seller straight through the server, then the seller creates a store coupon
 * through its form and checks the sending list. After that the seller creates an exclusive coupon,
 * ticks every fan in the chooser and checks that both copies were received. The second test
 * inserts a coupon row directly with a use start 45 minutes ahead and checks the countdown text.
 * openPopupItem is shared by both paths to open the add popup on the visible pager page and pick
 * one of its items.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AuthStoreCouponsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.ChooseShareFunsActivity;
import com.tordevan.android.jiemi.ui.activity.ExclusiveCouponsActivity;
import com.tordevan.android.jiemi.ui.activity.NewStoreCouponActivity;
import com.tordevan.android.jiemi.ui.activity.SendToFriendsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J61: a seller makes a store coupon and an exclusive coupon, and sends the exclusive one to two chosen fans. */
@RunWith(RobolectricTestRunner.class)
public class J61StoreCouponsTest {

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
	}

	@Test
	public void storeCouponListsAsSendingAndExclusiveCouponReachesTwoFans() throws Exception {
		// two buyers follow the seller from their own phones
		for (String fan : new String[] { "13800000002", "13800000003" }) {
			// The follow request goes straight to the server for each buyer number rather than
			// through the UI; these two buyers are the fans the chooser lists later.
			CouponSteps.call(server, CouponSteps.phone(server, fan), "friends?relaters=1&type=1");
		}
		host.loginAs("13800000001", "123456");
		host.tap("店铺优惠券");
		// The coupon hub opens first, and its store_coupons entry leads to the pager of coupon
		// lists.
		Host.shown(host.settle().findViewById(R.id.store_coupons)).performClick();
		Activity coupons = host.settle();
		assertTrue(String.valueOf(coupons), coupons instanceof AuthStoreCouponsFragmentActivity);

		// a store coupon: 20 off 199, 100 of them, 2 each, shown from today and usable from tomorrow
		openPopupItem(coupons, R.id.store_coupon_pop_ll);
		Activity form = host.settle();
		assertTrue(String.valueOf(form), form instanceof NewStoreCouponActivity);
		CouponSteps.type(form, R.id.et_coupon_red_amount, "20");
		// Only the amount is filled at this first submit, so the form refuses it with the
		// incomplete-information toast and stays open.
		Host.shown(form.findViewById(R.id.btn_coupon_submit)).performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		CouponSteps.type(form, R.id.et_coupon_min_amount, "199");
		CouponSteps.type(form, R.id.et_coupon_red_count, "100");
		CouponSteps.type(form, R.id.et_coupon_limit_count, "2");
		// pickDate's last argument is days from today: shown from day 0 to 30, usable from day 1
		// to 30.
		CouponSteps.pickDate(form, R.id.tv_coupon_show_start, 0);
		CouponSteps.pickDate(form, R.id.tv_coupon_show_end, 30);
		CouponSteps.pickDate(form, R.id.tv_coupon_use_start, 1);
		CouponSteps.pickDate(form, R.id.tv_coupon_use_end, 30);
		Host.shown(form.findViewById(R.id.btn_coupon_submit)).performClick();
		assertEquals(coupons, host.settle());
		// The list loads asynchronously, so until keeps settling the host until the received
		// counter appears before the texts are taken.
		CouponSteps.until(host, () -> CouponSteps.texts(coupons.findViewById(R.id.mViewPager)).contains("已领取0/100张"));
		List<String> sending = CouponSteps.texts(coupons.findViewById(R.id.mViewPager));
		// The minimum is shown with two decimals, so 199 appears as 满199.00元可用; 0/100 is received
		// over redCount.
		assertTrue(sending.toString(), sending.contains("满199.00元可用") && sending.contains("已领取0/100张"));

		// an exclusive coupon for two fans: 10 off 99, 2 of them
		Host.shown(coupons.findViewById(R.id.exclusive_coupon_tv)).performClick();
		host.settle();
		openPopupItem(coupons, R.id.exclusive_coupon_pop_ll);
		form = host.settle();
		assertTrue(String.valueOf(form), form instanceof ExclusiveCouponsActivity);
		CouponSteps.type(form, R.id.et_coupon_red_amount, "10");
		CouponSteps.type(form, R.id.et_coupon_min_amount, "99");
		CouponSteps.type(form, R.id.et_coupon_red_count, "2");
		CouponSteps.pickDate(form, R.id.tv_coupon_use_start, 0);
		CouponSteps.pickDate(form, R.id.tv_coupon_use_end, 7);
		Host.shown(form.findViewById(R.id.btn_coupon_submit)).performClick();
		Activity send = host.settle();
		assertTrue(String.valueOf(send), send instanceof SendToFriendsActivity);
		// Submitting the exclusive coupon leads to the send screen, and jiemi_fans opens the fan
		// chooser.
		Host.shown(send.findViewById(R.id.jiemi_fans)).performClick();
		Activity fans = host.settle();
		assertTrue(String.valueOf(fans), fans instanceof ChooseShareFunsActivity);
		ListView list = (ListView) fans.findViewById(R.id.lv_goods_link);
		// Each list child holding a goods view is ticked and any child without one is skipped;
		// with the two fans followed above, two rows are ticked, matching redCount 2.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i).findViewById(R.id.goods);
			if (row != null) {
				Host.shown(row).performClick();
			}
		}
		Host.shown(fans.findViewById(R.id.content_top_id_nav_right_name)).performClick();
		assertEquals(coupons, host.settle());
		// 已领取2/2张 means each of the two fans received one copy.
		CouponSteps.until(host, () -> CouponSteps.texts(coupons.findViewById(R.id.mViewPager)).contains("已领取2/2张"));
		List<String> exclusive = CouponSteps.texts(coupons.findViewById(R.id.mViewPager));
		assertTrue(exclusive.toString(), exclusive.contains("满99.00元可用") && exclusive.contains("已领取2/2张"));
	}

	/** A store coupon usable from within the hour counts down in minutes on the sending list. */
	@Test
	public void aCouponStartingWithinTheHourCountsDownInMinutes() {
		host.loginAs("13800000001", "123456");
		// All times are epoch milliseconds: seven days is 7*24*3600*1000 = 604800000 ms, and 45
		// minutes is 45*60*1000 = 2700000 ms.
		long now = System.currentTimeMillis();
		JsonObject k = new JsonObject();
		k.addProperty("shopUserId", "1");
		k.addProperty("type", 0);
		k.addProperty("state", 1);
		k.addProperty("redAmount", 5);
		k.addProperty("minAmount", 59);
		k.addProperty("redCount", 10);
		k.addProperty("receiveCount", 0);
		k.addProperty("buyerLimitaryCount", 1);
		k.addProperty("showStartAt", now);
		k.addProperty("showEndAt", now + 7 * 24 * 3600 * 1000L);
		k.addProperty("useStartAt", now + 45 * 60 * 1000L);
		k.addProperty("useEndAt", now + 7 * 24 * 3600 * 1000L);
		server.insert("storeCoupons", k);
		host.tap("店铺优惠券");
		Host.shown(host.settle().findViewById(R.id.store_coupons)).performClick();
		Activity coupons = host.settle();
		assertTrue(String.valueOf(coupons), coupons instanceof AuthStoreCouponsFragmentActivity);
		// The counter reads 0/10, taken from receiveCount 0 and redCount 10 in the inserted row.
		CouponSteps.until(host, () -> CouponSteps.texts(coupons.findViewById(R.id.mViewPager)).contains("已领取0/10张"));
		List<String> sending = CouponSteps.texts(coupons.findViewById(R.id.mViewPager));
		// 45 minutes from the insert, a little less by the time the list is asked for
		assertTrue(sending.toString(), sending.contains("45分钟后开始") || sending.contains("44分钟后开始"));
	}

	/**
	 * Clicks add_coupons on the pager's visible page, then looks up the item inside the latest
	 * popup window Robolectric recorded, so it must be called while the right page is shown.
	 */
	private static void openPopupItem(Activity coupons, int item) {
		Host.shown(CouponSteps.visible(coupons.findViewById(R.id.mViewPager), R.id.add_coupons)).performClick();
		Host.shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)).performClick();
	}
}

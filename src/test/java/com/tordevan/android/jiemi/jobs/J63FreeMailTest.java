/*
 * Drives the free-shipping promotion against a fresh ApiServer. The test meets the empty-amount
 * toast, sets 99 and the dates, unticks all-goods to pick two goods, and confirms. It then checks
 * the saved row and the list text, opens the promotion's goods through the row's popup and
 * searches among them, and finally ends it from the same popup. The records here sit under
 * R.id.content, not a pager.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ActivitysOfGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.FreeMailActiveListActivity;
import com.tordevan.android.jiemi.ui.activity.SetFreeMailActionActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J63: a seller sets up free shipping over 99 on two picked goods, sees it running with its goods, and ends it. */
@RunWith(RobolectricTestRunner.class)
public class J63FreeMailTest {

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
	public void newFreeShippingListsAsRunningWithItsGoodsAndEnds() {
		host.loginAs("13800000001", "123456");
		host.tap("店铺优惠券");
		Host.shown(host.settle().findViewById(R.id.exemption_from_postage)).performClick();
		Activity records = host.settle();
		assertTrue(String.valueOf(records), records instanceof FreeMailActiveListActivity);
		Host.shown(CouponSteps.visible(records.findViewById(R.id.content), R.id.record_null)).performClick();
		Activity form = host.settle();
		assertTrue(String.valueOf(form), form instanceof SetFreeMailActionActivity);

		// amount switched on but left empty
		Host.shown(form.findViewById(R.id.free_mail_money)).performClick();
		Host.shown(form.findViewById(R.id.done)).performClick();
		assertEquals("请填写包邮金额", ShadowToast.getTextOfLatestToast());
		CouponSteps.type(form, R.id.free_mail_money_less, "99");
		CouponSteps.pickDate(form, R.id.show_start_time, 0);
		CouponSteps.pickDate(form, R.id.show_end_time, 30);
		CouponSteps.pickDate(form, R.id.valid_start_time, 2);
		CouponSteps.pickDate(form, R.id.valid_end_time, 30);
		// for two picked goods: the box starts on all goods, with no picker; unticked, the picker shows
		assertEquals(R.drawable.chb_checked_n, shadowOf(form.findViewById(R.id.all_can_use).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, form.findViewById(R.id.choose_active_pro_rl).getVisibility());
		Host.shown(form.findViewById(R.id.all_can_use)).performClick();
		Activity chooser = host.click(form.findViewById(R.id.choose_active_pro_rl));
		Host.shown(SellingSteps.row(chooser, "资生堂红腰子精华").findViewById(R.id.goods)).performClick();
		Host.shown(SellingSteps.row(chooser, "明治金装奶粉").findViewById(R.id.goods)).performClick();
		assertEquals(form, host.click(chooser.findViewById(R.id.content_top_id_nav_right_name)));
		Host.shown(form.findViewById(R.id.done)).performClick();
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		assertEquals(records, host.settle());
		JsonObject sent = server.row("promotions", "type", "2");
		// chooseType 0 goes with picked goods, and productIds lists the two ids as strings in the
		// order they were picked.
		assertEquals(0, sent.get("chooseType").getAsInt());
		assertEquals("[\"201\",\"202\"]", sent.get("productIds").toString());
		CouponSteps.until(host, () -> CouponSteps.texts(records.findViewById(R.id.content)).contains("1天后开始"));
		List<String> running = CouponSteps.texts(records.findViewById(R.id.content));
		assertTrue(running.toString(), running.contains("活动名称：满99.00元包邮") && running.contains("1天后开始"));

		// its goods: the two picked, no others
		ListView list = (ListView) CouponSteps.visible(records.findViewById(R.id.content), R.id.record_listview);
		// The first data row comes after the header views, since the list's children include them.
		int first = list.getHeaderViewsCount();
		// Clicking a record opens a popup; its check_detial item opens the promotion's goods.
		list.performItemClick(Host.shown(list.getChildAt(first)), first, 0);
		Host.shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.check_detial))
				.performClick();
		Activity goods = host.settle();
		assertTrue(String.valueOf(goods), goods instanceof ActivitysOfGoodsActivity);
		List<String> shown = CouponSteps.texts(goods);
		// Only the two picked goods are listed; the third of the seller's goods is not.
		assertTrue(shown.toString(), shown.contains("资生堂红腰子精华 50ml") && shown.contains("明治金装奶粉 1段 800g")
				&& !shown.contains("资生堂安耐晒防晒乳 60ml"));
		// searched among them: a found name, then one more letter that finds none
		Activity search = host.click(goods.findViewById(R.id.search));
		CouponSteps.type(search, R.id.edt_search, "明治");
		host.settle();
		assertTrue(CouponSteps.texts(search).contains("明治金装奶粉 1段 800g"));
		// Adding one more letter leaves no match, so the good drops out of the results.
		CouponSteps.type(search, R.id.edt_search, "明治x");
		host.settle();
		assertTrue(!CouponSteps.texts(search).contains("明治金装奶粉 1段 800g"));
		assertEquals(goods, host.back());
		// Back from the search returns to the goods page, and its left nav returns to the records.
		assertEquals(records, host.click(goods.findViewById(R.id.content_top_id_nav_left_name)));

		// end it
		list.performItemClick(Host.shown(list.getChildAt(first)), first, 0);
		Host.shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.stop_active))
				.performClick();
		Host.whole((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		host.settle();
		running = CouponSteps.texts(records.findViewById(R.id.content));
		// The list is read after a single settle rather than through until.
		assertTrue(running.toString(), !running.contains("活动名称：满99.00元包邮"));
	}
}

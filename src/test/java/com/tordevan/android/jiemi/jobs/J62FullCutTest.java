/*
 * Drives the spend-threshold promotion form against a fresh ApiServer per test. The first test
 * meets the empty-tier toast, adds two tiers, picks the first two goods, sets show and use dates
 * and confirms. It then checks the saved tiers and the list text, and ends the promotion from the
 * list's popup. The second test picks the show end before any show start and checks that the saved
 * show start is today. day() builds the date text the list is compared against.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ActiveRecordActivity;
import com.tordevan.android.jiemi.ui.activity.ChooseActionGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.SetFullCutActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J62: a seller sets up a spend-X-save-Y promotion on two chosen goods, sees it running, and ends it. */
@RunWith(RobolectricTestRunner.class)
public class J62FullCutTest {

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
	public void newFullCutListsAsRunningAndEnds() {
		host.loginAs("13800000001", "123456");
		host.tap("店铺优惠券");
		Host.shown(host.settle().findViewById(R.id.store_full_reduction)).performClick();
		Activity records = host.settle();
		assertTrue(String.valueOf(records), records instanceof ActiveRecordActivity);
		// With no records yet, the empty-state view record_null is what opens the new promotion
		// form.
		Host.shown(CouponSteps.visible(records.findViewById(R.id.mViewPager), R.id.record_null)).performClick();
		Activity form = host.settle();
		assertTrue(String.valueOf(form), form instanceof SetFullCutActivity);

		// no tier yet
		Host.shown(form.findViewById(R.id.done)).performClick();
		assertEquals("请填写满减条件", ShadowToast.getTextOfLatestToast());
		// two tiers, the second under the first and as wide
		Host.shown(form.findViewById(R.id.add_cut_iv)).performClick();
		Host.shown(form.findViewById(R.id.add_cut_iv)).performClick();
		host.settle();
		ViewGroup tiers = (ViewGroup) form.findViewById(R.id.content);
		View first = tiers.getChildAt(0);
		View second = tiers.getChildAt(1);
		assertTrue(second.getTop() >= first.getBottom() && second.getWidth() == first.getWidth());
		((EditText) first.findViewById(R.id.full_et)).setText("199");
		((EditText) first.findViewById(R.id.cut_et)).setText("20");
		((EditText) second.findViewById(R.id.full_et)).setText("399");
		((EditText) second.findViewById(R.id.cut_et)).setText("50");
		// two of the seller's goods
		Activity goods = host.click(form.findViewById(R.id.choose_active_pro_rl));
		assertTrue(String.valueOf(goods), goods instanceof ChooseActionGoodsActivity);
		ListView list = (ListView) goods.findViewById(R.id.lv_goods_link);
		// the seller's goods, no street photo
		assertEquals("[资生堂红腰子精华 50ml, ¥520.00, 明治金装奶粉 1段 800g, ¥168.00, 资生堂安耐晒防晒乳 60ml, ¥139.00, 查看更多]",
				Rows.of(list).toString());
		// getChildAt counts header views too, so the loop starts after them; with h headers it
		// ticks children h and h+1, the first two goods.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + 2; i++) {
			Host.shown(list.getChildAt(i).findViewById(R.id.goods)).performClick();
		}
		// The right nav button confirms the pick and returns to the form.
		assertEquals(form, host.click(goods.findViewById(R.id.content_top_id_nav_right_name)));
		CouponSteps.pickDate(form, R.id.show_start_time, 0);
		CouponSteps.pickDate(form, R.id.show_end_time, 30);
		// Use starts two days out; the list's date range is then expected as day(2) to day(30)
		// with the countdown 1天后开始.
		CouponSteps.pickDate(form, R.id.valid_start_time, 2);
		CouponSteps.pickDate(form, R.id.valid_end_time, 30);
		Host.shown(form.findViewById(R.id.done)).performClick();
		// Done opens a confirm dialog, and its confirm button saves the promotion and returns to
		// the records.
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		assertEquals(records, host.settle());
		// The row of type "1" keeps the tiers in order, so index 1 is the second tier, 399 with 50
		// off; a delta of 0 asks for exact doubles.
		JsonArray sent = server.row("promotions", "type", "1").getAsJsonArray("shopFullReducesAmounts");
		assertEquals(2, sent.size());
		assertEquals(399, sent.get(1).getAsJsonObject().get("fullAmount").getAsDouble(), 0);
		assertEquals(50, sent.get(1).getAsJsonObject().get("reducesAmount").getAsDouble(), 0);
		CouponSteps.until(host, () -> CouponSteps.texts(records.findViewById(R.id.mViewPager)).contains("1天后开始"));
		List<String> running = CouponSteps.texts(records.findViewById(R.id.mViewPager));
		// Only the first tier, 满199.00减20.00, is expected in the list text.
		assertTrue(running.toString(), running.contains("活动时间：" + day(2) + " 至 " + day(30)) && running.contains("满199.00减20.00")
				&& running.contains("1天后开始"));

		// end it from the list
		Host.shown(CouponSteps.visible(records.findViewById(R.id.mViewPager), R.id.show_ll)).performClick();
		Host.shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.stop_active))
				.performClick();
		Host.whole((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		// The list refreshes after the stop, so until waits for the tier text to disappear before
		// the toast and the empty-state text are checked.
		CouponSteps.until(host, () -> !CouponSteps.texts(records.findViewById(R.id.mViewPager)).contains("满199.00减20.00"));
		assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
		running = CouponSteps.texts(records.findViewById(R.id.mViewPager));
		assertTrue(running.toString(), running.contains("暂无活动记录") && !running.contains("满199.00减20.00"));
	}

	@Test
	public void anEndPickedFirstLetsTheShowStartToday() {
		// SetFullCutActivity: the show end picked first fills the start with today, so an activity from day 2 is taken
		host.loginAs("13800000001", "123456");
		host.tap("店铺优惠券");
		Host.shown(host.settle().findViewById(R.id.store_full_reduction)).performClick();
		Activity records = host.settle();
		Host.shown(CouponSteps.visible(records.findViewById(R.id.mViewPager), R.id.record_null)).performClick();
		Activity form = host.settle();
		Host.shown(form.findViewById(R.id.add_cut_iv)).performClick();
		host.settle();
		View tier = ((ViewGroup) form.findViewById(R.id.content)).getChildAt(0);
		((EditText) tier.findViewById(R.id.full_et)).setText("199");
		((EditText) tier.findViewById(R.id.cut_et)).setText("20");
		Host.shown(form.findViewById(R.id.all_can_use)).performClick();
		CouponSteps.pickDate(form, R.id.show_end_time, 30);
		CouponSteps.pickDate(form, R.id.valid_start_time, 2);
		CouponSteps.pickDate(form, R.id.valid_end_time, 30);
		Host.shown(form.findViewById(R.id.done)).performClick();
		// The latest toast is the failure message, so if the form rejected the dates the failure
		// shows the form's own reason.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn) != null);
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		assertEquals(records, host.settle());
		Calendar c = Calendar.getInstance();
		// The expected text has no leading zeros: month 3, day 2 gives "-3-2".
		assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH),
				server.row("promotions", "type", "1").get("showStartStr").getAsString());
	}

	/**
	 * Today plus the given days as yyyy.MM.dd, zero-padded; Calendar.add rolls over month ends, so
	 * 30 days from the 15th lands in the next month.
	 */
	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
	}
}

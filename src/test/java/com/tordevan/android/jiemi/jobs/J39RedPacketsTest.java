/*
 * Drives a logged-in buyer through the red-packet screens against a fresh ApiServer. It checks the
 * store-coupon tab's usable and used lists and the rules page. It then follows one coupon from
 * start to end: a seller publishes it, the buyer claims it in the cart and applies it at checkout,
 * and it shows up as used. Each step works on the activity that host.click hands back, so the
 * clicks must keep the order shown.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J39: my red packets and store coupons, by state, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class J39RedPacketsTest {

	/**
	 * Started in setUp and stopped in tearDown for each test, so rows a test inserts or changes
	 * never reach the next test.
	 */
	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		// Every screen the test reaches is opened through this host, which is built over this
		// test's server.
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void storeCouponsShowByState() throws Exception {
		Activity main = host.loginAs("13800000003", "123456");
		Activity packets = host.click(main.findViewById(R.id.my_red_bag));
		host.click(packets.findViewById(R.id.store_coupons));
		// the seed's coupon of 东京买手小林, unused: usable
		List<String> texts = new ArrayList<String>();
		// Host.collect gathers the texts of the list's rows. Both the amount and the shop name
		// must be among them, and a failure message prints everything collected.
		Host.collect(packets.findViewById(R.id.my_store_coupons_listview), texts);
		assertTrue(texts.toString(), texts.contains("¥20.00") && texts.contains("东京买手小林"));

		// No coupon has been used yet, so the used tab shows its empty-state text.
		host.click(packets.findViewById(R.id.tv_already_used));
		assertEquals(View.VISIBLE, packets.findViewById(R.id.empty_tv).getVisibility());

		// The rules page opened from the coupon screen shows the store-coupon rule in its red text
		// view.
		Activity rules = host.click(packets.findViewById(R.id.rules));
		assertEquals("店铺优惠券规则：仅限在发券店铺购买时使用，须满使用门槛，每单限用一张，过期作废。",
				((TextView) rules.findViewById(R.id.red)).getText().toString());

		// a seller's coupon claimed in the cart and used at checkout: the total shown is the order's
		BuyingSteps.seller(server, JMiCst.REQUEST_API.NEW_STORE_COUPONS, "redAmount", "30", "minAmount", "100", "redCount", "5",
				"useStartAt", "2026-01-01", "useEndAt", "2030-12-31");
		host.click(((ViewGroup) BuyingSteps.me(host).findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		// The sort strip's second entry lists the product tapped next.
		host.click(((ViewGroup) host.top().findViewById(R.id.sort)).getChildAt(1));
		Activity goods = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		Activity cart = host.click(goods.findViewById(R.id.product_detail_shopping_cart));
		host.click(cart.findViewById(R.id.store_coupons_tv));
		// The cart's coupon link opens a popup, and the popup's own store_coupons_tv claims the
		// coupon, as the toast confirms.
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.store_coupons_tv));
		assertEquals("领取优惠券成功", ShadowToast.getTextOfLatestToast());
		// Closing the popup gives the cart back its clicks.
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.close));
		// Ticks the product so the checkout holds it.
		host.click(cart.findViewById(R.id.chb_product_rl));
		Activity checkout = host.click(cart.findViewById(R.id.shoppingcart_action));
		host.click(checkout.findViewById(R.id.full_cut_rl));
		// the seed's coupon (¥20, from ¥200) first, then the one just claimed (¥30, from ¥100)
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_list);
		// Position 1 and id 1 pick the second offer, the ¥30 coupon just claimed, rather than the
		// seed's ¥20 one.
		choices.performItemClick(Host.shown(choices.getChildAt(1)), 1, 1);
		// Lets the total recalculate before it is read.
		host.settle();
		assertEquals("合计：¥119.00", ((TextView) checkout.findViewById(R.id.tv_order_shoppingcart_bottom_total_price)).getText().toString());
		Activity pay = host.click(checkout.findViewById(R.id.btn_order_shoppingcart_bottom_action));
		// The pay screen shows the checkout total as a bare number, without the 合计 prefix or the ¥
		// sign.
		assertEquals("119.00", ((TextView) pay.findViewById(R.id.money)).getText().toString());

		// the coupon used on the order is listed under 已使用, its amount clear of the shop's picture
		Activity used = host.click(BuyingSteps.me(host).findViewById(R.id.my_red_bag));
		host.click(used.findViewById(R.id.store_coupons));
		host.click(used.findViewById(R.id.tv_already_used));
		ListView rows = (ListView) used.findViewById(R.id.my_store_coupons_listview);
		// Skips any header rows to reach the first coupon row.
		View row = rows.getChildAt(rows.getHeaderViewsCount());
		TextView amount = Host.shown((TextView) row.findViewById(R.id.money_tv));
		assertEquals("¥30.00", amount.getText().toString());
		View picture = Host.shown(row.findViewById(R.id.head_icon));
		int[] pictureAt = new int[2];
		int[] amountAt = new int[2];
		picture.getLocationOnScreen(pictureAt);
		amount.getLocationOnScreen(amountAt);
		// The amount's left edge must lie right of the picture's right edge. For example, a
		// picture at x=20 and 60 wide means the amount must start past 80.
		assertTrue(amountAt[0] + " ≤ " + pictureAt[0] + " + " + picture.getWidth(), amountAt[0] > pictureAt[0] + picture.getWidth());
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PayActivity;
import com.tordevan.android.jiemi.ui.activity.WebActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J38: the group-buy tab's deals, my group orders and the rules; a deal's web page joins the seller's
 * team and hands over its pay link; once paid the team is complete.
 */
@RunWith(RobolectricTestRunner.class)
public class J38GroupBuyTest {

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
	public void joiningATeamCompletesIt() throws Exception {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SEEK));
		assertTrue(texts(main).toString(), texts(main).contains("雪花秀滋阴水乳套装"));

		// no team of mine yet: the teams of others to join, and the rules
		Activity mine = host.click(shown(main.getWindow().getDecorView(), R.id.my_pindan));
		host.click(mine.findViewById(R.id.grouppurchasing_tv));
		assertTrue(texts(mine).toString(), texts(mine).contains("去参团"));
		Activity rules = host.click(mine.findViewById(R.id.rule));
		assertTrue(((TextView) rules.findViewById(R.id.pindan_rules)).getText().toString().startsWith("拼单规则"));
		host.click(rules.findViewById(R.id.content_top_id_nav_left_name));
		host.click(mine.findViewById(R.id.iv_back));

		// a deal of the 美妆 tab opens its web page; the page's server joins the buyer to the seller's team, makes the group order and holds its pay link
		host.click(((ViewGroup) shown(main.getWindow().getDecorView(), R.id.rg_nav_content)).getChildAt(1));
		Activity web = host.tap(main.getWindow().getDecorView(), "雪花秀滋阴水乳套装");
		assertTrue(String.valueOf(web), web instanceof WebActivity);
		WebView view = (WebView) web.findViewById(R.id.web_id_webview);
		assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("groupProductId=4001"));
		String[] sid = new String[1];
		SellingSteps.login(server, sid, "13800000003");
		SellingSteps.call(server, sid, JMiCst.REQUEST_API.CAN_PIN_DAN, "groupProductId", "4001", "mainUserId", "1");
		JsonObject order = JsonParser.parseString(SellingSteps.call(server, sid, JMiCst.REQUEST_API.SHOPPING_CART_ORDER, "skuId", "204",
				"amount", "1", "consignee", "小米粒", "phone", "13800000003", "address", "上海市徐汇区漕溪北路 1 号", "activityType", "3",
				"activityId", "4001")).getAsJsonObject().getAsJsonObject("data");
		String tradeNo = order.get("tradeNo").getAsString();
		assertEquals(799.0, order.get("totalFee").getAsDouble(), 0.001);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"jiemi://gopay?batchpayno=" + tradeNo + "&totalFee=" + order.get("totalFee").getAsString());
		Activity pay = host.settle();
		assertTrue(String.valueOf(pay), pay instanceof PayActivity);
		assertEquals(tradeNo, ((TextView) pay.findViewById(R.id.order_num)).getText().toString());
		assertEquals("799.00", ((TextView) pay.findViewById(R.id.money)).getText().toString());
		host.click(pay.findViewById(R.id.pay));
		assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("SUBMITTED", server.row("orders", "batchPayNo", tradeNo).get("status").getAsString());

		// the provider's notice: the team is complete, listed among my successful group orders
		server.notifyPaid(tradeNo);
		mine = host.click(shown(main.getWindow().getDecorView(), R.id.my_pindan));
		host.click(mine.findViewById(R.id.success_tv));
		assertTrue(texts(mine).toString(), texts(mine).containsAll(Arrays.asList("雪花秀滋阴水乳套装", "拼单成功")));
	}

	/** AllPinDanFragment.java: a deals tab the pager let go and made again still pages on from its first page. */
	@Test
	public void dealsPageOnAfterTheTabIsBack() {
		// twelve more deals: 全部 lists fifteen, ten to a page, the last (蔻驰托特包) on the second
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 12; i++) {
			server.insert("groupBuys", BuyingHistory.json("{'id': '" + (4091 + i) + "', 'goodsId': '" + (i == 12 ? "206" : "201")
					+ "', 'price': 299, 'condPeople': 2, 'menu': '30', 'start': " + (now - 3600000L) + ", 'end': " + (now + 48 * 3600000L) + ", 'note': '两人成团'}"));
		}
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SEEK));
		ViewGroup tabs = (ViewGroup) shown(main.getWindow().getDecorView(), R.id.rg_nav_content);
		// 母婴, two tabs on, and back: the pager lets 全部's page go and makes it again
		host.click(tabs.getChildAt(2));
		host.click(tabs.getChildAt(0));
		View list = CouponSteps.visible(main.getWindow().getDecorView(), R.id.all_pindan_listview);
		assertEquals(7, Collections.frequency(Rows.of(list), "资生堂红腰子精华 50ml"));
		for (int n = 0; n < 10 && !Rows.of(list).contains("蔻驰托特包"); n++) {
			host.pullUp(list);
		}
		List<String> deals = Rows.of(list);
		assertTrue(deals.toString(), deals.contains("蔻驰托特包") && Collections.frequency(deals, "资生堂红腰子精华 50ml") == 11);
	}

	private static List<String> texts(Activity a) {
		List<String> texts = new ArrayList<String>();
		Host.collect(a.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The shown view of that id (the Me tab, behind, has one of the same id). */
	private static View shown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE || v.getId() == id) {
			return v.getVisibility() == View.VISIBLE ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

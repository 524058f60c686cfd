/*
 * Checks the buyer's order list and order detail against a local ApiServer through Host and the
 * step helpers. One test places an order, searches for a word no order has, then has the server
 * mark the order paid and shipped before extending and confirming receipt. Another cancels an
 * unpaid order through the reasons dialog. The last recreates the list screen, as turning the
 * screen does, and checks that it still lists the order.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.Collections;
import java.util.List;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J32: my purchases: the list, the detail with its main button, the totals, extending and confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class J32MyPurchasesTest {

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
	public void detailTotalsThenReceipt() throws Exception {
		Activity pay = BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		// The pay screen's order number is what notifyPaid takes later.
		String tradeNo = ((TextView) pay.findViewById(R.id.order_num)).getText().toString();
		BuyingSteps.me(host);
		// the new order has no 评价 before it is received: only the seed's completed order has
		Activity list = host.click(host.top().findViewById(R.id.buy_order));
		List<String> texts = BuyingSteps.texts(list);
		// 149 is 139 plus 10 postage; only the seeded completed order offers a review, so 评价
		// appears once.
		assertTrue(texts.toString(), texts.contains("¥149.00") && Collections.frequency(texts, "评价") == 1);

		// a search word no order has
		Activity search = BuyingSteps.tap(host, "搜索");
		((EditText) search.findViewById(R.id.et_search_seller)).setText("面霜");
		((EditText) search.findViewById(R.id.et_search_seller)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// settle lets the search answer before the toast is read.
		host.settle();
		assertEquals("没有找到与\"面霜\"相关的订单", ShadowToast.getTextOfLatestToast());
		host.click(search.findViewById(R.id.bt_search_seller_cancel));

		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		assertEquals("去付款", ((TextView) detail.findViewById(R.id.order_detail_action)).getText().toString());
		assertTrue(detail.findViewById(R.id.order_detail_action).isShown());
		// The detail's sn text is the order id that the seller's ship call takes.
		String orderId = ((TextView) detail.findViewById(R.id.order_detail_sn)).getText().toString();

		// paid and shipped: receipt can be extended, then confirmed
		server.notifyPaid(tradeNo);
		BuyingSteps.seller(server, JMiCst.REQUEST_API.ORDER_SHIP, "id", orderId, "logisticsCompany", "顺丰", "logisticsOrderNo", "SF1234567");
		// Goes back to the list and opens the detail again, so that it is loaded after the
		// server's changes.
		host.click(detail.findViewById(R.id.content_top_id_nav_left_name));
		detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		texts = BuyingSteps.texts(detail);
		// Once shipped, the detail offers neither a refund nor a price change.
		assertTrue(texts.toString(), texts.contains("¥149.00") && !texts.contains("申请退款") && !texts.contains("修改价格"));
		host.click(detail.findViewById(R.id.order_detail_delay_action));
		// Extending receipt asks for confirmation in a dialog.
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
		assertEquals("延长收货成功", ShadowToast.getTextOfLatestToast());
		// The main button now confirms receipt, and confirming also goes through a dialog.
		assertEquals("确认收货", ((TextView) detail.findViewById(R.id.order_detail_action)).getText().toString());
		host.click(detail.findViewById(R.id.order_detail_action));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderCancelled() throws Exception {
		// an unpaid order cancelled from its detail, through the dialog of reasons
		BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.buy_order));
		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		String orderId = ((TextView) detail.findViewById(R.id.order_detail_sn)).getText().toString();
		host.click(detail.findViewById(R.id.order_detail_cancle_action));
		host.click(Host.whole((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn)));
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// The cancel is stored on the server as status CANCELLED for that order id.
		assertEquals("CANCELLED", server.row("orders", "id", orderId).get("status").getAsString());
	}

	@Test
	public void listKeptWhenScreenTurns() throws Exception {
		// the screen turned: the system makes the list screen anew from its saved state
		BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		BuyingSteps.me(host);
		// recreate rebuilds the list activity from its saved state, and settle returns the
		// activity on top after the rebuild.
		host.click(host.top().findViewById(R.id.buy_order)).recreate();
		List<String> texts = BuyingSteps.texts(host.settle());
		assertTrue(texts.toString(), texts.contains("资生堂安耐晒防晒乳 60ml") && texts.contains("待收货"));
		// Switches to the unpaid tab, which counts one order.
		texts = BuyingSteps.texts(BuyingSteps.tap(host, "待付款(1)"));
		assertTrue(texts.toString(), texts.contains("资生堂安耐晒防晒乳 60ml"));
		// turned again on that tab: the screen is made anew and still lists its order
		host.top().recreate();
		texts = BuyingSteps.texts(host.settle());
		assertTrue(texts.toString(), texts.contains("资生堂安耐晒防晒乳 60ml") && texts.contains("待付款(1)"));
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J56: a seller stocks up a paid order, changes an unpaid one's price and postage, and decides on the refunds buyers
 * asked for, from the order detail and from the refund list.
 */
@RunWith(RobolectricTestRunner.class)
public class J56SoldOrdersTest {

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

	/** The buyer orders goods of seller 1, pays and asks for the money back: the order's id. */
	private String paidAndRefundAsked(String[] buyer, String goodsId) throws Exception {
		String id = ordered(buyer, goodsId, true);
		SellingSteps.call(server, buyer, JMiCst.REQUEST_API.REFUND_SUBMIT, "orderId", id, "refundAmount", "10", "content", "不想要了");
		return id;
	}

	/** The buyer orders one of goods of seller 1, and pays or not: the order's id. */
	private String ordered(String[] buyer, String goodsId, boolean paid) throws Exception {
		JsonObject pay = JsonParser.parseString(SellingSteps.call(server, buyer, JMiCst.REQUEST_API.SHOPPING_CART_ORDER, "skuId",
				goodsId, "amount", "1", "consignee", "王芳", "phone", "13900000000", "address", "上海市长宁区仙霞路 1 号"))
				.getAsJsonObject().getAsJsonObject("data");
		String batch = pay.get("tradeNo").getAsString();
		if (paid) {
			server.notifyPaid(batch);
		}
		return JsonParser.parseString(SellingSteps.call(server, buyer, JMiCst.REQUEST_API.GET_ORDERID, "batchPayNo", batch))
				.getAsJsonObject().getAsJsonArray("data").get(0).getAsString();
	}

	@Test
	public void sellerAgreesToOneRefundAndRefusesAnother() throws Exception {
		String[] buyer = new String[1];
		SellingSteps.login(server, buyer, "13800000003");
		String stocked = ordered(buyer, "203", true);
		String unpaid = ordered(buyer, "202", false);
		String agreed = paidAndRefundAsked(buyer, "201");
		String refused = paidAndRefundAsked(buyer, "202");

		Activity main = host.loginAs("13800000001", "123456");
		Host.shown(main.findViewById(R.id.seller_order)).performClick();
		Activity sold = host.settle();
		// the tab shows its whole word and count, laid out on one line within its width
		Host.whole(SellingSteps.find(sold.getWindow().getDecorView(), "待发货(1)"));
		// the paid one stocked up: the row then says so and offers it no more
		SellingSteps.tap(sold, "待发货(1)");
		host.settle();
		SellingSteps.tap(sold, "开始备货");
		host.settle();
		assertEquals("已开始备货", ShadowToast.getTextOfLatestToast());
		assertNotNull(SellingSteps.find(sold.getWindow().getDecorView(), "备货中"));
		assertNull(SellingSteps.find(sold.getWindow().getDecorView(), "开始备货"));
		assertEquals(1, server.row("orders", "id", stocked).get("isPurchase").getAsInt());

		// the unpaid one: its price changed on the row (168 to 150, postage 20), its postage on its detail (20 to 8)
		SellingSteps.tap(sold, "待付款(1)");
		host.settle();
		SellingSteps.tap(sold, "修改价格");
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.content_tv)).setText("150");
		Host.shown(edit.findViewById(R.id.confirm_btn)).performClick();
		host.settle();
		assertEquals(170, server.row("orders", "id", unpaid).get("totalFee").getAsDouble(), 0);
		assertNotNull(SellingSteps.find(sold.getWindow().getDecorView(), "¥170.00"));
		SellingSteps.tap(sold, "明治金装奶粉");
		Activity unpaidDetail = host.settle();
		SellingSteps.tap(unpaidDetail, "修改运费");
		edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.content_tv)).setText("8");
		Host.shown(edit.findViewById(R.id.confirm_btn)).performClick();
		host.settle();
		assertEquals(8, server.row("orders", "id", unpaid).get("postage").getAsDouble(), 0);
		host.click(unpaidDetail.findViewById(R.id.content_top_id_nav_left_name));
		SellingSteps.tap(sold, "全部");
		SellingSteps.tap(sold, "待付款(1)");
		host.settle();
		assertNotNull(SellingSteps.find(sold.getWindow().getDecorView(), "¥158.00"));
		// its price changed once more (150 to 140): the row and the server agree on 148
		SellingSteps.tap(sold, "修改价格");
		edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.content_tv)).setText("140");
		Host.shown(edit.findViewById(R.id.confirm_btn)).performClick();
		host.settle();
		assertEquals(148, server.row("orders", "id", unpaid).get("totalFee").getAsDouble(), 0);
		assertNotNull(SellingSteps.find(sold.getWindow().getDecorView(), "¥148.00"));
		SellingSteps.tap(sold, "全部");
		host.settle();

		// the sold orders: the detail of the first offers the decision
		SellingSteps.tap(sold, "资生堂红腰子精华");
		Activity detail = host.settle();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.unagree_refund).getVisibility());
		Host.shown(detail.findViewById(R.id.agree_refund)).performClick();
		host.settle();
		assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
		assertEquals("PAID", server.row("orders", "id", agreed).get("status").getAsString());

		// the other one from the refund list: refused, it moves to the decided tab and the buyer's order is paid again
		host.click(detail.findViewById(R.id.content_top_id_nav_left_name));
		host.click(sold.findViewById(R.id.content_top_id_nav_left_name));
		Host.shown(main.findViewById(R.id.refund_rl)).performClick();
		Activity refunds = host.settle();
		// the screen turned: the system makes the refund list anew, still the seller's own open refunds
		refunds.recreate();
		refunds = host.settle();
		SellingSteps.tap(refunds, "拒绝退款");
		host.settle();
		assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());
		assertNull(SellingSteps.find(refunds.getWindow().getDecorView(), "拒绝退款"));
		assertEquals("PAID", server.row("orders", "id", refused).get("status").getAsString());
		SellingSteps.tap(refunds, "已退款");
		host.settle();
		assertNotNull(SellingSteps.find(refunds.getWindow().getDecorView(), "退款失败"));
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J56: a seller decides on the refunds buyers asked for, from the order detail and from the refund list. */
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
		JsonObject pay = JsonParser.parseString(SellingSteps.call(server, buyer, JMiCst.REQUEST_API.SHOPPING_CART_ORDER, "skuId",
				goodsId, "amount", "1", "consignee", "王芳", "phone", "13900000000", "address", "上海市长宁区仙霞路 1 号"))
				.getAsJsonObject().getAsJsonObject("data");
		String batch = pay.get("tradeNo").getAsString();
		server.notifyPaid(batch);
		String id = JsonParser.parseString(SellingSteps.call(server, buyer, JMiCst.REQUEST_API.GET_ORDERID, "batchPayNo", batch))
				.getAsJsonObject().getAsJsonArray("data").get(0).getAsString();
		SellingSteps.call(server, buyer, JMiCst.REQUEST_API.REFUND_SUBMIT, "orderId", id, "refundAmount", "10", "content", "不想要了");
		return id;
	}

	private MainFragmentActivity loginAs(String phone) {
		host.launch();
		Activity guide = host.settle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.guide_btn_enter).performClick();
		Activity main = host.settle();
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF).performClick();
		Activity login = host.settle();
		((EditText) login.findViewById(R.id.phone_number)).setText(phone);
		((EditText) login.findViewById(R.id.phone_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		return (MainFragmentActivity) host.settle();
	}

	@Test
	public void sellerAgreesToOneRefundAndRefusesAnother() throws Exception {
		String[] buyer = new String[1];
		SellingSteps.buyerLogin(server, buyer, "13800000003");
		String agreed = paidAndRefundAsked(buyer, "201");
		String refused = paidAndRefundAsked(buyer, "202");

		// the sold orders: the detail of the first offers the decision
		MainFragmentActivity main = loginAs("13800000001");
		main.findViewById(R.id.seller_order).performClick();
		SellingSteps.tap(host.settle(), "资生堂红腰子精华");
		Activity detail = host.settle();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.unagree_refund).getVisibility());
		detail.findViewById(R.id.agree_refund).performClick();
		host.settle();
		assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
		assertTrue(SellingSteps.call(server, buyer, JMiCst.REQUEST_API.ORDER_DETAIL, "orderId", agreed).contains("\"CANCELLED\""));

		// the other one from the refund list: refused, it moves to the decided tab and the buyer's order is paid again
		detail.onBackPressed();
		host.settle().onBackPressed();
		host.settle();
		main.findViewById(R.id.refund_rl).performClick();
		Activity refunds = host.settle();
		SellingSteps.tap(refunds, "拒绝退款");
		host.settle();
		assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());
		assertNull(SellingSteps.find(refunds.getWindow().getDecorView(), "拒绝退款"));
		assertTrue(SellingSteps.call(server, buyer, JMiCst.REQUEST_API.ORDER_DETAIL, "orderId", refused).contains("\"PAID\""));
		SellingSteps.tap(refunds, "已退款");
		host.settle();
		assertNotNull(SellingSteps.find(refunds.getWindow().getDecorView(), "退款失败"));
	}
}

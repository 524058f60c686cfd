package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J31: pay for an order with the wallet and with the messenger; both answer unpaid until the provider's notice. */
@RunWith(RobolectricTestRunner.class)
public class J31PayTest {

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
	public void walletAndMessengerAnswerUnpaidThenNoticePays() {
		Activity pay = BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		host.click(pay.findViewById(R.id.pay));
		assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());

		// pay again from the order, with the messenger this time
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.unpay_rl));
		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		pay = host.click(detail.findViewById(R.id.order_detail_action));
		assertTrue(String.valueOf(pay), pay instanceof PayActivity);
		host.click(pay.findViewById(R.id.more_pay));
		Host.shown((RadioButton) pay.findViewById(R.id.rb_we_chat)).setChecked(true);
		int toasts = ShadowToast.shownToastCount();
		host.click(pay.findViewById(R.id.pay));
		assertEquals("微信支付不可用，订单未支付", ShadowToast.getTextOfLatestToast());
		// told once, by this pay screen: not again by the one closed before
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertTrue(host.top() == pay);

		// the provider's notice: the order is paid, waiting to be shipped
		server.notifyPaid(((TextView) pay.findViewById(R.id.order_num)).getText().toString());
		BuyingSteps.me(host);
		Activity paid = host.click(host.top().findViewById(R.id.paid_rl));
		assertTrue(BuyingSteps.texts(paid).toString(), BuyingSteps.texts(paid).containsAll(java.util.Arrays.asList("待发货(1)", "资生堂安耐晒防晒乳 60ml")));
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.InviteRedPackageActivity;
import com.tordevan.android.jiemi.ui.activity.PayActivity;
import com.tordevan.android.jiemi.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * B11: the messenger's answer (unpaid) reaches the pay screen through wxapi/WXPayEntryActivity;
 * the wallet's, here paid ("9000", from this test's own shadow of the wallet), takes the order on
 * to its red packets and their invite screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = B11PaymentCallbackTest.PaidWallet.class)
public class B11PaymentCallbackTest {

	/** The wallet as a test has it: every payment goes through. */
	@Implements(PayTask.class)
	public static class PaidWallet {
		@Implementation
		protected String pay(String orderInfo) {
			return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}";
		}
	}

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aPaidWalletAnswerLeavesThePayScreen() {
		Host host = new Host(server);
		Activity pay = BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		host.click(pay.findViewById(R.id.more_pay));
		Host.shown((RadioButton) pay.findViewById(R.id.rb_we_chat)).setChecked(true);
		List<Activity> seen = new ArrayList<Activity>();
		Host.shown(pay.findViewById(R.id.pay)).performClick();
		assertTrue(host.settle(seen::add) == pay);
		assertTrue(String.valueOf(seen), seen.stream().anyMatch(a -> a instanceof WXPayEntryActivity));
		assertEquals("微信支付不可用，订单未支付", ShadowToast.getTextOfLatestToast());

		// pay again from the order, with the wallet: the provider's notice pays the order on the server
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.unpay_rl));
		pay = host.click(BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml").findViewById(R.id.order_detail_action));
		assertTrue(String.valueOf(pay), pay instanceof PayActivity);
		server.notifyPaid(((TextView) pay.findViewById(R.id.order_num)).getText().toString());
		int before = server.calls("GET_ORDER_RED_PAGE").size();
		Activity next = host.click(pay.findViewById(R.id.pay));
		assertTrue(String.valueOf(next), next instanceof InviteRedPackageActivity);
		assertEquals(before + 1, server.calls("GET_ORDER_RED_PAGE").size());
		assertTrue(pay.isFinishing());
	}
}

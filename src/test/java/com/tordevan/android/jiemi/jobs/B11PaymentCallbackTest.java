package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B11: the wallet's answer reaches the pay screen; a paid one ("9000", set by this test) takes it on past the payment. */
@RunWith(RobolectricTestRunner.class)
public class B11PaymentCallbackTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aPaidWalletAnswerLeavesThePayScreen() {
		Host host = new Host(server);
		Activity pay = BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		int before = server.calls("GET_ORDERDETAIL").size();
		PayTask.answerNextForTest("9000");
		Activity next = host.click(pay.findViewById(R.id.pay));
		assertTrue(String.valueOf(next), next != pay);
		assertEquals(before + 1, server.calls("GET_ORDERDETAIL").size());
	}
}

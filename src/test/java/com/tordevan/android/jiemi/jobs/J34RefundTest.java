package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.MyRefundOrderFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.RefundSubmitActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J34: a paid order's refund is asked for from its detail and then listed under my refunds. */
@RunWith(RobolectricTestRunner.class)
public class J34RefundTest {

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
	public void refundAskedThenListed() throws Exception {
		Activity pay = BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		server.notifyPaid(((TextView) pay.findViewById(R.id.order_num)).getText().toString());
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.paid_rl));
		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		assertEquals("申请退款", ((TextView) detail.findViewById(R.id.order_detail_action)).getText().toString());
		Activity refund = host.click(detail.findViewById(R.id.order_detail_action));
		assertTrue(String.valueOf(refund), refund instanceof RefundSubmitActivity);
		assertEquals("149.0", ((EditText) refund.findViewById(R.id.refund_id_amount)).getText().toString());

		// no reason given
		BuyingSteps.tap(host, "提交");
		assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());
		// an amount that is no number is refused with a message
		((EditText) refund.findViewById(R.id.refund_id_content)).setText("买重了");
		((EditText) refund.findViewById(R.id.refund_id_amount)).setText(".");
		BuyingSteps.tap(host, "提交");
		assertEquals("请填写正确的退款金额", ShadowToast.getTextOfLatestToast());

		((EditText) refund.findViewById(R.id.refund_id_amount)).setText("100");
		((EditText) refund.findViewById(R.id.refund_id_content)).setText("买重了");
		BuyingSteps.tap(host, "提交");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		host.settle();
		assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());

		BuyingSteps.me(host);
		Activity refunds = host.click(host.top().findViewById(R.id.refund_rl));
		assertTrue(String.valueOf(refunds), refunds instanceof MyRefundOrderFragmentActivity);
		List<String> texts = BuyingSteps.texts(refunds);
		assertTrue(texts.toString(), texts.contains("资生堂安耐晒防晒乳 60ml") && texts.contains("买家申请退款"));
		// the screen turned: the system makes the refund screen anew from its saved state, each tab still its own list
		refunds.recreate();
		texts = BuyingSteps.texts(host.settle());
		assertTrue(texts.toString(), texts.contains("资生堂安耐晒防晒乳 60ml") && texts.contains("买家申请退款"));

		// the seller agrees on their own device: the decided tab shows the outcome and the amount
		BuyingSteps.seller(server, JMiCst.REQUEST_API.ORDER_FERUND_AGREE, "orderId",
				server.row("orders", "status", "REFUND_IN_PROGRESS").get("id").getAsString(), "isRefund", "1");
		texts = BuyingSteps.texts(BuyingSteps.tap(host, "已退款"));
		assertTrue(texts.toString(), texts.contains("退款成功") && texts.contains("退款金额：¥100.00"));
		// turned again on the decided tab: that tab is still shown with its outcome
		host.top().recreate();
		texts = BuyingSteps.texts(host.settle());
		assertTrue(texts.toString(), texts.contains("退款成功") && texts.contains("退款金额：¥100.00"));
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.SendIdCardActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J35: ID-card details for customs: a paid order of direct-mail goods, its ID sent again from the order detail's ID-card row. */
@RunWith(RobolectricTestRunner.class)
public class J35IdCardTest {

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
	public void idCardSentFromOrderDetail() {
		BuyingSteps.home(host);
		Activity confirm = BuyingSteps.confirm(host, "雪花秀滋阴水乳套装");
		Activity editor = host.click(confirm.findViewById(R.id.upload));
		BuyingSteps.idCard(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		Activity pay = host.click(confirm.findViewById(R.id.order_confirm_action_btn));
		server.notifyPaid(((TextView) pay.findViewById(R.id.order_num)).getText().toString());
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.paid_rl));
		Activity detail = BuyingSteps.tap(host, "雪花秀滋阴水乳套装");
		String orderId = ((TextView) detail.findViewById(R.id.order_detail_sn)).getText().toString();

		// the ID-card row of goods from abroad says the ID given at the order is there, and opens the ID form
		assertTrue(detail.findViewById(R.id.log_layout).isShown());
		assertEquals("身份证已上传", ((TextView) detail.findViewById(R.id.log_name)).getText().toString());
		Activity send = host.click(detail.findViewById(R.id.log_layout));
		assertTrue(String.valueOf(send), send instanceof SendIdCardActivity);
		((EditText) send.findViewById(R.id.idcard_num_value)).setText("310101199001015678");
		// the name left empty
		BuyingSteps.tap(host, "提交");
		assertEquals("身份证信息提交失败", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.idcard_name_value)).setText("王大米");
		BuyingSteps.tap(host, "提交");
		assertEquals("身份证信息提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isFinishing());
		assertEquals("王大米", server.row("idCards", "orderId", orderId).get("idName").getAsString());
		// back on the detail, the number given
		host.settle();
		assertTrue(detail.findViewById(R.id.idcard_num_value).isShown());
		assertEquals("310101199001015678", ((TextView) detail.findViewById(R.id.idcard_num_value)).getText().toString());

		// the seed's completed order of ordinary goods needs no ID: no ID-card row, no number
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.buy_order));
		Activity plain = BuyingSteps.tap(host, "资生堂红腰子精华 50ml");
		List<String> texts = BuyingSteps.texts(plain);
		assertFalse(texts.toString(), plain.findViewById(R.id.log_layout).isShown() || texts.contains("身份证号码"));
	}
}

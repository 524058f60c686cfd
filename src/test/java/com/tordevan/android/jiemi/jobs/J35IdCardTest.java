package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ReceiveIdCardActivity;
import com.tordevan.android.jiemi.ui.activity.SendIdCardActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J35: ID-card details for customs. No seed goods ship from a bonded warehouse, so no live entry
 * shows the ID-card screens: they are started as the order detail and the pay screen start them.
 */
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
	public void idCardSentThenPhotosUploaded() {
		BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.unpay_rl));
		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		String orderId = ((TextView) detail.findViewById(R.id.order_detail_sn)).getText().toString();

		Activity send = host.start(new Intent(RuntimeEnvironment.getApplication(), SendIdCardActivity.class)
				.putExtra("orderId", orderId).putExtra("userId", "3").putExtra("consignee", "王小米"));
		((EditText) send.findViewById(R.id.idcard_num_value)).setText("310101199001011234");
		// the name left empty
		BuyingSteps.tap(host, "提交");
		assertEquals("身份证信息提交失败", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.idcard_name_value)).setText("王小米");
		BuyingSteps.tap(host, "提交");
		assertEquals("身份证信息提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isFinishing());

		// the card again, to see it and add its photos
		Activity receive = host.start(new Intent(RuntimeEnvironment.getApplication(), ReceiveIdCardActivity.class)
				.putExtra("id", orderId).putExtra("type", 3));
		assertEquals("王小米", ((EditText) receive.findViewById(R.id.receive_name_et)).getText().toString());
		for (int slot : new int[] { R.id.uasi_positive, R.id.uasi_opposite }) {
			host.click(receive.findViewById(slot).findViewById(R.id.tv_identify_layout));
			BuyingSteps.tapDialog(host, "从相册选择");
			host.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(host.addPhoto()))));
		}
		// both photos uploaded and shown in place of their prompts
		assertTrue(BuyingSteps.texts(receive).toString(), !BuyingSteps.texts(receive).contains("上传身份证反面"));
		BuyingSteps.tap(host, "提交");
		assertEquals("身份证信息提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(receive.isFinishing());
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: my red packets and store coupons, by state, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class J39RedPacketsTest {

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
	public void storeCouponsShowByState() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity packets = host.click(main.findViewById(R.id.my_red_bag));
		host.click(packets.findViewById(R.id.store_coupons));
		// the seed's coupon of 东京买手小林, unused: usable
		List<String> texts = new ArrayList<String>();
		Host.collect(packets.findViewById(R.id.my_store_coupons_listview), texts);
		assertTrue(texts.toString(), texts.contains("¥20.00") && texts.contains("东京买手小林"));

		host.click(packets.findViewById(R.id.tv_already_used));
		assertEquals(View.VISIBLE, packets.findViewById(R.id.empty_tv).getVisibility());

		Activity rules = host.click(packets.findViewById(R.id.rules));
		assertEquals("店铺优惠券规则：仅限在发券店铺购买时使用，须满使用门槛，每单限用一张，过期作废。",
				((TextView) rules.findViewById(R.id.red)).getText().toString());
	}
}

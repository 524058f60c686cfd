package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.FlashProListActivity;
import com.tordevan.android.jiemi.ui.activity.OrderConfirmActivity;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: a coming session's goods takes a reminder; a live one shows its flash price and is
 * rush-bought into an order confirmation at that price. FlashProListActivity has no live entry
 * in this version (only the never-created HomeFeedsFragment opens it), so it is started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class J21FlashSalesTest {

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
	public void remindAComingOneAndRushBuyALiveOne() throws InterruptedException {
		Activity main = host.loginAs("13800000003", "123456");
		Activity sessions = host.start(new Intent(main, FlashProListActivity.class));

		Activity coming = host.click(row(sessions, "明治金装奶粉 1段 800g"));
		TextView remind = (TextView) coming.findViewById(R.id.pro_detail_purchase);
		assertEquals("设置开抢提醒", remind.getText().toString());
		host.click(remind);
		assertEquals("已设置提醒", remind.getText().toString());
		assertEquals(1, server.rows("reminds", "userId", "3", "flashSalesProductId", "511").size());
		coming.finish();
		host.settle();

		Activity live = host.click(row(sessions, "蔻驰托特包"));
		assertTrue(String.valueOf(live), live instanceof ProductDetailActivity);
		assertEquals("¥ 999.00", ((TextView) live.findViewById(R.id.pro_detail_price)).getText().toString());
		host.click(live.findViewById(R.id.pro_detail_purchase));
		// the detail acts on the buyNow answer a second later, on a timer of its own
		Thread.sleep(1000);
		Activity order = host.settle();
		assertTrue(String.valueOf(order), order instanceof OrderConfirmActivity);
		List<String> texts = new ArrayList<String>();
		Host.collect(order.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("蔻驰托特包") && texts.toString().contains("999.00"));
	}

	/** The row of a session's list that shows this goods. */
	private static View row(Activity sessions, String name) {
		View v = find(sessions.getWindow().getDecorView(), name);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

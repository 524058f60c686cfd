package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.OrderListFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B4: when the server no longer knows the login, a member action opens one login screen, however many calls it refused; logged in, the screen reloads. */
@RunWith(RobolectricTestRunner.class)
public class B04SessionExpiryTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void anExpiredLoginOpensTheLoginScreen() {
		Host host = new Host(server);
		Activity main = host.loginAs("13800000003", "123456");
		assertTrue(String.valueOf(main), main instanceof MainFragmentActivity);
		server.expireLogins();
		// the buyer's orders ask for their counts and their list: two calls refused, one login screen
		Activity login = host.click(main.findViewById(R.id.unpay_rl));
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
		assertEquals(1, server.calls("ORDER_COUNTS").size());
		int lists = server.calls("ORDER_LIST").size();
		assertEquals(1, lists);
		Activity orders = host.logIn(login, "13800000003", "123456");
		assertTrue(String.valueOf(orders), orders instanceof OrderListFragmentActivity);
		assertEquals(lists + 1, server.calls("ORDER_LIST").size());
	}
}

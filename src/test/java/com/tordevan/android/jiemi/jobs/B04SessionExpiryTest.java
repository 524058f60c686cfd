package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B4: when the server no longer knows the login, the next member call opens the login screen. */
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
		Activity next = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		assertTrue(String.valueOf(next), next instanceof PleaseLoginFirstActivity);
	}
}

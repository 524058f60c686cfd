package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5: a login that succeeds tells every open screen (LOGINED_ACTION); the product page reloads for the member. */
@RunWith(RobolectricTestRunner.class)
public class B05LoginBroadcastTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aGuestWhoLogsInFromAProductPageSeesItReloaded() {
		Host host = new Host(server);
		// the guest's Home, its 美妆 tab, the goods
		host.click(((ViewGroup) host.guest().findViewById(R.id.sort)).getChildAt(1));
		Activity detail = host.tap("资生堂安耐晒防晒乳 60ml");
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		assertEquals(1, server.calls("PRO_DETAIL").size());

		Activity login = host.click(detail.findViewById(R.id.pro_detail_add_to_cart));
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
		assertSame(detail, host.logIn(login, "13800000003", "123456"));
		// once as the page comes back on top, once more on the login broadcast
		assertEquals(3, server.calls("PRO_DETAIL").size());
	}
}

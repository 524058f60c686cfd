package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		host.launch();
		Activity guide = host.settle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		host.click(guide.findViewById(R.id.guide_btn_enter));
		Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("sku", "203"));
		assertEquals(1, server.calls("PRO_DETAIL").size());

		Activity login = host.click(detail.findViewById(R.id.pro_detail_add_to_cart));
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
		((EditText) login.findViewById(R.id.phone_number)).setText("13800000003");
		((EditText) login.findViewById(R.id.phone_pwd)).setText("123456");
		assertSame(detail, host.click(login.findViewById(R.id.btn_login)));
		// once as the page comes back on top, once more on the login broadcast
		assertEquals(3, server.calls("PRO_DETAIL").size());
	}
}

/*
 * Logs in as user 13800000001, whose goods row on the Me tab shows a new dot. It opens that row
 * and checks that one SELF_INFO_LOOKED call cleared productManage for user 1. Back on the main
 * screen the dot must be hidden, and the CHANNEL_COLLECT calls must name both the splash and main
 * pages.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B9: each page reports itself (channelCollect); opening a Me-tab row with a "new" dot clears it on the server. */
@RunWith(RobolectricTestRunner.class)
public class B09StatisticsTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pagesAreCountedAndALookedRowLosesItsDot() {
		Host host = new Host(server);
		Activity main = host.loginAs("13800000001", "123456");
		View goods = main.findViewById(R.id.goods_manger);
		assertEquals(View.VISIBLE, goods.findViewById(R.id.user_center_img_num).getVisibility());

		host.tap(goods, "商品管理");
		assertEquals(1, server.calls("SELF_INFO_LOOKED").size());
		assertEquals(0, server.row("users", "id", "1").get("productManage").getAsInt());
		// activityRegister still being 1 shows that the call cleared only the flag of the row that
		// was opened.
		assertEquals(1, server.row("users", "id", "1").get("activityRegister").getAsInt());
		host.click(host.top().findViewById(R.id.iv_back));
		assertEquals(View.GONE, goods.findViewById(R.id.user_center_img_num).getVisibility());

		Set<String> pages = new HashSet<String>();
		// Each channelCollect call's page parameter goes into a set, so repeated reports of one
		// page count once.
		for (Map<String, String> c : server.calls("CHANNEL_COLLECT")) {
			pages.add(c.get("page"));
		}
		assertTrue(pages.toString(), pages.contains("000_splash") && pages.contains("060_main"));
	}
}

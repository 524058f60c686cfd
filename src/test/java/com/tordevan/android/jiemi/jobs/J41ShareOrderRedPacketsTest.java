/*
 * Shares a buyer's paid order through the messenger stub and checks that the server records a red
 * packet for the share. The stub account is set as a system property before each test and cleared
 * after, so it does not leak to other tests. The order detail is reached from the first order row.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.InviteRedPackageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J41: from a paid order's detail, share it with a messenger friend and earn a red packet. */
@RunWith(RobolectricTestRunner.class)
public class J41ShareOrderRedPacketsTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		host = new Host(server);
		// Gives the messenger stub an account so the share can go through.
		System.setProperty("jiemi.stub.wx.account", "wx-xiaomili");
	}

	@After
	public void tearDown() {
		// Cleared so tests run afterwards do not inherit the account.
		System.clearProperty("jiemi.stub.wx.account");
		server.stop();
	}

	@Test
	public void sharingAPaidOrderEarnsARedPacket() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity orders = host.click(main.findViewById(R.id.buy_order));
		// the seed's completed order of 资生堂红腰子精华
		Activity detail = host.click((View) orders.findViewById(R.id.order_adapter_item_title).getParent().getParent());
		Activity invite = host.click(detail.findViewById(R.id.share_red_page));
		assertTrue(String.valueOf(invite), invite instanceof InviteRedPackageActivity);

		host.click(invite.findViewById(R.id.btn_invite_wx));
		// A red packet from batch 3001 now exists for user 3.
		assertNotNull(server.row("redPackets", "userId", "3", "fromBatch", "3001"));
		// Exactly one share-order red packet, so a single share earns one.
		assertEquals(1, server.rows("redPackets", "userId", "3", "scopeName", "分享订单红包").size());
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.SignShareDialog;
import com.tordevan.android.jiemi.ui.fragment.HomeFollowFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * B5: "login" from the login screen reaches the follow page that opened it, and "sign_share" from
 * the messenger reaches the check-in. Only the Discovery tab shows the follow page, and only to
 * members, so the test hosts it in the main screen itself for a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class B05ShareAndLoginBroadcastsTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		host = new Host(server);
		System.setProperty("jiemi.stub.wx.account", "wx-xiaomili");
	}

	@After
	public void tearDown() {
		System.clearProperty("jiemi.stub.wx.account");
		server.stop();
	}

	@Test
	public void loginAndCheckInShareReachTheirReceivers() {
		// "login": a guest on the follow page logs in from its prompt
		FragmentActivity main = (FragmentActivity) host.guest();
		HomeFollowFragment follow = new HomeFollowFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.center_layout, follow).commit();
		host.settle();
		View prompt = follow.getView().findViewById(R.id.no_login_rl);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		Activity login = host.click(follow.getView().findViewById(R.id.login));
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
		host.logIn(login, "13800000003", "123456");
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(1, server.calls("GET_HOME_FOLLOW_FEEDS").size());

		main.getSupportFragmentManager().beginTransaction().remove(follow).commit();

		// "sign_share": five days checked in, today's check-in traded for a messenger share
		BuyingSteps.fiveDaysCheckedIn(server);
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity sign = host.tap("每日签到");
		host.click(sign.findViewById(R.id.no_sing_tv));
		assertTrue(ShadowDialog.getLatestDialog() instanceof SignShareDialog);
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.share_ll));
		assertEquals(1, server.calls("THERE_NO_SIGN").size());
		assertNotNull(server.row("signs", "userId", "3", "day", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		assertEquals(View.VISIBLE, sign.findViewById(R.id.no_sign_ll).getVisibility());
	}
}

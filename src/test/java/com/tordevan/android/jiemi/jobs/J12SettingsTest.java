/*
 * Drives a logged-in buyer through the settings screen in one Robolectric test: a notice switch,
 * clearing the cache, the about page and logging out. Each screen opened from settings is closed
 * with its nav-left button before the next row is tapped, so every later click is made on the same
 * settings activity. The checks read saved state, not just views: the switch is checked through
 * PreferenceUtils, and logout is checked through the Global cache. The server started before the
 * test backs the Host throughout and is stopped after it.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.PreferenceUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AboutUsActivity;
import com.tordevan.android.jiemi.ui.activity.NoticeSettingActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J12: settings: notice switches as saved, clear the image cache, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class J12SettingsTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		// The server is started before the Host is built on it, so the Host holds a running server
		// from the first call.
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		// An @After method runs even when an assertion has failed, so the server is stopped for
		// every outcome.
		server.stop();
	}

	@Test
	public void switchesShowTheSavedValuesAndLogoutLeavesAGuest() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity settings = host.click(main.findViewById(R.id.set));

		// the switches are saved on by default and show so
		Activity notice = host.click(settings.findViewById(R.id.setting_id_notice_root));
		// The activity's string is the failure message, so a failure names the screen that
		// actually opened.
		assertTrue(String.valueOf(notice), notice instanceof NoticeSettingActivity);
		assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_switch_open_order).getVisibility());
		host.click(notice.findViewById(R.id.rl_switch_order));
		// The tap is checked through the saved preference rather than the view, so the value must
		// have been written, not only redrawn.
		assertFalse(PreferenceUtils.getInstance(notice).getSettingMsgOrder());
		host.click(notice.findViewById(R.id.content_top_id_nav_left_name));

		host.click(settings.findViewById(R.id.setting_id_clear_root));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		Activity about = host.click(settings.findViewById(R.id.setting_id_about_root));
		assertTrue(String.valueOf(about), about instanceof AboutUsActivity);
		host.click(about.findViewById(R.id.content_top_id_nav_left_name));

		// Exit is tapped last because it leaves the logged-in session; every earlier step needs
		// the buyer logged in.
		Activity after = host.click(settings.findViewById(R.id.setting_id_exit_root));
		assertTrue(String.valueOf(after), after instanceof MainFragmentActivity);
		// Coming back to the main screen is not enough on its own; the global cache must also
		// report a guest.
		assertTrue(Global.isGuest_User());
	}
}

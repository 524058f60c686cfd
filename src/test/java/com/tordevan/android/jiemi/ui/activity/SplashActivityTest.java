/*
 * Starts the app twice under Robolectric against a local ApiServer. The first launch passes the
 * guide pages to the main tabs as a guest, and the Me tab then leads to the login screen. After
 * logging in, the app is closed and the cached globals are cleared. The second launch must then
 * reach the main tabs logged in, with a seeded item on the home page.
 */
package com.tordevan.android.jiemi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01: start the app and reach the main tabs (splash, first-run guide, automatic login). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
	public void firstLaunchGuidesThenNextLaunchLogsInByItself() {
		host.launch();
		Activity guide = host.settle();
		assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		// Starting at page 1 swipes count − 1 times. With 3 guide pages that is 2 swipes, which
		// ends on the last page, where the enter button is tapped.
		for (int page = 1; page < pager.getAdapter().getCount(); page++) {
			host.swipe(pager);
		}
		Host.shown(guide.findViewById(R.id.guide_btn_enter)).performClick();
		Activity main = host.settle();
		assertTrue(String.valueOf(main), main instanceof MainFragmentActivity);
		assertTrue(Global.isGuest_User());
		// The overlay on the main screen is closed before the tab bar is tapped.
		host.closeOverlay();

		// a guest's "me" tab opens the login screen
		Host.shown(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF)).performClick();
		Activity login = host.settle();
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
		host.logIn(login, "13800000003", "123456");
		assertEquals("小米粒", Global.getUserInfo().getNickName());

		// the next launch logs in with the saved account and lists the seed's goods at home
		host.finishAll();
		// Global is cleared so the second launch cannot reuse the cached login. Its nickname must
		// come from the account saved on the first launch.
		Global.clear();
		host.launch();
		Activity next = host.settle();
		assertTrue(String.valueOf(next), next instanceof MainFragmentActivity);
		assertEquals("小米粒", Global.getUserInfo().getNickName());
		List<String> texts = new ArrayList<String>();
		// The texts are gathered from the whole center layout, so the test does not depend on
		// which list or row shows the seeded item.
		Host.collect(next.findViewById(R.id.center_layout), texts);
		assertTrue(texts.toString(), texts.contains("蔻驰托特包"));
	}
}

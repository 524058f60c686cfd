package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.fragment.StreetBeatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J15: the street-photo feed lists the server's street photos and its like button likes one.
 * Only HomeTabFragment's pager adapter of another version makes StreetBeatFragment, so the test
 * hosts it in the main screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class J15StreetPhotosTest {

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
	public void listAndLikeAStreetPhoto() {
		FragmentActivity main = (FragmentActivity) host.loginAs("13800000003", "123456");
		View feed = show(main);
		List<String> texts = new ArrayList<String>();
		Host.collect(feed, texts);
		assertTrue(texts.toString(), texts.contains("东京街拍：银座的春天"));

		host.click(feed.findViewById(R.id.btn_favoured));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// liked on the server: a fresh feed sends the cancel on the next tap
		host.click(show(main).findViewById(R.id.btn_favoured));
		assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
	}

	private View show(FragmentActivity main) {
		StreetBeatFragment fragment = StreetBeatFragment.newInstance();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.center_layout, fragment).commit();
		host.settle();
		return fragment.getView();
	}
}

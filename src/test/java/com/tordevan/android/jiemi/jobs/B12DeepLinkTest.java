package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** B12: an outside jiemi:// link into the running app switches its tab. */
@RunWith(RobolectricTestRunner.class)
public class B12DeepLinkTest {

	/**
	 * Each test instance starts its own server, and tearDown stops it after the test.
	 */
	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aLinkIntoTheRunningAppChangesTheTab() {
		Host host = new Host(server);
		Activity main = host.loginAs("13800000003", "123456");
		// logging in from the Me tab leaves the app there
		Activity linked = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jiemi://goHome")));
		// assertSame rather than an instanceof check: the link must land on the already running
		// main screen, not on a new one.
		assertSame(main, linked);
		// mCurrentTabIndex is private, so it is read by reflection; the cast unboxes it so
		// assertEquals compares two ints.
		assertEquals(MainFragmentActivity.TAB_INDEX_HOME, (int) ReflectionHelpers.getField(main, "mCurrentTabIndex"));
		// The second link starts from the home tab the first one left, so a move to the Me tab
		// shows this link switched it.
		host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jiemi://wantCertificate")));
		assertEquals(MainFragmentActivity.TAB_INDEX_SELF, (int) ReflectionHelpers.getField(main, "mCurrentTabIndex"));
	}
}

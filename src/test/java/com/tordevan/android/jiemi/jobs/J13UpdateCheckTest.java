/*
 * Runs the manual update check from settings twice against one server. The first tap must come
 * before any upgrade is offered, so that the up-to-date toast is shown. The server then offers a
 * newer version, and the second tap's dialog is read through ShadowDialog. Confirming it must set
 * the in-progress flag in JMiPreferences and send an install intent out of the app.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.upgrade.CheckUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: check for an update on request; a newer one downloads, passes its MD5 check and installs. */
@RunWith(RobolectricTestRunner.class)
public class J13UpdateCheckTest {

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
	public void newestThenOfferedVersionInstalls() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity settings = host.click(main.findViewById(R.id.set));
		host.click(settings.findViewById(R.id.setting_id_update_root));
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

		// After offerUpgrade(2, 0), the dialog text below is expected to read version 2.0.
		server.offerUpgrade(2, 0);
		host.click(settings.findViewById(R.id.setting_id_update_root));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 2.0\n修复了一些问题", ((TextView) offer.findViewById(R.id.content_tv)).getText().toString());
		host.click(Host.whole((TextView) offer.findViewById(R.id.confirm_btn)));
		// The default passed is false, so this passes only if the confirm path stored true under
		// the key.
		assertTrue(JMiPreferences.getValue(settings, CheckUpdateManager.KEY_IS_IN_UPDATE_PROGRESS, false));
		// The newest intent sent outside the app is the last in the list; if nothing was sent,
		// get(-1) throws and the test fails.
		Intent install = host.outside.get(host.outside.size() - 1);
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}

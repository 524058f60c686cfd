package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.upgrade.CheckUpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * B7: the home tab checks for an update by itself; a forced one can't be cancelled, and a package
 * that can't be fetched says so; the first launch after an update clears the update mark.
 */
@RunWith(RobolectricTestRunner.class)
public class B07UpgradeCheckTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aForcedUpdateIsOfferedAtHomeAndItsMissingPackageFails() {
		Context app = RuntimeEnvironment.getApplication();
		JMiPreferences.saveValue(app, CheckUpdateManager.KEY_IS_IN_UPDATE_PROGRESS, true);
		JsonObject up = new JsonObject();
		up.addProperty("version", 2);
		up.addProperty("breakVersion", 2);
		up.addProperty("name", "2.0");
		up.addProperty("url", server.url() + "none/jiemi-2.apk");
		up.addProperty("fileSize", 1024);
		up.addProperty("md5", "0");

		Host host = new Host(server);
		host.loginAs("13800000003", "123456");
		// a forced update leaves nothing to tap but 更新: the user logged in before it came out, and meets it at the next start
		server.insert("upgrades", up);
		host.finishAll();
		Global.clear();
		host.launch();
		host.settle();
		assertFalse(JMiPreferences.getValue(app, CheckUpdateManager.KEY_IS_IN_UPDATE_PROGRESS, true));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, offer.findViewById(R.id.cancel_btn).getVisibility());
		host.click(Host.whole((TextView) offer.findViewById(R.id.confirm_btn)));
		assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Tests changing a password and then a cold restart. A seeded user logs in, opens settings and the
 * change-password screen, and first submits it empty to get the blank-current-password toast. The
 * test then enters the old password and the new one twice, and saves. To show that the new
 * password is the one stored, every activity is finished and the Global cache is cleared. The app
 * is launched again and is expected to reach the main activity logged in as the same user.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J07: change password; the next start logs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class J07ChangePasswordTest {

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
	public void nextStartLogsInWithTheNewPassword() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity settings = host.click(main.findViewById(R.id.set));
		Activity change = host.click(settings.findViewById(R.id.setting_id_change_pwd_root));
		// Nothing has been typed yet, so the check on the current password fires before any
		// request is sent.
		host.click(change.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("当前密码输入为空", ShadowToast.getTextOfLatestToast());

		((EditText) change.findViewById(R.id.et_old_pwd)).setText("123456");
		((EditText) change.findViewById(R.id.et_new_pwd)).setText("nEw789");
		((EditText) change.findViewById(R.id.et_confrim_pwd)).setText("nEw789");
		host.click(change.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("修改密码成功~", ShadowToast.getTextOfLatestToast());

		// Finishing every activity and clearing Global drops the in-memory user, so the restart
		// cannot reuse the old session.
		host.finishAll();
		Global.clear();
		host.launch();
		// settle returns the activity left in front after launch, and a logged-in start is
		// expected to be MainFragmentActivity.
		Activity next = host.settle();
		assertTrue(String.valueOf(next), next instanceof MainFragmentActivity);
		assertEquals("小米粒", Global.getUserInfo().getNickName());
	}
}

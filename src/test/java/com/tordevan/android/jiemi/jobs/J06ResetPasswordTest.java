/*
 * Tests the forgotten-password flow against a local ApiServer. Starting as a guest, the Me tab
 * opens the login screen, and its forgot-password link opens a phone check. An unregistered number
 * is refused with a toast. A registered number leads to a screen taking the SMS code the server
 * issued and a new password. Saving returns to the please-log-in screen. Finally, the login
 * activity opened at the start logs in with the new password and loads the seeded user's profile.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J06: reset a forgotten password with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class J06ResetPasswordTest {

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
	public void resetThenLogInWithTheNewPassword() {
		// Starts the app with no logged-in user, so the Me tab leads to login instead of a
		// profile.
		Activity main = host.guest();
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity check = host.click(login.findViewById(R.id.forget_pwd));

		((EditText) check.findViewById(R.id.edt_phone)).setText("13699990000");
		// The first number has no account, so the check stops with the "not yet registered" toast
		// and stays on this screen.
		host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("该手机号还未被注册~", ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.edt_phone)).setText("13800000001");
		// Only after this request has the server issued a code for the number, so the smsCode
		// lookup must follow it.
		Activity setPwd = host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) setPwd.findViewById(R.id.edt_verify_code)).setText(server.smsCode("13800000001"));
		((EditText) setPwd.findViewById(R.id.edt_password)).setText("xl13579");
		// Submitting the code and the new password shows the success toast and ends on
		// PleaseLoginFirstActivity.
		Activity back = host.click(setPwd.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("密码设置成功~", ShadowToast.getTextOfLatestToast());
		assertTrue(String.valueOf(back), back instanceof PleaseLoginFirstActivity);

		// Reuses the login activity from the start, which stays under the reset screens.
		host.logIn(login, "13800000001", "xl13579");
		// The cached nickname proves the login reached the account whose password was just
		// changed.
		assertEquals("东京买手小林", Global.getUserInfo().getNickName());
	}
}

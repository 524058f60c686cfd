/*
 * Tests linking a logged-in phone account to the stubbed social-space sign-in and to the
 * messenger, then signing in by social space after logout. Setup starts a local messenger web stub
 * next to ApiServer and points JMiCst.WX_API_URL at it. System properties choose the account each
 * stub signs in as, and tearDown clears both before stopping both servers. After each link the
 * bind screen must show the row as linked, and the final login must reach the original account.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXWebApi;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AccountBindActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J09: link a social-space account and the messenger to the profile; signing in with the first later reaches the same account. */
@RunWith(RobolectricTestRunner.class)
public class J09LinkSocialAccountTest {

	private ApiServer server;

	private WXWebApi wx;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		// The messenger's web API is served locally, and the app's constant is redirected to it
		// before Host is built.
		wx = new WXWebApi().start();
		JMiCst.WX_API_URL = wx.url();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		System.clearProperty("jiemi.stub.qq.account");
		System.clearProperty("jiemi.stub.wx.account");
		wx.stop();
		server.stop();
	}

	@Test
	public void linkedSocialSpaceSignsIntoTheSameAccount() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity bind = host.click(edit.findViewById(R.id.fragment_user_account_root));
		assertTrue(String.valueOf(bind), bind instanceof AccountBindActivity);

		// Set before tapping the social-space button, since the stub reads it during that click.
		System.setProperty("jiemi.stub.qq.account", "qq-mili");
		host.click(bind.findViewById(R.id.qq_btn));
		assertEquals("账号绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已绑定", ((TextView) bind.findViewById(R.id.qq_num)).getText().toString());
		// A third sign-in row stays visible, so only the rows actually linked change state.
		assertEquals(View.VISIBLE, bind.findViewById(R.id.weibo_btn).getVisibility());

		// the messenger's sign-in leaves the screen; on the return both rows show linked
		System.setProperty("jiemi.stub.wx.account", "wx-mili");
		// The click returning the same bind activity shows the app came back to this screen after
		// the messenger's sign-in.
		assertTrue(host.click(bind.findViewById(R.id.wechat_btn)) == bind);
		assertEquals("账号绑定成功", ShadowToast.getTextOfLatestToast());
		// Each pair is a row's status label and its link button; a linked row shows the linked
		// label and hides its button.
		for (int[] row : new int[][] { { R.id.qq_num, R.id.qq_btn }, { R.id.wechat_num, R.id.wechat_btn } }) {
			assertEquals("已绑定", ((TextView) bind.findViewById(row[0])).getText().toString());
			assertEquals(View.GONE, bind.findViewById(row[1]).getVisibility());
		}

		// logged out, the social-space sign-in reaches the same account
		host.click(bind.findViewById(R.id.content_top_id_nav_left_name));
		// Backing out of the profile editor returns to the main screen, whose settings button
		// leads to logout.
		Activity settings = host.click(host.click(edit.findViewById(R.id.content_top_id_nav_left_name)).findViewById(R.id.set));
		main = host.click(settings.findViewById(R.id.setting_id_exit_root));
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		// The social-space property still names the account linked above, so this sign-in should
		// resolve to that same user.
		host.click(login.findViewById(R.id.login_type_03));
		assertEquals("小米粒", Global.getUserInfo().getNickName());
		// The nickname is the phone account's, and getQq of 1 shows the social-space link is
		// stored on it.
		assertEquals(1, Global.getUserInfo().getQq());
	}
}

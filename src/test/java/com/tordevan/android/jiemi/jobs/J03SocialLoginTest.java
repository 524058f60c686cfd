/*
 * Checks messenger sign-in from the login screen twice. First, with no jiemi.stub.wx.account
 * property set, it fails with a toast and the user stays a guest. Then, with the property set, it
 * logs in. setUp starts the API server and a WXWebApi server and points JMiCst.WX_API_URL at the
 * latter before the Host is built. tearDown clears the property and stops both servers.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.mm.sdk.openapi.WXWebApi;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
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

/** J03: a guest signs in with the messenger: refused with no messenger account, then through its web sign-in API. */
@RunWith(RobolectricTestRunner.class)
public class J03SocialLoginTest {

	private ApiServer server;

	private WXWebApi wx;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		wx = new WXWebApi().start();
		// A static field, set before the Host and the login screen exist, so the sign-in calls
		// made below use this test's messenger server.
		JMiCst.WX_API_URL = wx.url();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		// The stub account is a JVM-wide system property; clearing it keeps it out of later tests.
		System.clearProperty("jiemi.stub.wx.account");
		wx.stop();
		server.stop();
	}

	@Test
	public void messengerSignInLogsIn() {
		Activity main = host.guest();
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));

		// no messenger account: refused
		Activity refused = host.click(login.findViewById(R.id.login_type_01));
		assertTrue(String.valueOf(refused), refused instanceof PleaseLoginFirstActivity);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(Global.isGuest_User());

		// the retry signs in once: one token call, one login
		System.setProperty("jiemi.stub.wx.account", "wx-xiaohua");
		// Reset so that the toast count below covers only the retry, not the refusal's toast.
		ShadowToast.reset();
		host.click(login.findViewById(R.id.login_type_01));
		assertEquals("登录成功~", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount()); // "正在登录..." and "登录成功~", once each
		// Exactly one recorded WEIXIN_TOKEN request shows the retry went through the token step
		// once.
		assertEquals(1, server.calls("WEIXIN_TOKEN").size());
		// The expected nickname contains the wx-xiaohua account set above, which ties the login to
		// that property.
		assertEquals("用户WX:u_wx-xiaohua", Global.getUserInfo().getNickName());
	}
}

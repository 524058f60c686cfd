package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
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

/** J02: a guest logs in with phone and password on the login screen; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class J02PhoneLoginTest {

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
	public void wrongPasswordRefusedThenLoggedIn() {
		host.launch();
		Activity guide = host.settle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		Activity main = host.click(guide.findViewById(R.id.guide_btn_enter));
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		EditText phone = (EditText) login.findViewById(R.id.phone_number);
		EditText password = (EditText) login.findViewById(R.id.phone_pwd);

		phone.setText("13800000002");
		host.click(login.findViewById(R.id.btn_login));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		password.setText("654321");
		assertTrue(host.click(login.findViewById(R.id.btn_login)) instanceof PleaseLoginFirstActivity);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(Global.isGuest_User());

		password.setText("123456");
		Activity back = host.click(login.findViewById(R.id.btn_login));
		assertTrue(String.valueOf(back), back instanceof MainFragmentActivity);
		assertEquals("登录成功~", ShadowToast.getTextOfLatestToast());
		assertEquals("首尔代购敏儿", Global.getUserInfo().getNickName());
	}
}

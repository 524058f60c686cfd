package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.LoginRcmdActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J05: right after signing up, follow all the suggested users, then on to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class J05FollowSuggestedTest {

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
	public void followAllSuggestedAfterSignUp() {
		host.launch();
		Activity guide = host.settle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		Activity main = host.click(guide.findViewById(R.id.guide_btn_enter));
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity check = host.click(login.findViewById(R.id.register));
		((EditText) check.findViewById(R.id.edt_phone)).setText("13733334444");
		Activity setPwd = host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) setPwd.findViewById(R.id.edt_verify_code)).setText(server.smsCode("13733334444"));
		((EditText) setPwd.findViewById(R.id.edt_password)).setText("lan24680");
		Activity info = host.click(setPwd.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) info.findViewById(R.id.login_info_id_name)).setText("蓝莓");
		Activity rcmd = host.click(info.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(rcmd), rcmd instanceof LoginRcmdActivity);

		int suggested = ((ListView) rcmd.findViewById(R.id.login_rcmd_id_list)).getAdapter().getCount();
		assertTrue(suggested > 0);
		host.click(rcmd.findViewById(R.id.login_rcmd_id_friends_all));
		main = host.click(rcmd.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(main), main instanceof MainFragmentActivity);
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		assertEquals(String.valueOf(suggested), ((TextView) main.findViewById(R.id.fragment_user_id_friends)).getText().toString());
	}
}

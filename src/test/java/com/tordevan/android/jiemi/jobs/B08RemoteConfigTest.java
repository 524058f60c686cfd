package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B8: a new config version in the home header fetches the remote config once; the login screen shows its title. */
@RunWith(RobolectricTestRunner.class)
public class B08RemoteConfigTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theHomeHeaderFetchesTheConfigTheLoginScreenShows() {
		Host host = new Host(server);
		host.launch();
		Activity guide = host.settle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		Activity main = host.click(guide.findViewById(R.id.guide_btn_enter));
		assertEquals(1, server.calls("GET_SERVER_CONFIG").size());

		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		assertEquals("登录后更多精彩", ((TextView) login.findViewById(R.id.tv_bottom)).getText().toString());
	}
}

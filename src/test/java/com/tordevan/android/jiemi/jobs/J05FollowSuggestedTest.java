/*
 * Runs the app under Robolectric against a local ApiServer that is started before each test and
 * stopped after it. The test signs up a new user through BuyingSteps, which lands on the
 * suggested-users screen. It follows every suggestion at once and goes on to the main activity. It
 * then checks that the Me tab's friend count equals the number of suggestions. Host performs each
 * click and returns the activity that is shown afterwards, so each step's result feeds the next.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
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
		// A fresh server per test keeps accounts created by one test from being seen by the next.
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void followAllSuggestedAfterSignUp() {
		// Sign-up is expected to end on the suggested-users screen rather than on the main
		// activity.
		Activity rcmd = BuyingSteps.signUp(host, "13733334444", "lan24680", "蓝莓");
		assertTrue(String.valueOf(rcmd), rcmd instanceof LoginRcmdActivity);

		// The count is read before following anyone, so it is the number of suggestions the server
		// sent.
		int suggested = ((ListView) rcmd.findViewById(R.id.login_rcmd_id_list)).getAdapter().getCount();
		// With no suggestions the final check would only compare zero with zero and prove nothing.
		assertTrue(suggested > 0);
		host.click(rcmd.findViewById(R.id.login_rcmd_id_friends_all));
		Activity main = host.click(rcmd.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(main), main instanceof MainFragmentActivity);
		// TAB_INDEX_SELF picks the Me tab's child inside the tab widget.
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		// Every suggestion should now be a friend, so with 3 suggestions the label reads "3".
		assertEquals(String.valueOf(suggested), ((TextView) main.findViewById(R.id.fragment_user_id_friends)).getText().toString());
	}
}

/*
 * Drops a followed brand and a followed topic from the buyer's interests, and unfollows a followed
 * buyer, through the Me tab's interests list. Each test seeds rows into the server before logging
 * in. The first checks the server rows after each unfollow. The second checks only the button text
 * and the toast. Both rely on the interests list keeping its entries at fixed positions.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.InterestBrandsActivity;
import com.tordevan.android.jiemi.ui.activity.InterestHuatiActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J44: drop a followed brand and a followed topic from my interests. */
@RunWith(RobolectricTestRunner.class)
public class J44InterestsTest {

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
	public void unfollowABrandAndATopic() {
		// Seeds the brand interest that list row 2 opens, and the topic interest that row 5 opens.
		interest(2, "100");
		interest(6, "10");
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity interests = host.click(main.findViewById(R.id.fragment_user_friends_layout));
		ListView list = (ListView) interests.findViewById(R.id.interest_list);

		// Row 2 is already on screen, so getChildAt(2) is its view.
		Activity brands = host.click(list.getChildAt(2).findViewById(R.id.interest_list_root));
		assertTrue(String.valueOf(brands), brands instanceof InterestBrandsActivity);
		TextView follow = (TextView) ((ListView) brands.findViewById(R.id.interest_list)).getChildAt(0).findViewById(R.id.tv_att);
		host.click(follow);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals("关注", follow.getText().toString());
		// The brand interest row of type 2 is gone for user 3.
		assertNull(server.row("interests", "userId", "3", "type", 2));
		// The left button in the title bar goes back to the interests list.
		host.click(brands.findViewById(R.id.content_top_id_nav_left_name));

		// Scrolls so that row 5 is laid out. After settle, a child index is the position minus the
		// first visible one. For example, with position 3 first visible, row 5 is child 2.
		list.setSelection(5);
		host.settle();
		Activity topics = host.click(list.getChildAt(5 - list.getFirstVisiblePosition()).findViewById(R.id.interest_list_root));
		assertTrue(String.valueOf(topics), topics instanceof InterestHuatiActivity);
		host.click(((ListView) topics.findViewById(R.id.interest_list)).getChildAt(0).findViewById(R.id.tv_att));
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		// The type 6 topic row is gone too.
		assertNull(server.row("interests", "userId", "3", "type", 6));
	}

	@Test
	public void aFollowedBuyerReadsFollowed() {
		// Seeds user 3 following user 1, so the buyers page reads 已关注 for her.
		JsonObject follow = new JsonObject();
		follow.addProperty("userId", "3");
		follow.addProperty("targetId", "1");
		server.insert("follows", follow);
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity interests = host.click(main.findViewById(R.id.fragment_user_friends_layout));
		ListView list = (ListView) interests.findViewById(R.id.interest_list);
		// Row 0 of the interests list opens the followed buyers.
		Activity buyers = host.click(list.getChildAt(0).findViewById(R.id.interest_list_root));
		TextView att = (TextView) ((ListView) buyers.findViewById(R.id.interest_list)).getChildAt(0).findViewById(R.id.tv_att);
		assertEquals("已关注", att.getText().toString());
		host.click(att);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		// The button flips back to 关注 after the unfollow toast.
		assertEquals("关注", att.getText().toString());
	}

	/**
	 * Inserts an interest row for user 3 with the given type and tagId.
	 */
	private void interest(int type, String tagId) {
		JsonObject row = new JsonObject();
		row.addProperty("userId", "3");
		row.addProperty("type", type);
		row.addProperty("tagId", tagId);
		server.insert("interests", row);
	}
}

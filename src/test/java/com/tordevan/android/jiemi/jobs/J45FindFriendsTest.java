package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AddFriendsActivityV2;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J45: follow a phone contact who is on the app; find my microblog friends who are on the app; follow a recommended user. */
@RunWith(RobolectricTestRunner.class)
public class J45FindFriendsTest {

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
		System.clearProperty("jiemi.stub.weibo.account");
		System.clearProperty("jiemi.stub.weibo.friends");
	}

	@Test
	public void followAPhoneContactAndFindMicroblogFriends() {
		host.addContact("敏儿", "13800000002");
		host.addContact("小伟", "13900000009");
		JsonObject weiboUser = new JsonObject();
		weiboUser.addProperty("name", "微博好友阿杰");
		weiboUser.addProperty("roles", 3);
		weiboUser.addProperty("third2", "wb2002");
		server.insert("users", weiboUser);
		System.setProperty("jiemi.stub.weibo.account", "wb1001");
		System.setProperty("jiemi.stub.weibo.friends", "wb2002,wb3003");
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity add = host.click(main.findViewById(R.id.contact_tv));
		assertTrue(String.valueOf(add), add instanceof AddFriendsActivityV2);
		Activity contacts = host.click(add.findViewById(R.id.tv_phone));
		ListView list = (ListView) contacts.findViewById(R.id.message_listview);
		View row = list.getChildAt(0);
		List<String> texts = new ArrayList<String>();
		Host.collect(row, texts);
		assertTrue(texts.toString(), texts.contains("敏儿"));
		host.click(row.findViewById(R.id.add_friends_id_friends));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.row("follows", "userId", "3", "targetId", "2"));
		// a contact not on the app: its button reads 邀请 and sends an invite
		host.tap(row(list, "小伟"), "邀请");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_invite_nickname)).setText("米粒");
		host.click(dialog.findViewById(R.id.btn_invite));
		assertNotNull(server.row("invites", "userId", "3", "phone", "13900000009"));
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
		host.click(contacts.findViewById(R.id.content_top_id_nav_left_name));
		// opened again, the list still reads the contact as invited
		contacts = host.click(add.findViewById(R.id.tv_phone));
		list = (ListView) contacts.findViewById(R.id.message_listview);
		assertEquals("已邀请", ((TextView) row(list, "小伟").findViewById(R.id.add_friends_id_friends)).getText().toString());
		host.click(contacts.findViewById(R.id.content_top_id_nav_left_name));

		// microblog friends: signing in with the microblog lists those who have an account here
		Activity weibo = host.click(add.findViewById(R.id.tv_sina));
		host.click(weibo.findViewById(R.id.btn_empty_action));
		texts.clear();
		Host.collect(weibo.findViewById(R.id.message_listview), texts);
		assertTrue(texts.toString(), texts.contains("微博好友阿杰"));
		host.click(weibo.findViewById(R.id.content_top_id_nav_left_name));

		// recommended users are on the app: their button reads 关注, then 已关注
		Activity recommended = host.tap("推荐好友");
		View seller = row(recommended.findViewById(R.id.message_listview), "东京买手小林");
		TextView follow = (TextView) seller.findViewById(R.id.add_friends_id_friends);
		assertEquals("关注", follow.getText().toString());
		host.tap(seller, "关注");
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.row("follows", "userId", "3", "targetId", "1"));
		assertEquals("已关注", follow.getText().toString());
	}

	@Test
	public void contactsNotOnTheAppReadInviteAfterScrolling() {
		// three contacts on the app at the top of the list (one followed), twenty below who are not
		host.addContact("安妮", "13800000001");
		host.addContact("白露", "13800000002");
		host.addContact("蔡琳", "13800000004");
		String[] names = "丁一 方二 高三 何四 金五 孔六 李七 马八 倪九 欧十 潘一 钱二 任三 孙四 唐五 王六 谢七 杨八 张九 周十".split(" ");
		for (int i = 0; i < names.length; i++) {
			host.addContact(names[i], String.valueOf(13900000010L + i));
		}
		JsonObject follow = new JsonObject();
		follow.addProperty("userId", "3");
		follow.addProperty("targetId", "1");
		server.insert("follows", follow);
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity add = host.click(main.findViewById(R.id.contact_tv));
		Activity contacts = host.click(add.findViewById(R.id.tv_phone));
		ListView list = (ListView) contacts.findViewById(R.id.message_listview);
		// a finger scrolls to the end of the list: its rows are the top rows' views, reused
		list.smoothScrollToPosition(list.getCount() - 1);
		host.settle();
		assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() > 3);
		// each row's button lies clear of the A-Z strip; a contact without an avatar shows its initial on the avatar
		Rect strip = bounds(contacts.findViewById(R.id.friends_letter_listview));
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			String name = ((TextView) row.findViewById(R.id.add_friends_id_name)).getText().toString();
			assertEquals(name, "邀请", ((TextView) row.findViewById(R.id.add_friends_id_friends)).getText().toString());
			Rect button = bounds(row.findViewById(R.id.add_friends_id_friends));
			assertFalse(name + " " + button + " under the strip " + strip, Rect.intersects(button, strip));
			TextView initial = (TextView) row.findViewById(R.id.name_type);
			assertEquals(name.substring(0, 1), initial.getText().toString());
			Rect head = bounds(row.findViewById(R.id.add_friends_id_head));
			assertTrue(name + " " + bounds(initial) + " outside the avatar " + head, head.contains(bounds(initial)));
		}
		host.tap(row(list, "周十"), "邀请");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_invite_nickname)).setText("米粒");
		host.click(dialog.findViewById(R.id.btn_invite));
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
		// the list redraws from its top: scroll down to the invited contact again
		list.smoothScrollToPosition(list.getCount() - 1);
		host.settle();
		assertEquals("已邀请", ((TextView) row(list, "周十").findViewById(R.id.add_friends_id_friends)).getText().toString());
	}

	@Test
	public void aLetterOnTheStripBringsUpTheFirstContactUnderIt() {
		// PinYinSortManager: two contacts under D, and enough below them that the list can bring 丁一 to its top
		String[] names = "丁一 杜二 方三 高四 何五 金六 孔七 李八 马九 倪十 欧一 潘二 钱三 任四 孙五 唐六 王七 谢八 杨九 张十".split(" ");
		for (int i = 0; i < names.length; i++) {
			host.addContact(names[i], String.valueOf(13900000010L + i));
		}
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity add = host.click(main.findViewById(R.id.contact_tv));
		Activity contacts = host.click(add.findViewById(R.id.tv_phone));
		ListView list = (ListView) contacts.findViewById(R.id.message_listview);
		// the strip's D, the 4th of its 27 letters
		View letters = contacts.findViewById(R.id.friends_letter_listview);
		Host.shown(letters).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 3.5f / 27, 0));
		host.settle();
		assertEquals("丁一", ((TextView) list.getChildAt(0).findViewById(R.id.add_friends_id_name)).getText().toString());
	}

	@Test
	public void twoContactsFollowedOneAfterTheOtherBothReadFollowed() {
		host.addContact("敏儿", "13800000002");
		host.addContact("蔡琳", "13800000004");
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity add = host.click(main.findViewById(R.id.contact_tv));
		Activity contacts = host.click(add.findViewById(R.id.tv_phone));
		ListView list = (ListView) contacts.findViewById(R.id.message_listview);
		// the second 关注 is tapped before the answer to the first is back
		Host.shown(row(list, "敏儿").findViewById(R.id.add_friends_id_friends)).performClick();
		Host.shown(row(list, "蔡琳").findViewById(R.id.add_friends_id_friends)).performClick();
		host.settle();
		assertNotNull(server.row("follows", "userId", "3", "targetId", "2"));
		assertNotNull(server.row("follows", "userId", "3", "targetId", "4"));
		assertEquals("已关注", ((TextView) row(list, "敏儿").findViewById(R.id.add_friends_id_friends)).getText().toString());
		assertEquals("已关注", ((TextView) row(list, "蔡琳").findViewById(R.id.add_friends_id_friends)).getText().toString());
	}

	@Test
	public void aSellerFollowsAContactFromTheMeTab() {
		// a certified seller's Me tab: 通讯录好友 lists the phone's contacts who are on the app
		host.addContact("米粒", "13800000003");
		host.loginAs("13800000001", "123456");
		Activity contacts = host.tap("通讯录好友");
		View row = row(contacts.findViewById(R.id.message_listview), "米粒");
		host.tap(row, "关注");
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.row("follows", "userId", "1", "targetId", "3"));
	}

	@Test
	public void aFriendsLetterOpensThatFriendsPage() {
		// the friend list lies under the page's header: a touch on a row's letter opens the page of the friend below it
		JsonObject follow = new JsonObject();
		follow.addProperty("userId", "3");
		follow.addProperty("targetId", "1");
		server.insert("follows", follow);
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity add = host.click(main.findViewById(R.id.contact_tv));
		Activity page = host.tap(add.findViewById(R.id.friends_list), "D");
		assertTrue(String.valueOf(page), page instanceof AuthBuyerActivityNew);
		assertEquals("1", page.getIntent().getStringExtra("userId"));
	}

	/** The view's bounds on the screen. */
	private static Rect bounds(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/** The row of the list that shows this name. */
	private static View row(View list, String name) {
		View row = Host.find(list, name);
		while (row.findViewById(R.id.add_friends_id_friends) == null) {
			row = (View) row.getParent();
		}
		return row;
	}
}

/*
 * Seeds notifications in the server's messages table and reads them through the Message tab. The
 * first test opens a comment notification, which shows the product detail and sets its status to
 * 1. It then long-presses the row and picks the dialog's first item to delete it. The second test
 * seeds one notification through BuyingSteps.message and one with uid "4". It reads as the first
 * user, logs out through settings, and logs in as another user on the same main activity. That
 * user's favour list must show only their own notification.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.MessageActivity;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J51: read a comment notification, open what it is about, then delete it. */
@RunWith(RobolectricTestRunner.class)
public class J51NotificationsTest {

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
	public void readAndDeleteACommentNotification() {
		// pushId "m51" is the key every later server lookup in this test uses to find this
		// message.
		BuyingSteps.message(server, 2, "东京买手小林 评论了你", "这款还有货", "data0", "203", "m51");
		Activity main = host.loginAs("13800000003", "123456");

		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity messages = host.click(main.findViewById(R.id.message_center_comment).findViewById(R.id.message_item_layout_root));
		assertTrue(String.valueOf(messages), messages instanceof MessageActivity);
		ListView list = (ListView) messages.findViewById(R.id.message_listview);
		// The first real row sits after the header views.
		View row = list.getChildAt(list.getHeaderViewsCount());
		List<String> texts = new ArrayList<String>();
		Host.collect(row, texts);
		assertTrue(texts.toString(), texts.toString().contains("这款还有货"));

		Activity product = host.click(row.findViewById(R.id.rl_message_item_root));
		assertTrue(String.valueOf(product), product instanceof ProductDetailActivity);
		// Opening the message must be recorded on the server: status goes from unread to 1.
		assertEquals(1, server.row("messages", "pushId", "m51").get("status").getAsInt());
		host.click(product.findViewById(R.id.product_detail_back));

		// The row is read again after coming back, since the list may have rebuilt its child views
		// while the product screen was in front.
		row = list.getChildAt(list.getHeaderViewsCount());
		Host.shown(row.findViewById(R.id.rl_message_item_root)).performLongClick();
		host.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The first item of the long-press dialog is clicked as delete, and settle lets that
		// request finish before the server is checked.
		dialog.getListView().performItemClick(Host.shown(dialog.getListView().getChildAt(0)), 0, 0);
		host.settle();
		assertNull(server.row("messages", "pushId", "m51"));
	}

	@Test
	public void nextUserSeesOnlyTheirOwnNotifications() {
		BuyingSteps.message(server, 9, "东京买手小林 赞了你", "赞了你的街拍", "data0", "207", "m51a");
		JsonObject m = new JsonObject();
		m.addProperty("uid", "4");
		m.addProperty("type", 9);
		m.addProperty("title", "首尔代购敏儿 赞了你");
		m.addProperty("desc", "赞了你的外套");
		m.addProperty("status", 0);
		m.addProperty("showStatus", 0);
		// Dated 60000 ms, one minute, before now, and unread (status 0) like a fresh notification.
		m.addProperty("insertTime", System.currentTimeMillis() - 60000);
		m.addProperty("data0", "205");
		m.addProperty("pushId", "m51b");
		server.insert("messages", m);
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity messages = host.click(main.findViewById(R.id.message_center_favour).findViewById(R.id.message_item_layout_root));
		host.click(messages.findViewById(R.id.content_top_id_nav_left_name));
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		// Settings, then its exit row; the activity returned is the main screen the next login
		// starts from.
		main = host.click(host.click(main.findViewById(R.id.set)).findViewById(R.id.setting_id_exit_root));

		// the next user on this phone reads their own notifications, not those cached for the last
		main = host.loginAs(main, "13800000004", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		messages = host.click(main.findViewById(R.id.message_center_favour).findViewById(R.id.message_item_layout_root));
		List<String> texts = new ArrayList<String>();
		Host.collect(messages.findViewById(R.id.message_listview), texts);
		assertTrue(texts.toString(), texts.toString().contains("赞了你的外套"));
		// The second user's text must show and the first user's must not; if cached items leaked
		// across the logout, the second assertion would fail.
		assertFalse(texts.toString(), texts.toString().contains("赞了你的街拍"));
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ShareChatUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J26: share a product into an in-app chat with one of my followers. */
@RunWith(RobolectricTestRunner.class)
public class J26ShareToChatTest {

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
	public void shareAProductToAFollowersChat() {
		JsonObject fan = new JsonObject();
		fan.addProperty("userId", "2");
		fan.addProperty("targetId", "3");
		server.insert("follows", fan);
		Activity main = host.loginAs("13800000003", "123456");
		IntentManager.goProductDetailActivity(main, "203", false, null);
		Activity detail = host.settle();
		detail.findViewById(R.id.product_detail_share).performClick();
		Activity pick = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.miliao));
		assertTrue(String.valueOf(pick), pick instanceof ShareChatUserActivity);

		host.click(pick.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) pick.findViewById(R.id.listview);
		host.click(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.followers_id_root));
		host.click(pick.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		EMMessage sent = EMChatManager.getInstance().getConversation("2b").getLastMessage();
		assertTrue(((TextMessageBody) sent.getBody()).getMessage(), ((TextMessageBody) sent.getBody()).getMessage().startsWith("#分享宝贝#"));
	}
}

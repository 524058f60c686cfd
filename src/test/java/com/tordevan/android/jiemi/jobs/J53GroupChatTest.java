/*
 * Drives the group-chat flow against a local ApiServer. A logged-in buyer opens the group list
 * directly by intent, and the nav bar's right button leads to the creation screen. The create
 * button leads to a success screen, whose right button opens the chat. The test checks the type of
 * each screen, that the suggested group name starts with 测试, and that the chat SDK treats the
 * opened conversation as a group while the buyer stays the current chat user.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.activity.ChatActivity;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.CreateGroupActivity;
import com.tordevan.android.jiemi.ui.activity.CreateGroupSuccessActivity;
import com.tordevan.android.jiemi.ui.activity.GroupChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J53: create a group chat (no live entry: the group list is started directly) and open it. */
@RunWith(RobolectricTestRunner.class)
public class J53GroupChatTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		// The server is started before the Host is built on it, and tearDown stops it after each
		// test.
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void createAGroupAndOpenIt() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity groups = host.start(new Intent(main, GroupChatActivity.class));
		Activity create = host.click(groups.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(create), create instanceof CreateGroupActivity);
		Activity success = host.click(create.findViewById(R.id.btn_create));
		assertTrue(String.valueOf(success), success instanceof CreateGroupSuccessActivity);
		String name = ((TextView) success.findViewById(R.id.group_name)).getText().toString();
		assertTrue(name, name.startsWith("测试"));

		Activity chat = host.click(success.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
		// The chat screen carries its conversation id in the "userId" extra, and the chat manager
		// is asked about that id.
		String groupId = chat.getIntent().getStringExtra("userId");
		assertTrue(EMChatManager.getInstance().getConversation(groupId).isGroup());
		assertEquals("3b", EMChatManager.getInstance().getCurrentUser());
	}
}

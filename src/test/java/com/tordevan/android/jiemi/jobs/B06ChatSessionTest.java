/*
 * Logs a member in and checks that the chat manager's current user is that member's chat account.
 * It then simulates a login on another device with the password from Global's user info. After
 * settling, no chat user may remain, and the latest dialog must be showing and carry the
 * other-device text.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.easemob.chat.EMChatManager;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B6: the main screen keeps the chat session; when the account logs in on another device it logs out and says so. */
@RunWith(RobolectricTestRunner.class)
public class B06ChatSessionTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aLoginElsewhereEndsTheChatSessionWithADialog() throws Exception {
		Host host = new Host(server);
		host.loginAs("13800000003", "123456");
		assertEquals("3b", EMChatManager.getInstance().getCurrentUser());

		// The password is read from the logged-in user's info, so the other-device login uses the
		// same account's credentials.
		EMChatManager.getInstance().loginOnOtherDevice("3b", Global.getUserInfo().getHuanxPassword());
		host.settle();
		assertNull(EMChatManager.getInstance().getCurrentUser());
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<String>();
		// collect walks the dialog's whole decor view, so the message is found whichever view
		// inside the dialog holds it.
		Host.collect(dialog.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), dialog.isShowing() && texts.contains("你的账号已在其他设备登录"));
	}
}

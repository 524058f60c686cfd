package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.localsetting.db.dao.MessageDao;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.WebActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * B2 and B3: a push message, as the push stand-in delivers it, is stored for the user, reported
 * shown, counted on the Messages tab and notified; tapping the notification reports it read and
 * opens the link it carries.
 */
@RunWith(RobolectricTestRunner.class)
public class B02PushMessageTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aPushedLinkIsStoredNotifiedAndOpenedOnTap() throws Exception {
		Host host = new Host(server);
		Activity main = host.loginAs("13800000003", "123456");
		String uid = Global.getUserId();
		// The row shares type 6 and pushId p900 with the pushed JSON, so the later lookups by
		// pushId p900 find it when the shown and read reports are checked.
		JsonObject m = new JsonObject();
		m.addProperty("uid", uid);
		m.addProperty("type", 6);
		m.addProperty("pushId", "p900");
		server.insert("messages", m);

		Context app = RuntimeEnvironment.getApplication();
		String push = "{\"tp\":6,\"at\":1,\"tl\":\"冬季特卖\",\"dt\":\"全场五折\",\"d1\":\"" + server.url() + "sale\",\"d3\":\"0\",\"pushId\":\"p900\",\"id\":\"" + uid + "\"}";
		// setPackage limits the broadcast to this app, so it reaches the app's receiver for the
		// push action.
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra("message", push));
		host.settle();

		assertEquals(1, new MessageDao(app).getMessagesByType(uid, 6).size());
		assertEquals(1, server.row("messages", "pushId", "p900").get("showStatus").getAsInt());
		List<String> badge = new ArrayList<String>();
		// collect gathers the texts under the Messages tab view, and the unread count appears
		// among them as the text 1.
		Host.collect(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE), badge);
		assertTrue(badge.toString(), badge.contains("1"));
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());

		// Sending the content intent stands in for the user's tap, and settle returns the screen
		// it opens.
		shown.get(0).contentIntent.send();
		Activity web = host.settle();
		assertTrue(String.valueOf(web), web instanceof WebActivity);
		assertEquals(server.url() + "sale", web.getIntent().getStringExtra("url"));
		assertEquals(1, server.row("messages", "pushId", "p900").get("status").getAsInt());
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.activity.ChatActivity;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.SettingActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J52: a buyer writes to a seller from the seller's page; the seller logs in and reads it. */
@RunWith(RobolectricTestRunner.class)
public class J52ChatTest {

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
	public void buyerWritesSellerReadsAndAnswers() {
		Activity main = firstLogin("13800000003");
		assertEquals("3b", EMChatManager.getInstance().getCurrentUser());

		IntentManager.goPersonalPageActivity(main, "1", 7);
		Activity page = host.settle();
		page.findViewById(R.id.personal_private_chat).performClick();
		Activity chat = host.settle();
		assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
		chat.findViewById(R.id.btn_send).performClick();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问有货吗");
		chat.findViewById(R.id.btn_send).performClick();
		host.settle();
		chat.finish();
		page.finish();
		host.settle();

		// the buyer logs out in the settings, the seller logs in on the same phone
		tab(main, MainFragmentActivity.TAB_INDEX_SELF);
		main.findViewById(R.id.set).performClick();
		Activity setting = host.settle();
		assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
		setting.findViewById(R.id.setting_id_exit_root).performClick();
		main = login(host.settle(), "13800000001");
		assertEquals("1b", EMChatManager.getInstance().getCurrentUser());
		assertEquals(2, EMChatManager.getInstance().getUnreadMsgsCount());
		List<String> badge = new ArrayList<String>();
		Host.collect(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE), badge);
		assertTrue(badge.toString(), badge.contains("2"));

		tab(main, MainFragmentActivity.TAB_INDEX_MESSAGE);
		ListView list = (ListView) main.findViewById(R.id.message_center_listview);
		list.performItemClick(list.getChildAt(1), 1, 0);
		chat = host.settle();
		List<String> texts = new ArrayList<String>();
		Host.collect(chat.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("请问有货吗"));
	}

	private Activity firstLogin(String phone) {
		host.launch();
		Activity guide = host.settle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.guide_btn_enter).performClick();
		return login(host.settle(), phone);
	}

	private Activity login(Activity main, String phone) {
		tab(main, MainFragmentActivity.TAB_INDEX_SELF);
		Activity login = host.settle();
		((EditText) login.findViewById(R.id.phone_number)).setText(phone);
		((EditText) login.findViewById(R.id.phone_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		return host.settle();
	}

	private void tab(Activity main, int index) {
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
		host.settle();
	}
}

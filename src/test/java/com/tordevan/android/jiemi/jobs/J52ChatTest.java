package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.activity.ChatActivity;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J52: a buyer writes to a seller from the seller's page and to customer service from a product page; each reads it, and the buyer reads the answer. */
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
	public void buyerWritesSellerReadsIt() {
		Activity main = host.loginAs("13800000003", "123456");
		assertEquals("3b", EMChatManager.getInstance().getCurrentUser());

		// the seller's page, from her goods on the Home tab's 美妆 page
		tab(main, MainFragmentActivity.TAB_INDEX_HOME);
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity goods = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		Activity page = host.click(goods.findViewById(R.id.to_shop_ll));
		Activity chat = host.click(page.findViewById(R.id.personal_private_chat));
		assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
		Host.shown(chat.findViewById(R.id.btn_send)).performClick();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问有货吗");
		Host.shown(chat.findViewById(R.id.btn_send)).performClick();
		host.click(chat.findViewById(R.id.content_top_id_nav_left_name));
		// one of the seller's goods, its 客服 button, the service account in the dialog
		Activity detail = host.tap(page.getWindow().getDecorView(), "明治金装奶粉 1段 800g");
		host.click(detail.findViewById(R.id.pro_detail_contact_custom_service));
		chat = BuyingSteps.tapDialog(host, "街蜜客服[在线]");
		assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
		BuyingSteps.send(host, chat, "奶粉什么时候发货");
		host.click(chat.findViewById(R.id.content_top_id_nav_left_name));
		// the customer-service chooser is still up over the goods: the back key closes it
		host.back();
		host.click(detail.findViewById(R.id.product_detail_back));
		host.click(page.findViewById(R.id.back));
		host.click(goods.findViewById(R.id.product_detail_back));

		// the buyer's login expires; the seller logs in on the same phone from the login screen
		server.expireLogins();
		Activity login = tab(main, MainFragmentActivity.TAB_INDEX_MESSAGE);
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
		host.logIn(login, "13800000001", "123456");
		assertEquals("1b", EMChatManager.getInstance().getCurrentUser());
		assertEquals(2, EMChatManager.getInstance().getUnreadMsgsCount());
		List<String> badge = new ArrayList<String>();
		Host.collect(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE), badge);
		assertTrue(badge.toString(), badge.contains("2"));

		BuyingSteps.conversation(host, "请问有货吗");

		// customer service reads the buyer's question and answers it; the buyer reads the answer
		BuyingSteps.relogin(host, "13800000004");
		assertEquals(1, EMChatManager.getInstance().getUnreadMsgsCount());
		BuyingSteps.send(host, BuyingSteps.conversation(host, "奶粉什么时候发货"), "今天发货");
		BuyingSteps.relogin(host, "13800000003");
		BuyingSteps.conversation(host, "今天发货");
	}

	@Test
	public void categoriesAreNoConversation() {
		// MessageCenterTabFragment: the message categories head the conversation list;
		// a tap on the head beside them is no conversation and leaves the tab as it is
		Activity main = host.loginAs("13800000003", "123456");
		tab(main, MainFragmentActivity.TAB_INDEX_MESSAGE);
		ListView list = (ListView) main.findViewById(R.id.message_center_listview);
		list.performItemClick(Host.shown(list.getChildAt(0)), 0, list.getItemIdAtPosition(0));
		assertSame(main, host.settle());
		// a long press on a category offers no conversation to delete
		Dialog before = ShadowDialog.getLatestDialog();
		Host.shown(main.findViewById(R.id.message_center_favour).findViewById(R.id.message_item_layout_root)).performLongClick();
		host.settle();
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	private Activity tab(Activity main, int index) {
		return host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index));
	}
}

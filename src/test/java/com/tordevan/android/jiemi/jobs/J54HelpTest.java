/*
 * Walks a buyer through the help center against a local ApiServer. The FAQ web view's loaded URLs
 * are checked against JMiCst.API_URL, and one page is fetched over HTTP to check its text. A
 * feedback is then sent, first empty and then filled in. Finally a question goes to customer
 * service. BuyingSteps.relogin switches to the service account, which answers, and then back to
 * the buyer, who finds the answer in a conversation.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.activity.ChatActivity;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.QuestonsActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J54: the help center's FAQ pages come from the server; then a feedback is sent, and customer service answers a chat. */
@RunWith(RobolectricTestRunner.class)
public class J54HelpTest {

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
	public void readTheFaqAndSendFeedback() throws Exception {
		Activity main = host.loginAs("13800000001", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity help = host.tap("帮助中心");
		Activity faq = host.tap(help.getWindow().getDecorView(), "帮助与反馈");
		assertTrue(String.valueOf(faq), faq instanceof QuestonsActivity);
		WebView web = (WebView) faq.findViewById(R.id.web_id_webview);
		// The FAQ screen loads the buyer page as soon as it opens, and the Robolectric shadow
		// records the last URL instead of rendering it.
		assertEquals(JMiCst.API_URL + "faq_buyer", shadowOf(web).getLastLoadedUrl());
		host.click(faq.findViewById(R.id.ll_buyerHand));
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(JMiCst.API_URL + "faq_identify", url);
		// The URL is fetched from the running server, so the assertion checks the page actually
		// served and not just its address.
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("买手认证"));
		}

		Activity feedback = host.click(faq.findViewById(R.id.content_top_id_nav_right_name));
		// Sending while the content is still empty is refused with a toast before any server row
		// is checked.
		host.click(feedback.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_id_content)).setText("希望能按国家筛选商品");
		host.click(feedback.findViewById(R.id.content_top_id_nav_right_name));
		// The server stores the feedback as a row under the logged-in user's id, which is 1 for
		// this account.
		assertNotNull(server.row("feedback", "userId", "1", "content", "希望能按国家筛选商品"));

		// the help center's 街蜜客服 row: a chat with the service account, who answers
		// the feedback screen closes itself once sent (its wait dialog up for 5 s), then back from the FAQ
		host.settle();
		host.click(faq.findViewById(R.id.content_top_id_nav_left_name));
		host.tap(help.getWindow().getDecorView(), "街蜜客服");
		Activity chat = BuyingSteps.tapDialog(host, "街蜜客服[在线]");
		assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
		BuyingSteps.send(host, chat, "认证资料提交后多久审核");
		// The service account logs in on the same device to read and answer, and the relogin back
		// to the buyer lets the buyer find the reply.
		BuyingSteps.relogin(host, "13800000004");
		BuyingSteps.send(host, BuyingSteps.conversation(host, "认证资料提交后多久审核"), "一个工作日内");
		BuyingSteps.relogin(host, "13800000001");
		BuyingSteps.conversation(host, "一个工作日内");
	}
}

/*
 * Shares a product from its detail screen to the friend circle with a caption and one picture
 * picked from a list. It then forwards a seeded post and forwards that forward in turn. Each
 * result is checked as a posts row by user 3. The forward helper opens a detail's more menu, picks
 * 转发 from the latest popup, sends the words and returns the row found by author and content.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.CircleFriendsImgListActivity;
import com.tordevan.android.jiemi.ui.activity.ForWardFragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J49: share a product to the friend circle with a few words and a picked picture; forward a plain post, then the forward. */
@RunWith(RobolectricTestRunner.class)
public class J49ForwardTest {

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
	public void shareAProductWithAPicture() {
		// Home → the 美妆 tab → the goods
		BuyingSteps.home(host);
		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		Host.shown(detail.findViewById(R.id.product_detail_share)).performClick();
		// The share button opens a popup, and its discover item leads to the forward screen.
		Activity forward = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.discover));
		assertTrue(String.valueOf(forward), forward instanceof ForWardFragmentActivity);

		Activity pictures = host.click(forward.findViewById(R.id.add_img));
		assertTrue(String.valueOf(pictures), pictures instanceof CircleFriendsImgListActivity);
		ListView list = (ListView) pictures.findViewById(R.id.pro_list);
		int first = list.getHeaderViewsCount();
		// getChildAt indexes the visible children, so skipping the header count picks the first
		// real row only while the list sits at its top; the row's position is passed with an id of
		// 0.
		list.performItemClick(Host.shown(list.getChildAt(first)), first, 0);
		// Picking a picture has to close the list and bring the forward screen back to the front.
		assertEquals(forward, host.settle());

		((EditText) forward.findViewById(R.id.desc)).setText("这款防晒真的好用");
		host.click(forward.findViewById(R.id.send));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		JsonObject post = server.row("posts", "userId", "3", "productId", "203");
		assertNotNull(post);
		assertEquals("这款防晒真的好用", post.get("content").getAsString());
		// One entry in imgs means exactly the one picked picture was sent with the post.
		assertTrue(post.toString(), post.get("imgs").getAsJsonArray().size() == 1);

		// a plain post with photos forwarded from its detail: the forward shows my words over the post it forwards
		JsonObject second = forward(BuyingSteps.post(host, "300"), "转给姐妹们看看");
		// fromId records the source post, the seeded post "300".
		assertEquals(second.toString(), "300", second.get("fromId").getAsString());
		Activity shown = BuyingSteps.post(host, second.get("id").getAsString());
		List<String> texts = BuyingSteps.texts(shown);
		assertTrue(texts.toString(), texts.contains("转给姐妹们看看") && texts.contains("东京买手小林：今天在银座药妆店扫货，防晒和精华都补齐了"));
		// The forward's detail shows the forwarded post's picture as well as the new words.
		assertTrue(shown.findViewById(R.id.pro_iv).isShown());
		// the forward forwarded in turn
		JsonObject third = forward(shown, "再转一次");
		// Forwarding a forward records the forward's own id as fromId, not the first post's "300".
		assertEquals(third.toString(), second.get("id").getAsString(), third.get("fromId").getAsString());
	}

	/** That detail's 转发 choice, these words sent; answers the new post. */
	private JsonObject forward(Activity detail, String words) {
		Host.shown(detail.findViewById(R.id.more_action)).performClick();
		Activity forward = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relay_iv));
		assertTrue(String.valueOf(forward), forward instanceof ForWardFragmentActivity);
		((EditText) forward.findViewById(R.id.desc)).setText(words);
		host.click(forward.findViewById(R.id.send));
		// The new post is looked up by author and its exact words, so each call needs words that
		// identify the post it sends.
		JsonObject post = server.row("posts", "userId", "3", "content", words);
		assertNotNull(post);
		return post;
	}
}

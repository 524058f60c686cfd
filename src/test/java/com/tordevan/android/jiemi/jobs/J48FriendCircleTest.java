/*
 * Seeds a seller's post without pictures, then logs in as a buyer and works through that post's
 * detail screen. The first test checks the seller on the Discovery tab's follow page, then likes,
 * comments, replies, deletes a comment and reports. Each step is checked in the server's tables
 * through server.row and, where the screen shows it, in the collected view text. Menus are read
 * from Robolectric's latest popup window, so each lookup has to follow right after the click that
 * opens its popup. The second test only checks that 转发 opens the forward screen.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ForWardFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.ReportActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.NewHomeTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J48: a followed seller's new posts on the Discovery tab's 关注 page; a post opened from its link: read, like, comment, reply, delete one's comment, report. */
@RunWith(RobolectricTestRunner.class)
public class J48FriendCircleTest {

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
	public void readLikeCommentReplyDeleteAndReportAPost() {
		// The generated id ties the seeded comment, the opened detail screen and every later
		// server lookup to this one post.
		String id = sellersPost();
		JsonObject answer = new JsonObject();
		answer.addProperty("postId", id);
		answer.addProperty("userId", "1");
		answer.addProperty("content", "今晚发货");
		// The seller's own comment gives the buyer something to reply to later in the test.
		server.insert("comments", answer);
		JsonObject follow = new JsonObject();
		follow.addProperty("userId", "3");
		follow.addProperty("targetId", "1");
		// User 3, whose rows the later lookups check, follows the seller, user 1, so the seller
		// appears on the 关注 page.
		server.insert("follows", follow);
		Activity main = host.loginAs("13800000003", "123456");

		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_DISCOVERY));
		Fragment discovery = null;
		for (Fragment f : ((MainFragmentActivity) main).getSupportFragmentManager().getFragments()) {
			// Keeps the last NewHomeTabFragment found; if there is none, discovery stays null and
			// getView throws, which fails the test.
			discovery = f instanceof NewHomeTabFragment ? f : discovery;
		}
		List<String> follows = new ArrayList<String>();
		Host.collect(discovery.getView(), follows);
		assertTrue(follows.toString(), follows.contains("东京买手小林") && follows.contains("3条新动态"));

		// the post, from its link: the seller's share notification opens the post's web page, whose link opens the post
		Activity detail = BuyingSteps.post(host, id);
		List<String> texts = new ArrayList<String>();
		Host.collect(detail.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("新到的防晒乳，欢迎来问") && texts.contains("1人浏览"));

		Host.shown(detail.findViewById(R.id.more_action)).performClick();
		// The like button lives in the popup that more_action just opened, so the latest popup
		// window is read right after that click.
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.click_lick_iv));
		assertNotNull(server.row("postLikes", "userId", "3", "postId", id));

		Host.shown(detail.findViewById(R.id.more_action)).performClick();
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.commont_iv));
		EditText input = (EditText) detail.findViewById(R.id.et_bottom_comment_input);
		// the hint reads as words, with no format left in it, when 评论 is chosen and once the comment is sent
		assertFalse(String.valueOf(input.getHint()), String.valueOf(input.getHint()).contains("%"));
		input.setText("还有货吗？");
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		assertNotNull(server.row("comments", "postId", id, "content", "还有货吗？"));
		assertFalse(String.valueOf(input.getHint()), String.valueOf(input.getHint()).contains("%"));

		// Tapping the seller's comment by its shown text makes the next submit a reply to it.
		host.tap(detail.findViewById(R.id.comment_ll), "东京买手小林：今晚发货");
		((EditText) detail.findViewById(R.id.et_bottom_comment_input)).setText("几号能到？");
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		// replyTo is compared with the literal "1", not with the id returned when the comment was
		// inserted.
		assertEquals("1", server.row("comments", "postId", id, "content", "几号能到？").get("replyTo").getAsString());
		assertNotNull(Host.find(detail.findViewById(R.id.comment_ll), "小米粒 回复 东京买手小林：几号能到？"));
		// the reply sent, the next comment typed in the same bar is no reply
		((EditText) detail.findViewById(R.id.et_bottom_comment_input)).setText("好的，等你");
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		// Gson's get returns null for an absent key, so this expects replyTo stored as an explicit
		// JSON null; a missing key would throw here instead.
		assertTrue(server.row("comments", "postId", id, "content", "好的，等你").get("replyTo").isJsonNull());

		host.tap(detail.findViewById(R.id.comment_ll), "小米粒：还有货吗？");
		// Tapping one's own comment opens a popup whose del item removes it; both the server row
		// and the shown text must then be gone.
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del));
		assertNull(server.row("comments", "postId", id, "content", "还有货吗？"));
		assertNull(Host.find(detail.findViewById(R.id.comment_ll), "小米粒：还有货吗？"));

		host.click(detail.findViewById(R.id.operation));
		// The operation button opens a different popup, and its report item opens ReportActivity.
		Activity report = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report));
		assertTrue(String.valueOf(report), report instanceof ReportActivity);
		((EditText) report.findViewById(R.id.report_id_content)).setText("冒充正品");
		host.click(report.findViewById(R.id.content_top_id_nav_right_name));
		// The report is stored with the post's id in its productId column.
		assertEquals("冒充正品", server.row("reports", "productId", id).get("content").getAsString());
	}

	@Test
	public void forwardAPostWithoutPictures() {
		// a post with no pictures is forwarded
		String id = sellersPost();
		host.loginAs("13800000003", "123456");

		Activity detail = BuyingSteps.post(host, id);
		Host.shown(detail.findViewById(R.id.more_action)).performClick();
		Activity forward = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relay_iv));
		assertTrue(String.valueOf(forward), forward instanceof ForWardFragmentActivity);
	}

	/** The seller's post of her sunscreen, with no pictures; its id. */
	private String sellersPost() {
		JsonObject post = new JsonObject();
		post.addProperty("userId", "1");
		post.addProperty("content", "新到的防晒乳，欢迎来问");
		post.addProperty("productId", "203");
		post.addProperty("fromType", "DEFAULT");
		post.addProperty("createdAt", System.currentTimeMillis());
		// No imgs property is set, so the post has no pictures, and insert returns the stored row
		// whose generated id is handed back as a string.
		return server.insert("posts", post).get("id").getAsString();
	}
}

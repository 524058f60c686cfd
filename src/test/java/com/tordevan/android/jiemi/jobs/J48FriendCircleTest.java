package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.server.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J48: a friend-circle post opened from its link: read it, like it, comment on it. */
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
	public void likeAndCommentAPost() {
		JsonObject post = new JsonObject();
		post.addProperty("userId", "1");
		post.addProperty("content", "新到的防晒乳，欢迎来问");
		post.addProperty("productId", "203");
		post.addProperty("fromType", "DEFAULT");
		post.addProperty("createdAt", System.currentTimeMillis());
		String id = server.insert("posts", post).get("id").getAsString();
		Activity main = host.loginAs("13800000003", "123456");

		IntentManager.goFrindsCircleDetailFragmentActivity(main, id);
		Activity detail = host.settle();
		List<String> texts = new ArrayList<String>();
		Host.collect(detail.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("新到的防晒乳，欢迎来问"));

		detail.findViewById(R.id.more_action).performClick();
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.click_lick_iv));
		assertNotNull(server.row("postLikes", "userId", "3", "postId", id));

		detail.findViewById(R.id.more_action).performClick();
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.commont_iv));
		((EditText) detail.findViewById(R.id.et_bottom_comment_input)).setText("还有货吗？");
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		assertNotNull(server.row("comments", "postId", id, "content", "还有货吗？"));
	}
}

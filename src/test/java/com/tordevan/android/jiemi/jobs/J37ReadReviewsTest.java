/*
 * Robolectric tests of another buyer's share-order review, opened from a product page's review
 * list. Each test inserts a review row for product 203 by user 2 directly into the server. It then
 * acts on the review: a like and a comment, a like undone at once, a reply followed by a plain
 * comment, and a follow by the product's seller. The checks look up rows in shareLikes, comments
 * and follows by their column values.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.OrderProEvaluationDetailActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J37: from the goods' page, another buyer's share-order review: like it and comment on it. */
@RunWith(RobolectricTestRunner.class)
public class J37ReadReviewsTest {

	/**
	 * A fresh server for each test keeps the inserted reviews, likes and comments from crossing
	 * between tests.
	 */
	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		// Host is built on the server that was just started.
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void likesAndCommentsOnAReview() {
		// 首尔代购敏儿 reviewed the sunscreen she bought
		String review = server.insert("shareOrders", BuyingHistory.json("{'userId': '2', 'orderId': '3009', 'productId': '203', 'sellerId': '1',"
				+ " 'comments': '防晒效果好，不油腻', 'imgList': ['" + server.url() + "img/s1.jpg'], 'score': 5}")).get("id").getAsString();
		BuyingSteps.home(host);
		BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		// order_evaluation_ll on the product page opens its review list, where the inserted review
		// has to appear.
		Activity reviews = host.click(host.top().findViewById(R.id.order_evaluation_ll));
		assertTrue(BuyingSteps.texts(reviews).contains("防晒效果好，不油腻"));
		// findViewById returns the first content view, which opens the inserted review's detail.
		Activity detail = host.click(reviews.findViewById(R.id.content));
		assertTrue(String.valueOf(detail), detail instanceof OrderProEvaluationDetailActivity);

		// The first child of the likes row acts as the like control. The like is looked up on the
		// server under the review's id and userId 3.
		host.click(((ViewGroup) detail.findViewById(R.id.send_evaluation_ll_likes)).getChildAt(0));
		assertNotNull(server.row("shareLikes", "shareOrderId", review, "userId", "3"));

		EditText input = (EditText) detail.findViewById(R.id.et_bottom_comment_input);
		// Submitting with an empty input brings up the empty-comment toast.
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		input.setText("请问是哪个色号");
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		// The posted comment is found by the review's id and must carry exactly the typed text.
		assertEquals("请问是哪个色号", server.row("comments", "shareOrderId", review).get("content").getAsString());
	}

	@Test
	public void aLikeCancelledAtOnceIsCancelledOnTheServer() {
		// the buyer likes the review, then thinks better of it a moment later
		String review = server.insert("shareOrders", BuyingHistory.json("{'userId': '2', 'orderId': '3009', 'productId': '203', 'sellerId': '1',"
				+ " 'comments': '防晒效果好，不油腻', 'score': 5}")).get("id").getAsString();
		BuyingSteps.home(host);
		BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		Activity reviews = host.click(host.top().findViewById(R.id.order_evaluation_ll));
		Activity detail = host.click(reviews.findViewById(R.id.content));
		ViewGroup likes = (ViewGroup) detail.findViewById(R.id.send_evaluation_ll_likes);
		// The same control is clicked twice, once to like and once to undo it.
		host.click(likes.getChildAt(0));
		host.click(likes.getChildAt(0));
		// After the undo only the like control is left in the row, and the no-likes placeholder
		// shows again.
		assertEquals(1, likes.getChildCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.send_evaluation_no_likes).getVisibility());
		// The like row is gone from the server as well, not only from the screen.
		assertNull(server.row("shareLikes", "shareOrderId", review, "userId", "3"));
	}

	@Test
	public void aCommentAfterAReplyIsNoReply() {
		// the seller thanked the reviewer; the buyer answers her, then comments on the review
		String review = server.insert("shareOrders", BuyingHistory.json("{'userId': '2', 'orderId': '3009', 'productId': '203', 'sellerId': '1',"
				+ " 'comments': '防晒效果好，不油腻', 'score': 5}")).get("id").getAsString();
		// This comment is stored as written by userId 1, the review's sellerId, and is the one the
		// buyer replies to.
		server.insert("comments", BuyingHistory.json("{'shareOrderId': '" + review + "', 'userId': '1', 'content': '谢谢支持'}"));
		BuyingSteps.home(host);
		BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		Activity reviews = host.click(host.top().findViewById(R.id.order_evaluation_ll));
		Activity detail = host.click(reviews.findViewById(R.id.content));

		// the comments lie under the review: a finger drags the page up to them
		View list = detail.findViewById(R.id.fragment_home_listview);
		// pullUp drags the list so the comments below the review come into reach.
		host.pullUp(list);
		// Tapping the seeded comment makes the next submit a reply to it.
		host.tap(list, "谢谢支持");
		EditText input = (EditText) detail.findViewById(R.id.et_bottom_comment_input);
		input.setText("下次还买");
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		// The reply's replyTo holds "1".
		assertEquals("1", server.row("comments", "content", "下次还买").get("replyTo").getAsString());
		input.setText("请问是哪个色号");
		host.click(detail.findViewById(R.id.btn_bottom_comment_submit));
		// After a reply is sent, the next comment has a JSON null replyTo, so the reply target
		// does not carry over.
		assertTrue(server.row("comments", "content", "请问是哪个色号").get("replyTo").isJsonNull());
		// The plain comment is also shown in the list.
		assertNotNull(Host.find(list, "请问是哪个色号"));
	}

	@Test
	public void theSellerFollowsTheReviewer() {
		// the product's seller reads a review of it and follows its writer, not themselves
		server.insert("shareOrders", BuyingHistory.json("{'userId': '2', 'orderId': '3009', 'productId': '203', 'sellerId': '1',"
				+ " 'comments': '防晒效果好，不油腻', 'score': 5}"));
		// This login is the account whose follow row is later checked as userId 1, the same id as
		// the review's sellerId.
		host.loginAs("13800000001", "123456");
		host.click(((ViewGroup) host.top().findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		// The home list's second sort option is picked before the product is looked up.
		host.click(((ViewGroup) host.top().findViewById(R.id.sort)).getChildAt(1));
		BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		Activity reviews = host.click(host.top().findViewById(R.id.order_evaluation_ll));
		Activity detail = host.click(reviews.findViewById(R.id.content));
		host.click(detail.findViewById(R.id.attention_tv));
		// The follow goes from 1 to the writer, 2, and not from 1 to itself.
		assertNotNull(server.row("follows", "userId", "1", "targetId", "2"));
	}
}

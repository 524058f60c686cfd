package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.CommTextActivity;
import com.tordevan.android.jiemi.ui.activity.CommentActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24: a product's comments: post two from its detail (an empty one is refused), open the list by its row, and from the page opened again, which counts them; delete one; one written on the comment screen closes it. */
@RunWith(RobolectricTestRunner.class)
public class J24CommentTest {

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
	public void postListAndDeleteAComment() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity detail = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		// no comments yet: the comments row takes no tap; the first is posted from the detail
		View title = detail.findViewById(R.id.pro_detail_ll_comment_title_root);
		assertFalse(title.isClickable());
		host.click(detail.findViewById(R.id.commont_ll));
		View input = detail.findViewById(R.id.pro_detail_comment_layout);
		host.click(input.findViewById(R.id.btn_bottom_comment_submit));
		assertEquals(detail.getString(R.string.product_comment_blank), ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.et_bottom_comment_input)).setText("请问有没有小样");
		host.click(input.findViewById(R.id.btn_bottom_comment_submit));
		assertEquals("请问有没有小样", server.row("comments", "productId", "203").get("content").getAsString());
		// the comment box stands in for the detail until a touch on the page
		Host.shown(detail.findViewById(R.id.product_detail_scroll)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		host.click(detail.findViewById(R.id.commont_ll));
		((EditText) input.findViewById(R.id.et_bottom_comment_input)).setText("保质期到什么时候");
		host.click(input.findViewById(R.id.btn_bottom_comment_submit));
		assertEquals(2, server.rows("comments", "productId", "203").size());
		Host.shown(detail.findViewById(R.id.product_detail_scroll)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Host.shown(title).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Activity comments = host.settle();
		assertTrue(String.valueOf(comments), comments instanceof CommentActivity);

		// the page opened again counts the comments the server holds, and its row opens their list
		host.click(comments.findViewById(R.id.content_top_id_nav_left_name));
		host.click(detail.findViewById(R.id.product_detail_back));
		detail = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		comments = host.tap(detail.getWindow().getDecorView(), "评论（2）");
		assertTrue(String.valueOf(comments), comments instanceof CommentActivity);

		View row = Host.find(comments.getWindow().getDecorView(), "请问有没有小样");
		while (row.getId() != R.id.product_detail_root) {
			row = (View) row.getParent();
		}
		Host.shown(row).performLongClick();
		host.settle();
		host.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "删除");
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertEquals("保质期到什么时候", server.row("comments", "productId", "203").get("content").getAsString());
		assertEquals(1, server.rows("comments", "productId", "203").size());
	}

	@Test
	public void heldTextOfANewCommentDeletesThatComment() {
		// the buyer's earlier reply to the seller stands in the product's comments
		JsonObject reply = new JsonObject();
		reply.addProperty("productId", "203");
		reply.addProperty("userId", "3");
		reply.addProperty("content", "收到，谢谢");
		reply.addProperty("replyTo", "1");
		server.insert("comments", reply);
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity detail = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		Activity comments = host.tap(detail.getWindow().getDecorView(), "评论（1）");
		assertTrue(String.valueOf(comments), comments instanceof CommentActivity);

		// a new comment goes to the top of the list, into the row that showed the reply
		View input = comments.findViewById(R.id.layout_comment_bottom);
		((EditText) input.findViewById(R.id.et_bottom_comment_input)).setText("什么时候发货");
		host.click(input.findViewById(R.id.btn_bottom_comment_submit));
		assertEquals(2, server.rows("comments", "productId", "203").size());

		// a finger held on the new comment's text, then its delete
		View text = Host.shown(Host.find(comments.getWindow().getDecorView(), "什么时候发货"));
		int[] at = new int[2];
		text.getLocationInWindow(at);
		View screen = comments.getWindow().getDecorView();
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
		host.settle();
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
		host.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "删除");
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertEquals(1, server.rows("comments", "productId", "203").size());
		assertEquals("收到，谢谢", server.row("comments", "productId", "203").get("content").getAsString());
	}

	@Test
	public void aCommentOnItsOwnScreenIsConfirmedAndTheScreenCloses() {
		Activity main = host.loginAs("13800000003", "123456");
		// nothing in the app opens the comment screen: it is opened directly, for product 203
		Activity write = host.start(new Intent(main, CommTextActivity.class).putExtra("skuId", "203"));
		((EditText) write.findViewById(R.id.content)).setText("有没有小样");
		host.click(write.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals(1, server.rows("comments", "productId", "203").size());
		assertEquals(write.getString(R.string.comment_send_success), ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());
	}
}

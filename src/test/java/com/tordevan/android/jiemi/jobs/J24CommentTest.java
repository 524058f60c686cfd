package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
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

/** J24: a product's comments: post one (an empty one is refused), see it listed, delete it. */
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
		Activity detail = tap(main, "资生堂安耐晒防晒乳 60ml");
		Activity comments = host.click(detail.findViewById(R.id.pro_detail_ll_comment_title_root));
		assertTrue(String.valueOf(comments), comments instanceof CommentActivity);
		host.click(comments.findViewById(R.id.btn_bottom_comment_submit));
		assertEquals(comments.getString(R.string.product_comment_blank), ShadowToast.getTextOfLatestToast());
		((EditText) comments.findViewById(R.id.et_bottom_comment_input)).setText("请问有没有小样");
		host.click(comments.findViewById(R.id.btn_bottom_comment_submit));
		assertEquals("请问有没有小样", server.row("comments", "productId", "203").get("content").getAsString());

		View row = find(comments.getWindow().getDecorView(), "请问有没有小样");
		while (row.getId() != R.id.product_detail_root) {
			row = (View) row.getParent();
		}
		row.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertTrue(server.rows("comments", "productId", "203").isEmpty());
	}

	/** A tap on the row or card that shows this text. */
	private Activity tap(Activity screen, String text) {
		View v = find(screen.getWindow().getDecorView(), text);
		List<String> t = new ArrayList<String>();
		Host.collect(screen.getWindow().getDecorView(), t);
		assertTrue(text + t, v != null);
		for (; !v.hasOnClickListeners(); v = (View) v.getParent()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int at = list.getPositionForView(v);
				list.performItemClick(v, at, list.getItemIdAtPosition(at));
				return host.settle();
			}
		}
		return host.click(v);
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View v = find(((ViewGroup) view).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}

/*
 * Posts a seek-purchase request from the search screen and rates an offer on an earlier request,
 * checking both against the rows the server keeps. The test seeds a request that already has one
 * offer and adds a photo through the host, then logs in and posts. Posting is refused until a
 * photo is picked from the album. Three private helpers find views in a window's tree by id,
 * optionally limited to those with a given text beneath them. All three share one recursive walk
 * that skips views that are not visible.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.SeekPurchaseListActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J40: from a search, post a seek-purchase request with a photo; rate the offer customer service made on an earlier one. */
@RunWith(RobolectricTestRunner.class)
public class J40SeekPurchaseTest {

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
	public void postsARequestAndRatesAnOffer() {
		// an earlier request, for which customer service found goods
		server.insert("seeks", BuyingHistory.json("{'userId': '3', 'title': '明治奶粉 2段', 'description': '要 800g 的', 'imgList': [],"
				+ " 'phone': '13800000003', 'status': 2, 'jmWaiterName': '街蜜客服', 'updatedAt': 1765929600000, 'supplements': [],"
				+ " 'sprList': [{'id': '3402', 'type': 1, 'productId': '202', 'description': '东京买手小林有现货', 'waiterPrompt': '帮你找到啦',"
				+ " 'createdAt': 1765929600000, 'isSatisfied': 0, 'replyList': []}]}"));
		// Provides the photo that the album offers to choose later.
		host.addPhoto();
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		Activity search = host.click(main.findViewById(R.id.search_ll));
		host.click(((ViewGroup) search.findViewById(R.id.hot_text)).getChildAt(0));
		Activity mine = host.click(search.findViewById(R.id.qdg));
		assertTrue(String.valueOf(mine), mine instanceof SeekPurchaseListActivity);

		Activity post = host.click(mine.findViewById(R.id.release));
		type(post, R.id.i_want_tv, "日本限定樱花防晒");
		type(post, R.id.describe, "春季限定款，60ml，要两支");
		host.click(post.findViewById(R.id.content_top_id_nav_right_name));
		// Publishing with no photo is refused with this toast.
		assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
		ViewGroup photos = (ViewGroup) post.findViewById(R.id.product_img_list);
		// Picks the last cell of the photo list, whose image opens the album.
		Activity album = host.click(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.product_image_iv));
		host.click(find(album.getWindow().getDecorView(), R.id.choose_img));
		host.click(album.findViewById(R.id.tv_next));
		host.click(post.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JsonObject posted = server.row("seeks", "title", "日本限定樱花防晒");
		// The stored first image URL starts with the server's URL, so the photo was uploaded to it
		// before the request was saved.
		assertTrue(posted.toString(), posted.getAsJsonArray("imgList").get(0).getAsString().startsWith(server.url()));

		// Finds the earlier request's row by its visible title in the list screen's window.
		Activity progress = host.click(row(mine.getWindow().getDecorView(), "我想买：明治奶粉 2段"));
		host.click(find(progress.getWindow().getDecorView(), R.id.is_satisfaction));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
		// The rating confirmed in the dialog sets the offer's isSatisfied to 1.
		assertEquals(1, server.row("seeks", "title", "明治奶粉 2段").getAsJsonArray("sprList").get(0).getAsJsonObject()
				.get("isSatisfied").getAsInt());
	}

	/** Typing in a field, which has the focus as under a finger. */
	private static void type(Activity screen, int id, String text) {
		// Gives the field focus and also marks it as the activity's current focus, so code that
		// reads the focused view finds it. Only then is the text set.
		EditText field = (EditText) screen.findViewById(id);
		field.requestFocus();
		shadowOf(screen).setCurrentFocus(field);
		field.setText(text);
	}

	/** The first shown view of that id. */
	private static View find(View v, int id) {
		List<View> all = new ArrayList<View>();
		collect(v, id, null, all);
		// Returns null when no visible view has the id.
		return all.isEmpty() ? null : all.get(0);
	}

	/** The list row (item_ll) holding that text. */
	private static View row(View v, String text) {
		List<View> all = new ArrayList<View>();
		// Needs an item_ll with a visible TextView whose text equals the argument exactly
		// somewhere inside it.
		collect(v, R.id.item_ll, text, all);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Walks the tree children-first, so a view is added after its matching descendants. The first
	 * entry is therefore the deepest match, which for nested item_ll rows is the innermost one. It
	 * returns whether this view or any descendant is a TextView showing the text.
	 */
	private static boolean collect(View v, int id, String text, List<View> into) {
		// A hidden view and its whole subtree are neither searched nor added.
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		boolean has = v instanceof TextView && text != null && text.equals(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			// The |= always makes the call, so every child is searched even after a match.
			has |= collect(((ViewGroup) v).getChildAt(i), id, text, into);
		}
		// With a null text, any view with the id matches. Otherwise the view must have the text at
		// or below it.
		if (v.getId() == id && (text == null || has)) {
			into.add(v);
		}
		return has;
	}
}

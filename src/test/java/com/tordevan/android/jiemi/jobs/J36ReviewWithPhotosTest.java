/*
 * Two Robolectric tests of the photo pickers. The first scores a completed order with four stars
 * and posts a share-order review with two album photos. It then edits the review, adding one new
 * photo while the first two keep their places. Each check reads the server's rows for order 3001.
 * The second opens the review's picker and leaves it, then checks that the goods-release picker
 * still stops at seven extra photos. pickPhotos drives an album through the grid's add slot. all
 * gathers every view with an id, and shown finds the first visible one, because lists also hold
 * hidden copies.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.CopyOfMyOrderProEvaluationListViewActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J36: score a completed order, share it with two photos, see it in my share-orders and edit it with a new photo. */
@RunWith(RobolectricTestRunner.class)
public class J36ReviewWithPhotosTest {

	/**
	 * Server and host are made fresh for each test, so the photos added and rows written stay
	 * within one test.
	 */
	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		// Host takes the server, so the server is started first.
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void reviewsWithPhotosAndEditsIt() {
		// Two photos are added to the album before login, for pickPhotos(review, 2) to tick.
		host.addPhoto();
		host.addPhoto();
		Activity main = host.loginAs("13800000003", "123456");
		Activity orders = host.click(main.findViewById(R.id.evaluate_rl));
		// shown is used instead of findViewById because the orders list holds hidden views with
		// the same id.
		Activity score = host.click(shown(orders.getWindow().getDecorView(), R.id.order_pingjia));
		// The fourth star is clicked here, so the order's "scored" value is later expected to be
		// "4".
		Host.shown(score.findViewById(R.id.starfour)).performClick();
		Activity review = host.click(shown(score.getWindow().getDecorView(), R.id.show_order));
		pickPhotos(review, 2);

		EditText text = (EditText) review.findViewById(R.id.order_valuation_desc);
		text.setText("很好用");
		host.click(review.findViewById(R.id.content_top_id_nav_right_name));
		// The short first text is refused with this toast, and the longer text set next is posted.
		assertEquals("请填写晒单内容", ShadowToast.getTextOfLatestToast());
		text.setText("保湿效果很好，东京直邮包装完好");
		host.click(review.findViewById(R.id.content_top_id_nav_right_name));
		JsonObject shared = server.row("shareOrders", "orderId", "3001");
		assertEquals(2, shared.getAsJsonArray("imgList").size());
		// The first stored image URL has to begin with this test server's URL.
		assertTrue(shared.toString(), shared.getAsJsonArray("imgList").get(0).getAsString().startsWith(server.url()));

		// posted, the review closes itself: back on the score screen
		assertTrue(String.valueOf(host.top()), host.top() == score);
		host.click(score.findViewById(R.id.submit));
		// The "4" comes from the fourth star clicked on the score screen.
		assertEquals("4", server.row("orders", "id", "3001").get("scored").getAsString());
		host.click(orders.findViewById(R.id.content_top_id_nav_left_name));
		Activity mine = host.tap("晒单");
		assertEquals(2, ((GridView) mine.findViewById(R.id.imgs)).getAdapter().getCount());

		// an edit takes a newly picked photo besides the review's own two, which are not taken again
		JsonArray own = shared.getAsJsonArray("imgList");
		Activity edit = host.click(mine.findViewById(R.id.edit));
		((EditText) edit.findViewById(R.id.order_valuation_desc)).setText("用了一个月，保湿效果很好，会回购");
		// A third photo is added so the edit has a new one to pick.
		host.addPhoto();
		pickPhotos(edit, 1);
		host.click(edit.findViewById(R.id.content_top_id_nav_right_name));
		shared = server.row("shareOrders", "orderId", "3001");
		assertEquals("用了一个月，保湿效果很好，会回购", shared.get("comments").getAsString());
		// Three is the review's own two plus the one picked in the edit.
		assertEquals(shared.toString(), 3, shared.getAsJsonArray("imgList").size());
		// The first two entries must equal the review's own images, in the same order, so the old
		// photos are kept and not uploaded again.
		assertEquals(own.get(0), shared.getAsJsonArray("imgList").get(0));
		assertEquals(own.get(1), shared.getAsJsonArray("imgList").get(1));
		// Every entry, the new one included, has to begin with the server's URL.
		for (int i = 0; i < shared.getAsJsonArray("imgList").size(); i++) {
			assertTrue(shared.toString(), shared.getAsJsonArray("imgList").get(i).getAsString().startsWith(server.url()));
		}

		// the older list of my share-orders shows it too
		List<String> rows = Rows.of(host.start(new Intent(main, CopyOfMyOrderProEvaluationListViewActivity.class)).getWindow().getDecorView());
		assertTrue(rows.toString(), rows.contains("[晒单]用了一个月，保湿效果很好，会回购"));
	}

	/** After a review's photo picker, the goods-release picker still takes 7 photos besides the main one, not 8. */
	@Test
	public void releasePickerKeepsItsLimitAfterAReview() {
		// Nine photos give the album enough ticks for the eight clicks made further down.
		for (int i = 0; i < 9; i++) {
			host.addPhoto();
		}
		Activity main = host.loginAs("13800000003", "123456");
		Activity orders = host.click(main.findViewById(R.id.evaluate_rl));
		Activity score = host.click(shown(orders.getWindow().getDecorView(), R.id.order_pingjia));
		ViewGroup grid = (ViewGroup) host.click(shown(score.getWindow().getDecorView(), R.id.show_order)).findViewById(R.id.product_img_list);
		// The review picker is opened from the last grid slot and closed at once with its back_iv,
		// with nothing picked.
		host.click(host.click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.product_image_iv)).findViewById(R.id.back_iv));
		// This relies on repeated back calls reaching main; the loop does not end if they never
		// do.
		while (host.top() != main) {
			host.back();
		}

		// "+" → add goods: the main photo from the album, then more photos from the release form
		((MainFragmentActivity) main).onTabSelected(50);
		// After onTabSelected(50), the test reads the latest popup window and opens the release
		// form from its add-goods entry.
		Activity release = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_add_goods));
		SellingSteps.realName(host, "王大米");
		ViewGroup photos = (ViewGroup) release.findViewById(R.id.product_img_list);
		// Slot 0 takes the main photo: the album, its first picture, the crop screen's sure, then
		// tv_next.
		Activity choice = host.click(photos.getChildAt(0).findViewById(R.id.product_image_iv));
		host.click(choice.findViewById(R.id.btn_album));
		Activity cut = host.click(((GridView) choice.findViewById(R.id.picture_grid)).getChildAt(0).findViewById(R.id.components_picture_image));
		host.click(host.click(cut.findViewById(R.id.sure)).findViewById(R.id.tv_next));
		// Slot 1 opens the picker for the extra photos.
		Activity more = host.click(photos.getChildAt(1).findViewById(R.id.product_image_iv));
		List<View> ticks = new ArrayList<View>();
		all(more.getWindow().getDecorView(), R.id.choose_img, ticks);
		// Eight ticks are one more than the limit, so the eighth is refused with the toast and the
		// count stays at "7".
		for (int i = 0; i < 8; i++) {
			host.click(ticks.get(i));
		}
		assertEquals("最大只能添加7张照片", ShadowToast.getTextOfLatestToast());
		assertEquals("7", ((TextView) more.findViewById(R.id.num)).getText().toString());
	}

	/** The add slot (last of the grid), the album's newest photos ticked, then next. */
	private void pickPhotos(Activity review, int count) {
		ViewGroup grid = (ViewGroup) review.findViewById(R.id.product_img_list);
		// The add slot is the grid's last child, and clicking it opens the album.
		Activity album = host.click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.product_image_iv));
		List<View> ticks = new ArrayList<View>();
		all(album.getWindow().getDecorView(), R.id.choose_img, ticks);
		// count must not be more than ticks.size(), or get throws IndexOutOfBoundsException.
		for (int i = 0; i < count; i++) {
			host.click(ticks.get(i));
		}
		host.click(album.findViewById(R.id.tv_next));
	}

	/**
	 * This collects matches depth-first, each parent before its children, and it still searches
	 * inside a match. For example, root → A(id) → B(id) gives [A, B].
	 */
	private static void all(View v, int id, List<View> into) {
		if (v.getId() == id) {
			into.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all(((ViewGroup) v).getChildAt(i), id, into);
		}
	}

	/** The shown view of that id (lists keep hidden ones of the same id). */
	private static View shown(View v, int id) {
		// A view that is not VISIBLE (INVISIBLE or GONE) returns null, so its whole subtree is
		// skipped. A visible match is returned at once.
		if (v.getVisibility() != View.VISIBLE || v.getId() == id) {
			return v.getVisibility() == View.VISIBLE ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			// The first visible match in depth-first order is the one returned.
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

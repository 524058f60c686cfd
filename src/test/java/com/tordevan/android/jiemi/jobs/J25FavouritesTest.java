/*
 * Runs the app under Robolectric against a fresh ApiServer for each test, then checks the server's
 * favourites table after the app acts. The first test saves two products with the heart on their
 * detail pages, then removes both from my likes in one batch delete. The second test puts a saved
 * street photo straight into the server, then removes it through its own tick box. setUp must run
 * before each test so host talks to a running server, and tearDown stops that server.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.UserCollectionActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: the heart on two products saves them; my likes cancels both at once. */
@RunWith(RobolectricTestRunner.class)
public class J25FavouritesTest {

	private ApiServer server;

	private Host host;

	/**
	 * Because each test gets a new server, the first heart's count of 1 depends on user 3 starting
	 * with no favourites.
	 */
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
	public void heartSavesAndBatchCancelRemovesBoth() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity detail = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		host.click(detail.findViewById(R.id.pro_detail_ll_collection));
		// This counts all of user 3's favourites, so it would fail if the heart saved twice or the
		// server already held a row.
		assertEquals(1, server.rows("favourites", "userId", "3").size());
		// the seller's other goods on the detail: the first (资生堂红腰子精华 50ml) saved by its heart too
		Activity other = host.tap(detail.findViewById(R.id.like_list), "¥520.00");
		host.click(other.findViewById(R.id.pro_detail_ll_collection));
		// Filtering by product 201 shows the second heart saved the recommended goods, not the
		// sunscreen again.
		assertEquals(1, server.rows("favourites", "userId", "3", "productId", "201").size());
		// Both details close, newest first, so the main activity is in front again before the Me
		// tab is reached.
		host.click(other.findViewById(R.id.product_detail_back));
		host.click(detail.findViewById(R.id.product_detail_back));

		// my likes is on the second page of the Me tab's pager, a swipe away
		BuyingSteps.meSecondPage(host);
		Activity likes = host.tap("我的喜欢");
		assertTrue(String.valueOf(likes), likes instanceof UserCollectionActivity);
		// Edit mode makes the later taps on the two names select those rows for the bin.
		host.click(likes.findViewById(R.id.tv_edit));
		// With nothing selected, the bin must show the not-selected toast.
		host.click(likes.findViewById(R.id.iv_garbage));
		assertEquals(likes.getString(R.string.common_not_selected_tip), ShadowToast.getTextOfLatestToast());
		host.tap(likes.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		host.tap(likes.getWindow().getDecorView(), "资生堂红腰子精华 50ml");
		host.click(likes.findViewById(R.id.iv_garbage));
		// The rows are expected gone only after the confirm button is pressed.
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertEquals(0, server.rows("favourites", "userId", "3").size());
	}

	@Test
	public void streetPhotoTickedByItsBoxIsCancelled() {
		// the buyer's saved street photo
		JsonObject saved = new JsonObject();
		// Product 207 is written to the server directly, so my likes must load it from the server.
		saved.addProperty("userId", "3");
		saved.addProperty("productId", "207");
		server.insert("favourites", saved);
		host.loginAs("13800000003", "123456");
		BuyingSteps.meSecondPage(host);
		Activity likes = host.tap("我的喜欢");
		assertTrue(String.valueOf(likes), likes instanceof UserCollectionActivity);
		// The street photo sits under its own tab, which must be chosen before edit mode.
		host.click(Host.find(likes.getWindow().getDecorView(), "收藏的街拍"));
		host.click(likes.findViewById(R.id.tv_edit));
		// the photo's own tick box, then the bin
		host.click(CouponSteps.visible(likes.getWindow().getDecorView(), R.id.cb_delete_choose));
		host.click(likes.findViewById(R.id.iv_garbage));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertEquals(0, server.rows("favourites", "userId", "3").size());
	}
}

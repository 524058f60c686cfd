package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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

/** J25: the heart on a product saves it; my likes cancels two at once. */
@RunWith(RobolectricTestRunner.class)
public class J25FavouritesTest {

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
	public void heartSavesAndBatchCancelRemovesBoth() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		Activity detail = tap(main, "资生堂安耐晒防晒乳 60ml");
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		host.click(detail.findViewById(R.id.pro_detail_ll_collection));
		assertEquals(1, server.rows("favourites", "userId", "3").size());
		JsonObject other = new JsonObject();
		other.addProperty("userId", "3");
		other.addProperty("productId", "201");
		server.insert("favourites", other);
		detail.finish();
		main = host.settle();

		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity likes = host.click(main.findViewById(R.id.my_like));
		assertTrue(String.valueOf(likes), likes instanceof UserCollectionActivity);
		host.click(likes.findViewById(R.id.tv_edit));
		host.click(likes.findViewById(R.id.iv_garbage));
		assertEquals(likes.getString(R.string.common_not_selected_tip), ShadowToast.getTextOfLatestToast());
		tap(likes, "资生堂安耐晒防晒乳 60ml");
		tap(likes, "资生堂红腰子精华 50ml");
		host.click(likes.findViewById(R.id.iv_garbage));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertEquals(0, server.rows("favourites", "userId", "3").size());
	}

	/** A tap on the row or card that shows this text. */
	private Activity tap(Activity screen, String text) {
		View v = find(screen.getWindow().getDecorView(), text);
		assertTrue(text, v != null);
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

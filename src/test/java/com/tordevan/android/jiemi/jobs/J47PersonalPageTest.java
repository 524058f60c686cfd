package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J47: someone's personal page lists the share-orders she wrote; a seller's shop lists, counts and searches her goods. */
@RunWith(RobolectricTestRunner.class)
public class J47PersonalPageTest {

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
	public void aBuyersPageShowsHerShareOrders() {
		JsonObject review = new JsonObject();
		review.addProperty("userId", "3");
		review.addProperty("sellerId", "1");
		review.addProperty("productId", "203");
		review.addProperty("comments", "防晒效果很好，不油腻");
		review.addProperty("hits", 12);
		review.addProperty("createdAt", System.currentTimeMillis());
		server.insert("shareOrders", review);
		// the seller follows 首尔代购敏儿 and 小米粒
		for (String target : new String[] { "2", "3" }) {
			JsonObject follow = new JsonObject();
			follow.addProperty("userId", "1");
			follow.addProperty("targetId", target);
			server.insert("follows", follow);
		}
		Activity main = host.loginAs("13800000004", "123456");

		// a seller's shop, from one of her goods
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity detail = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		Activity shop = host.click(detail.findViewById(R.id.to_shop_ll));
		// 全部商品 and 宝贝: goods only, no street photo at ¥0.00
		assertEquals("3", ((TextView) shop.findViewById(R.id.personal_page_baby_num)).getText().toString());
		List<String> goods = Rows.of(shop.findViewById(R.id.fragment_listview));
		assertTrue(goods.toString(), goods.contains("资生堂安耐晒防晒乳 60ml") && !goods.contains("东京街拍：银座的春天"));

		// 关注: the avatar of each user she follows lies whole within its row
		host.click(shop.findViewById(R.id.follow_rl));
		ViewGroup heads = (ViewGroup) shop.findViewById(R.id.follow_head_icon);
		assertEquals(2, heads.getChildCount());
		for (int i = 0; i < heads.getChildCount(); i++) {
			View head = Host.shown(heads.getChildAt(i).findViewById(R.id.head));
			Rect shown = new Rect(), row = new Rect();
			assertTrue(head.getGlobalVisibleRect(shown) && ((View) heads.getParent()).getGlobalVisibleRect(row));
			assertEquals(head.getWidth() + "x" + head.getHeight(), shown.width() + "x" + shown.height());
			assertTrue(shown + " outside the row " + row, row.contains(shown));
		}

		// 小米粒's page, from her avatar (the second she follows): the share-orders she wrote
		Activity page = host.click(heads.getChildAt(1).findViewById(R.id.head));
		assertTrue(String.valueOf(page), page instanceof AuthBuyerActivityNew);
		host.click(page.findViewById(R.id.shaidan_rl));
		List<String> texts = new ArrayList<String>();
		Host.collect(page.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("[晒单]防晒效果很好，不油腻") && texts.contains("12人浏览"));
		host.click(page.findViewById(R.id.back));

		// a search in her shop whose word matches her street photo finds her goods only
		Activity search = host.click(shop.findViewById(R.id.search));
		EditText field = (EditText) search.findViewById(R.id.et_search_seller);
		field.setText("东京");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle();
		List<String> found = Rows.of(search.findViewById(R.id.root_layout));
		assertTrue(found.toString(), found.contains("资生堂红腰子精华 50ml") && !found.contains("东京街拍：银座的春天"));
	}

	/** On my own page the follow list, after I unfollow everyone from its "more" list, shows nobody. */
	@Test
	public void myPageFollowListEmptiesWhenIUnfollowEveryone() {
		JsonObject follow = new JsonObject();
		follow.addProperty("userId", "3");
		follow.addProperty("targetId", "1");
		server.insert("follows", follow);
		host.loginAs("13800000003", "123456");
		Activity main = BuyingSteps.me(host);
		Activity page = host.click(CouponSteps.visible(main.getWindow().getDecorView(), R.id.head_icon));
		assertTrue(String.valueOf(page), page instanceof AuthBuyerActivityNew);
		host.click(page.findViewById(R.id.follow_rl));
		View heads = page.findViewById(R.id.follow_head_icon);
		assertEquals(1, ((ViewGroup) heads).getChildCount());

		Activity more = host.click(((View) heads.getParent()).findViewById(R.id.more));
		host.click(more.findViewById(R.id.is_follow_ll));
		host.back();
		assertEquals(0, server.rows("follows", "userId", "3").size());
		assertEquals(0, ((ViewGroup) page.findViewById(R.id.follow_head_icon)).getChildCount());
	}
}

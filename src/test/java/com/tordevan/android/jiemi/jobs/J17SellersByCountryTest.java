package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.DiscoveryVO;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.CountrySellerActivity;
import com.tordevan.android.jiemi.ui.activity.DiscoveryCountryActivity;
import com.tordevan.android.jiemi.ui.activity.HotProListViewActivity;
import com.tordevan.android.jiemi.ui.activity.StarBuyerListViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J17: the country grids lead to that country's sellers, whose rows count their goods as their shops do; a star buyer
 * followed from the list shows as followed the next time; the hot goods rank goods only. The three lists have no live
 * entry in this version (only the orphan discovery fragments open them), so they are started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class J17SellersByCountryTest {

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
	public void countryToSellersAndFollowAStarBuyer() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity countries = host.start(new Intent(main, DiscoveryCountryActivity.class));
		assertEquals("[中国]", Rows.of(countries.findViewById(R.id.home_seller_gridview)).toString());
		GridView abroad = (GridView) countries.findViewById(R.id.abroad_seller_gridview);
		assertEquals("[日本, 韩国, 美国, 法国]", Rows.of(abroad).toString());
		abroad.performItemClick(Host.shown(abroad.getChildAt(0)), 0, 0);
		Activity sellers = host.settle();
		assertTrue(String.valueOf(sellers), sellers instanceof CountrySellerActivity);
		List<String> rows = Rows.of(sellers.getWindow().getDecorView());
		assertTrue(rows.toString(), rows.contains("东京买手小林"));
		assertFalse(rows.toString(), rows.contains("首尔代购敏儿"));
		// her row counts her goods without her street photo, as her shop does
		assertTrue(rows.toString(), rows.contains("商品 3"));
		Activity shop = host.tap(sellers.getWindow().getDecorView(), "东京买手小林");
		assertEquals("3", ((TextView) shop.findViewById(R.id.personal_page_baby_num)).getText().toString());

		Activity stars = host.start(new Intent(main, StarBuyerListViewActivity.class));
		assertEquals("东京买手小林", ((TextView) stars.findViewById(R.id.home_follow_user_name)).getText().toString());
		assertEquals("商品 3", ((TextView) stars.findViewById(R.id.home_follow_user_products)).getText().toString());
		TextView follow = (TextView) stars.findViewById(R.id.add_friend_tv);
		assertEquals("加关注", follow.getText().toString());
		host.click(follow);
		assertEquals(1, server.rows("follows", "userId", "3").size());
		host.click(stars.findViewById(R.id.content_top_id_nav_left_name));
		stars = host.start(new Intent(main, StarBuyerListViewActivity.class));
		assertEquals("已关注", ((TextView) stars.findViewById(R.id.add_friend_tv)).getText().toString());

		// the hot goods rank goods only: no street photo at ¥0.00
		List<String> hot = Rows.of(host.start(new Intent(main, HotProListViewActivity.class)).getWindow().getDecorView());
		assertEquals(hot.toString(), "蔻驰托特包", hot.get(hot.indexOf("TOP1") + 1));
		assertFalse(hot.toString(), hot.contains("东京街拍：银座的春天"));
	}

	@Test
	public void aSellerWithoutGoodsShowsNoOtherSellersGoods() {
		for (int i = 1; i <= 4; i++) {
			server.insert("users", JsonParser.parseString("{roles:7,countryId:'2',region:'日本 大阪',name:'大阪买手" + i + "'}").getAsJsonObject());
		}
		Activity main = host.loginAs("13800000003", "123456");
		GridView abroad = (GridView) host.start(new Intent(main, DiscoveryCountryActivity.class)).findViewById(R.id.abroad_seller_gridview);
		abroad.performItemClick(Host.shown(abroad.getChildAt(0)), 0, 0);
		Activity sellers = host.settle();
		ListView list = (ListView) sellers.findViewById(R.id.discovery_list);
		// 东京买手小林's row, with her goods, scrolled off and shown again for a seller without goods
		host.pullUp(list);
		assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			DiscoveryVO vo = (DiscoveryVO) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			assertEquals(vo.getName(), vo.getProducts() != null && !vo.getProducts().isEmpty(),
					list.getChildAt(i).findViewById(R.id.layout_3_image1).isShown());
		}
	}

	@Test
	public void unfollowingAStarBuyerRelabelsTheButton() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity stars = host.start(new Intent(main, StarBuyerListViewActivity.class));
		host.click(stars.findViewById(R.id.add_friend_tv));
		assertEquals(1, server.rows("follows", "userId", "3").size());
		host.click(stars.findViewById(R.id.content_top_id_nav_left_name));
		stars = host.start(new Intent(main, StarBuyerListViewActivity.class));
		TextView follow = (TextView) stars.findViewById(R.id.add_friend_tv);
		assertEquals("已关注", follow.getText().toString());
		// a tap on 已关注 unfollows her, and the button then offers to follow again
		host.click(follow);
		assertEquals(0, server.rows("follows", "userId", "3").size());
		assertEquals("加关注", ((TextView) stars.findViewById(R.id.add_friend_tv)).getText().toString());
	}
}

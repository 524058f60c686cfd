package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.NewHomeTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: the Discovery tab: the new-arrivals banner on 关注, and each server tab lists its own goods. */
@RunWith(RobolectricTestRunner.class)
public class J16DiscoveryTabTest {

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
	public void tabsListTheirOwnGoods() {
		Fragment discovery = discovery();
		assertNotNull(discovery.getView().findViewById(R.id.banner));

		ViewPager pager = (ViewPager) discovery.getView().findViewById(R.id.mViewPager);
		assertTrue(texts(discovery.getView()).contains("美妆"));
		host.tap(discovery.getView().findViewById(R.id.mHsv), "美妆");
		List<String> beauty = page(discovery, pager, 1);
		assertTrue(beauty.toString(), beauty.contains("资生堂红腰子精华 50ml") && beauty.contains("雪花秀滋阴水乳套装"));
		assertFalse(beauty.toString(), beauty.contains("蔻驰托特包"));

		host.tap(discovery.getView().findViewById(R.id.mHsv), "资生堂");
		List<String> brand = page(discovery, pager, 3);
		assertTrue(brand.toString(), brand.contains("资生堂安耐晒防晒乳 60ml"));
		assertFalse(brand.toString(), brand.contains("雪花秀滋阴水乳套装"));

		// back to 美妆, two tabs away, by its tab: its page lists its goods again
		host.tap(discovery.getView().findViewById(R.id.mHsv), "美妆");
		beauty = page(discovery, pager, 1);
		assertTrue(beauty.toString(), beauty.contains("资生堂红腰子精华 50ml") && beauty.contains("雪花秀滋阴水乳套装"));
	}

	/** HomeAdapter.java: a tab's card shows its discount rounded once, to one place. */
	@Test
	public void discountIsRoundedOnce() {
		// a seller's serum at 64.49 against 100: 6.449 tenths, 6.4折 (rounding to 6.45 first gave 6.5折)
		JsonObject serum = new JsonObject();
		serum.addProperty("id", "208");
		serum.addProperty("sellerId", "1");
		serum.addProperty("name", "资生堂悦薇水乳 150ml");
		serum.addProperty("price", 64.49);
		serum.addProperty("regularPrice", 100);
		serum.addProperty("amount", 5);
		serum.addProperty("classifyId", "11");
		serum.addProperty("brandId", "100");
		serum.addProperty("fromCountry", "2");
		serum.addProperty("status", "ONSALE");
		serum.addProperty("canPurchase", true);
		serum.addProperty("addr", "日本 东京");
		serum.addProperty("description", "专柜购入");
		server.insert("goods", serum);

		Fragment discovery = discovery();
		ViewPager pager = (ViewPager) discovery.getView().findViewById(R.id.mViewPager);
		host.tap(discovery.getView().findViewById(R.id.mHsv), "美妆");
		List<String> beauty = page(discovery, pager, 1);
		assertTrue(beauty.toString(), beauty.contains("资生堂悦薇水乳 150ml"));
		assertTrue(beauty.toString(), beauty.contains("6.4折"));
		assertFalse(beauty.toString(), beauty.contains("6.5折"));
	}

	/** HomeAdapter.java: a second like tap within the one-second lock is ignored, so the card shows what the server holds. */
	@Test
	public void quickSecondLikeKeepsCardAndServerAgreed() {
		Fragment discovery = discovery();
		ViewPager pager = (ViewPager) discovery.getView().findViewById(R.id.mViewPager);
		host.tap(discovery.getView().findViewById(R.id.mHsv), "美妆");
		ViewGroup list = Rows.find(discovery.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView());
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			row = texts(list.getChildAt(i)).toString().contains("雪花秀滋阴水乳套装") ? list.getChildAt(i) : row;
		}
		// like, then at once (within the one-second lock) tap again
		Host.shown(row.findViewById(R.id.home_item_ll_tv_like)).performClick();
		host.click(row.findViewById(R.id.home_item_ll_tv_like));
		String shown = String.valueOf(((TextView) row.findViewById(R.id.home_item_tv_like)).getText());
		boolean liked = server.row("likes", "productId", "204") != null;
		assertTrue(shown + " / server liked " + liked, liked ? "1".equals(shown) : "赞".equals(shown));
	}

	/** HomeFeedsSortFragment.java: pulling up a tab's full first page adds its next page under it. */
	@Test
	public void pullUpAddsTheNextPage() {
		// with nine more masks 美妆 lists twelve goods, ten to a page, the oldest (201) on the second
		List<String> names = new ArrayList<String>();
		for (int i = 1; i <= 9; i++) {
			names.add("资生堂面膜 " + i + "片");
			server.insert("goods", BuyingHistory.json("{'sellerId': '1', 'name': '" + names.get(i - 1) + "', 'price': 50, 'regularPrice': 80, 'amount': 5,"
					+ " 'classifyId': '11', 'brandId': '100', 'fromCountry': '2', 'status': 'ONSALE', 'canPurchase': true, 'addr': '日本 东京', 'description': '专柜购入'}"));
		}
		Fragment discovery = discovery();
		ViewPager pager = (ViewPager) discovery.getView().findViewById(R.id.mViewPager);
		host.tap(discovery.getView().findViewById(R.id.mHsv), "美妆");
		View list = discovery.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView().findViewById(R.id.fragment_home_listview);
		// a finger drags the list up to its end, and once more to load the rest
		for (int n = 0; n < 20 && !Rows.of(list).contains("资生堂红腰子精华 50ml"); n++) {
			host.pullUp(list);
		}
		List<String> beauty = Rows.of(list);
		assertTrue(beauty.toString(), beauty.containsAll(names) && beauty.contains("资生堂红腰子精华 50ml"));
	}

	/** MainFragmentActivity.java: the main screen turned on a Discovery tab page, the tab made anew has 关注's banner, the server's tabs and their goods. */
	@Test
	public void tabsBackWhenScreenTurns() {
		Fragment discovery = discovery();
		host.tap(discovery.getView().findViewById(R.id.mHsv), "美妆");
		discovery.getActivity().recreate();
		discovery = discovery(host.settle());
		assertNotNull(discovery.getView().findViewById(R.id.banner));
		host.tap(discovery.getView().findViewById(R.id.mHsv), "美妆");
		List<String> beauty = page(discovery, (ViewPager) discovery.getView().findViewById(R.id.mViewPager), 1);
		assertTrue(beauty.toString(), beauty.contains("资生堂红腰子精华 50ml") && beauty.contains("雪花秀滋阴水乳套装"));
	}

	/** The buyer logs in and opens the Discovery tab. */
	private Fragment discovery() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_DISCOVERY));
		return discovery(main);
	}

	/** The Discovery tab's fragment on the main screen. */
	private static Fragment discovery(Activity main) {
		Fragment discovery = null;
		for (Fragment f : ((MainFragmentActivity) main).getSupportFragmentManager().getFragments()) {
			discovery = f instanceof NewHomeTabFragment ? f : discovery;
		}
		return discovery;
	}

	private static List<String> page(Fragment discovery, ViewPager pager, int position) {
		return Rows.of(discovery.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView());
	}

	private static List<String> texts(View v) {
		List<String> texts = new ArrayList<String>();
		Host.collect(v, texts);
		return texts;
	}
}

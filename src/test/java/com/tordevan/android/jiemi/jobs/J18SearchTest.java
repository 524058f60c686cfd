package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.ui.activity.SearchFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.SearchGoodsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J18: search goods from the home search bar: a hot word finds goods, a typed word, sorted by price up and down; an empty query finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class J18SearchTest {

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
	public void hotWordTypedWordAndPriceSort() {
		Activity goods = BuyingSteps.tap(host, BuyingSteps.home(host).getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		Activity main = host.click(goods.findViewById(R.id.product_detail_back));
		// with goods in the cart, its red point and count are shown on the home's top bar, and the search bar beside them
		assertTrue(main.findViewById(R.id.home_top_shopping_cart_iv).isShown());
		Activity search = host.click(main.findViewById(R.id.search_ll));
		assertTrue(String.valueOf(search), search instanceof SearchFragmentActivity);
		EditText field = (EditText) search.findViewById(R.id.et_search_seller);

		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle();
		assertEquals("没有找到与\"\"相关的宝贝", ShadowToast.getTextOfLatestToast());

		host.click(((ViewGroup) search.findViewById(R.id.hot_text)).getChildAt(0));
		List<String> sunscreen = Rows.of(search.findViewById(R.id.root_layout));
		assertTrue(sunscreen.toString(), sunscreen.contains("资生堂安耐晒防晒乳 60ml"));

		field.setText("资生堂");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.settle();
		host.click(search.findViewById(R.id.price_ll));
		List<String> up = Rows.of(search.findViewById(R.id.root_layout));
		assertTrue(up.toString(), up.indexOf("资生堂安耐晒防晒乳 60ml") < up.indexOf("资生堂红腰子精华 50ml"));
		host.click(search.findViewById(R.id.price_ll));
		List<String> down = Rows.of(search.findViewById(R.id.root_layout));
		assertTrue(down.toString(), down.indexOf("资生堂红腰子精华 50ml") >= 0 && down.indexOf("资生堂红腰子精华 50ml") < down.indexOf("资生堂安耐晒防晒乳 60ml"));
	}

	/** SearchGoodsFragment.java, which no screen of the app shows yet (here on the search screen): the screen turned, the system makes it anew. */
	@Test
	public void goodsResultsMadeAnewWhenScreenTurns() {
		Activity search = host.click(BuyingSteps.home(host).findViewById(R.id.search_ll));
		((FragmentActivity) search).getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new SearchGoodsFragment(((SearchFragmentActivity) search).getSearchManager()), "goods").commit();
		host.settle().recreate();
		Fragment goods = ((FragmentActivity) host.settle()).getSupportFragmentManager().findFragmentByTag("goods");
		assertTrue(String.valueOf(goods), goods instanceof SearchGoodsFragment && goods.getView().findViewById(R.id.fragment_home_listview).isShown());
	}
}

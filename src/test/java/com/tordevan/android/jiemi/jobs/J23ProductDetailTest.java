package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.WebActivityNew;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J23: a product's detail shows its after-sales terms and official site, and its seller's shop lists the goods; a detail recommends its seller's other goods, no street photos. */
@RunWith(RobolectricTestRunner.class)
public class J23ProductDetailTest {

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
	public void afterSalesOfficialSiteAndSellersShop() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		// the flash pager shows one goods a page: scrolled into view and swiped on to the second, the coat
		host.swipe(main.findViewById(R.id.miaosha_viewpage));
		Activity seen = host.tap(main.getWindow().getDecorView(), "韩系小香风外套");
		assertTrue(String.valueOf(seen), seen instanceof ProductDetailActivity);
		// the coat's seller followed from the goods page: 关注 beside the seller's name, then 已关注
		TextView follow = (TextView) seen.findViewById(R.id.attention);
		assertEquals("关注", follow.getText().toString());
		host.click(seen.findViewById(R.id.pro_detail_folllow));
		assertNotNull(server.row("follows", "userId", "3", "targetId", "2"));
		assertEquals("已关注", follow.getText().toString());
		Activity shop = host.click(seen.findViewById(R.id.to_shop_ll));
		assertTrue(String.valueOf(shop), shop instanceof AuthBuyerActivityNew);
		Activity detail = host.tap(shop.getWindow().getDecorView(), "雪花秀滋阴水乳套装");
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		host.click(detail.findViewById(R.id.after_sales));
		assertEquals("官网购入，支持 30 天内退换，退回运费由买家承担",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_ll));
		Activity site = host.click(detail.findViewById(R.id.pro_link));
		assertTrue(String.valueOf(site), site instanceof WebActivityNew);
		assertEquals("https://www.sulwhasoo.com/", site.getIntent().getStringExtra("url"));
		host.click(site.findViewById(R.id.content_top_id_nav_left_name));
		host.click(detail.findViewById(R.id.product_detail_back));
		host.click(shop.findViewById(R.id.back));
		host.click(seen.findViewById(R.id.product_detail_back));

		// the seller's other goods recommended on a detail: goods only, no street photo at ¥0.00
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity sunscreen = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		assertEquals("[¥520.00, ¥168.00]", Rows.of(sunscreen.findViewById(R.id.like_list)).toString());
	}

	@Test
	public void aLikeCancelledAtOnceIsCancelledOnTheServer() {
		// the buyer likes the sunscreen on its page, then cancels the like a moment later
		BuyingSteps.home(host);
		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		ViewGroup likes = (ViewGroup) detail.findViewById(R.id.pro_detail_ll_likes);
		host.click(likes.getChildAt(0));
		assertEquals("1人赞过", ((TextView) detail.findViewById(R.id.like_tv)).getText().toString());
		host.click(likes.getChildAt(0));
		assertEquals(1, likes.getChildCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pro_detail_no_likes).getVisibility());
		assertEquals(2, server.calls("LIKE").size());
		assertNull(server.row("likes", "productId", "203", "userId", "3"));
	}
}

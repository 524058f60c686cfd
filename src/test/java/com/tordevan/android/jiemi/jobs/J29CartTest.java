package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J29: the cart: add goods, tick them for the totals, change the amount, delete. */
@RunWith(RobolectricTestRunner.class)
public class J29CartTest {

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
	public void addTickChangeAmountAndDelete() {
		BuyingSteps.home(host);
		Activity goods = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
		Activity cart = host.click(goods.findViewById(R.id.product_detail_shopping_cart));
		assertTrue(String.valueOf(cart), cart instanceof ShoppingCartActivity);

		// nothing ticked yet
		host.click(cart.findViewById(R.id.shoppingcart_action));
		assertEquals("请先选择商品后进行提交", ShadowToast.getTextOfLatestToast());

		host.click(cart.findViewById(R.id.chb_product_rl));
		assertEquals("1", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		assertEquals("¥139.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());

		BuyingSteps.tap(host, "编辑");
		host.click(cart.findViewById(R.id.btn_buy_add));
		assertEquals("修改购物车成功", ShadowToast.getTextOfLatestToast());
		assertEquals("¥278.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());

		host.click(cart.findViewById(R.id.btn_buy_delete));
		BuyingSteps.tapDialog(host, "删除");
		assertEquals("删除购物车商品成功", ShadowToast.getTextOfLatestToast());
		assertTrue(BuyingSteps.texts(cart).toString(), BuyingSteps.texts(cart).contains("您的购物车里没有宝贝~"));
	}
}

/*
 * Exercises the shopping cart against a local ApiServer through Host and shared step helpers,
 * reading totals from the cart's text views and checking stored cart rows with server.row. The
 * first test adds one goods, claims the seller's coupon from a popup, ticks the goods for the
 * totals, changes its amount in edit mode and deletes it, then repeats with two sellers' goods.
 * The second test inserts its own goods through the goods helper and checks that ticking and
 * unticking a shop's header still leaves another seller's bonded-warehouse goods tickable.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ShoppingCartActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J29: the cart: add goods, claim the shop's coupon, tick goods for the totals, change the amount, delete. */
@RunWith(RobolectricTestRunner.class)
public class J29CartTest {

	private ApiServer server;

	private Host host;

	/**
	 * Runs before each test, so each test starts with a fresh server and a Host bound to it.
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
	public void addClaimCouponTickChangeAmountAndDelete() throws Exception {
		// the seller offers a store coupon
		BuyingSteps.seller(server, JMiCst.REQUEST_API.NEW_STORE_COUPONS, "redAmount", "10", "minAmount", "100", "redCount", "5",
				"useStartAt", "2026-01-01", "useEndAt", "2030-12-31");
		BuyingSteps.home(host);
		Activity goods = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
		Activity cart = host.click(goods.findViewById(R.id.product_detail_shopping_cart));
		assertTrue(String.valueOf(cart), cart instanceof ShoppingCartActivity);

		// Opens the coupon popup; inside it the same view id is the claim button, and close
		// dismisses the popup.
		host.click(cart.findViewById(R.id.store_coupons_tv));
		PopupWindow coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		host.click(coupons.getContentView().findViewById(R.id.store_coupons_tv));
		assertEquals("领取优惠券成功", ShadowToast.getTextOfLatestToast());
		host.click(coupons.getContentView().findViewById(R.id.close));

		// nothing ticked yet
		host.click(cart.findViewById(R.id.shoppingcart_action));
		// Submitting with no goods ticked is refused with a toast.
		assertEquals("请先选择商品后进行提交", ShadowToast.getTextOfLatestToast());

		host.click(cart.findViewById(R.id.chb_product_rl));
		assertEquals("1", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		assertEquals("¥139.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());
		// the goods row starts with its goods: no band of the shop's name and 编辑 (the shop's header row has them)
		List<String> row = CouponSteps.texts(SellingSteps.row(cart, "资生堂安耐晒防晒乳 60ml"));
		assertFalse(row.toString(), row.contains("编辑"));

		// the shop's edit mode: the goods' picture and name, and +, -, the amount and 删除 beside them on the row
		BuyingSteps.tap(host, "编辑");
		View edited = SellingSteps.row(cart, "资生堂安耐晒防晒乳 60ml");
		assertEquals("[资生堂安耐晒防晒乳 60ml, -, 1, +, 删除]", CouponSteps.texts(edited).toString());
		assertTrue(edited.findViewById(R.id.iv_product).isShown());
		// One press of plus goes to the server, so the row's amount, the total (2 × 139 = 278) and
		// the stored cart row for product 203 all read 2.
		BuyingSteps.tap(host, "+");
		assertEquals("修改购物车成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", ((TextView) cart.findViewById(R.id.tv_edit_count)).getText().toString());
		assertEquals("¥278.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());
		assertEquals(2, server.row("cart", "productId", "203").get("amount").getAsInt());
		// Minus brings the amount back to 1 and the total back to 139.
		BuyingSteps.tap(host, "-");
		assertEquals("1", ((TextView) cart.findViewById(R.id.tv_edit_count)).getText().toString());
		assertEquals("¥139.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());
		assertEquals(1, server.row("cart", "productId", "203").get("amount").getAsInt());

		// Delete asks for confirmation in a dialog; once confirmed, the cart shows its empty
		// message and server.row finds no row for product 203.
		BuyingSteps.tap(host, "删除");
		BuyingSteps.tapDialog(host, "删除");
		assertEquals("删除购物车商品成功", ShadowToast.getTextOfLatestToast());
		assertTrue(BuyingSteps.texts(cart).toString(), BuyingSteps.texts(cart).contains("您的购物车里没有宝贝~"));
		assertEquals(null, server.row("cart", "productId", "203"));

		// goods of two sellers ticked: the coupon panel tells the first seller's coupon; the only goods of that
		// seller deleted, the totals are the other's
		host.click(cart.findViewById(R.id.content_top_id_nav_left_name));
		// Goes back from the cart, then back from the goods detail that was still beneath it, to
		// reach the home list again.
		host.click(goods.findViewById(R.id.product_detail_back));
		goods = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		host.click(goods.findViewById(R.id.product_detail_back));
		goods = BuyingSteps.tap(host, "雪花秀滋阴水乳套装");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		cart = host.click(goods.findViewById(R.id.product_detail_shopping_cart));
		// Ticks the first goods row, which belongs to the first seller.
		host.click(cart.findViewById(R.id.chb_product_rl));
		// a finger scrolls down to the second seller's goods
		AdapterView<?> list = Rows.find(cart.getWindow().getDecorView());
		// setSelection to the last position brings the second seller's row into the laid-out
		// children, and settle lets the layout run before the row is looked up.
		list.setSelection(list.getCount() - 1);
		host.settle();
		host.click(SellingSteps.row(cart, "雪花秀滋阴水乳套装").findViewById(R.id.chb_product_rl));
		assertEquals("2", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		// With both goods ticked the total is 1019, so the second goods costs 1019 − 139 = 880.
		assertEquals("¥1019.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());
		assertEquals("[东京买手小林 店铺优惠券：¥10.00（满100.00元可用）]", CouponSteps.texts(cart.findViewById(R.id.red_list)).toString());
		BuyingSteps.tap(host, "编辑");
		// Scrolls back to the top so that the first visible delete belongs to the first seller's
		// goods.
		list.setSelection(0);
		host.settle();
		BuyingSteps.tap(host, "删除");
		BuyingSteps.tapDialog(host, "删除");
		assertEquals("删除购物车商品成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		// Only the second seller's goods remain ticked: 1 item, 880.
		assertEquals("¥880.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());
	}

	@Test
	public void bondedGoodsTickAfterAShopWasTickedAndUnticked() {
		// ShoppingCartAdapterV2: a shop ticked over one of its ticked goods, then unticked,
		// leaves nothing ticked, so bonded-warehouse goods of another shop may be ticked
		server.insert("goods", goods("保税仓面膜 10片", "1", "11", 99, true));
		server.insert("goods", goods("韩系针织开衫", "2", "21", 159, false));
		server.insert("goods", goods("韩系百褶半裙", "2", "21", 129, false));

		BuyingSteps.home(host);
		Activity goods = null;
		// the bonded goods from 美妆, then two goods of the other seller from 服饰
		for (String name : new String[] { "保税仓面膜 10片", "服饰", "韩系针织开衫", "韩系百褶半裙" }) {
			// Each goods after the first is reached by going back from the previous detail to the
			// list.
			if (goods != null) {
				host.click(goods.findViewById(R.id.product_detail_back));
				goods = null;
			}
			// The entry that is not a goods is a category to tap; it switches the home list and
			// adds nothing to the cart.
			if (name.equals("服饰")) {
				BuyingSteps.tap(host, name);
				continue;
			}
			goods = BuyingSteps.tap(host, name);
			host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
			assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
		}
		// goods is left on the last goods added, whose cart button opens the cart.
		Activity cart = host.click(goods.findViewById(R.id.product_detail_shopping_cart));

		host.click(SellingSteps.row(cart, "韩系针织开衫").findViewById(R.id.chb_product_rl));
		View shop = SellingSteps.row(cart, "韩系针织开衫");
		// Walks up the list's children from the goods row to the nearest row whose shop checkbox
		// is shown, which is the shop's header; this relies on that header being laid out above
		// the row.
		while (shop.findViewById(R.id.chb_businesses_ll) == null || !shop.findViewById(R.id.chb_businesses_ll).isShown()) {
			AdapterView<?> list = (AdapterView<?>) shop.getParent();
			shop = list.getChildAt(list.indexOfChild(shop) - 1);
		}
		// Ticking the shop over its ticked goods ticks both of its goods (2), and unticking it
		// clears the ticks (0).
		host.click(shop.findViewById(R.id.chb_businesses_ll));
		assertEquals("2", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		host.click(shop.findViewById(R.id.chb_businesses_ll));
		assertEquals("0", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());

		AdapterView<?> list = Rows.find(cart.getWindow().getDecorView());
		list.setSelection(list.getCount() - 1);
		host.settle();
		// With nothing ticked, the bonded goods can be ticked alone: 1 item at 99.
		host.click(SellingSteps.row(cart, "保税仓面膜 10片").findViewById(R.id.chb_product_rl));
		assertEquals("1", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		assertEquals("¥99.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());

		// the bonded goods unticked, the other seller's two goods tick one after the other
		host.click(SellingSteps.row(cart, "保税仓面膜 10片").findViewById(R.id.chb_product_rl));
		assertEquals("0", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		list.setSelection(0);
		host.settle();
		host.click(SellingSteps.row(cart, "韩系针织开衫").findViewById(R.id.chb_product_rl));
		host.click(SellingSteps.row(cart, "韩系百褶半裙").findViewById(R.id.chb_product_rl));
		// Both of seller 2's goods are ticked: 159 + 129 = 288.
		assertEquals("2", ((TextView) cart.findViewById(R.id.txtview_amount_data)).getText().toString());
		assertEquals("¥288.00", ((TextView) cart.findViewById(R.id.txtview_pay_data)).getText().toString());
	}

	/** Goods a seller has on sale (one picture, free post); bonded: sent from a bonded warehouse. */
	private static JsonObject goods(String name, String sellerId, String classifyId, int price, boolean bonded) {
		// Builds a goods row for server.insert with 50 in stock and no postage.
		JsonObject g = new JsonObject();
		g.addProperty("sellerId", sellerId);
		g.addProperty("name", name);
		g.addProperty("price", price);
		// The regular price is 30 above the sale price, so 99 gives 129.
		g.addProperty("regularPrice", price + 30);
		g.addProperty("amount", 50);
		g.addProperty("postage", 0);
		JsonArray imgs = new JsonArray();
		imgs.add("img/g201a.jpg");
		g.add("imgs", imgs);
		g.addProperty("classifyId", classifyId);
		// Seller "1" gets fromCountry "2" and a Tokyo address; any other seller gets "3" and a
		// Seoul address.
		g.addProperty("fromCountry", "1".equals(sellerId) ? "2" : "3");
		g.addProperty("status", "ONSALE");
		g.addProperty("canPurchase", true);
		g.addProperty("addr", "1".equals(sellerId) ? "日本 东京" : "韩国 首尔");
		g.addProperty("description", name);
		g.addProperty("shipmentsWay", 1);
		g.addProperty("warehouse", bonded);
		return g;
	}
}

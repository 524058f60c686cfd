/*
 * Walks three order confirmations against a local ApiServer through Host and the shared step
 * helpers. First, one goods is bought with the default address, two of it plus postage, and a
 * message. Next, a direct-mail goods is refused until the receiver's ID is added in the address
 * editor. Last, two sellers' goods from the cart go to a newly added address with a message per
 * seller. Each confirmation is checked on the pay screen and in the orders rows the server stored.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PayActivity;
import com.tordevan.android.jiemi.ui.activity.SellChangeAddressActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J30: confirm an order (the default address, postage, amount, message) and place it; direct-mail
 * goods with the receiver's ID; from the cart, two sellers' goods to a new address, a message each,
 * refused until that address has the receiver's ID for the direct-mail goods.
 */
@RunWith(RobolectricTestRunner.class)
public class J30ConfirmOrderTest {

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
	public void placesOrderWithAddressPostageAndMessage() {
		BuyingSteps.home(host);
		Activity confirm = BuyingSteps.confirm(host, "资生堂安耐晒防晒乳 60ml");
		List<String> texts = BuyingSteps.texts(confirm);
		// The confirm screen shows postage of 10 and the default address's receiver.
		assertTrue(texts.toString(), texts.contains("运费 ¥10.00") && texts.contains("小米粒"));

		// one is the least: the minus says so
		host.click(confirm.findViewById(R.id.order_confirm_reduce_btn));
		assertEquals("购买数量不能为0", ShadowToast.getTextOfLatestToast());

		host.click(confirm.findViewById(R.id.order_confirm_plus_btn));
		// Two goods at 139 plus 10 postage: 2 × 139 + 10 = 288.
		assertEquals("实付：¥288.00", ((TextView) confirm.findViewById(R.id.total_money)).getText().toString());
		((EditText) confirm.findViewById(R.id.order_confirm_momo)).setText("周末送");
		Activity pay = host.click(confirm.findViewById(R.id.order_confirm_action_btn));
		assertTrue(String.valueOf(pay), pay instanceof PayActivity);
		assertEquals("288.00", ((TextView) pay.findViewById(R.id.money)).getText().toString());
		assertTrue(BuyingSteps.texts(pay).toString(), BuyingSteps.texts(pay).contains("上海市 上海市 徐汇区漕溪北路 1 号"));

		// direct-mail goods need the receiver's ID: given in the address editor the confirm screen links to
		BuyingSteps.me(host);
		// Goes from the Me tab back to the home tab, then to the second sort entry, which lists
		// the direct-mail goods.
		host.click(((ViewGroup) host.top().findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) host.top().findViewById(R.id.sort)).getChildAt(1));
		confirm = BuyingSteps.confirm(host, "雪花秀滋阴水乳套装");
		host.click(confirm.findViewById(R.id.order_confirm_action_btn));
		assertEquals("海外直邮商品需要填写收货人身份证信息", ShadowToast.getTextOfLatestToast());
		// The confirm screen's upload link opens the address editor; saving it returns to the
		// confirm screen, which is then marked as having the ID.
		Activity editor = host.click(confirm.findViewById(R.id.upload));
		assertTrue(String.valueOf(editor), editor instanceof SellChangeAddressActivity);
		BuyingSteps.idCard(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
		assertTrue(BuyingSteps.texts(confirm).toString(), BuyingSteps.texts(confirm).contains("已上传身份证"));
		pay = host.click(confirm.findViewById(R.id.order_confirm_action_btn));
		assertTrue(String.valueOf(pay), pay instanceof PayActivity);
		// The order for product 204 carries the ID name and number, and both ID picture URIs, in
		// its address.
		JsonObject address = server.row("orders", "productId", "204").getAsJsonObject("address");
		assertEquals("王小米 310101199001011234", address.get("idName").getAsString() + " " + address.get("idNum").getAsString());
		assertTrue(address.toString(), address.has("frontIdUri") && address.has("backIdUri"));

		// the cart with two sellers' goods; an address added on the way, a message to each seller
		BuyingSteps.me(host);
		host.click(((ViewGroup) host.top().findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) host.top().findViewById(R.id.sort)).getChildAt(1));
		Activity goods = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		// Added twice, so the cart holds 2 of the first goods.
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		host.click(goods.findViewById(R.id.product_detail_back));
		goods = BuyingSteps.tap(host, "雪花秀滋阴水乳套装");
		host.click(goods.findViewById(R.id.pro_detail_add_to_cart));
		Activity cart = host.click(goods.findViewById(R.id.product_detail_shopping_cart));
		ViewGroup rows = (ViewGroup) Rows.find(cart.getWindow().getDecorView());
		// Ticks every laid-out row that has a goods checkbox; shop header rows have none and are
		// skipped.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i).findViewById(R.id.chb_product_rl) != null) {
				host.click(rows.getChildAt(i).findViewById(R.id.chb_product_rl));
			}
		}
		confirm = host.click(cart.findViewById(R.id.shoppingcart_action));
		// The address row opens the address list, whose nav-right button opens an editor for a new
		// address; after saving, tapping the new receiver returns to the same confirm activity.
		Activity list = host.click(confirm.findViewById(R.id.rl_address_layout_root_1));
		editor = host.click(list.findViewById(R.id.content_top_id_nav_right_name));
		BuyingSteps.address(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals(confirm, BuyingSteps.tap(host, "王小丫"));
		// the direct-mail goods refused until the new address carries the receiver's ID
		host.click(confirm.findViewById(R.id.btn_order_shoppingcart_bottom_action));
		assertEquals("海外直邮商品需要填写收货人身份证信息", ShadowToast.getTextOfLatestToast());
		editor = BuyingSteps.tap(host, "上传身份证");
		BuyingSteps.idCard(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		ExpandableListView shops = (ExpandableListView) confirm.findViewById(R.id.order_shoppingcart_listview);
		String[] notes = { "请用纸箱", "别放门口" };
		for (int shop = 0; shop < notes.length; shop++) {
			// scrolled to the shop's goods; its message field (tagged with the shop) touched, then typed in
			shops.setSelection(shops.getFlatListPosition(ExpandableListView.getPackedPositionForChild(shop, 0)));
			host.settle();
			for (int i = 0; i < shops.getChildCount(); i++) {
				View memo = shops.getChildAt(i).findViewById(R.id.edit_item_bottom_memo);
				if (memo != null && memo.isShown() && Integer.valueOf(shop).equals(memo.getTag())) {
					// A touch down and up reaches the field before setText is called.
					Host.shown(memo).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
					memo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
					((EditText) memo).setText(notes[shop]);
				}
			}
		}
		// The shown total is read before paying, to be compared with the stored orders' fees.
		String shown = ((TextView) confirm.findViewById(R.id.tv_order_shoppingcart_bottom_total_price)).getText().toString();
		pay = host.click(confirm.findViewById(R.id.btn_order_shoppingcart_bottom_action));
		assertTrue(String.valueOf(pay), pay instanceof PayActivity);
		// The pay screen's order number is the batch pay number shared by both sellers' orders.
		String batch = ((TextView) pay.findViewById(R.id.order_num)).getText().toString();
		double placed = 0;
		List<String> remarks = new ArrayList<String>();
		// Every order in the batch must carry the new address; remarks are collected in the order
		// server.rows returns them, and totalFee is summed.
		for (JsonObject o : server.rows("orders", "batchPayNo", batch)) {
			assertEquals("王小丫 淮海中路 99 号 3 楼", o.getAsJsonObject("address").get("consignee").getAsString() + " "
					+ o.getAsJsonObject("address").get("detailAddress").getAsString());
			remarks.add(o.get("remark").getAsString());
			placed += o.get("totalFee").getAsDouble();
		}
		assertEquals(Arrays.asList(notes), remarks);
		JsonObject direct = server.row("orders", "batchPayNo", batch, "productId", "204");
		assertEquals("310101199001011234", direct.getAsJsonObject("address").get("idNum").getAsString());
		// The summed fees, formatted to two decimals, must match the confirm screen's total.
		assertEquals(shown, String.format("合计：¥%.2f", placed));
	}
}

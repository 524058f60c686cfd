/*
 * Sets up a paid order through the API as buyer 13800000003, then as seller 1 ships it from the
 * paid list. The ship screen refuses to finish before a courier is chosen. Domestic shipping and
 * 顺丰快递 are then picked, and the waybill field is filled from the jiemi.qrcode.scan system property
 * when the scan icon is tapped. Afterwards the buyer's SHIPPED order list must hold that waybill,
 * and the seller's shipped tab must open the logistics screen.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.LogisticsMessageFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J57: a seller ships a paid order from the list row, the waybill scanned; the buyer sees it shipped. */
@RunWith(RobolectricTestRunner.class)
public class J57ShipTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		// The scan property is set for the whole JVM, so it is cleared after each test to keep it
		// from reaching other tests.
		System.clearProperty("jiemi.qrcode.scan");
		server.stop();
	}

	@Test
	public void sellerShipsWithScannedWaybill() throws Exception {
		// the buyer's paid order of seller 1's goods
		String[] buyer = new String[1];
		// login fills the one-element array, and each later call that receives the array acts as
		// this buyer.
		SellingSteps.login(server, buyer, "13800000003");
		JsonObject pay = JsonParser.parseString(SellingSteps.call(server, buyer, JMiCst.REQUEST_API.SHOPPING_CART_ORDER, "skuId",
				"203", "amount", "2", "consignee", "王芳", "phone", "13900000000", "address", "上海市长宁区仙霞路 1 号"))
				.getAsJsonObject().getAsJsonObject("data");
		// notifyPaid marks the order's tradeNo as paid, which puts the order in the seller's paid
		// list.
		server.notifyPaid(pay.get("tradeNo").getAsString());

		Activity main = host.loginAs("13800000001", "123456");
		Activity list = host.click(main.findViewById(R.id.paid_rl));
		SellingSteps.tap(list, "发货");
		Activity ship = host.settle();
		// nothing chosen yet: told to choose
		SellingSteps.tap(ship, "完成");
		assertEquals("请选择国内快递公司", ShadowToast.getTextOfLatestToast());
		host.click(ship.findViewById(R.id.order_ship_choose_layout));
		SellingSteps.tap(ship, "国内");
		host.click(ship.findViewById(R.id.logistics_company_layout));
		SellingSteps.tap(ship, "顺丰快递");
		// The property is set just before the scan icon is tapped, and the test expects
		// logistics_number_et to receive this exact value.
		System.setProperty("jiemi.qrcode.scan", "SF1029384756");
		host.click(ship.findViewById(R.id.logistics_number_iv));
		assertEquals("SF1029384756", ((TextView) ship.findViewById(R.id.logistics_number_et)).getText().toString());
		SellingSteps.tap(ship, "完成");
		assertEquals(list, host.settle());
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

		// the buyer's shipped orders hold it, with its waybill
		String orders = SellingSteps.call(server, buyer, JMiCst.REQUEST_API.ORDER_LIST, "buyIn", "true", "status", "SHIPPED");
		assertTrue(orders, orders.contains("\"logisticsOrderNo\":\"SF1029384756\""));

		// the seller's shipped orders offer its parcel from the row
		BuyingSteps.tap(host, "已发货");
		Activity parcel = BuyingSteps.tap(host, "查看物流");
		assertTrue(String.valueOf(parcel), parcel instanceof LogisticsMessageFragmentActivity);
	}
}

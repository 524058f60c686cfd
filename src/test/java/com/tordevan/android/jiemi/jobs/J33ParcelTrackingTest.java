/*
 * A Robolectric journey in which a buyer orders a product, has it marked paid, and then sees the
 * seller's shipment. The seller ships the order through the API with a courier and a tracking
 * number. The test checks that the tracking screen opens from three places: the shipped list's
 * row, a search result's row, and the order detail. Each test gets its own ApiServer, started
 * before the Host that drives the app against it and stopped afterwards.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.LogisticsMessageFragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33: a shipped order's parcel is tracked from its detail. */
@RunWith(RobolectricTestRunner.class)
public class J33ParcelTrackingTest {

	/**
	 * A new server is made for each test, so no orders or shipments carry over between tests.
	 */
	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		// Host is handed the server, so the server has to be started first.
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void shippedOrderShowsItsParcel() throws Exception {
		Activity pay = BuyingSteps.order(host, "资生堂安耐晒防晒乳 60ml");
		// The order number shown on the pay screen goes straight to notifyPaid, so the order
		// becomes paid without the pay button.
		server.notifyPaid(((TextView) pay.findViewById(R.id.order_num)).getText().toString());
		BuyingSteps.me(host);
		host.click(host.top().findViewById(R.id.paid_rl));
		Activity detail = BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		// The detail's order_detail_sn text is sent as the "id" of the ship call, so this field
		// has to hold the id that ORDER_SHIP expects.
		String orderId = ((TextView) detail.findViewById(R.id.order_detail_sn)).getText().toString();
		// The later checks look for "已发货：顺丰 SF7654321", which joins the courier and tracking
		// number given here.
		BuyingSteps.seller(server, JMiCst.REQUEST_API.ORDER_SHIP, "id", orderId, "logisticsCompany", "顺丰", "logisticsOrderNo", "SF7654321");

		BuyingSteps.me(host);
		// The shipped list is kept so a later step can check that back returns to it.
		Activity list = host.click(host.top().findViewById(R.id.ship_rl));
		// the shipped order's row offers its parcel too
		Activity fromList = BuyingSteps.tap(host, "查看物流");
		assertTrue(String.valueOf(fromList), fromList instanceof LogisticsMessageFragmentActivity);
		assertTrue(BuyingSteps.texts(fromList).toString(), BuyingSteps.texts(fromList).contains("已发货：顺丰 SF7654321"));
		// Back from the tracking screen has to land on the shipped list again, not on another
		// screen.
		assertTrue(String.valueOf(host.top()), host.back() == list);
		// and so does its row among the searched orders
		Activity search = BuyingSteps.tap(host, "搜索");
		((EditText) search.findViewById(R.id.et_search_seller)).setText("资生堂");
		((EditText) search.findViewById(R.id.et_search_seller)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// settle lets the search results load before their row is tapped.
		host.settle();
		Activity fromSearch = BuyingSteps.tap(host, "查看物流");
		assertTrue(String.valueOf(fromSearch), fromSearch instanceof LogisticsMessageFragmentActivity);
		assertTrue(String.valueOf(host.top()), host.back() == search);
		// Cancelling the search leaves the shipped list on top, so the product's row there opens
		// its detail.
		host.click(search.findViewById(R.id.bt_search_seller_cancel));
		BuyingSteps.tap(host, "资生堂安耐晒防晒乳 60ml");
		Activity parcel = BuyingSteps.tap(host, "查看物流");
		assertTrue(String.valueOf(parcel), parcel instanceof LogisticsMessageFragmentActivity);
		List<String> texts = BuyingSteps.texts(parcel);
		assertTrue(texts.toString(), texts.contains("已发货：顺丰 SF7654321"));
	}
}

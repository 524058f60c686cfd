package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.LogisticsExceptionActivity;
import com.tordevan.android.jiemi.ui.activity.LogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.LogisticsPayActivity;
import com.tordevan.android.jiemi.ui.activity.OutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.OutLogisticsMessageFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.SendOutLogisticsFragmentActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J66: a seller sends a parcel through the forwarding service (no live entry: its screens are
 * started directly): route, two items, addresses with the receiver's ID card, the domestic express
 * to the transit warehouse, weighing there, the parcel's detail with its freight paid (unpaid: the
 * wallet stand-in), an exception report, the pay screen; then a sold order through the
 * order-linked variant: a message asking the buyer for the ID card, route, sender, weight and
 * express, up to waiting for weighing.
 */
@RunWith(RobolectricTestRunner.class)
public class J66ParcelForwardingTest {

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
	public void sendsAParcelThroughEachStep() throws Exception {
		Activity main = host.loginAs("13800000001", "123456");
		Activity parcels = host.start(new Intent(main, OutLogisticsFragmentActivity.class));
		// with no parcels yet the screen puts up its notice (请如实填写商品信息), closed by its own button
		closeNotice();
		Activity send = host.click(parcels.findViewById(R.id.content_top_id_nav_right));
		assertTrue(String.valueOf(send), send instanceof SendOutLogisticsFragmentActivity);
		View flow = send.findViewById(R.id.center_layout);
		// the step's title (物流方案) lies whole and clear of the top bar's back icon
		Rect title = new Rect(), back = new Rect();
		Host.whole((TextView) CouponSteps.visible(flow, R.id.content_top_id_title_normal_name)).getGlobalVisibleRect(title);
		Host.shown(CouponSteps.visible(flow, R.id.content_top_id_nav_left_name)).getGlobalVisibleRect(back);
		assertFalse(title + " meets the back icon " + back, Rect.intersects(title, back));

		// not the route the app proposes but 美国's, with its prices; then two items
		List<String> route = CouponSteps.texts(flow);
		assertTrue(route.toString(), route.contains("东京转运仓") && route.contains("首重 60 元/kg，续重 40 元/kg") && !route.contains("null"));
		host.click(CouponSteps.visible(flow, R.id.country_choose));
		host.tap(flow, "美国");
		assertTrue(CouponSteps.texts(flow).toString(), CouponSteps.texts(flow).contains("首重 80 "));
		host.tap(flow, "俄勒冈转运仓");
		route = CouponSteps.texts(flow);
		assertTrue(route.toString(), route.contains("Portland, OR") && route.contains("首重 80 元/kg，续重 50 元/kg"));
		host.click(CouponSteps.visible(flow, R.id.common_confirm_btn));
		assertEquals("801", server.row("parcels", "userId", "1").get("solutionId").getAsString());
		closeNotice();
		Host.shown(CouponSteps.visible(flow, R.id.next)).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		for (String[] item : new String[][] { { "保温杯", "120" }, { "围巾", "80" } }) {
			Host.shown(CouponSteps.visible(flow, R.id.new_product_rl)).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.product_name)).setText(item[0]);
			((EditText) d.findViewById(R.id.product_price)).setText(item[1]);
			Host.shown(d.findViewById(R.id.numadd)).performClick();
			Host.shown(d.findViewById(R.id.numadd)).performClick();
			assertEquals("2", ((EditText) d.findViewById(R.id.num)).getText().toString());
			host.click(Host.whole((TextView) d.findViewById(R.id.sure)));
		}
		// each item's quantity goes with it: 2, and 3 given again on the first one's edit; 5 pieces
		host.click(CouponSteps.visible(flow, R.id.product_edit));
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("保温杯", ((EditText) edit.findViewById(R.id.product_name)).getText().toString());
		((EditText) edit.findViewById(R.id.num)).setText("3");
		host.click(edit.findViewById(R.id.sure));
		host.click(CouponSteps.visible(flow, R.id.next));
		assertTrue(CouponSteps.texts(flow).toString(), CouponSteps.texts(flow).contains("共5件，总价¥520.0"));
		host.click(CouponSteps.visible(flow, R.id.next_rl));
		JsonArray items = server.row("parcels", "userId", "1").getAsJsonArray("products");
		assertEquals("2 3", items.get(0).getAsJsonObject().get("amount").getAsString() + " " + items.get(1).getAsJsonObject().get("amount").getAsString());
		closeNotice();

		// sender, receiver and the receiver's ID card (front and back from the gallery): the receiver's area and ID photos under the receiver's heading
		int receiverTop = CouponSteps.visible(flow, R.id.receive_address_name_et).getTop();
		assertTrue(CouponSteps.visible(flow, R.id.address_area_area).getTop() > receiverTop
				&& ((View) CouponSteps.visible(flow, R.id.uasi_positive).getParent()).getTop() > receiverTop);
		type(flow, R.id.address_name_et, "林一");
		type(flow, R.id.address_phone_et, "09012345678");
		type(flow, R.id.address_address_et, "東京都中央区銀座1-1");
		type(flow, R.id.receive_address_name_et, "王小丫");
		type(flow, R.id.receive_address_phone_et, "13912345678");
		type(flow, R.id.receive_address, "淮海中路 99 号");
		// first with the ID number mistyped (16 characters)
		type(flow, R.id.receive_address_cdnum_et, "3101041990010112");
		Activity area = host.click(CouponSteps.visible(flow, R.id.address_area_area));
		ListView areas = (ListView) area.findViewById(R.id.admini_area_id_list);
		for (int level = 0; level < 3; level++) {
			areas.performItemClick(Host.shown(areas.getChildAt(0)), 0, 0);
		}
		host.click(area.findViewById(R.id.content_top_id_nav_right_name));
		for (int side : new int[] { R.id.uasi_positive, R.id.uasi_opposite }) {
			Host.shown(CouponSteps.visible(flow, side).findViewById(R.id.tv_identify_layout)).performClick();
			host.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_edit_id_picked));
			host.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(host.addPhoto()))));
		}
		host.click(CouponSteps.visible(flow, R.id.next_rl));
		assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
		assertTrue("nothing sent", server.calls("SEND_LOGISTICS_RS_ADDRESS").isEmpty());
		type(flow, R.id.receive_address_cdnum_et, "31010419900101123X");
		host.click(CouponSteps.visible(flow, R.id.next_rl));

		// sent to the transit warehouse by domestic express
		Host.shown(CouponSteps.visible(flow, R.id.send_ll)).performClick();
		host.click(CouponSteps.visible(flow, R.id.logistics_com));
		ListView companies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		companies.performItemClick(Host.shown(companies.getChildAt(0)), 0, 0);
		type(flow, R.id.logistics_num, "YT123456789");
		host.click(CouponSteps.visible(flow, R.id.send));
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		host.settle();
		List<String> waiting = CouponSteps.texts(flow);
		assertTrue(waiting.toString(), waiting.contains("待称重") && waiting.contains("YT123456789"));
		String waybill = null;
		for (String t : waiting) {
			waybill = t.startsWith("JM") ? t : waybill;
		}
		// left by the step's own back button
		assertEquals(parcels, host.click(CouponSteps.visible(flow, R.id.content_top_id_nav_left_name)));

		// the warehouse weighs it; its detail shows the freight, paid through the wallet (unpaid)
		server.weighed(waybill, 1.5, 100);
		parcels = host.start(new Intent(main, OutLogisticsFragmentActivity.class));
		assertTrue(CouponSteps.texts(parcels).toString(), CouponSteps.texts(parcels).contains("待支付"));
		Activity detail = host.click(CouponSteps.visible(parcels.findViewById(R.id.order_layout), R.id.send));
		assertTrue(String.valueOf(detail), detail instanceof OutLogisticsMessageFragmentActivity);
		View message = detail.findViewById(R.id.center_layout);
		CouponSteps.until(host, () -> CouponSteps.texts(message).contains("1.5kg"));
		assertTrue(CouponSteps.texts(message).toString(), CouponSteps.texts(message).contains("1.5kg")
				&& CouponSteps.texts(message).contains("¥100.0"));
		host.click(CouponSteps.visible(message, R.id.logistics_fee));
		CouponSteps.until(host, () -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());

		// an exception report
		Activity report = host.click(CouponSteps.visible(message, R.id.complaint));
		assertTrue(String.valueOf(report), report instanceof LogisticsExceptionActivity);
		Host.shown(((GridView) report.findViewById(R.id.exception_list)).getChildAt(0).findViewById(R.id.service)).performClick();
		((EditText) report.findViewById(R.id.exception_et)).setText("外箱压坏了");
		assertEquals(detail, host.click(report.findViewById(R.id.content_top_id_nav_right_name)));
		assertEquals("异常信息提交成功", ShadowToast.getTextOfLatestToast());

		// the order-linked pay screen for the same parcel
		String parcel = CouponSteps.call(server, CouponSteps.phone(server, "13800000001"), "logistics_order_list")
				.getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
		Activity pay = host.start(new Intent(main, LogisticsPayActivity.class).putExtra("orderId", parcel));
		int signs = server.calls("LOGISTICS_SIGN").size();
		host.click(pay.findViewById(R.id.pay));
		CouponSteps.until(host, () -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("one tap, one wallet order", signs + 1, server.calls("LOGISTICS_SIGN").size());

		// the order-linked variant: a paid order whose buyer gave no ID card yet; the seller asks for it
		String buyer = CouponSteps.phone(server, "13800000003");
		String tradeNo = CouponSteps.call(server, buyer, "shopping_cart_order?skuId=203&amount=1&consignee=%E7%8E%8B%E5%B0%8F%E4%B8%AB"
				+ "&address=1&phone=13912345678").getAsJsonObject().get("tradeNo").getAsString();
		server.notifyPaid(tradeNo);
		String order = CouponSteps.call(server, buyer, "get_orderid?batchPayNo=" + tradeNo).getAsJsonArray().get(0).getAsString();
		// the order and its address as the seller's order list hands them to the flow
		OrderItemVO sold = new Gson().fromJson(CouponSteps.call(server, CouponSteps.phone(server, "13800000001"),
				"order_list?type=SELLER&status=PAID").getAsJsonObject().getAsJsonArray("tempList").get(0), OrderItemVO.class);
		String receiver = "{\"consignee\":\"王小丫\",\"phone\":\"13912345678\",\"detailAddress\":\"1\"";
		Intent linkedIntent = new Intent(main, LogisticsFragmentActivity.class).putExtra("orderId", order).putExtra("orderItemVO", sold);
		Activity linked = host.start(linkedIntent.putExtra("addressVO", new Gson().fromJson(receiver + "}", AddressVO.class)));
		Host.shown(linked.findViewById(R.id.jiemi_log)).performClick();
		Host.shown(linked.findViewById(R.id.content_top_id_nav_right_name)).performClick();
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		assertEquals("暂无身份证信息", ShadowToast.getTextOfLatestToast());
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// left by its own back button, to the parcel's detail (the pay screen closed on the wallet's answer)
		assertEquals(detail, host.click(CouponSteps.visible(linked.getWindow().getDecorView(), R.id.content_top_id_nav_left_name)));

		// the buyer gives it; route, sender, weight, the express to the warehouse
		CouponSteps.call(server, buyer, "send_idcard?orderId=" + order + "&idName=%E7%8E%8B%E5%B0%8F%E4%B8%AB&idNum=31010419900101123X"
				+ "&frontIdUri=f.jpg&backIdUri=b.jpg");
		linked = host.start(linkedIntent.putExtra("addressVO", new Gson().fromJson(receiver + ",\"idName\":\"王小丫\",\"idNum\":"
				+ "\"31010419900101123X\",\"frontIdUri\":\"f.jpg\",\"backIdUri\":\"b.jpg\"}", AddressVO.class)));
		View top = linked.getWindow().getDecorView();
		View linkedFlow = linked.findViewById(R.id.center_layout);
		Host.shown(linked.findViewById(R.id.jiemi_log)).performClick();
		Host.shown(linked.findViewById(R.id.content_top_id_nav_right_name)).performClick();
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		ListView programs = (ListView) CouponSteps.visible(linkedFlow, R.id.logistics_program_listview);
		Host.shown(programs.getChildAt(programs.getHeaderViewsCount()).findViewById(R.id.log_choose)).performClick();
		host.click(CouponSteps.visible(top, R.id.content_top_id_nav_right_name));
		type(linkedFlow, R.id.address_name_et, "林一");
		type(linkedFlow, R.id.address_phone_et, "09012345678");
		type(linkedFlow, R.id.address_address_et, "東京都中央区銀座1-1");
		host.click(CouponSteps.visible(top, R.id.content_top_id_nav_right_name));
		assertTrue(CouponSteps.texts(linkedFlow).toString(), CouponSteps.texts(linkedFlow).contains("资生堂安耐晒防晒乳 60ml"));
		type(linkedFlow, R.id.product_weight, "0.5");
		host.click(CouponSteps.visible(top, R.id.content_top_id_nav_right_name));
		host.click(CouponSteps.visible(linkedFlow, R.id.logistics_com_layout));
		companies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		companies.performItemClick(Host.shown(companies.getChildAt(0)), 0, 0);
		type(linkedFlow, R.id.logistics_num, "YT987654321");
		host.click(CouponSteps.visible(linkedFlow, R.id.btn_sure_submit));
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		host.settle();
		assertTrue(CouponSteps.texts(linkedFlow).toString(), CouponSteps.texts(linkedFlow).contains("待称重")
				&& CouponSteps.texts(linkedFlow).contains("YT987654321"));
		// the back key at that last step leaves the flow as its own back button does, to the parcel's detail
		assertEquals(detail, host.back());

		// the pay screen on an ended session: the refused call opens the login screen
		server.expireLogins();
		pay = host.start(new Intent(main, LogisticsPayActivity.class).putExtra("orderId", parcel));
		Activity login = host.click(pay.findViewById(R.id.pay));
		assertTrue(String.valueOf(login), login instanceof PleaseLoginFirstActivity);
	}

	/** A parcel left after its route, before any item: its send button opens the step to the transit warehouse, read without a failure. */
	@Test
	public void aParcelLeftBeforeItsItemsOpensItsWarehouseStep() {
		Activity main = host.loginAs("13800000001", "123456");
		Activity parcels = host.start(new Intent(main, OutLogisticsFragmentActivity.class));
		closeNotice();
		View flow = host.click(parcels.findViewById(R.id.content_top_id_nav_right)).findViewById(R.id.center_layout);
		host.click(CouponSteps.visible(flow, R.id.common_confirm_btn));
		parcels = host.start(new Intent(main, OutLogisticsFragmentActivity.class));
		Activity send = host.click(CouponSteps.visible(parcels.findViewById(R.id.order_layout), R.id.send));
		assertTrue(String.valueOf(send), send instanceof SendOutLogisticsFragmentActivity);
		List<String> step = CouponSteps.texts(send.findViewById(R.id.center_layout));
		assertTrue(step.toString(), step.contains(server.row("parcels", "userId", "1").get("storeAddress").getAsString()));
		assertFalse(ShadowToast.showedToast("获取地址失败"));
	}

	/** Closes the one-time notice a step puts up over the screen, by its own button. */
	/** Added services with prices in jiao: their sum is shown and sent as it adds up, with no rounding residue. */
	@Test
	public void addedServicesSumToTheirPrices() {
		JsonObject route = new JsonObject();
		route.addProperty("id", "802");
		route.addProperty("countryId", "2");
		route.addProperty("country", "日本");
		route.addProperty("storeName", "大阪转运仓");
		route.addProperty("storeAddress", "大阪府大阪市北区1-1");
		route.addProperty("description", "日本直邮 7-10 天");
		route.addProperty("service", "空运");
		route.addProperty("price_info", "首重 60 元/kg，续重 40 元/kg");
		route.addProperty("externalPriceInfo", "首重 60 元/kg，续重 40 元/kg");
		route.addProperty("flagImg", "img/flag_jp.png");
		JsonArray vases = new JsonArray();
		String[][] services = { { "820", "贴标", "0.1" }, { "821", "拍照", "0.2" } };
		for (String[] v : services) {
			JsonObject vas = new JsonObject();
			vas.addProperty("id", v[0]);
			vas.addProperty("name", v[1]);
			vas.addProperty("price", new java.math.BigDecimal(v[2]));
			vases.add(vas);
		}
		route.add("vases", vases);
		server.insert("logisticsSolutions", route);

		Activity main = host.loginAs("13800000001", "123456");
		Activity parcels = host.start(new Intent(main, OutLogisticsFragmentActivity.class));
		closeNotice();
		Activity send = host.click(parcels.findViewById(R.id.content_top_id_nav_right));
		View flow = send.findViewById(R.id.center_layout);
		host.click(CouponSteps.visible(flow, R.id.country_choose));
		host.tap(flow, "日本");
		host.tap(flow, "大阪转运仓");
		host.tap(flow, "贴标  ¥0.1");
		host.tap(flow, "拍照  ¥0.2");
		host.tap(flow, "贴标  ¥0.1");
		host.tap(flow, "贴标  ¥0.1");
		assertTrue(CouponSteps.texts(flow).toString(), CouponSteps.texts(flow).contains("¥0.3"));
		host.click(CouponSteps.visible(flow, R.id.common_confirm_btn));
		JsonObject parcel = server.row("parcels", "userId", "1");
		assertEquals("802", parcel.get("solutionId").getAsString());
		assertEquals(0.3, parcel.get("jmVASFee").getAsDouble(), 0);
	}

	private void closeNotice() {
		host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "我知道了");
	}

	private static void type(View form, int id, String text) {
		((EditText) CouponSteps.visible(form, id)).setText(text);
	}
}

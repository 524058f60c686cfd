/*
 * Robolectric tests of the withdrawal screens, each run against a new ApiServer and a Host. A
 * buyer with no sales opens the hub and sees 0.00 available. A seller first gets income from a
 * sale that sellOneSerum drives entirely through server calls. The seller then gives a real name
 * and adds a bank card through a bank dialog and an area picker. After one over-balance request is
 * refused, the seller withdraws 200 to the card and 100 to a wallet account, watching the balance
 * after each, and finally reads the detail list. A third test checks that picking another province
 * clears the city chosen earlier.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AddBankCardActivity;
import com.tordevan.android.jiemi.ui.activity.AlipayDrawMoneyActivity;
import com.tordevan.android.jiemi.ui.activity.BankDrawMoneyActivity;
import com.tordevan.android.jiemi.ui.activity.DrawMoneyAboutActivity;
import com.tordevan.android.jiemi.ui.activity.DrawMoneyDetailActivity;
import com.tordevan.android.jiemi.ui.activity.EditextNameActivity;
import com.tordevan.android.jiemi.ui.activity.OpeningBankAreaActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J65: a seller with the income of one confirmed sale gives the real name, adds a bank card,
 * withdraws to it (after asking once for more than the balance) and to a wallet account, and sees
 * both in the withdrawal detail.
 */
@RunWith(RobolectricTestRunner.class)
public class J65WithdrawTest {

	/**
	 * A new server per test, stopped in tearDown.
	 */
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
	public void aBuyerOpensWithdrawalsFromTheMeTab() {
		// a buyer's Me tab has 申请提现 under 我卖出的: nothing sold, nothing to withdraw
		host.loginAs("13800000003", "123456");
		Activity hub = host.tap("申请提现");
		assertTrue(String.valueOf(hub), hub instanceof DrawMoneyAboutActivity);
		// With nothing sold, the available amount reads 0.00.
		assertEquals("0.00", text(hub, R.id.tv_draw_available));
	}

	@Test
	public void withdrawsToCardAndWalletAccount() throws Exception {
		// The sale finishes before the seller logs in, so the hub's figures include its confirmed
		// order.
		sellOneSerum();
		// a card the seller kept before, listed first
		JsonObject kept = new JsonObject();
		// Inserted straight into the server for userId "1", the seller who logs in below, so that
		// this card is listed before the one added through the UI.
		kept.addProperty("userId", "1");
		kept.addProperty("bankName", "工商银行");
		kept.addProperty("accountNumber", "6212260200998877665");
		kept.addProperty("openingBank", "南京路支行");
		server.insert("bankCards", kept);
		host.loginAs("13800000001", "123456");
		Activity hub = host.tap("资金管理");
		assertTrue(String.valueOf(hub), hub instanceof DrawMoneyAboutActivity);
		// The hub loads its figures asynchronously, so the test polls until the available amount
		// shows.
		CouponSteps.until(host, () -> "535.00".equals(text(hub, R.id.tv_draw_available)));
		assertEquals("535.00", text(hub, R.id.tv_draw_available));
		// income: the seed's completed sale of the serum and this one
		assertEquals("1070.00", text(hub, R.id.tv_draw_total_income));

		// the real name first
		Activity name = host.click(hub.findViewById(R.id.tv_draw_to_bank));
		assertTrue(String.valueOf(name), name instanceof EditextNameActivity);
		CouponSteps.type(name, R.id.name, "林一");
		assertEquals(hub, host.click(name.findViewById(R.id.content_top_id_nav_right_name)));

		// a bank card
		Activity card = host.click(hub.findViewById(R.id.tv_draw_add_bank_card));
		assertTrue(String.valueOf(card), card instanceof AddBankCardActivity);
		Host.shown(card.findViewById(R.id.ll_select_bank)).performClick();
		// Accepts the bank dialog's preselected choice through its positive button.
		Host.shown(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		Activity area = host.click(card.findViewById(R.id.ll_select_bank_area));
		assertTrue(String.valueOf(area), area instanceof OpeningBankAreaActivity);
		ListView places = (ListView) area.findViewById(R.id.openingbank_area_id_list);
		// The first click picks a province, and settle lets the city list load into the same
		// ListView, so the second click on child 0 picks a city.
		places.performItemClick(Host.shown(places.getChildAt(0)), 0, 0);
		host.settle();
		places.performItemClick(Host.shown(places.getChildAt(0)), 0, 0);
		// Confirming the area returns to the card form.
		assertEquals(card, host.click(area.findViewById(R.id.content_top_id_nav_right_name)));
		CouponSteps.type(card, R.id.adc_fill_branch, "人民路支行");
		CouponSteps.type(card, R.id.adc_accountNumber, "6222020200112233445");
		// Confirming the card returns to the hub with a success toast.
		assertEquals(hub, host.click(card.findViewById(R.id.adc_confirm_add)));
		assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());

		// to the card: more than the balance once, then 200
		Activity bank = host.click(hub.findViewById(R.id.tv_draw_to_bank));
		assertTrue(String.valueOf(bank), bank instanceof BankDrawMoneyActivity);
		assertTrue(CouponSteps.texts(bank).toString(), CouponSteps.texts(bank).toString().contains("3445"));
		// the new card chosen: its mark shows, the kept card's is hidden
		ListView cards = (ListView) bank.findViewById(R.id.lv_draw_bank_cards);
		// The kept card is child 0 and the new card is child 1, shown by the last four digits of
		// 6222020200112233445.
		assertEquals("尾号3445", ((TextView) cards.getChildAt(1).findViewById(R.id.tv_dw_snail_number)).getText().toString());
		host.click(cards.getChildAt(1));
		ImageView mark = (ImageView) cards.getChildAt(1).findViewById(R.id.dm_lv_item_check);
		assertEquals(View.VISIBLE, Host.shown(mark).getVisibility());
		assertNotNull(mark.getDrawable());
		// The unchosen card's mark is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, cards.getChildAt(0).findViewById(R.id.dm_lv_item_check).getVisibility());
		CouponSteps.type(bank, R.id.et_enter_draw_money_amount, "600");
		Host.shown(bank.findViewById(R.id.btn_confirm_draw_money)).performClick();
		// 600 is more than the 535.00 available, so the request is refused with a toast.
		assertEquals("提现金额超过可提现金额", ShadowToast.getTextOfLatestToast());
		CouponSteps.type(bank, R.id.et_enter_draw_money_amount, "200");
		Host.shown(bank.findViewById(R.id.btn_confirm_draw_money)).performClick();
		// Confirms the withdrawal in the common confirm dialog.
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		assertEquals(hub, host.settle());
		// 535.00 − 200 = 335.00, and the balance refreshes asynchronously.
		CouponSteps.until(host, () -> "335.00".equals(text(hub, R.id.tv_draw_available)));
		assertEquals("335.00", text(hub, R.id.tv_draw_available));

		// to a wallet account: 100
		Activity wallet = host.click(hub.findViewById(R.id.tv_draw_to_alipay));
		assertTrue(String.valueOf(wallet), wallet instanceof AlipayDrawMoneyActivity);
		CouponSteps.type(wallet, R.id.et_alipay_account, "lin@example.com");
		// The wallet flow goes account, next, a confirm dialog, amount, a first and then a second
		// confirm button, and a final confirm dialog.
		Host.shown(wallet.findViewById(R.id.btn_next)).performClick();
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		CouponSteps.type(wallet, R.id.et_enter_draw_money_amount, "100");
		Host.shown(wallet.findViewById(R.id.btn_confirm_draw_money_1)).performClick();
		host.click(wallet.findViewById(R.id.btn_confirm_draw_money_2));
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		assertEquals(hub, host.settle());
		// 335.00 − 100 = 235.00.
		CouponSteps.until(host, () -> "235.00".equals(text(hub, R.id.tv_draw_available)));
		assertEquals("235.00", text(hub, R.id.tv_draw_available));

		Activity detail = host.click(hub.findViewById(R.id.tv_draw_detail));
		assertTrue(String.valueOf(detail), detail instanceof DrawMoneyDetailActivity);
		List<String> rows = CouponSteps.texts(detail);
		// 300.00 matches 200 + 100 withdrawn. The card entry pairs the bank chosen in the dialog
		// with the card's last four digits, next to the wallet entry and both amounts.
		assertTrue(rows.toString(), rows.contains("300.00") && rows.contains("中国银行-尾号3445") && rows.contains("¥200.00")
				&& rows.contains("支付宝") && rows.contains("¥100.00"));
	}

	@Test
	public void anotherProvinceDropsTheCityOfTheFirst() {
		// OpeningBankAreaActivity: a province and city picked, the province closed and another picked: its area has no old city
		host.loginAs("13800000001", "123456");
		Activity hub = host.tap("资金管理");
		Activity card = host.click(hub.findViewById(R.id.tv_draw_add_bank_card));
		Activity area = host.click(card.findViewById(R.id.ll_select_bank_area));
		ListView places = (ListView) area.findViewById(R.id.openingbank_area_id_list);
		// Picks a province, lets its cities load, then picks a city.
		places.performItemClick(Host.shown(places.getChildAt(0)), 0, 0);
		host.settle();
		places.performItemClick(Host.shown(places.getChildAt(0)), 0, 0);
		// Closing the province shows the province list again, where child 1 is another province.
		host.click(area.findViewById(R.id.openingbank_area_id_province_closed));
		String province = CouponSteps.texts(places.getChildAt(1)).get(0);
		places.performItemClick(Host.shown(places.getChildAt(1)), 1, 1);
		assertEquals(card, host.click(area.findViewById(R.id.content_top_id_nav_right_name)));
		// The form shows only the new province's text, with no city left over from the first pick.
		assertEquals(province, text(card, R.id.adc_select_opening_bank_area));
	}

	private static String text(Activity a, int id) {
		// Reads the current text of the TextView with the given id on that screen.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A buyer buys the seller's serum from her phone, pays, gets it shipped and confirms it. */
	private void sellOneSerum() throws Exception {
		// phone looks up the buyer's login token, which the buyer's calls below use.
		String buyer = CouponSteps.phone(server, "13800000003");
		// Orders one unit of sku 201 and keeps the tradeNo the payment notice needs.
		String tradeNo = CouponSteps.call(server, buyer, "shopping_cart_order?skuId=201&amount=1&consignee=%E5%B0%8F%E7%B1%B3"
				+ "&address=1&phone=13800000003").getAsJsonObject().get("tradeNo").getAsString();
		server.notifyPaid(tradeNo);
		// Maps the paid trade to its order ids and takes the first one, which the ship and confirm
		// calls use.
		String order = CouponSteps.call(server, buyer, "get_orderid?batchPayNo=" + tradeNo).getAsJsonArray().get(0).getAsString();
		// The seller ships the order and the buyer then confirms it, following a sale's own order
		// of steps.
		CouponSteps.call(server, CouponSteps.phone(server, "13800000001"), "order_ship?id=" + order + "&logisticsOrderNo=SF1");
		CouponSteps.call(server, buyer, "order_confirm?id=" + order);
	}
}

/*
 * Covers both certification paths against a local ApiServer. A domestic buyer enters an account
 * and real name, then uploads three identity photos. An overseas buyer is inserted straight into
 * the users table. That buyer first verifies a phone with a picked country and an SMS code, then
 * enters papers, name, place and market, and uploads two photos. Both buyers then confirm the
 * deposit on the screen the auth button leads to, and the user's roles must become 7. pickPhoto
 * answers each album request with a new device photo.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AbroadAuthActivity;
import com.tordevan.android.jiemi.ui.activity.ChineseSellerAuthActivity;
import com.tordevan.android.jiemi.ui.activity.ConfirmCheckMoneyActivity;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J55: a buyer applies for certification (account, identity photos), at home or abroad, and confirms the test deposit. */
@RunWith(RobolectricTestRunner.class)
public class J55BecomeSellerTest {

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

	/** Taps a photo slot, picks "from the album" and answers with a new photo of the device. */
	private void pickPhoto(Activity screen, int slot) {
		// Each slot is a container with its own iv_image_choose button, so the slot id is looked
		// up first and the button is found inside it.
		Host.shown(screen.findViewById(slot).findViewById(R.id.iv_image_choose)).performClick();
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.photo_edit_id_picked)).performClick();
		// Settling first lets the album request get started, so that host.reply has a pending
		// request to answer with RESULT_OK and the new file's Uri.
		host.settle();
		host.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(host.addPhoto()))));
	}

	@Test
	public void domesticBuyerBecomesCertifiedSeller() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity auth = host.click(main.findViewById(R.id.auth));
		assertTrue(String.valueOf(auth), auth instanceof ChineseSellerAuthActivity);
		((EditText) auth.findViewById(R.id.et_alipay_account)).setText("xiaomili@example.com");
		((EditText) auth.findViewById(R.id.et_real_name)).setText("李小米");
		SellingSteps.tap(auth, "下一步");
		SellingSteps.tap(auth, "确认");
		Activity upload = host.settle();
		pickPhoto(upload, R.id.uasi_positive);
		pickPhoto(upload, R.id.uasi_opposite);
		pickPhoto(upload, R.id.uasi_hand_positive);
		SellingSteps.tap(upload, "提交");
		// Submitting returns to the main screen, and the server's sellerApplies row for user 3
		// holds the real name typed above.
		assertEquals(main, host.settle());
		assertEquals("认证资料提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李小米", server.row("sellerApplies", "userId", "3").get("realName").getAsString());

		// the Me tab now asks for the deposit: a wrong amount is refused, the right one certifies
		Activity check = host.click(main.findViewById(R.id.auth));
		assertTrue(String.valueOf(check), check instanceof ConfirmCheckMoneyActivity);
		EditText amount = (EditText) check.findViewById(R.id.et_enter_draw_money_amount);
		// The test expects 1.23 to be refused, while server.deposit gives the amount the server
		// expects from user 3, so the second try must succeed.
		amount.setText("1.23");
		SellingSteps.tap(check, "提交");
		host.settle();
		assertEquals("认证金额不正确", ShadowToast.getTextOfLatestToast());
		amount.setText(server.deposit("3"));
		SellingSteps.tap(check, "提交");
		host.settle();
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		// A roles value of 7 is what both paths must reach; the overseas user below starts at
		// roles 3.
		assertEquals(7, server.row("users", "id", "3").get("roles").getAsInt());
	}

	@Test
	public void overseasBuyerVerifiesPhoneAndApplies() {
		// a buyer in Japan whose account has no country code yet
		JsonObject u = new JsonObject();
		// The password is stored as the MD5 of 123456, which the later loginAs with the plain
		// password must match.
		u.addProperty("userId", "TEL:09012345678");
		u.addProperty("phone", "09012345678");
		u.addProperty("password", MD5Utils.md5String("123456"));
		u.addProperty("name", "大阪小雪");
		u.addProperty("roles", 3);
		u.addProperty("thirdAccountType", 3);
		// insert returns the stored row, and its generated id is used for every server lookup
		// below.
		String id = server.insert("users", u).get("id").getAsString();

		// the Me tab's "auth" asks first for the phone: the country picked, the code sent and checked
		Activity main = host.loginAs("09012345678", "123456");
		Activity verify = host.click(main.findViewById(R.id.auth));
		// The country list opens from rl_choose_country and 日本 is tapped on the screen it leads
		// to; this choice later shows on the user as countryCode 81.
		SellingSteps.tap(host.click(verify.findViewById(R.id.rl_choose_country)), "日本");
		host.settle();
		((EditText) verify.findViewById(R.id.edt_phone)).setText("09012345678");
		host.click(verify.findViewById(R.id.btn_sms_get_check_code));
		((EditText) verify.findViewById(R.id.edt_code)).setText(server.smsCode("09012345678"));
		Activity auth = host.click(verify.findViewById(R.id.btn_next_step));
		assertTrue(String.valueOf(auth), auth instanceof AbroadAuthActivity);

		// papers (a driving licence), name, place (the country list), market, then the two photos
		host.click(auth.findViewById(R.id.ll_auth_papers_type_root));
		SellingSteps.tap(auth, "驾照");
		SellingSteps.tap(auth, "确 定");
		assertEquals("驾照", ((TextView) auth.findViewById(R.id.tv_auth_papers_type)).getText().toString());
		// AbroadAuthActivity: a type tapped but not confirmed (the dialog closed by back) is not sent
		host.click(auth.findViewById(R.id.ll_auth_papers_type_root));
		SellingSteps.tap(auth, "护照");
		host.back();
		assertEquals("驾照", ((TextView) auth.findViewById(R.id.tv_auth_papers_type)).getText().toString());
		((EditText) auth.findViewById(R.id.et_auth_realname)).setText("佐藤雪");
		((EditText) auth.findViewById(R.id.tv_auth_shopping_mall)).setText("心斋桥");
		host.click(auth.findViewById(R.id.ll_auth_location_root));
		SellingSteps.tap(auth, "日本");
		host.settle();
		SellingSteps.tap(auth, "下一步");
		Activity upload = host.settle();
		pickPhoto(upload, R.id.uasi_positive);
		pickPhoto(upload, R.id.uasi_hand_positive);
		SellingSteps.tap(upload, "提交");
		assertEquals(main, host.settle());
		JsonObject apply = server.row("sellerApplies", "userId", id);
		assertEquals("日本", apply.get("nation").getAsString());
		// 2 is the credentialsType the server stores for the 驾照 confirmed above.
		assertEquals(2, apply.get("credentialsType").getAsInt());
		assertEquals("81", server.row("users", "id", id).get("countryCode").getAsString());

		// After the application, the auth button leads straight to the deposit screen, as in the
		// domestic case.
		Activity check = host.click(main.findViewById(R.id.auth));
		((EditText) check.findViewById(R.id.et_enter_draw_money_amount)).setText(server.deposit(id));
		SellingSteps.tap(check, "提交");
		host.settle();
		assertEquals(7, server.row("users", "id", id).get("roles").getAsInt());
	}
}

/*
 * Tests binding a phone number to an account that logged in through the stubbed social-space
 * sign-in. The system property "jiemi.stub.qq.account" selects which social account the stub signs
 * in as, and tearDown clears it. One test binds a phone that already has an account and merges the
 * two. Others bind new numbers with no password and bind from a certified seller's Me tab. Two
 * more drive verification screens that are started directly by Intent. SMS codes are always read
 * from the server after the code was requested.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.LoginInfoActivity;
import com.tordevan.android.jiemi.ui.activity.NewVerificationPhoneActivity;
import com.tordevan.android.jiemi.ui.activity.RegCheckPhoneActivity;
import com.tordevan.android.jiemi.ui.activity.SetAccountActivity;
import com.tordevan.android.jiemi.ui.activity.VerificationPhoneActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J08: a social-space account binds a phone that already has an account; binding anyway merges that one into it. */
@RunWith(RobolectricTestRunner.class)
public class J08BindPhoneTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		// The property is a JVM-wide setting, so clearing it keeps one test's social account out
		// of the next test.
		System.clearProperty("jiemi.stub.qq.account");
		server.stop();
	}

	@Test
	public void phoneOfAnotherAccountMergesIntoTheCurrentOne() {
		Activity main = host.guest();
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		// Must be set before tapping the social login button, because the stub reads it to choose
		// the account it signs in as.
		System.setProperty("jiemi.stub.qq.account", "qq-amei");
		main = host.click(login.findViewById(R.id.login_type_03));
		// A new social account gets a nickname built from its account id, confirming a fresh
		// account was made.
		assertEquals("用户QQ:qq-amei", Global.getUserInfo().getNickName());

		Activity check = host.click(main.findViewById(R.id.phone));
		// Submitting with an empty phone field stops at the "enter a phone number" toast.
		host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.edt_phone)).setText("13800000003");
		Activity setPwd = host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) setPwd.findViewById(R.id.edt_verify_code)).setText(server.smsCode("13800000003"));
		((EditText) setPwd.findViewById(R.id.edt_password)).setText("amei2468");
		// Because the number is taken, saving opens SetAccountActivity instead of finishing. It
		// shows the existing account's nickname and that the current login is by social account.
		Activity pick = host.click(setPwd.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(pick), pick instanceof SetAccountActivity);
		assertEquals("昵称：小米粒", ((TextView) pick.findViewById(R.id.use_name)).getText().toString());
		assertEquals("当前使用QQ账号登录", ((TextView) pick.findViewById(R.id.account_use_two)).getText().toString());

		host.click(pick.findViewById(R.id.bundle));
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirming the dialog binds the phone to the current account, so the pick screen
		// finishes and the cached user now has a phone (getPh returns 1).
		host.click(confirm.findViewById(R.id.common_confirm_btn));
		assertTrue(pick.isFinishing());
		assertEquals(1, Global.getUserInfo().getPh());

		// logged out, the phone and the new password reach the merged account
		Activity settings = host.click(host.settle().findViewById(R.id.set));
		main = host.click(settings.findViewById(R.id.setting_id_exit_root));
		// the login screen offers the last way in (QQ) first; 手机登录 opens the phone login
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		// The login screen first offers the last way in, so the phone login is reached by tapping
		// its label text.
		Activity phone = host.tap("手机登录");
		((EditText) phone.findViewById(R.id.et_phone_number)).setText("13800000003");
		((EditText) phone.findViewById(R.id.et_phone_password)).setText("amei2468");
		host.click(phone.findViewById(R.id.btn_login));
		// Logging in by phone yields the social account's nickname, so the phone's old account was
		// merged into the current one.
		assertEquals("用户QQ:qq-amei", Global.getUserInfo().getNickName());
	}

	/**
	 * Uses a number with no account, so no merge screen appears; the password field is left empty
	 * and binding still succeeds.
	 */
	@Test
	public void phoneBindsWithoutAPassword() {
		// SetPwdActivity: binding (type 2) lets the password be left empty
		Activity main = host.guest();
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		System.setProperty("jiemi.stub.qq.account", "qq-abei");
		main = host.click(login.findViewById(R.id.login_type_03));
		Activity check = host.click(main.findViewById(R.id.phone));
		((EditText) check.findViewById(R.id.edt_phone)).setText("13900000008");
		Activity setPwd = host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) setPwd.findViewById(R.id.edt_verify_code)).setText(server.smsCode("13900000008"));
		host.click(setPwd.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("账号绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Global.getUserInfo().getPh());
	}
	/**
	 * Inserts a seller row with a social account id and no phone before the login, so the stubbed
	 * sign-in finds this existing user instead of making a new one.
	 */
	@Test
	public void certifiedSellerWithoutPhoneOpensBindingFromMe() {
		// AuthSelfTabFragment: a certified seller's Me tab has the same phone icon
		JsonObject seller = new JsonObject();
		seller.addProperty("name", "首尔买手阿珍");
		seller.addProperty("roles", 7);
		seller.addProperty("thirdAccountType", 2);
		seller.addProperty("thirdAccountId", "QQ:qq-ajin");
		seller.addProperty("userId", "QQ:qq-ajin");
		seller.addProperty("third2", "QQ:qq-ajin");
		seller.addProperty("qq", 1);
		server.insert("users", seller);
		Activity main = host.guest();
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		System.setProperty("jiemi.stub.qq.account", "qq-ajin");
		main = host.click(login.findViewById(R.id.login_type_03));
		// The role value is the one inserted, and getPh of 0 means no phone is bound yet.
		assertEquals(7, Global.getUserInfo().getRoleValue());
		assertEquals(0, Global.getUserInfo().getPh());

		Activity check = host.click(main.findViewById(R.id.phone));
		// From this seller's Me tab the phone icon opens the same RegCheckPhoneActivity used in
		// the other tests.
		assertTrue(String.valueOf(check), check instanceof RegCheckPhoneActivity);
		((EditText) check.findViewById(R.id.edt_phone)).setText("13900000011");
		Activity setPwd = host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) setPwd.findViewById(R.id.edt_verify_code)).setText(server.smsCode("13900000011"));
		host.click(setPwd.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("账号绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Global.getUserInfo().getPh());
	}

	/**
	 * Starts NewVerificationPhoneActivity directly by Intent for a logged-in user and enters the
	 * number that user already has.
	 */
	@Test
	public void olderVerificationScreenBindsAndMovesOn() {
		// NewVerificationPhoneActivity (nothing opens it): the phone has an account, the user agrees to bind it
		Activity main = host.loginAs("13800000003", "123456");
		Activity verify = host.start(new Intent(main, NewVerificationPhoneActivity.class));
		((EditText) verify.findViewById(R.id.edt_phone)).setText("13800000003");
		host.click(verify.findViewById(R.id.btn_sms_get_check_code));
		// Requesting a code for a registered number raises a confirmation dialog, and confirming
		// it lets the flow go on.
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn));
		((EditText) verify.findViewById(R.id.edt_code)).setText(server.smsCode("13800000003"));
		Activity next = host.click(verify.findViewById(R.id.btn_next_step));
		// The next step opens LoginInfoActivity and finishes the verification screen.
		assertTrue(String.valueOf(next), next instanceof LoginInfoActivity);
		assertTrue(verify.isFinishing());
	}

	@Test
	public void oldestVerificationScreenChecksTheCode() {
		// VerificationPhoneActivity (nothing opens it): a phone no account holds, its code, then next
		Activity main = host.guest();
		// VerificationPhoneActivity is started directly for a guest with a number no account
		// holds, so no confirmation dialog is expected.
		Activity verify = host.start(new Intent(main, VerificationPhoneActivity.class));
		((EditText) verify.findViewById(R.id.edt_phone)).setText("13900000021");
		host.click(verify.findViewById(R.id.btn_sms_get_check_code));
		((EditText) verify.findViewById(R.id.edt_code)).setText(server.smsCode("13900000021"));
		host.click(verify.findViewById(R.id.content_top_id_nav_right_name));
		// A correct code followed by the top-right button finishes the screen.
		assertTrue(verify.isFinishing());
	}
}

/*
 * Covers two sign-up paths by phone. The first picks the +86 dial code from the country list and
 * enters the SMS code the server issued, plus a password. It is then refused a blank nickname and
 * one with a space. Finally it checks the saved profile, the region the server stored from the
 * stubbed location, and that region on the Me tab. The second reaches the profile screen through
 * BuyingSteps.profile and takes an avatar from the camera while the screen turns, then checks the
 * size of the bitmap shown.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.LoginInfoActivity;
import com.tordevan.android.jiemi.ui.activity.LoginRcmdActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J04: sign up with a phone number: dial code, SMS code and password, then the profile; logged in. */
@RunWith(RobolectricTestRunner.class)
public class J04SignUpTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		// All four location properties the first test sets are cleared here, since system
		// properties outlive a test.
		System.clearProperty("jiemi.stub.location.latitude");
		System.clearProperty("jiemi.stub.location.longitude");
		System.clearProperty("jiemi.stub.location.province");
		System.clearProperty("jiemi.stub.location.city");
		server.stop();
	}

	@Test
	public void newPhoneSignsUpAndLogsIn() {
		// Four stubbed location values; the region 中国浙江省杭州市 checked later is 中国 followed by this
		// province and city.
		System.setProperty("jiemi.stub.location.latitude", "30.27");
		System.setProperty("jiemi.stub.location.longitude", "120.16");
		System.setProperty("jiemi.stub.location.province", "浙江省");
		System.setProperty("jiemi.stub.location.city", "杭州市");
		Activity main = host.guest();
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity check = host.click(login.findViewById(R.id.register));

		Activity countries = host.click(check.findViewById(R.id.rl_choose_country));
		// 中国 is below the fold: the letter bar's Z (26th of its 27 letters) brings it up
		View letters = countries.findViewById(R.id.country_letter_listview);
		// 25.5/27 of the bar's height is the middle of the 26th of 27 equal slots (slot index 25
		// spans 25/27 to 26/27), so a small rounding error still lands on Z; x is 1 and both event
		// times are 0.
		Host.shown(letters).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 25.5f / 27, 0));
		// Settling lets the list scroll before its row is tapped by text.
		host.settle();
		// The row is found by its exact text, including the double spaces.
		host.tap(countries.findViewById(R.id.country_list), "中国  China  ( + 86 )");
		// Picking a country updates the dial code on the check screen, which is still open under
		// the list.
		assertEquals("+86", ((TextView) check.findViewById(R.id.tv_country)).getText().toString());
		((EditText) check.findViewById(R.id.edt_phone)).setText("13911112222");
		Activity setPwd = host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) setPwd.findViewById(R.id.edt_verify_code)).setText(server.smsCode("13911112222"));
		((EditText) setPwd.findViewById(R.id.edt_password)).setText("qing1357");
		Activity info = host.click(setPwd.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(info), info instanceof LoginInfoActivity);

		// No nickname yet: the press must be refused with a toast.
		host.click(info.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// LoginInfoActivity: a nickname with a space in it is refused
		((EditText) info.findViewById(R.id.login_info_id_name)).setText("青青 子衿");
		host.click(info.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("昵称格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.login_info_id_name)).setText("青青子衿");
		((EditText) info.findViewById(R.id.login_info_signature)).setText("只买好物");
		Activity next = host.click(info.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(next), next instanceof LoginRcmdActivity);
		assertEquals("青青子衿", Global.getUserInfo().getNickName());
		assertEquals("只买好物", Global.getUserInfo().getSignature());
		assertEquals("13911112222", Global.getUserInfo().getPhone());
		// server.row finds the users row by phone; its stored region must match the stubbed
		// province and city.
		assertEquals("中国浙江省杭州市", server.row("users", "phone", "13911112222").get("region").getAsString());

		// the location fix shows on the Me tab
		main = host.click(next.findViewById(R.id.content_top_id_nav_right_name));
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		// The same main instance stays in use; its location field is read after switching to the
		// Me tab.
		assertEquals("中国浙江省杭州市", ((TextView) main.findViewById(R.id.location)).getText().toString());
	}

	@Test
	public void avatarFromTheCameraAfterTheScreenTurns() throws Exception {
		// The path addPhoto returns is the picture that cameraAcrossATurn copies into the camera's
		// output file.
		String photo = host.addPhoto();
		Activity info = BuyingSteps.profile(host, "13911114444", "qing1357");
		// the screen turns while the camera is open; the crop opens on the camera's picture, and the cropped picture is the avatar shown
		Uri shot = BuyingSteps.cameraAcrossATurn(host, info, R.id.login_info_id_head, photo);
		// The crop's answer hands back the camera's Uri; the screen was recreated during the turn,
		// so info is replaced with the screen that reply returns.
		info = host.reply(Activity.RESULT_OK, new Intent().setData(shot));
		Bitmap head = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.login_info_id_head)).getDrawable()).getBitmap();
		// Width and height are joined into one string, so a failure shows both.
		assertEquals("64x48", head.getWidth() + "x" + head.getHeight());
	}
}

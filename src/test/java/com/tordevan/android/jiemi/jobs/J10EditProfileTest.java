/*
 * Tests profile editing against a local ApiServer. Nickname and signature edits must be saved and
 * shown on the edit screen. An avatar chosen from the gallery and cropped must be uploaded, and
 * the server must serve it back at the user's new head URL. A second test takes the avatar from
 * the camera across a screen rotation, and a third changes a long nickname set at sign-up. Results
 * of started activities are answered in order with host.reply, and the server's recorded calls are
 * used to check what the app sent.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.UserEditActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.io.File;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: edit my profile: nickname, signature, and an avatar picked from the gallery and cropped. */
@RunWith(RobolectricTestRunner.class)
public class J10EditProfileTest {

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
	public void nicknameSignatureAndAvatar() throws Exception {
		// Adds a photo to the emulated device and returns its file path, used both to pick and to
		// compare with the upload.
		String photo = host.addPhoto();
		Activity main = host.loginAs("13800000003", "123456");
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		assertTrue(String.valueOf(edit), edit instanceof UserEditActivity);

		Activity name = host.click(edit.findViewById(R.id.nick_name_rl));
		((EditText) name.findViewById(R.id.name)).setText(" ");
		host.click(name.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) name.findViewById(R.id.name)).setText("米粒儿");
		// A valid nickname saves and returns straight to the edit screen, which shows the new
		// value.
		assertTrue(host.click(name.findViewById(R.id.content_top_id_nav_right_name)) == edit);
		assertEquals("米粒儿", ((TextView) edit.findViewById(R.id.user_tv_id_name)).getText().toString());

		Activity sign = host.click(edit.findViewById(R.id.user_id_sign));
		((EditText) sign.findViewById(R.id.content_et)).setText("周末去淘古着");
		host.click(sign.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("周末去淘古着", ((TextView) edit.findViewById(R.id.user_tv_id_sign)).getText().toString());

		// Kept to prove that the upload changes the cached avatar address.
		String head = Global.getUserInfo().getHeadUrl();
		host.click(edit.findViewById(R.id.user_edit_id_head));
		Dialog choose = ShadowDialog.getLatestDialog();
		host.click(choose.findViewById(R.id.photo_edit_id_picked));
		Uri picked = Uri.fromFile(new File(photo));
		// The first reply answers the gallery request with the photo's file Uri.
		host.reply(Activity.RESULT_OK, new Intent().setData(picked)); // the gallery
		// The second reply answers the crop that the gallery result started, with the same Uri,
		// which triggers the upload.
		host.reply(Activity.RESULT_OK, new Intent().setData(picked)); // the crop
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		assertNotEquals(head, Global.getUserInfo().getHeadUrl());

		// back on the Me tab the user is reloaded: the avatar's address answers with the uploaded picture (kept under its SHA-1)
		assertTrue(host.click(edit.findViewById(R.id.content_top_id_nav_left_name)) == main);
		// calls records each request's parameters in order; imgUrl of the first avatar upload is
		// the key the server stored it under.
		String key = server.calls("UPDATE_USER_AVATA").get(0).get("imgUrl");
		String avatar = Global.getUserInfo().getHeadUrl();
		assertTrue(avatar, avatar.startsWith(server.url()) && avatar.endsWith(key));
		byte[] shown = new URL(avatar).openStream().readAllBytes();
		// The SHA-1 of the bytes served at the avatar address, written as hex, must equal that
		// key, so the served file is the uploaded one.
		assertEquals(key, HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(shown)));
		// and that picture is the photo picked (its size and colour), not a blank square
		Bitmap uploaded = BitmapFactory.decodeByteArray(shown, 0, shown.length), original = BitmapFactory.decodeFile(photo);
		// Sizes are compared as "WxH" strings so a failure shows both sizes at once.
		assertEquals(original.getWidth() + "x" + original.getHeight(), uploaded.getWidth() + "x" + uploaded.getHeight());
		// One sample pixel compared as hex tells the picked photo from a blank image of the same
		// size.
		assertEquals(Integer.toHexString(original.getPixel(32, 24)), Integer.toHexString(uploaded.getPixel(32, 24)));
	}

	@Test
	public void avatarFromTheCameraAfterTheScreenTurns() throws Exception {
		String photo = host.addPhoto();
		Activity main = host.loginAs("13800000003", "123456");
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		// the screen turns while the camera is open; the crop opens on the camera's picture, and the cropped picture is uploaded as the avatar
		Uri shot = BuyingSteps.cameraAcrossATurn(host, edit, R.id.user_edit_id_head, photo);
		// This reply answers the crop, and the cropped picture is then uploaded.
		host.reply(Activity.RESULT_OK, new Intent().setData(shot));
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		// Exactly one upload is recorded, so the rotation did not cause a second or a missing
		// upload.
		assertEquals(1, server.calls("UPDATE_USER_AVATA").size());
	}

	@Test
	public void aLongNicknameOpensAndIsChanged() {
		// a user who signed up as qingshilu205, 12 characters, which sign-up allows
		Activity next = BuyingSteps.signUp(host, "13911113333", "qing2468", "qingshilu205");
		// The top-right button on the screen after sign-up leads to the main activity.
		Activity main = host.click(next.findViewById(R.id.content_top_id_nav_right_name));
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		assertEquals("qingshilu205", ((TextView) edit.findViewById(R.id.user_tv_id_name)).getText().toString());

		// 修改昵称 opens with the nickname as it is, and a new one typed there is saved
		Activity name = host.click(edit.findViewById(R.id.nick_name_rl));
		EditText field = (EditText) name.findViewById(R.id.name);
		// The nickname screen opens with the stored 12-character nickname already in the field.
		assertEquals("qingshilu205", field.getText().toString());
		field.setText("青石路");
		assertTrue(host.click(name.findViewById(R.id.content_top_id_nav_right_name)) == edit);
		assertEquals("青石路", ((TextView) edit.findViewById(R.id.user_tv_id_name)).getText().toString());
		// The new name is checked in the server's users table by phone, not only on screen.
		assertEquals("青石路", server.row("users", "phone", "13911113333").get("name").getAsString());
	}
}

/*
 * Drives the app, logged in as a seeded seller, to the QR card screen by two routes and checks
 * what the screen shows. setUp gives each test a fresh ApiServer and a Host built over it, and
 * tearDown stops that server, so no state carries from one test to the next. The second test also
 * decodes the shown bitmap with ZXing. It then long-presses the code and reads the newest intent
 * in host.outside to check that a JPEG file is offered through a chooser.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.UserQrcodeActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J46: a certified seller shows the QR card and shares it with a long press. */
@RunWith(RobolectricTestRunner.class)
public class J46QrCardTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		// The server is started before the Host is built over it, so the login in each test has a
		// running server to talk to.
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void myQrCardFromTheMeTab() {
		// a certified seller's Me tab: 二维码名片, the last row of its pager's first page
		host.loginAs("13800000001", "123456");
		// The row is found by its label text, and the activity returned is the one checked as the
		// card screen.
		Activity card = host.tap("二维码名片");
		assertTrue(String.valueOf(card), card instanceof UserQrcodeActivity);
		assertNotNull(((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable());
	}

	@Test
	public void showAndShareMyQrCard() throws Exception {
		Activity main = host.loginAs("13800000001", "123456");
		// Selects the Me tab by its child index in the tab widget, so changing TAB_INDEX_SELF or
		// the tab order moves this click to another tab.
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity card = host.click(edit.findViewById(R.id.group_qrcode));
		assertTrue(String.valueOf(card), card instanceof UserQrcodeActivity);
		ImageView qr = (ImageView) card.findViewById(R.id.iv_qrcode);
		assertNotNull(qr.getDrawable());
		// the card with its certification badge: the QR code lies within the screen and reads as the user's card
		assertEquals(View.VISIBLE, card.findViewById(R.id.iv_renzheng).getVisibility());
		int[] at = new int[2];
		qr.getLocationInWindow(at);
		// at[1] is the top of the code in the window, and its bottom edge must not pass the
		// window's height: a top of 900 and a height of 600 give 1500, which fails on a
		// 1280-pixel-high window.
		assertTrue(at[1] + " + " + qr.getHeight(), at[1] + qr.getHeight() <= card.getWindow().getDecorView().getHeight());
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Copies ARGB ints row by row with a stride equal to the width, the flat layout
		// RGBLuminanceSource expects; a 400x400 bitmap fills 160000 ints.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// decode throws when no QR code is found, and the test fails through its throws clause
		// rather than an assertion.
		assertEquals("jiemi_app_1_7", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

		Host.shown(qr).performLongClick();
		host.settle();
		// The chooser is taken as the newest entry in host.outside, so any intent added after the
		// long press would be read here instead.
		Intent chooser = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		// File.length is 0 for a missing file as well as an empty one, so both cases fail.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
}

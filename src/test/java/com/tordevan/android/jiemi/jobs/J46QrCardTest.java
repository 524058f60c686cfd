package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/** J46: show my QR card and share it with a long press. */
@RunWith(RobolectricTestRunner.class)
public class J46QrCardTest {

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
	public void showAndShareMyQrCard() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity card = host.click(edit.findViewById(R.id.group_qrcode));
		assertTrue(String.valueOf(card), card instanceof UserQrcodeActivity);
		ImageView qr = (ImageView) card.findViewById(R.id.iv_qrcode);
		assertNotNull(qr.getDrawable());

		qr.performLongClick();
		host.settle();
		Intent chooser = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
}

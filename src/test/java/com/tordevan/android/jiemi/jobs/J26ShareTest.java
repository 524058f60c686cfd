package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J26: a product shared to the messenger, its moments, the microblog and the social space; my QR code to the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class J26ShareTest {

	private static final String[] ACCOUNTS = { "jiemi.stub.wx.account", "jiemi.stub.weibo.account", "jiemi.stub.qq.account" };

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		server = new ApiServer().start();
		host = new Host(server);
		for (String account : ACCOUNTS) {
			System.setProperty(account, "xiaomili");
		}
	}

	@After
	public void tearDown() {
		for (String account : ACCOUNTS) {
			System.clearProperty(account);
		}
		server.stop();
	}

	@Test
	public void productSharesAndQrCodeToShareSheet() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		Activity detail = tap(main, "资生堂安耐晒防晒乳 60ml");
		share(detail, R.id.wx);
		assertEquals(detail.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
		share(detail, R.id.wb);
		assertEquals(detail.getString(R.string.share_sina_weibo_success), ShadowToast.getTextOfLatestToast());
		share(detail, R.id.qq);
		assertTrue(logged("Tencent(stand-in)", "\"target\":\"qzone\""));
		share(detail, R.id.circle_of_friends);
		assertTrue(logged("WXAPI(stand-in)", "to scene 1"));
		detail.finish();
		host.settle();

		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity qrcode = host.click(edit.findViewById(R.id.group_qrcode));
		qrcode.findViewById(R.id.iv_qrcode).performLongClick();
		host.settle();
		Intent sheet = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	private void share(Activity detail, int target) {
		host.click(detail.findViewById(R.id.product_detail_share));
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target));
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** A tap on the row or card that shows this text. */
	private Activity tap(Activity screen, String text) {
		View v = find(screen.getWindow().getDecorView(), text);
		List<String> t = new ArrayList<String>();
		Host.collect(screen.getWindow().getDecorView(), t);
		assertTrue(text + t, v != null);
		for (; !v.hasOnClickListeners(); v = (View) v.getParent()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int at = list.getPositionForView(v);
				list.performItemClick(v, at, list.getItemIdAtPosition(at));
				return host.settle();
			}
		}
		return host.click(v);
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View v = find(((ViewGroup) view).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}

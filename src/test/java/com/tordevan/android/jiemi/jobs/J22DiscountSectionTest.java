package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.ui.widget.QBProductItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: a discount link in the group-buy web page of the Me tab opens the discount sections with their goods. */
@RunWith(RobolectricTestRunner.class)
public class J22DiscountSectionTest {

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
	public void discountLinkShowsSectionsAndGoods() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity web = host.click(main.findViewById(R.id.my_pindan));
		WebView view = (WebView) web.findViewById(R.id.web_id_webview);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "jiemi://wantActivityArea?value=bplux");
		Activity section = host.settle();
		assertTrue(String.valueOf(section), section instanceof Section99Activity);
		List<String> texts = new ArrayList<String>();
		Host.collect(section.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("99元专区") && texts.contains("轻奢专区"));
		assertTrue(tiles(section.getWindow().getDecorView()) > 0);
		assertTrue(texts.toString(), texts.contains("蔻驰托特包"));
	}

	/** The goods tiles of the section lists. */
	private static int tiles(View view) {
		int n = view instanceof QBProductItemView ? 1 : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			n += tiles(((ViewGroup) view).getChildAt(i));
		}
		return n;
	}
}

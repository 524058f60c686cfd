package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: the group-buy web page of the Me tab: a plain link loads in place, a link to another site opens in the browser, an app link opens the product. */
@RunWith(RobolectricTestRunner.class)
public class J28WebLinksTest {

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
	public void plainLinkLoadsInPlaceAppLinkOpensProduct() {
		host.loginAs("13800000003", "123456");
		Activity web = host.tap("我的拼单");
		assertTrue(String.valueOf(web), web instanceof WebActivity);
		WebView view = (WebView) web.findViewById(R.id.web_id_webview);
		String rules = server.url() + "gy/rules";
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, rules);
		host.settle();
		assertEquals(rules, shadowOf(view).getLastLoadedUrl());
		// a link to another site opens in the browser, not in the page that holds the app's local_obj
		String elsewhere = "http://news.elsewhere.example/a";
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, elsewhere);
		host.settle();
		assertEquals(rules, shadowOf(view).getLastLoadedUrl());
		assertEquals(elsewhere, host.outside.get(host.outside.size() - 1).getDataString());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "jiemi://productDetail?sku=204&source=web");
		Activity product = host.settle();
		assertTrue(String.valueOf(product), product instanceof ProductDetailActivity);
		List<String> texts = new ArrayList<String>();
		Host.collect(product.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("雪花秀滋阴水乳套装"));
	}
}

/*
 * Drives one report end to end against a local ApiServer. Host logs in and opens the Me tab's web
 * page, and a friend-circle link handed to its WebViewClient opens the post's detail. The report
 * screen opens from the detail's operation popup: an empty submit is refused with a toast, while a
 * filled one stores a report row and finishes the screen.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.FrindsCircleDetailFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J27: a friend-circle post, reached by its link in the group-buy web page of the Me tab, is reported from its detail. */
@RunWith(RobolectricTestRunner.class)
public class J27ReportTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		// Each test gets a freshly started server, and Host is built on it so that its requests
		// reach that server.
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void reportAPostFromItsDetail() {
		host.loginAs("13800000003", "123456");
		Activity web = host.tap("我的拼单");
		WebView view = (WebView) web.findViewById(R.id.web_id_webview);
		// Calls the page's WebViewClient as a followed link would, and the post id 300 in the link
		// is what the report row is later looked up by.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "jiemi://friendCircle?friendCircleId=300");
		Activity post = host.settle();
		assertTrue(String.valueOf(post), post instanceof FrindsCircleDetailFragmentActivity);
		host.click(post.findViewById(R.id.operation));
		// The report entry sits in the popup that the operation button opened, so it is taken from
		// the application's latest popup window.
		Activity report = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.report));
		assertTrue(String.valueOf(report), report instanceof ReportActivity);
		host.click(report.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals(report.getString(R.string.report_content_error), ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.report_id_content)).setText("图片与商品不符");
		host.click(report.findViewById(R.id.content_top_id_nav_right_name));
		// The post's id is stored in the report row's productId column.
		JsonObject row = server.row("reports", "productId", "300");
		assertEquals("图片与商品不符", row.get("content").getAsString());
		assertEquals(1, row.get("type").getAsInt());
		assertTrue(report.isFinishing());
	}
}

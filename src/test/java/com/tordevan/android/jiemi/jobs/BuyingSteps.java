package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What the buying tests (J29-J35) share: a finger on a visible text, and the way to an order. */
final class BuyingSteps {

	private BuyingSteps() {
	}

	/** The buyer logged in, on the Home tab. */
	static Activity home(Host host) {
		host.loginAs("13800000003", "123456");
		return host.click(((ViewGroup) host.top().findViewById(R.id.tab_widget)).getChildAt(0));
	}

	/** The back key until the main tabs are on top, then the Me tab. */
	static Activity me(Host host) {
		while (!(host.top() instanceof MainFragmentActivity)) {
			host.top().onBackPressed();
			host.settle();
		}
		return host.click(((ViewGroup) host.top().findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
	}

	/** From Home: the goods' page, "buy now", then the order confirmation (the buyer's seed address is the default). */
	static Activity confirm(Host host, String goods) {
		tap(host, goods);
		return host.click(host.top().findViewById(R.id.pro_detail_purchase));
	}

	/** Home, then an order of one of these goods placed; answers the pay screen. */
	static Activity order(Host host, String goods) {
		home(host);
		return host.click(confirm(host, goods).findViewById(R.id.order_confirm_action_btn));
	}

	/** Taps the visible text as a finger would (its first clickable holder, or its row in a list), then settles. */
	static Activity tap(Host host, String text) {
		return tap(host, host.top().getWindow().getDecorView(), text);
	}

	/** As tap(host, text), on a text inside that view. */
	static Activity tap(Host host, View root, String text) {
		View v = find(root, text);
		List<String> all = new ArrayList<String>();
		Host.collect(root, all);
		assertTrue(text + " not in " + all, v != null);
		while (v != null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int i = list.getPositionForView(v);
				list.performItemClick(v, i, list.getItemIdAtPosition(i));
				return host.settle();
			}
			if (v.hasOnClickListeners()) {
				return host.click(v);
			}
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		throw new AssertionError("nothing to tap at " + text);
	}

	/**
	 * The seller 13800000001 on their own device: logs in to the API server and makes one call
	 * (a JMiCst.REQUEST_API path with form parameters k1, v1, k2, v2...).
	 */
	static void seller(ApiServer server, String path, String... kv) throws Exception {
		String sid = null;
		for (int step = 0; step < 2; step++) {
			StringBuilder form = new StringBuilder(step == 0 ? "u=TEL%3A13800000001&p=e10adc3949ba59abbe56e057f20f883e" : "");
			for (int i = 0; step == 1 && i < kv.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + (step == 0 ? JMiCst.REQUEST_API.LOGIN : path)).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (sid != null) {
				c.setRequestProperty("Cookie", sid);
			}
			c.getOutputStream().write(form.toString().getBytes("UTF-8"));
			String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
			assertTrue(reply, reply.contains("\"success\":true"));
			if (step == 0) {
				sid = c.getHeaderField("Set-Cookie").split(";")[0];
			}
		}
	}

	/** Taps a text of the dialog on top. */
	static Activity tapDialog(Host host, String text) {
		return tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The visible texts of a screen. */
	static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		Host.collect(screen.getWindow().getDecorView(), texts);
		return texts;
	}
}

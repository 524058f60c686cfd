package com.tordevan.android.jiemi.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Steps the tests of J61-J67 share: a date, a field, the shown views and texts, another user's phone. */
final class CouponSteps {

	private CouponSteps() {
	}

	/** Clicks a date field and picks the day that many days from today in its dialog. */
	static void pickDate(Activity a, int field, int days) {
		Host.shown(a.findViewById(field)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Host.shown(d.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int field, String text) {
		((EditText) a.findViewById(field)).setText(text);
	}

	/** The first shown view of that id under root, on the page a pager shows. */
	static View visible(View root, int id) {
		if (!root.isShown() || root.getParent() instanceof ViewPager && root.getLeft() != ((View) root.getParent()).getScrollX()) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = visible(((ViewGroup) root).getChildAt(i), id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Another user's own phone: logs in to the server and returns the session cookie. */
	static String phone(ApiServer server, String number) throws Exception {
		HttpURLConnection login = (HttpURLConnection) new URL(server.url() + "login?u=TEL:" + number + "&p="
				+ MD5Utils.md5String("123456")).openConnection();
		return login.getHeaderField("Set-Cookie").split(";")[0];
	}

	/** A call from that phone (path and query as the app's Reqs send them); returns the answer's data. */
	static JsonElement call(ApiServer server, String cookie, String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
		c.setRequestProperty("Cookie", cookie);
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
			if (!reply.get("success").getAsBoolean()) {
				throw new IllegalStateException(reply.toString());
			}
			return reply.get("data");
		}
	}

	/**
	 * Settles again (ten times at most) until the condition holds, for what a thread of the app
	 * (the wallet stand-in's answer, say) delivers after Host.settle() has come back on a busy
	 * machine.
	 */
	static void until(Host host, BooleanSupplier condition) {
		for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
			host.settle();
		}
	}

	static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		Host.collect(root, texts);
		return texts;
	}

	static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.dialog.FristRealNameDialog;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the selling jobs' tests do on screens (find a text, tap it) and, as the other party, on the server. */
final class SellingSteps {

	private SellingSteps() {
	}

	/** The visible TextView under root whose text is text, else the first that starts with it, or null. */
	static TextView find(View root, String text) {
		TextView t = find(root, text, true);
		return t != null ? t : find(root, text, false);
	}

	private static TextView find(View root, String text, boolean exact) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView) {
			String s = ((TextView) root).getText().toString();
			if (exact ? s.equals(text) : s.startsWith(text)) {
				return (TextView) root;
			}
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = find(g.getChildAt(i), text, exact);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Taps the text on the screen, or on its showing popup or dialog (those first): the view itself,
	 * the nearest parent that listens, or the list row it is in.
	 */
	static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && of(d.getContext()) == a && find(d.getWindow().getDecorView(), text) != null) {
			v = find(d.getWindow().getDecorView(), text);
		}
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (p != null && p.isShowing() && of(p.getContentView().getContext()) == a && find(p.getContentView(), text) != null) {
			v = find(p.getContentView(), text);
		}
		if (v == null) {
			throw new AssertionError("没有 " + text + " 在 " + a);
		}
		while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
			// a row of a list: the list's item click
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int at = list.getPositionForView(v);
			list.performItemClick(Host.shown(v), at, list.getItemIdAtPosition(at));
		} else {
			Host.shown(v).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of a list on the screen that shows the text. */
	static View row(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		while (v != null && !(v.getParent() instanceof AdapterView)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		if (v == null) {
			throw new AssertionError("没有 " + text + " 的行在 " + a);
		}
		return v;
	}

	/** Taps the text inside a view (a list row): the view itself or the nearest parent that listens. */
	static void tapIn(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("没有 " + text);
		}
		while (!v.hasOnClickListeners() && v != root && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		Host.shown(v).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity a window's context belongs to. */
	private static Context of(Context c) {
		while (!(c instanceof Activity) && c instanceof ContextWrapper) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c;
	}

	/** On opening the release form, a seller with no real name yet is asked for one: it is typed, then 确定. */
	static void realName(Host host, String name) {
		Dialog asked = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FristRealNameDialog).findFirst().get();
		((EditText) asked.findViewById(R.id.content_tv)).setText(name);
		host.click(asked.findViewById(R.id.confirm_btn));
	}

	/** On the release form: the main photo from the album (as it is), then one more. */
	static void photos(Host host, Activity release) {
		GridView photos = (GridView) release.findViewById(R.id.product_img_list);
		Activity mainPhoto = host.click(photos.getChildAt(0).findViewById(R.id.product_image_iv));
		host.click(mainPhoto.findViewById(R.id.btn_album));
		GridView album = (GridView) mainPhoto.findViewById(R.id.picture_grid);
		Activity cut = host.click(album.getChildAt(0).findViewById(R.id.components_picture_image));
		Activity filters = host.click(cut.findViewById(R.id.sure));
		host.click(filters.findViewById(R.id.tv_next));
		Activity more = host.click(photos.getChildAt(1).findViewById(R.id.product_image_iv));
		host.click(((GridView) more.findViewById(R.id.picture_grid)).getChildAt(1).findViewById(R.id.choose_img));
		host.click(more.findViewById(R.id.tv_next));
	}

	/** On the release form: the label (category, a searched brand, the country bought in) and the shipping country. */
	static void label(Host host, Activity release) {
		Activity label = host.click(release.findViewById(R.id.addlabel_layout));
		host.click(label.findViewById(R.id.category_name));
		SellingSteps.tap(label, "护肤");
		host.click(label.findViewById(R.id.band_name));
		SellingSteps.tap(label, "搜索品牌");
		Activity brands = host.settle();
		((EditText) brands.findViewById(R.id.edt_search)).setText("资生");
		host.settle();
		SellingSteps.tap(brands, "资生堂");
		host.settle();
		SellingSteps.tap(host.click(label.findViewById(R.id.purchase_name)), "日本");
		host.settle();
		SellingSteps.tap(label, "确定");
		host.settle();
		SellingSteps.tap(host.click(release.findViewById(R.id.re_shipping_country)), "日本");
		host.settle();
	}

	/** The buyer's side of an order, sent straight to the server as the buyer's phone would: answers the reply's text. */
	static String call(ApiServer server, String[] sid, String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (sid[0] != null) {
			c.setRequestProperty("Cookie", "sid=" + sid[0]);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		String cookie = c.getHeaderField("Set-Cookie");
		if (cookie != null) {
			sid[0] = cookie.substring(4, cookie.indexOf(';'));
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(b);
		}
		return b.toString("UTF-8");
	}

	/** Logs a user (the buyer, or the seller) in on the server: the session cookie in sid[0]. */
	static void login(ApiServer server, String[] sid, String phone) throws Exception {
		call(server, sid, "login", "u", "TEL:" + phone, "p", MD5Utils.md5String("123456"));
	}
}

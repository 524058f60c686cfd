package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What the buying tests (J29-J35) share: a finger on a visible text, and the way to an order; the chat steps of J52, J54; the sign-up of J04, J05, J10 and their camera across a turn; and the way to a post of J48, J49. */
final class BuyingSteps {

	private BuyingSteps() {
	}

	/** The buyer logged in, on the Home tab's 美妆 goods (the home's own rows are the flash session's, sold by rush-buy). */
	static Activity home(Host host) {
		host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) host.top().findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		return host.click(((ViewGroup) host.top().findViewById(R.id.sort)).getChildAt(1));
	}

	/** A guest signs up on the Me tab with a new phone (its code, a password, then the nickname); returns the screen after the profile's. */
	static Activity signUp(Host host, String phone, String password, String name) {
		Activity info = profile(host, phone, password);
		((EditText) info.findViewById(R.id.login_info_id_name)).setText(name);
		return host.click(info.findViewById(R.id.content_top_id_nav_right_name));
	}

	/** A guest signs up on the Me tab with a new phone, its code and a password; returns the profile screen (LoginInfoActivity). */
	static Activity profile(Host host, String phone, String password) {
		Activity main = host.guest();
		Activity login = host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity check = host.click(login.findViewById(R.id.register));
		((EditText) check.findViewById(R.id.edt_phone)).setText(phone);
		Activity setPwd = host.click(check.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) setPwd.findViewById(R.id.edt_verify_code)).setText(host.server.smsCode(phone));
		((EditText) setPwd.findViewById(R.id.edt_password)).setText(password);
		return host.click(setPwd.findViewById(R.id.content_top_id_nav_right_name));
	}

	/** A tap on the avatar, then the camera, which writes the picture at photo; the screen turns while it is open, then the camera answers: the crop opens on the camera's file, which is returned. */
	static Uri cameraAcrossATurn(Host host, Activity screen, int avatar, String photo) throws IOException {
		host.click(screen.findViewById(avatar));
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_edit_id_camera));
		Uri shot = host.outside.get(host.outside.size() - 1).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(Paths.get(photo), Paths.get(shot.getPath()));
		screen.recreate();
		host.settle();
		host.reply(Activity.RESULT_OK, null);
		Intent crop = host.outside.get(host.outside.size() - 1);
		assertEquals("com.android.camera.action.CROP " + shot, crop.getAction() + " " + crop.getData());
		return shot;
	}

	/** The back key until the main tabs are on top; answers the main screen. */
	static Activity main(Host host) {
		while (!(host.top() instanceof MainFragmentActivity)) {
			host.back();
		}
		return host.top();
	}

	/** The back key until the main tabs are on top, then the Me tab. */
	static Activity me(Host host) {
		return host.click(((ViewGroup) main(host).findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
	}

	/** The Me tab with the pager of its rows scrolled into view and swiped on to its second page. */
	static Activity meSecondPage(Host host) {
		Activity me = me(host);
		host.swipe(CouponSteps.visible(me.getWindow().getDecorView(), R.id.mViewPager));
		return me;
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

	/** In the address editor: a new address typed (王小丫, a phone, the area picker's first province, city and district, the street). */
	static void address(Host host, Activity editor) {
		((EditText) editor.findViewById(R.id.address_name_et)).setText("王小丫");
		((EditText) editor.findViewById(R.id.address_phone_et)).setText("13912345678");
		Activity area = host.click(editor.findViewById(R.id.address_area_area));
		for (int level = 0; level < 3; level++) {
			ListView list = (ListView) area.findViewById(R.id.admini_area_id_list);
			list.performItemClick(Host.shown(list.getChildAt(0)), 0, 0);
		}
		host.click(area.findViewById(R.id.content_top_id_nav_right_name));
		((EditText) editor.findViewById(R.id.address_address_et)).setText("淮海中路 99 号 3 楼");
	}

	/** In the address editor: the receiver's ID name and number typed, the card's front and back picked from the album. */
	static void idCard(Host host, Activity editor) {
		((EditText) editor.findViewById(R.id.address_idname_et)).setText("王小米");
		((EditText) editor.findViewById(R.id.address_idnum_et)).setText("310101199001011234");
		for (int slot : new int[] { R.id.uasi_positive, R.id.uasi_opposite }) {
			host.click(editor.findViewById(slot).findViewById(R.id.tv_identify_layout));
			tapDialog(host, "从相册选择");
			host.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(host.addPhoto()))));
		}
	}

	/** Taps the visible text as a finger would (Host.tap), then settles. */
	static Activity tap(Host host, String text) {
		return host.tap(text);
	}

	/** As tap(host, text), on a text inside that view. */
	static Activity tap(Host host, View root, String text) {
		return host.tap(root, text);
	}

	/**
	 * The seller 13800000001 on their own device: logs in to the API server and makes one call
	 * (a JMiCst.REQUEST_API path with form parameters k1, v1, k2, v2...).
	 */
	static void seller(ApiServer server, String path, String... kv) throws Exception {
		String[] sid = new String[1];
		SellingSteps.login(server, sid, "13800000001");
		String reply = SellingSteps.call(server, sid, path, kv);
		assertTrue(reply, reply.contains("\"success\":true"));
	}

	/** The server's side: an unread message of this type left for the buyer 13800000003, with one data field (its link or goods). */
	static void message(ApiServer server, int type, String title, String desc, String field, String value, String pushId) {
		JsonObject m = new JsonObject();
		m.addProperty("uid", "3");
		m.addProperty("type", type);
		m.addProperty("title", title);
		m.addProperty("desc", desc);
		m.addProperty("status", 0);
		m.addProperty("showStatus", 0);
		m.addProperty("insertTime", System.currentTimeMillis() - 60000);
		m.addProperty(field, value);
		m.addProperty("pushId", pushId);
		server.insert("messages", m);
	}

	/** The buyer checked in on each of the last five days, one day off due (J42, B05). */
	static void fiveDaysCheckedIn(ApiServer server) {
		for (int day = 1; day <= 5; day++) {
			JsonObject sign = new JsonObject();
			sign.addProperty("userId", "3");
			sign.addProperty("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - day * 86400000L)));
			sign.addProperty("fee", 0.5);
			server.insert("signs", sign);
		}
	}

	/** Taps a text of the dialog on top. */
	static Activity tapDialog(Host host, String text) {
		return tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** Me → settings → exit, then this account (password 123456) logs in on the Me tab's login screen. */
	static void relogin(Host host, String phone) {
		host.loginAs(host.click(host.click(CouponSteps.visible(me(host).getWindow().getDecorView(), R.id.set)).findViewById(R.id.setting_id_exit_root)), phone, "123456");
	}

	/** The Messages tab's first conversation, which shows this text; answers its chat. */
	static Activity conversation(Host host, String text) {
		me(host);
		Activity main = host.click(((ViewGroup) host.top().findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		ListView list = (ListView) main.findViewById(R.id.message_center_listview);
		list.performItemClick(Host.shown(list.getChildAt(1)), 1, 0);
		Activity chat = host.settle();
		assertTrue(texts(chat).toString(), texts(chat).contains(text));
		return chat;
	}

	/**
	 * A post's detail screen, from its link: the seller shares it (a notification, 基友圈分享, left for
	 * the buyer), the back key to the main tabs, the Messages tab's 评论, the notification, and on the
	 * post's web page it opens, the link to the post (followed through the page's client, as J28 does).
	 */
	static Activity post(Host host, String id) {
		message(host.server, 12, "东京买手小林 分享了动态", "动态 " + id, "data1", host.server.url() + "circle/" + id, "m" + id);
		Activity main = host.click(((ViewGroup) main(host).findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity messages = host.click(main.findViewById(R.id.message_center_comment).findViewById(R.id.message_item_layout_root));
		ListView list = (ListView) messages.findViewById(R.id.message_listview);
		WebView web = (WebView) host.click(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rl_message_item_root)).findViewById(R.id.web_id_webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jiemi://friendCircle?friendCircleId=" + id);
		return host.settle();
	}

	/** Writes this text in the chat and sends it. */
	static void send(Host host, Activity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		host.click(chat.findViewById(R.id.btn_send));
	}

	static View find(View v, String text) {
		return Host.find(v, text);
	}

	/** The visible texts of a screen. */
	static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		Host.collect(screen.getWindow().getDecorView(), texts);
		return texts;
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ShareChatUserActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * J26: a product shared, with its name, to the messenger, its moments, the microblog and the social space, and into an
 * in-app chat with a follower; its seller's shop, with the shop's name, to the messenger; a fan's page to the messenger
 * (with my avatar, which the Me tab shows) and, with no signature, with the fan's name, to the microblog; my QR code to the
 * system share sheet.
 */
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
		JsonObject fan = new JsonObject();
		fan.addProperty("userId", "2");
		fan.addProperty("targetId", "3");
		server.insert("follows", fan);
		JsonObject service = new JsonObject();
		service.addProperty("userId", "4");
		service.addProperty("targetId", "3");
		server.insert("follows", service);
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity detail = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		share(detail, R.id.wx);
		assertEquals(detail.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
		// each share carries the product's name (the seed's share texts of goods)
		assertTrue(logged("WXAPI(stand-in)", "to scene 0: {title=街蜜, description=资生堂安耐晒防晒乳 60ml"));
		share(detail, R.id.wb);
		assertEquals(detail.getString(R.string.share_sina_weibo_success), ShadowToast.getTextOfLatestToast());
		assertTrue(logged("StatusesAPI(stand-in)", "我在街蜜看中了资生堂安耐晒防晒乳 60ml"));
		share(detail, R.id.qq);
		assertTrue(logged("Tencent(stand-in)", "\"target\":\"qzone\""));
		assertTrue(logged("Tencent(stand-in)", "资生堂安耐晒防晒乳 60ml"));
		share(detail, R.id.circle_of_friends);
		assertTrue(logged("WXAPI(stand-in)", "to scene 1"));

		// into an in-app chat with one of my followers
		Activity pick = share(detail, R.id.miliao);
		assertTrue(String.valueOf(pick), pick instanceof ShareChatUserActivity);
		host.click(pick.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) pick.findViewById(R.id.listview);
		host.click(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.followers_id_root));
		host.click(pick.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		String sent = ((TextMessageBody) EMChatManager.getInstance().getConversation("2b").getLastMessage().getBody()).getMessage();
		assertTrue(sent, sent.startsWith("#分享宝贝#"));

		// the seller's shop (更多 → 微信) is shared with its name
		Activity shop = host.click(detail.findViewById(R.id.to_shop_ll));
		host.click(shop.findViewById(R.id.more));
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wx));
		assertTrue(logged("WXAPI(stand-in)", "description=街蜜认证买手东京买手小林的店铺"));
		host.click(shop.findViewById(R.id.back));
		host.click(detail.findViewById(R.id.product_detail_back));

		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		// a fan's page, whose user has no signature (更多 → 微博), is shared with the user's name
		Activity fans = host.click(main.findViewById(R.id.fragment_user_fellows_layout));
		Activity page = host.tap(fans.getWindow().getDecorView(), "街蜜客服");
		// first to the messenger (更多 → 微信), with my avatar, which the Me tab shows, as its picture: the app draws on
		host.click(page.findViewById(R.id.more));
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wx));
		assertTrue(logged("WXAPI(stand-in)", "to scene 0: {title=街蜜, description=街蜜客服的街蜜主页"));
		host.click(page.findViewById(R.id.more));
		host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wb));
		assertTrue(logged("StatusesAPI(stand-in)", "推荐街蜜客服的街蜜主页"));
		host.click(page.findViewById(R.id.back));
		host.click(fans.findViewById(R.id.content_top_id_nav_left_name));
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity qrcode = host.click(edit.findViewById(R.id.group_qrcode));
		Host.shown(qrcode.findViewById(R.id.iv_qrcode)).performLongClick();
		host.settle();
		Intent sheet = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	private Activity share(Activity detail, int target) {
		host.click(detail.findViewById(R.id.product_detail_share));
		return host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target));
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}

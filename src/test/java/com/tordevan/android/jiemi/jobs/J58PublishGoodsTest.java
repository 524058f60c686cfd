package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J58: a seller publishes goods (two photos, name, price, stock, label, country, shipped by 海外直邮 at a set postage), edits the price and finds them in the shop. */
@RunWith(RobolectricTestRunner.class)
public class J58PublishGoodsTest {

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
	public void sellerPublishesThenEditsGoods() {
		host.addPhoto();
		host.addPhoto();
		host.loginAs("13800000001", "123456");
		Activity goods = host.tap("商品管理");
		Activity release = host.click(goods.findViewById(R.id.add_goods));
		SellingSteps.realName(host, "小林由美");

		SellingSteps.photos(host, release);

		// no title yet: told so
		SellingSteps.tap(release, "发布");
		assertEquals("请填写商品描述", ((TextView) release.findViewById(R.id.tip_tv)).getText().toString());
		// the tip goes after 5 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(release.findViewById(R.id.tip_tv).isShown());
		Activity write = host.click(release.findViewById(R.id.description_rl));
		// four characters padded with spaces to ten are still too short
		((EditText) write.findViewById(R.id.content_et)).setText("马油面霜      ");
		SellingSteps.tap(write, "完成");
		assertTrue(ShadowToast.showedToast("描述不能少于10个字"));
		((EditText) write.findViewById(R.id.content_et)).setText("北海道产马油面霜 70g 全新未拆封");
		SellingSteps.tap(write, "完成");
		host.settle();
		((EditText) release.findViewById(R.id.price_edit)).setText("88");
		((EditText) release.findViewById(R.id.stock_edit)).setText("6");

		SellingSteps.label(host, release);
		// 包邮 ticked hides the shipping rows, unticked shows them again
		Host.shown(release.findViewById(R.id.chb_free_shipping)).performClick();
		assertFalse(release.findViewById(R.id.tv_postage).isShown());
		Host.shown(release.findViewById(R.id.chb_free_shipping)).performClick();
		// shipped by 海外直邮 at a postage set in the shipping dialog (0 is refused)
		host.click(release.findViewById(R.id.lin_logistics_solutions_method));
		SellingSteps.tap(release, "海外直邮");
		SellingSteps.tap(release, "邮费设置");
		EditText postage = Host.shown((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_postage));
		postage.setText("0");
		SellingSteps.tap(release, "确定");
		assertTrue(ShadowToast.showedToast("邮费不能为0"));
		// a postage begun with the decimal point: "." alone is taken as 0, the dialog stays
		postage.setText(".");
		SellingSteps.tap(release, "确定");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		postage.setText("12.5");
		SellingSteps.tap(release, "确定");
		assertEquals("12.5", Host.shown((TextView) release.findViewById(R.id.tv_postage)).getText().toString());
		// the share choices as they come (microblog and messenger timeline on), no microblog account signed in
		assertTrue(release.findViewById(R.id.share_sina_ibtn).isSelected());
		// a custom period of 1天0小时; reopened, no preset matches it and confirm waits for a choice
		host.click(release.findViewById(R.id.date_ll));
		Host.shown(SellingSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义")).performClick();
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.btn_day_add)).performClick();
		SellingSteps.tap(release, "确定");
		assertEquals("1天0小时", ((TextView) release.findViewById(R.id.date_tv)).getText().toString());
		host.click(release.findViewById(R.id.date_ll));
		SellingSteps.tap(release, "确定");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// listed for 1天; the period dialog opened again and confirmed as it stands keeps 1天
		Host.shown(SellingSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1天")).performClick();
		SellingSteps.tap(release, "确定");
		host.click(release.findViewById(R.id.date_ll));
		SellingSteps.tap(release, "确定");
		assertEquals("1天", ((TextView) release.findViewById(R.id.date_tv)).getText().toString());
		long publishedAt = System.currentTimeMillis();
		SellingSteps.tap(release, "发布");
		Activity detail = host.settle();
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		assertTrue(ShadowToast.showedToast("发布成功"));
		Map<String, String> sent = server.calls("RELEASE_GOOD").get(0);
		assertNotNull(sent.get("imgs[1]"));
		assertEquals("日本", sent.get("fromCountry"));
		assertEquals(86400000L, Long.parseLong(sent.get("endTime")) - publishedAt, 600000L);
		JsonObject made = server.row("goods", "name", "北海道产马油面霜 70g 全新未拆封");
		assertEquals(88.0, made.get("price").getAsDouble(), 0);
		assertEquals(6, made.get("amount").getAsInt());
		assertEquals("2", made.get("fromCountry").getAsString());
		assertEquals("11", made.get("classifyId").getAsString());
		assertEquals("100", made.get("brandId").getAsString());
		assertEquals(1, made.get("shipmentsWay").getAsInt());
		assertEquals(12.5, made.get("postage").getAsDouble(), 0);

		// edited from the goods list: the new price
		host.click(detail.findViewById(R.id.product_detail_back));
		host.click(goods.findViewById(R.id.iv_back));
		goods = host.tap("商品管理");
		SellingSteps.tapIn(SellingSteps.row(goods, "北海道产马油面霜"), "编辑");
		Activity editor = host.settle();
		assertEquals("日本", ((TextView) editor.findViewById(R.id.shipping_country)).getText().toString());
		((EditText) editor.findViewById(R.id.price_edit)).setText("79");
		SellingSteps.tap(editor, "发布");
		assertEquals(goods, host.settle());
		assertEquals(79.0, server.row("goods", "id", made.get("id").getAsString()).get("price").getAsDouble(), 0);

		// its page shows the new price, and the shop counts it among its 4 goods (its street photo is none)
		SellingSteps.tap(goods, "北海道产马油面霜");
		detail = host.settle();
		assertNotNull(SellingSteps.find(detail.getWindow().getDecorView(), "¥ 79.00"));
		SellingSteps.tap(detail, "进入店铺");
		Activity shop = host.settle();
		assertEquals("4", ((TextView) shop.findViewById(R.id.personal_page_baby_num)).getText().toString());

		// goods published 人肉带回 with 邮费到付, edited with only the price changed: shown 邮费到付 and saved so
		host.click(shop.findViewById(R.id.back));
		host.click(detail.findViewById(R.id.product_detail_back));
		release = host.click(goods.findViewById(R.id.add_goods));
		SellingSteps.photos(host, release);
		write = host.click(release.findViewById(R.id.description_rl));
		((EditText) write.findViewById(R.id.content_et)).setText("资生堂洗颜专科洁面乳 120g 全新");
		SellingSteps.tap(write, "完成");
		host.settle();
		((EditText) release.findViewById(R.id.price_edit)).setText("45");
		((EditText) release.findViewById(R.id.stock_edit)).setText("3");
		host.click(release.findViewById(R.id.lin_logistics_solutions_method));
		SellingSteps.tap(release, "人肉带回");
		SellingSteps.tap(release, "邮费到付");
		SellingSteps.tap(release, "发布");
		host.click(host.settle().findViewById(R.id.product_detail_back));
		host.click(goods.findViewById(R.id.iv_back));
		goods = host.tap("商品管理");
		SellingSteps.tapIn(SellingSteps.row(goods, "资生堂洗颜专科洁面乳"), "编辑");
		editor = host.settle();
		assertEquals("邮费到付", ((TextView) editor.findViewById(R.id.postage_tv)).getText().toString());
		((EditText) editor.findViewById(R.id.price_edit)).setText("39");
		SellingSteps.tap(editor, "发布");
		assertEquals(goods, host.settle());
		JsonObject edited = server.row("goods", "name", "资生堂洗颜专科洁面乳 120g 全新");
		assertEquals(39.0, edited.get("price").getAsDouble(), 0);
		assertEquals(0.0, edited.get("postage").getAsDouble(), 0);
		assertEquals(2, edited.get("shipmentsWay").getAsInt());
	}
}

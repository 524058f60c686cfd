package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.MyGoodsFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J59: a seller takes goods off sale (one, then in bulk), lists them again (in bulk, and one through the editor), deletes, searches them, and sees the street photos apart. */
@RunWith(RobolectricTestRunner.class)
public class J59ManageGoodsTest {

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

	private void confirm() {
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		host.settle();
	}

	private String status(String id) {
		return server.row("goods", "id", id).get("status").getAsString();
	}

	@Test
	public void aBuyerOpensGoodsManagementFromTheMeTab() {
		// a buyer's Me tab has 商品管理 too, under 我卖出的: the buyer's own goods, none yet
		host.loginAs("13800000003", "123456");
		Activity goods = host.tap("商品管理");
		assertTrue(String.valueOf(goods), goods instanceof MyGoodsFragmentActivity);
		assertNull(SellingSteps.find(goods.getWindow().getDecorView(), "资生堂安耐晒"));
	}

	@Test
	public void aSwipeToTheOffSaleTabOffersPuttingBackOnSale() {
		// MyGoodsFragmentActivity: swiped, not tapped, to 已下架, bulk edit offers 上架 and not 下架
		host.loginAs("13800000001", "123456");
		Activity goods = host.tap("商品管理");
		host.swipe(goods.findViewById(R.id.mViewPager));
		SellingSteps.tap(goods, "批量编辑");
		host.settle();
		Host.shown(goods.findViewById(R.id.batch_on_line));
		assertFalse(goods.findViewById(R.id.batch_out_line).isShown());
	}

	@Test
	public void sellerManagesGoods() {
		host.loginAs("13800000001", "123456");
		Activity goods = host.tap("商品管理");
		assertNull(SellingSteps.find(goods.getWindow().getDecorView(), "东京街拍"));

		// off sale from the row's "more"
		SellingSteps.tapIn(SellingSteps.row(goods, "资生堂安耐晒"), "更多");
		SellingSteps.tap(goods, "下架");
		confirm();
		assertEquals("INSTOCK", status("203"));

		// off sale in bulk; from the other tab, one back on sale in bulk, the other published again
		SellingSteps.tap(goods, "批量编辑");
		host.settle();
		Host.shown(SellingSteps.row(goods, "明治金装奶粉").findViewById(R.id.choose_iv)).performClick();
		Host.shown(goods.findViewById(R.id.batch_out_line)).performClick();
		confirm();
		assertEquals("INSTOCK", status("202"));
		SellingSteps.tap(goods, "完成");
		Host.shown(goods.findViewById(R.id.out_line)).performClick();
		host.settle();
		SellingSteps.tap(goods, "批量编辑");
		host.settle();
		Host.shown(SellingSteps.row(goods, "明治金装奶粉").findViewById(R.id.choose_iv)).performClick();
		Host.shown(goods.findViewById(R.id.batch_on_line)).performClick();
		confirm();
		assertEquals("ONSALE", status("202"));
		SellingSteps.tap(goods, "完成");
		SellingSteps.tapIn(SellingSteps.row(goods, "资生堂安耐晒"), "上架");
		Activity editor = host.settle();
		// the editor first asks the seller's real name, in a dialog that can't be dismissed (取消 leaves the editor)
		SellingSteps.realName(host, "王小米");
		SellingSteps.tap(editor, "发布");
		assertEquals("预计发货时间不能为0", ((TextView) editor.findViewById(R.id.tip_tv)).getText().toString());
		((TextView) editor.findViewById(R.id.edt_forecast_time)).setText("5");
		Host.shown(editor.findViewById(R.id.share_sina_ibtn)).performClick();
		Host.shown(editor.findViewById(R.id.share_wx_group_ibtn)).performClick();
		SellingSteps.tap(editor, "发布");
		assertEquals(goods, host.settle());
		assertEquals("ONSALE", status("203"));
		Host.shown(goods.findViewById(R.id.on_line)).performClick();
		host.settle();

		// deleted
		SellingSteps.tapIn(SellingSteps.row(goods, "明治金装奶粉"), "更多");
		SellingSteps.tap(goods, "删除");
		confirm();
		assertNull(server.row("goods", "id", "202"));

		// my goods searched from the shown 出售中 page's bar (the 已下架 page's lies beside it): the goods, not the street photo of the same words
		SellingSteps.tapIn((View) SellingSteps.row(goods, "资生堂红腰子精华").getParent().getParent(), "搜索商品");
		Activity search = host.settle();
		((EditText) search.findViewById(R.id.edt_search)).setText("东京");
		host.settle();
		View root = search.getWindow().getDecorView();
		assertNotNull(SellingSteps.find(root, "资生堂红腰子精华"));
		assertNull(SellingSteps.find(root, "东京街拍"));

		// the street photos of the Me tab (its pager scrolled into view and swiped on to the second page)
		host.click(search.findViewById(R.id.btn_cancel));
		host.click(goods.findViewById(R.id.iv_back));
		SellingSteps.tap(BuyingSteps.meSecondPage(host), "我的街拍");
		Activity photos = host.settle();
		assertNotNull(SellingSteps.find(photos.getWindow().getDecorView(), "东京街拍"));

		// marked unbuyable from the goods' operate menu (only web pages open it in this version: opened directly)
		ProductDetailVO own = new ProductDetailVO();
		own.setId("201");
		own.setOwnerId("1");
		own.setCanPurchase(true);
		own.setStatus("ONSALE");
		IntentManager.goProductDetailMenuActivity(photos, own, true, 4, false);
		GridView operate = (GridView) host.settle().findViewById(R.id.pd_operate_menu_gridview);
		operate.performItemClick(Host.shown(operate.getChildAt(1)), 1, 1);
		host.settle();
		confirm();
		assertFalse(server.row("goods", "id", "201").get("canPurchase").getAsBoolean());
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * B10: after a share the messenger opens WXEntryActivity, which reports the result and moves the
 * share sequence on (ShareManager.doNextShare): new goods shared to the messenger's timeline end
 * on their page. (Its sign-in side is J03's test.)
 */
@RunWith(RobolectricTestRunner.class)
public class B10MessengerCallbackTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		System.clearProperty("jiemi.stub.wx.account");
		server.stop();
	}

	@Test
	public void aSharedReleaseEndsOnTheGoodsPage() {
		System.setProperty("jiemi.stub.wx.account", "wx-kobayashi");
		Host host = new Host(server);
		host.addPhoto();
		host.addPhoto();
		host.loginAs("13800000001", "123456");
		Activity release = host.click(host.tap("商品管理").findViewById(R.id.add_goods));
		SellingSteps.realName(host, "小林由美");
		SellingSteps.photos(host, release);
		Activity write = host.click(release.findViewById(R.id.description_rl));
		((EditText) write.findViewById(R.id.content_et)).setText("北海道产马油面霜 70g 全新未拆封");
		SellingSteps.tap(write, "完成");
		host.settle();
		((EditText) release.findViewById(R.id.price_edit)).setText("88");
		((EditText) release.findViewById(R.id.stock_edit)).setText("6");
		Host.shown(release.findViewById(R.id.chb_free_shipping)).performClick();
		SellingSteps.label(host, release);
		// the microblog share off, the messenger timeline share left on
		Host.shown(release.findViewById(R.id.share_sina_ibtn)).performClick();
		SellingSteps.tap(release, "发布");
		Activity detail = host.settle();
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}
}

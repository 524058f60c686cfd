package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.PayActivity;
import com.tordevan.android.jiemi.ui.activity.PinDanDetailActivity;
import com.tordevan.android.jiemi.ui.activity.PinDanSuccessActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J38: the group-buy tab's deals, my group orders and the rules; joining the seller's team (its
 * detail page has no live entry: the app opens a web page) completes it once paid.
 */
@RunWith(RobolectricTestRunner.class)
public class J38GroupBuyTest {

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
	public void joiningATeamCompletesIt() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SEEK));
		assertTrue(texts(main).toString(), texts(main).contains("雪花秀滋阴水乳套装"));

		// no team of mine yet: the teams of others to join, and the rules
		Activity mine = host.click(shown(main.getWindow().getDecorView(), R.id.my_pindan));
		host.click(mine.findViewById(R.id.grouppurchasing_tv));
		assertTrue(texts(mine).toString(), texts(mine).contains("去参团"));
		Activity rules = host.click(mine.findViewById(R.id.rule));
		assertTrue(((TextView) rules.findViewById(R.id.pindan_rules)).getText().toString().startsWith("拼单规则"));
		rules.finish();

		Intent team = new Intent(mine, PinDanDetailActivity.class);
		team.putExtra("groupProductId", "4001");
		team.putExtra("mainUserId", "1");
		Activity detail = host.start(team);
		Activity confirm = host.click(detail.findViewById(R.id.pro_detail_purchase));
		// a group-buy takes one piece
		host.click(confirm.findViewById(R.id.order_confirm_plus_btn));
		assertEquals("拼单商品每次只能购买1件", ShadowToast.getTextOfLatestToast());
		Activity pay = host.click(confirm.findViewById(R.id.order_confirm_action_btn));
		assertTrue(String.valueOf(pay), pay instanceof PayActivity);
		String tradeNo = ((OrderVO) pay.getIntent().getSerializableExtra("order")).getTradeNo();
		assertEquals(799.0, server.row("orders", "batchPayNo", tradeNo).get("totalFee").getAsDouble(), 0.001);

		server.notifyPaid(tradeNo);
		Intent result = new Intent(pay, PinDanSuccessActivity.class);
		result.putExtra("tradeNo", tradeNo);
		Activity success = host.start(result);
		assertEquals("拼单成功", ((TextView) success.findViewById(R.id.tv_pindan_result)).getText().toString());
		success.finish();
		pay.finish();
		detail.finish();
		host.click(mine.findViewById(R.id.success_tv));
		assertTrue(texts(mine).toString(), texts(mine).contains("拼单成功"));
	}

	private static List<String> texts(Activity a) {
		List<String> texts = new ArrayList<String>();
		Host.collect(a.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The shown view of that id (the Me tab, behind, has one of the same id). */
	private static View shown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE || v.getId() == id) {
			return v.getVisibility() == View.VISIBLE ? v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

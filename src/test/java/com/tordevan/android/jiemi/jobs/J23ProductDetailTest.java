package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.WebActivityNew;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J23: a product's detail shows its after-sales terms and official site, and its seller's shop lists the goods. */
@RunWith(RobolectricTestRunner.class)
public class J23ProductDetailTest {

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
	public void afterSalesOfficialSiteAndSellersShop() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		Activity seen = tap(main, "韩系小香风外套");
		assertTrue(String.valueOf(seen), seen instanceof ProductDetailActivity);
		Activity shop = host.click(seen.findViewById(R.id.to_shop_ll));
		assertTrue(String.valueOf(shop), shop instanceof AuthBuyerActivityNew);
		Activity detail = tap(shop, "雪花秀滋阴水乳套装");
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		host.click(detail.findViewById(R.id.after_sales));
		assertEquals("官网购入，支持 30 天内退换，退回运费由买家承担",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		Activity site = host.click(detail.findViewById(R.id.pro_link));
		assertTrue(String.valueOf(site), site instanceof WebActivityNew);
		assertEquals("https://www.sulwhasoo.com/", site.getIntent().getStringExtra("url"));
	}

	/** A tap on the row or card that shows this text. */
	private Activity tap(Activity screen, String text) {
		View v = find(screen.getWindow().getDecorView(), text);
		List<String> t = new ArrayList<String>();
		Host.collect(screen.getWindow().getDecorView(), t);
		assertTrue(text + t, v != null);
		for (; !v.hasOnClickListeners(); v = (View) v.getParent()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int at = list.getPositionForView(v);
				list.performItemClick(v, at, list.getItemIdAtPosition(at));
				return host.settle();
			}
		}
		return host.click(v);
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View v = find(((ViewGroup) view).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}

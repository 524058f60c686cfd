package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.OrderConfirmActivity;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: from the Home's flash area, whose rows show the flash price, a coming session's goods takes
 * a reminder; a live one shows its flash price and is rush-bought into an order confirmation at that price.
 */
@RunWith(RobolectricTestRunner.class)
public class J21FlashSalesTest {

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
	public void remindAComingOneAndRushBuyALiveOne() throws InterruptedException {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		// the Home's flash area: its 秒杀 pager and its list of today's and tomorrow's goods, at the flash price
		List<String> texts = new ArrayList<String>();
		Host.collect((View) find(main.findViewById(R.id.miaosha_viewpage), "韩系小香风外套").getParent(), texts);
		assertTrue(texts.toString(), texts.contains("¥199.00") && texts.contains("¥399.00"));
		ListView list = (ListView) Rows.find(main.findViewById(R.id.fragment_home_listview));
		assertEquals("¥199.00", ((TextView) row(list, "韩系小香风外套").findViewById(R.id.pro_price)).getText().toString());

		list.setSelection(0);
		host.settle();
		host.click(main.findViewById(R.id.tomorrow));
		Activity coming = host.click(row(list, "明治金装奶粉 1段 800g"));
		TextView remind = (TextView) coming.findViewById(R.id.pro_detail_purchase);
		assertEquals("设置开抢提醒", remind.getText().toString());
		host.click(remind);
		assertEquals("已设置提醒", remind.getText().toString());
		assertEquals(1, server.rows("reminds", "userId", "3", "flashSalesProductId", "511").size());
		host.click(coming.findViewById(R.id.product_detail_back));

		list.setSelection(0);
		host.settle();
		host.click(main.findViewById(R.id.today));
		Activity live = host.click(row(list, "韩系小香风外套"));
		assertTrue(String.valueOf(live), live instanceof ProductDetailActivity);
		assertEquals("¥ 199.00", ((TextView) live.findViewById(R.id.pro_detail_price)).getText().toString());
		host.click(live.findViewById(R.id.pro_detail_purchase));
		// the detail acts on the buyNow answer a second later, on a timer of its own
		Thread.sleep(1000);
		Activity order = host.settle();
		assertTrue(String.valueOf(order), order instanceof OrderConfirmActivity);
		texts.clear();
		Host.collect(order.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("韩系小香风外套") && texts.toString().contains("199.00"));
	}

	/** The row of the Home's flash list that shows this goods, the list scrolled to its rows as a finger would. */
	private View row(ListView list, String name) {
		list.setSelection(list.getHeaderViewsCount());
		host.settle();
		for (int i = Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()); i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), name) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not in the list");
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

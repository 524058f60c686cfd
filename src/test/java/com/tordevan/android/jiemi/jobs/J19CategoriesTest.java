/*
 * Logs in, switches to the home tab and opens the category screen from its icon, then checks that
 * the parent list holds 美妆 and 母婴. It then taps one_ll to open a SingPageActivity and checks that
 * its list holds the beauty goods. A product from another parent must be absent, so the page
 * filters rather than listing everything.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.ui.activity.CategoryActivity;
import com.tordevan.android.jiemi.ui.activity.SingPageActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the category icon on the home page opens the categories, and a second-level category its goods. */
@RunWith(RobolectricTestRunner.class)
public class J19CategoriesTest {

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
	public void categoryToItsGoods() {
		Activity main = host.loginAs("13800000003", "123456");
		// The home tab is shown first so that the category icon is in the main screen's tree when
		// it is looked up.
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		Activity categories = host.click(main.findViewById(R.id.category));
		assertTrue(String.valueOf(categories), categories instanceof CategoryActivity);
		List<String> parents = Rows.of(categories.findViewById(R.id.parent_category_list));
		assertTrue(parents.toString(), parents.contains("美妆") && parents.contains("母婴"));

		Activity page = host.click(categories.findViewById(R.id.one_ll));
		assertTrue(String.valueOf(page), page instanceof SingPageActivity);
		List<String> goods = Rows.of(page.findViewById(R.id.sing_page_listview));
		assertTrue(goods.toString(), goods.contains("资生堂红腰子精华 50ml") && goods.contains("雪花秀滋阴水乳套装"));
		// The formula is excluded, so a page that listed every product regardless of category
		// would fail here.
		assertFalse(goods.toString(), goods.contains("明治金装奶粉 1段 800g"));
	}
}

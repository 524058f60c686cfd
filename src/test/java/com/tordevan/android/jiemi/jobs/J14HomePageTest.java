package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the home page: the flash session's goods, the category tabs from the server, a tab's goods, a card to its detail. */
@RunWith(RobolectricTestRunner.class)
public class J14HomePageTest {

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
	public void browseHomeTabsAndOpenACard() {
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		List<String> home = new ArrayList<String>();
		Host.collect(main.findViewById(R.id.center_layout), home);
		assertTrue(home.toString(), home.contains("资生堂安耐晒防晒乳 60ml") && home.contains("韩系小香风外套"));
		assertTrue(home.toString(), home.contains("美妆") && home.contains("服饰") && home.contains("资生堂"));

		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		List<String> beauty = Rows.of(main.findViewById(R.id.center_layout));
		assertTrue(beauty.toString(), beauty.contains("资生堂红腰子精华 50ml") && beauty.contains("雪花秀滋阴水乳套装"));
		assertFalse(beauty.toString(), beauty.contains("蔻驰托特包"));

		String first = ((TextView) main.findViewById(R.id.tv_prodcut_title)).getText().toString();
		Activity detail = host.click(main.findViewById(R.id.rl_root));
		assertTrue(String.valueOf(detail), detail instanceof ProductDetailActivity);
		List<String> texts = new ArrayList<String>();
		Host.collect(detail.getWindow().getDecorView(), texts);
		assertTrue(first + " " + texts, texts.contains(first));
	}
}

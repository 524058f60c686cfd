package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.widget.QBProductItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: a system message's link in the Messages tab opens the discount sections (or the 奢品折扣 one), whose running goods say 限时折扣. */
@RunWith(RobolectricTestRunner.class)
public class J22DiscountSectionTest {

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
	public void discountLinkShowsSectionsAndGoods() {
		// the server's side: system messages whose links name the luxury sections (and, as in the turn case, a flash sale: the app keeps the first list it loads for the process)
		Activity messages = messages();
		Activity section = host.tap(messages.findViewById(R.id.message_listview), "轻奢专区开场：大牌限时折扣");
		assertTrue(String.valueOf(section), section instanceof Section99Activity);
		List<String> texts = new ArrayList<String>();
		Host.collect(section.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("99元专区") && texts.contains("轻奢专区"));
		assertTrue(tiles(section.getWindow().getDecorView()) > 0);
		assertTrue(texts.toString(), texts.contains("蔻驰托特包"));
		// a tile of the running section says so; street photos are no goods of a section
		assertEquals("限时折扣", label(section, "蔻驰托特包"));
		assertFalse(texts.toString(), texts.contains("东京街拍：银座的春天"));
		host.click(section.findViewById(R.id.content_top_id_nav_left_name));
		// the message opened through its link is read now, on the server too
		assertEquals(1, server.row("messages", "pushId", "m22").get("status").getAsInt());

		// the 奢品折扣 section, which the link's value (bpsp) opens alone, runs too
		Activity luxury = host.tap(messages.findViewById(R.id.message_listview), "奢品折扣开场：名包限时折扣");
		assertEquals("限时折扣", label(luxury, "蔻驰托特包"));
	}

	/** MViewPagerBaseFragment.java, QBViewPagerBaseFragment.java, Section99Activity.java: the 奢品折扣 section (and a flash sale) turned, the system makes its page anew from its saved state, and the screen shows it. */
	@Test
	public void sectionPageMadeAnewWhenScreenTurns() {
		Activity messages = messages();
		host.tap(messages.findViewById(R.id.message_listview), "奢品折扣开场：名包限时折扣").recreate();
		Activity section = host.settle();
		assertTrue(String.valueOf(section), section instanceof Section99Activity);
		// the page made anew asks for its own section's goods again
		List<Map<String, String>> feeds = server.calls("FEED_99");
		assertEquals("bpsp", feeds.get(feeds.size() - 1).get("value"));
		// Section99Activity.java: the turned screen shows the section's goods again, in the pager it restored
		List<String> texts = host.shoot(section);
		assertTrue(texts.toString(), texts.contains("奢品折扣") && Host.find(section.getWindow().getDecorView(), "蔻驰托特包") != null);
		assertEquals("限时折扣", label(Host.shown(Host.find(section.getWindow().getDecorView(), "蔻驰托特包"))));
		host.click(section.findViewById(R.id.content_top_id_nav_left_name));

		// the other discount sections, turned, come again from the same intent with their tabs and goods
		host.tap(messages.findViewById(R.id.message_listview), "轻奢专区开场：大牌限时折扣").recreate();
		section = host.settle();
		assertTrue(String.valueOf(section), section instanceof Section99Activity);
		texts.clear();
		Host.collect(section.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("99元专区") && texts.contains("轻奢专区") && Host.find(section.getWindow().getDecorView(), "蔻驰托特包") != null);
		assertEquals("限时折扣", label(Host.shown(Host.find(section.getWindow().getDecorView(), "蔻驰托特包"))));
		host.click(section.findViewById(R.id.content_top_id_nav_left_name));

		// QBViewPagerBaseFragment.java: the flash sale that a link's session value opens, turned, shows that session's goods again
		host.tap(messages.findViewById(R.id.message_listview), "整点闪购开场：今日秒杀").recreate();
		section = host.settle();
		texts = host.shoot(section);
		assertTrue(texts.toString(), texts.contains("今日秒杀") && texts.contains("韩系小香风外套"));
		Host.shown(Host.find(section.getWindow().getDecorView(), "韩系小香风外套"));
	}

	/** The server's system messages whose links name the luxury sections and a flash sale, opened from the Messages tab. */
	private Activity messages() {
		BuyingSteps.message(server, 6, "轻奢专区开场", "大牌限时折扣", "data1", "jiemi://wantActivityArea?value=bplux", "m22");
		BuyingSteps.message(server, 6, "奢品折扣开场", "名包限时折扣", "data1", "jiemi://wantActivityArea?value=bpsp", "m22sp");
		BuyingSteps.message(server, 6, "整点闪购开场", "今日秒杀", "data1", "jiemi://wantActivityArea?value=500", "m22qb");
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_MESSAGE));
		Activity messages = host.click(main.findViewById(R.id.message_center_sys).findViewById(R.id.message_item_layout_root));
		return messages;
	}

	/** The state label of the goods tile that shows this name. */
	private static String label(Activity section, String name) {
		return label(Host.find(section.getWindow().getDecorView(), name));
	}

	/** The state label of the goods tile that holds this view. */
	private static String label(View tile) {
		while (!(tile instanceof QBProductItemView)) {
			tile = (View) tile.getParent();
		}
		return ((TextView) tile.findViewById(R.id.quick_buy_product_price_lable)).getText().toString();
	}

	/** The goods tiles of the section lists. */
	private static int tiles(View view) {
		int n = view instanceof QBProductItemView ? 1 : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			n += tiles(((ViewGroup) view).getChildAt(i));
		}
		return n;
	}
}

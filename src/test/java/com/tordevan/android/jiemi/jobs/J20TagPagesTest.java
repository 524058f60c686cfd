package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.CountryPageActivity;
import com.tordevan.android.jiemi.ui.activity.CountryWallActivity;
import com.tordevan.android.jiemi.ui.activity.HuatiPageActivity;
import com.tordevan.android.jiemi.ui.activity.SearchBrandActivity;
import com.tordevan.android.jiemi.ui.activity.SingPageActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J20: a topic page from the categories, followed; a product's category label opens its page, followed and unfollowed;
 * a letter of the brand list's strip brings its first brand to the top; a brand found by the brand search of my interests
 * opens its page; a tile of the country wall opens that country's page.
 */
@RunWith(RobolectricTestRunner.class)
public class J20TagPagesTest {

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
	public void followATopicAndSearchABrand() {
		// the server lists brands in its own order: enough after the seed's that the list scrolls
		for (String name : "Sisley Fresh Dior Aesop Bobbi Clinique Estee Guerlain".split(" ")) {
			JsonObject b = new JsonObject();
			b.addProperty("chineseName", name);
			b.addProperty("englishName", name);
			server.insert("brands", b);
		}
		Activity main = host.loginAs("13800000003", "123456");
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		Activity categories = host.click(main.findViewById(R.id.category));
		ListView groups = (ListView) categories.findViewById(R.id.sub_category_list);
		groups.setSelection(groups.getCount() - 1);
		host.settle();
		Activity topic = host.tap(groups, "夏日防晒");
		assertTrue(String.valueOf(topic), topic instanceof HuatiPageActivity);
		List<String> goods = Rows.of(topic.findViewById(R.id.sing_page_listview));
		assertTrue(goods.toString(), goods.contains("出门前的防晒清单") && goods.contains("资生堂红腰子精华 50ml"));
		assertFalse(goods.toString(), goods.contains("雪花秀滋阴水乳套装"));
		host.click(topic.findViewById(R.id.follow_ll));
		assertEquals("已关注", ((TextView) topic.findViewById(R.id.follow)).getText().toString());
		assertEquals(1, server.rows("interests", "userId", "3", "tagId", "950").size());

		// a product's label (its category) opens that tag page: its button says 关注 before the first follow
		Activity detail = host.tap(topic.getWindow().getDecorView(), "资生堂红腰子精华 50ml");
		Activity category = host.tap(detail.findViewById(R.id.sing_text), "护肤");
		assertTrue(String.valueOf(category), category instanceof SingPageActivity);
		TextView follow = (TextView) category.findViewById(R.id.follow);
		assertEquals("关注", follow.getText().toString());
		host.click(category.findViewById(R.id.follow_ll));
		assertEquals("已关注", follow.getText().toString());
		assertEquals(1, server.rows("interests", "userId", "3", "tagId", "11").size());
		host.click(category.findViewById(R.id.follow_ll));
		assertEquals("关注", follow.getText().toString());
		assertTrue(server.rows("interests", "userId", "3", "tagId", "11").isEmpty());
		host.click(category.findViewById(R.id.iv_back));
		host.click(detail.findViewById(R.id.product_detail_back));
		host.click(topic.findViewById(R.id.content_top_id_nav_left_name));
		host.click(categories.findViewById(R.id.content_top_id_nav_left_name));

		// Me → 我的关注 → 品牌 → 添加 → search
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity interests = host.click(main.findViewById(R.id.fragment_user_friends_layout));
		AdapterView<?> kinds = Rows.find(interests.getWindow().getDecorView());
		Activity brands = host.click(kinds.getChildAt(2).findViewById(R.id.interest_list_root));
		Activity all = host.click(brands.findViewById(R.id.content_top_id_nav_right_name));
		// the strip's D, the 4th of its 27 letters, brings Dior to the top of the list
		View letters = all.findViewById(R.id.friends_letter_listview);
		Host.shown(letters).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 3.5f / 27, 0));
		host.settle();
		ListView brandList = (ListView) all.findViewById(R.id.message_listview);
		assertEquals("Dior", ((TextView) brandList.getChildAt(0).findViewById(R.id.name)).getText().toString());
		Activity search = host.click(all.findViewById(R.id.rl_search_entrance));
		assertTrue(String.valueOf(search), search instanceof SearchBrandActivity);
		((EditText) search.findViewById(R.id.edt_search)).setText("资生");
		host.settle();
		ListView found = (ListView) search.findViewById(R.id.search_list);
		assertEquals("[资生堂, Shiseido, 关注]", Rows.of(found).toString());
		found.performItemClick(Host.shown(found.getChildAt(0)), 0, 0);
		Activity brand = host.settle();
		assertTrue(String.valueOf(brand), brand instanceof SingPageActivity);
		List<String> brandGoods = Rows.of(brand.findViewById(R.id.sing_page_listview));
		assertTrue(brandGoods.toString(), brandGoods.contains("资生堂安耐晒防晒乳 60ml"));
		assertFalse(brandGoods.toString(), brandGoods.contains("雪花秀滋阴水乳套装"));
		host.click(brand.findViewById(R.id.iv_back));
		host.click(search.findViewById(R.id.btn_cancel));
		host.click(all.findViewById(R.id.content_top_id_nav_left_name));
		// the brand list's letter overlay went with its screen: a window left behind is logged as leaked
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			assertFalse(String.valueOf(log.throwable), String.valueOf(log.throwable).contains(all.getClass().getName() + " has leaked window"));
		}
		host.click(brands.findViewById(R.id.content_top_id_nav_left_name));

		// 我关注的国家 → 添加: the country wall, whose tile opens that country's page
		Activity nations = host.click(kinds.getChildAt(3).findViewById(R.id.interest_list_root));
		Activity wall = host.click(nations.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(wall), wall instanceof CountryWallActivity);
		View japan = Host.find(wall.getWindow().getDecorView(), "日本");
		List<String> tile = new ArrayList<String>();
		Host.collect((View) japan.getParent(), tile);
		// goods only, counted and listed: no street photo at ¥0.00
		assertEquals("[日本, 3件宝贝]", tile.toString());
		Activity country = host.tap(wall.getWindow().getDecorView(), "日本");
		assertTrue(String.valueOf(country), country instanceof CountryPageActivity);
		assertEquals("2", country.getIntent().getStringExtra("id"));
		List<String> japanese = Rows.of(country.findViewById(R.id.sing_page_listview));
		assertTrue(japanese.toString(), japanese.contains("明治金装奶粉 1段 800g") && !japanese.contains("东京街拍：银座的春天"));
	}
}

/*
 * Robolectric tests drive the app through a Host against an ApiServer that each test starts anew
 * and tearDown stops. The first test signs two goods up for a campaign from the Me tab. It goes
 * from the campaign list to the goods chooser and then to a per-row price and inventory form. It
 * then signs a third good up from its row in goods management through RegisterMainActivity and
 * RegistrationInfoActivity, and checks that the campaign screen then shows it as signed up. The
 * second test checks that recycled price fields in a scrolled list show their own row's stored
 * price. The enter helper does the typing for both tests.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ChooseToSignUpGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.RegisterMainActivity;
import com.tordevan.android.jiemi.ui.activity.RegistrationActivity;
import com.tordevan.android.jiemi.ui.activity.RegistrationInfoActivity;
import com.tordevan.android.jiemi.ui.activity.RegistrationInfoPersonalCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J64: a seller signs two goods up for the spring campaign from the Me tab, then a third one from
 * its own campaign screen (RegisterMainActivity, from its row's 活动报名 in 商品管理), which then
 * shows it signed up.
 */
@RunWith(RobolectricTestRunner.class)
public class J64CampaignSignUpTest {

	private ApiServer server;

	private Host host;

	@Before
	public void setUp() {
		// A new server for each test, with Host wrapping it so the app's calls reach it.
		server = new ApiServer().start();
		host = new Host(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void signsGoodsUpForACampaign() {
		Activity main = host.loginAs("13800000001", "123456");
		host.tap("活动报名");
		// settle is used to read whichever screen the tap opened once pending work has run.
		Activity campaigns = host.settle();
		assertTrue(String.valueOf(campaigns), campaigns instanceof RegistrationActivity);
		((ExpandableListView) campaigns.findViewById(R.id.el_activity_name_list)).expandGroup(0);
		// Lets the expansion's pending work run before the right nav button is pressed.
		host.settle();
		Activity choose = host.click(campaigns.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(choose), choose instanceof ChooseToSignUpGoodsActivity);

		// nothing chosen yet
		Host.shown(choose.findViewById(R.id.content_top_id_nav_right_name)).performClick();
		// Submitting with no goods selected only raises this toast, and the chooser stays on top
		// for the picks below.
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		List<String> goods = CouponSteps.texts(choose);
		assertTrue(goods.toString(), goods.contains("资生堂红腰子精华 50ml") && goods.contains("明治金装奶粉 1段 800g"));
		ListView list = (ListView) choose.findViewById(R.id.lv_goods_link);
		// Child indexes count header views, so data rows start after them: with one header,
		// children 1 and 2 are the first two goods.
		int first = list.getHeaderViewsCount();
		// Each click on a row's goods view selects that good, and the next line picks the second
		// good the same way.
		Host.shown(list.getChildAt(first).findViewById(R.id.goods)).performClick();
		Host.shown(list.getChildAt(first + 1).findViewById(R.id.goods)).performClick();
		Activity info = host.click(choose.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(info), info instanceof RegistrationInfoPersonalCenterActivity);
		ListView rows = (ListView) info.findViewById(R.id.lv_reg_info);
		// One form row per selected good: two picks give two rows.
		assertEquals(2, rows.getAdapter().getCount());
		// on the first row the price is begun with its decimal point, then typed over
		enter((EditText) rows.getChildAt(0).findViewById(R.id.et_price), ".");
		// Both rows get price 99 and inventory 5, and on row 0 the "99" replaces the lone "."
		// entered just above.
		for (int i = 0; i < 2; i++) {
			enter((EditText) rows.getChildAt(i).findViewById(R.id.et_price), "99");
			enter((EditText) rows.getChildAt(i).findViewById(R.id.et_inventory), "5");
		}
		Host.shown(info.findViewById(R.id.tv_submit)).performClick();
		// The submission answers asynchronously, so the test polls until the success toast
		// appears.
		CouponSteps.until(host, () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		// On success the info and chooser screens have both closed, which leaves the campaign list
		// on top.
		assertEquals(campaigns, host.top());
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

		// the third product, from its row in 商品管理: its own campaign screen
		assertEquals(main, host.click(campaigns.findViewById(R.id.content_top_id_nav_left_name)));
		Activity goodsList = host.tap("商品管理");
		// row finds the goods-management row by the product's name, and tapIn taps the matching
		// text inside that row.
		SellingSteps.tapIn(SellingSteps.row(goodsList, "资生堂安耐晒防晒乳"), "活动报名");
		Activity register = host.settle();
		assertTrue(String.valueOf(register), register instanceof RegisterMainActivity);
		// The campaign list loads asynchronously, so the check below waits for the campaign's name
		// to appear.
		CouponSteps.until(host, () -> CouponSteps.texts(register).contains("春季美妆节"));
		assertTrue(CouponSteps.texts(register).toString(), CouponSteps.texts(register).contains("春季美妆节")
				&& !CouponSteps.texts(register).contains("报名成功"));
		((ExpandableListView) register.findViewById(R.id.el_list)).expandGroup(0);
		host.settle();
		Activity single = host.click(register.findViewById(R.id.content_top_id_nav_right_name));
		assertTrue(String.valueOf(single), single instanceof RegistrationInfoActivity);
		CouponSteps.type(single, R.id.et_price, "109");
		CouponSteps.type(single, R.id.et_inventory, "10");
		Host.shown(single.findViewById(R.id.btn_create)).performClick();
		// Creating the entry is asynchronous, and the form closes itself once it is done.
		CouponSteps.until(host, () -> single.isFinishing() || single.isDestroyed());
		assertTrue(single.isFinishing() || single.isDestroyed());
		// The goods list being on top shows that RegisterMainActivity closed along with the form.
		assertEquals(goodsList, host.settle());
		SellingSteps.tapIn(SellingSteps.row(goodsList, "资生堂安耐晒防晒乳"), "活动报名");
		Activity again = host.settle();
		// Reopening the same row loads fresh data, which should now include the signed-up state.
		CouponSteps.until(host, () -> CouponSteps.texts(again).contains("报名成功"));
		assertTrue(CouponSteps.texts(again).toString(), CouponSteps.texts(again).contains("报名成功"));
	}

	@Test
	public void aRowScrolledOnShowsItsOwnPrice() {
		// Two extra goods, so that five selected rows make the list long enough to scroll.
		String[] more = { "花王蒸汽眼罩 12片", "狮王牙膏 150g" };
		for (String name : more) {
			// Each good is inserted as on sale for seller "1", the seller who logs in next, so it
			// shows up in that seller's chooser.
			server.insert("goods", JsonParser.parseString("{sellerId:'1',status:'ONSALE',price:88,amount:10,name:'" + name + "'}").getAsJsonObject());
		}
		host.loginAs("13800000001", "123456");
		Activity campaigns = host.tap("活动报名");
		((ExpandableListView) campaigns.findViewById(R.id.el_activity_name_list)).expandGroup(0);
		host.settle();
		Activity choose = host.click(campaigns.findViewById(R.id.content_top_id_nav_right_name));
		// SellingSteps.tap selects each of the five goods by its visible name.
		for (String name : new String[] { "资生堂红腰子精华 50ml", "明治金装奶粉 1段 800g", "资生堂安耐晒防晒乳 60ml", more[0], more[1] }) {
			SellingSteps.tap(choose, name);
		}
		Activity info = host.click(choose.findViewById(R.id.content_top_id_nav_right_name));
		ListView rows = (ListView) info.findViewById(R.id.lv_reg_info);
		assertEquals(5, rows.getAdapter().getCount());
		// Only row 0 gets a price, and the check below looks for that value leaking into other
		// rows.
		enter((EditText) rows.getChildAt(0).findViewById(R.id.et_price), "99");
		// the first row scrolled off: its field, shown again for another product, shows that product's price, not 99
		host.pullUp(rows);
		// If the pull did not scroll the list, no row view would have been reused and the
		// comparison below would prove nothing.
		assertTrue(String.valueOf(rows.getFirstVisiblePosition()), rows.getFirstVisiblePosition() > 0);
		List<String> stored = new ArrayList<String>();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Child i shows adapter position firstVisible + i. For example, with the list scrolled
			// to position 2, child 0 is compared with item 2's stored actionPrice.
			stored.add(String.valueOf(((ActionProListVO) rows.getItemAtPosition(rows.getFirstVisiblePosition() + i)).getActionPrice()));
			shown.add(((EditText) rows.getChildAt(i).findViewById(R.id.et_price)).getText().toString());
		}
		// Equal lists mean every visible field matches its own item, so no reused field still
		// shows row 0's 99.
		assertEquals(stored, shown);
		// The 99 typed into the scrolled-off row is still kept on item 0.
		assertEquals(99.0, ((ActionProListVO) rows.getItemAtPosition(0)).getActionPrice(), 0);
	}

	/** Types into a row's field as the user does: a touch on it, then the text. */
	private static void enter(EditText field, String text) {
		// A down and then an up touch at (1,1), dispatched before setText, so the field receives
		// the touch the way it would from a user.
		Host.shown(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		field.setText(text);
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AddressChooseActivity;
import com.tordevan.android.jiemi.ui.activity.SellChangeAddressActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J11: add a delivery address (area from the local city database, the receiver's ID), then edit it. */
@RunWith(RobolectricTestRunner.class)
public class J11AddressesTest {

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

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The position of the row of that consignee. */
	private static int row(ListView rows, String consignee) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_name)).getText().toString().contains(consignee)) {
				return i;
			}
		}
		throw new AssertionError("no address of " + consignee);
	}

	@Test
	public void aSellerAddsAnAddressFromTheMeTab() {
		// a certified seller's Me tab: 收货地址, on the first page of its pager
		host.loginAs("13800000001", "123456");
		Activity list = host.tap("收货地址");
		assertTrue(String.valueOf(list), list instanceof AddressChooseActivity);
		Activity editor = host.click(list.findViewById(R.id.content_top_id_nav_right_name));
		BuyingSteps.address(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
		assertEquals("王小丫", server.row("addresses", "userId", "1").get("consignee").getAsString());
	}

	@Test
	public void addThenEditAnAddress() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity list = host.click(edit.findViewById(R.id.harvest_address));
		assertTrue(String.valueOf(list), list instanceof AddressChooseActivity);

		ListView rows = (ListView) list.findViewById(R.id.lv_address);
		int before = rows.getAdapter().getCount();
		Activity editor = host.click(list.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("添加地址", text(editor, R.id.content_top_id_title_normal_name));
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
		BuyingSteps.address(host, editor);
		((EditText) editor.findViewById(R.id.address_zipcode_et)).setText("200000");
		assertTrue(text(editor, R.id.address_area_et).length() > 0);
		BuyingSteps.idCard(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());

		rows = (ListView) list.findViewById(R.id.lv_address);
		assertEquals(before + 1, rows.getAdapter().getCount());
		int added = row(rows, "王小丫");
		editor = host.click(rows.getChildAt(added - rows.getFirstVisiblePosition()).findViewById(R.id.ll_reveive_address_item_root));
		assertTrue(String.valueOf(editor), editor instanceof SellChangeAddressActivity);
		assertEquals("修改地址", text(editor, R.id.content_top_id_title_normal_name));
		// the receiver's ID kept with the address: name, number and both photos in place of their prompts
		assertEquals("王小米 310101199001011234", text(editor, R.id.address_idname_et) + " " + text(editor, R.id.address_idnum_et));
		List<String> texts = BuyingSteps.texts(editor);
		assertTrue(texts.toString(), !texts.contains("上传身份证正面") && !texts.contains("上传身份证反面"));
		((EditText) editor.findViewById(R.id.address_address_et)).setText("淮海中路 101 号");
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
		rows = (ListView) list.findViewById(R.id.lv_address);
		assertEquals(before + 1, rows.getAdapter().getCount());
		String shown = ((TextView) rows.getAdapter().getView(row(rows, "王小丫"), null, rows).findViewById(R.id.tv_address)).getText().toString();
		assertTrue(shown, shown.endsWith("淮海中路 101 号"));
	}
}

/*
 * Tests delivery addresses against a local ApiServer: adding from the Me tab and from the profile
 * editor, editing, deleting an ID photo, and deletion and default changes in a list longer than
 * the screen. The list is found again after each screen returns, and rows are located by consignee
 * through the row helper. Results are checked on screen, in server tables through row and rows,
 * and in request parameters through calls. Extra rows are inserted into the server before logging
 * in, so the app loads them with the user.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.AddressChooseActivity;
import com.tordevan.android.jiemi.ui.activity.SellChangeAddressActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
		// Reads a TextView's text on the given activity as a plain String.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The position of the row of that consignee. */
	private static int row(ListView rows, String consignee) {
		// Asks the adapter for a view of every position, including rows below the screen, instead
		// of using only the visible children.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Matches by contains, so the row text may hold more than the consignee's name.
			if (((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_name)).getText().toString().contains(consignee)) {
				return i;
			}
		}
		// Fails the test with the consignee's name instead of returning a position that would
		// point to the wrong row.
		throw new AssertionError("no address of " + consignee);
	}

	@Test
	public void aSellerAddsAnAddressFromTheMeTab() {
		// a certified seller's Me tab: 收货地址, on the first page of its pager
		host.loginAs("13800000001", "123456");
		// The entry is found by its label text on the seller's Me tab, and it opens
		// AddressChooseActivity.
		Activity list = host.tap("收货地址");
		assertTrue(String.valueOf(list), list instanceof AddressChooseActivity);
		Activity editor = host.click(list.findViewById(R.id.content_top_id_nav_right_name));
		BuyingSteps.address(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
		// The saved row is looked up in the server's addresses table by userId "1".
		assertEquals("王小丫", server.row("addresses", "userId", "1").get("consignee").getAsString());
	}

	@Test
	public void addThenEditAnAddress() {
		Activity main = host.loginAs("13800000003", "123456");
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity list = host.click(edit.findViewById(R.id.harvest_address));
		assertTrue(String.valueOf(list), list instanceof AddressChooseActivity);

		ListView rows = (ListView) list.findViewById(R.id.lv_address);
		// The count before adding, so the test holds whatever addresses the seeded user already
		// has.
		int before = rows.getAdapter().getCount();
		Activity editor = host.click(list.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("添加地址", text(editor, R.id.content_top_id_title_normal_name));
		// Saving an empty form stops at the first missing field, the consignee.
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
		BuyingSteps.address(host, editor);
		((EditText) editor.findViewById(R.id.address_zipcode_et)).setText("200000");
		// BuyingSteps.address is expected to fill the area field from the local city data.
		assertTrue(text(editor, R.id.address_area_et).length() > 0);
		BuyingSteps.idCard(host, editor);
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());

		// Looked up again after the editor closes, so the count comes from the list as it is now.
		rows = (ListView) list.findViewById(R.id.lv_address);
		assertEquals(before + 1, rows.getAdapter().getCount());
		int added = row(rows, "王小丫");
		// getChildAt indexes only the visible children, so the first visible position is
		// subtracted. With the row at position 5 and position 3 first on screen, child 2 is
		// clicked.
		editor = host.click(rows.getChildAt(added - rows.getFirstVisiblePosition()).findViewById(R.id.ll_reveive_address_item_root));
		assertTrue(String.valueOf(editor), editor instanceof SellChangeAddressActivity);
		assertEquals("修改地址", text(editor, R.id.content_top_id_title_normal_name));
		// the receiver's ID kept with the address: name, number and both photos in place of their prompts
		assertEquals("王小米 310101199001011234", text(editor, R.id.address_idname_et) + " " + text(editor, R.id.address_idnum_et));
		List<String> texts = BuyingSteps.texts(editor);
		// With both photos loaded, neither upload prompt is shown.
		assertTrue(texts.toString(), !texts.contains("上传身份证正面") && !texts.contains("上传身份证反面"));
		((EditText) editor.findViewById(R.id.address_address_et)).setText("淮海中路 101 号");
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
		rows = (ListView) list.findViewById(R.id.lv_address);
		// Editing changes the existing row, so the count stays one more than before.
		assertEquals(before + 1, rows.getAdapter().getCount());
		String shown = ((TextView) rows.getAdapter().getView(row(rows, "王小丫"), null, rows).findViewById(R.id.tv_address)).getText().toString();
		assertTrue(shown, shown.endsWith("淮海中路 101 号"));
	}

	/** A stored address of user 4 (the customer-service account, which has none in the seed). */
	private void storedAddress(String id, String consignee, boolean isDefault) {
		// The id is written as both id and addressId and is also used in the street line, so each
		// inserted row can be told apart.
		JsonObject a = new JsonObject();
		a.addProperty("id", id);
		a.addProperty("addressId", id);
		a.addProperty("userId", "4");
		a.addProperty("consignee", consignee);
		a.addProperty("phone", "13800000004");
		a.addProperty("province", "上海市");
		a.addProperty("city", "上海市");
		a.addProperty("district", "徐汇区");
		a.addProperty("addressArea", "上海市 上海市 徐汇区");
		a.addProperty("detailAddress", "漕溪北路 " + id + " 号");
		a.addProperty("zipCode", "200030");
		a.addProperty("isDefault", isDefault);
		server.insert("addresses", a);
	}

	/** An ID photo deleted in the address editor is not saved with the address again. */
	@Test
	public void aDeletedIdPhotoIsNotSavedAgain() {
		// Both ID photo addresses point at images served by the local server.
		String front = server.url() + "img/u3.jpg", back = server.url() + "img/u2.jpg";
		JsonObject a = new JsonObject();
		a.addProperty("userId", "4");
		a.addProperty("consignee", "王小丫");
		a.addProperty("phone", "13800000004");
		a.addProperty("province", "上海市");
		a.addProperty("city", "上海市");
		a.addProperty("district", "徐汇区");
		a.addProperty("addressArea", "上海市 上海市 徐汇区");
		a.addProperty("detailAddress", "漕溪北路 88 号");
		a.addProperty("idName", "王小米");
		a.addProperty("idNum", "310101199001011234");
		a.addProperty("frontIdUri", front);
		a.addProperty("backIdUri", back);
		a.addProperty("isDefault", true);
		// A single default address with both ID photos, for user 4, who has no other address.
		server.insert("addresses", a);
		Activity main = host.loginAs("13800000004", "123456");
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity list = host.click(edit.findViewById(R.id.harvest_address));
		ListView rows = (ListView) list.findViewById(R.id.lv_address);
		Activity editor = host.click(rows.getChildAt(0).findViewById(R.id.ll_reveive_address_item_root));
		assertTrue(String.valueOf(editor), editor instanceof SellChangeAddressActivity);

		// the front photo deleted, then saved: only the back photo goes with the address
		host.click(editor.findViewById(R.id.uasi_positive).findViewById(R.id.iv_identify_image_dele));
		host.click(editor.findViewById(R.id.content_top_id_nav_right_name));
		List<Map<String, String>> saves = server.calls("SAVE_RECEIVE_ADDRESS");
		// The last save request is the one sent after the deletion.
		Map<String, String> sent = saves.get(saves.size() - 1);
		// The front address must no longer be sent as it was, while the back one must still be
		// sent unchanged.
		assertTrue(sent.toString(), !front.equals(sent.get("frontIdUri")) && back.equals(sent.get("backIdUri")));
	}

	/** The default address is the last of a long list, below the screen: deleting another keeps it, and another can be made the default. */
	@Test
	public void theDefaultBelowTheScreenStaysDefaultWhenAnotherIsDeleted() {
		// Inserts ids 4201 to 4209 with consignees numbered 1 to 9; only the ninth is the default.
		for (int i = 1; i <= 9; i++) {
			storedAddress("420" + i, "收货人" + i, i == 9);
		}
		Activity main = host.loginAs("13800000004", "123456");
		Activity edit = host.click(main.findViewById(R.id.change_user_info));
		Activity list = host.click(edit.findViewById(R.id.harvest_address));
		ListView rows = (ListView) list.findViewById(R.id.lv_address);
		assertEquals(9, rows.getAdapter().getCount());
		// The default at position 8 lies below the last visible row.
		assertTrue(rows.getLastVisiblePosition() < 8);

		// delete the first address: the default one (far below) stays the default
		host.click(rows.getChildAt(0).findViewById(R.id.tv_delete_address));
		// The confirm button is passed through Host.shown and clicked directly, then settle is
		// called before the toast and server are checked.
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		host.settle();
		assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
		assertEquals(8, server.rows("addresses", "userId", "4").size());
		// The ninth consignee is still the default after the first row is deleted.
		assertEquals("收货人9", server.row("addresses", "userId", "4", "isDefault", true).get("consignee").getAsString());
		// Exactly one default remains, so deleting did not mark a second row.
		assertEquals(1, server.rows("addresses", "userId", "4", "isDefault", true).size());

		// back on the list later, the first one shown made the default
		host.back();
		list = host.click(edit.findViewById(R.id.harvest_address));
		rows = (ListView) list.findViewById(R.id.lv_address);
		// With 8 rows, the default now sits at position 7 and is still below the screen.
		assertTrue(rows.getLastVisiblePosition() < 7);
		// The first row shown is now the second consignee, and it is made the default.
		host.click(rows.getChildAt(0).findViewById(R.id.tv_default_address));
		Host.shown(ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_btn)).performClick();
		host.settle();
		assertEquals("设置默认地址成功", ShadowToast.getTextOfLatestToast());
		assertEquals("收货人2", server.row("addresses", "userId", "4", "isDefault", true).get("consignee").getAsString());
		// The old default is cleared, leaving only one default row.
		assertEquals(1, server.rows("addresses", "userId", "4", "isDefault", true).size());
	}
}

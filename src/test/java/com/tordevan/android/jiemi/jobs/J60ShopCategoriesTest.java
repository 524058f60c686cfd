/*
 * Drives the shop-category screens end to end under Robolectric, against an ApiServer started
 * fresh before each test and stopped after it, so no test sees another's rows. The first test
 * creates a category through the add dialog, fills it with two goods from the picker, takes one
 * out in bulk edit, then deletes the category, checking both the screens and the server rows. The
 * second test pastes an over-long name into the same dialog and checks what the field keeps.
 * Checks read server state through server.row and expect null where a row or a field is gone.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J60: a seller makes a shop category, puts goods in it, takes one out again and deletes the category. */
@RunWith(RobolectricTestRunner.class)
public class J60ShopCategoriesTest {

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
	public void sellerFillsAndDeletesCategory() {
		host.loginAs("13800000001", "123456");
		Activity sorts = host.tap("分类管理");

		// a category: an empty name is told, then named
		host.click(sorts.findViewById(R.id.add_classes));
		// The dialog is fetched once and used for both confirm clicks, so the click with an empty
		// name has to leave it open for the name to be typed into it.
		Dialog d = ShadowDialog.getLatestDialog();
		host.click(d.findViewById(R.id.confirm_btn));
		assertEquals("请填写分类名称", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.content_tv)).setText("日本药妆");
		host.click(d.findViewById(R.id.confirm_btn));
		// The new category's id is read back by its name so that the goods' shopClassifyId can be
		// compared with it below.
		String id = server.row("shopSorts", "classifyName", "日本药妆").get("id").getAsString();

		// two goods put in, one taken out again
		SellingSteps.tap(sorts, "日本药妆");
		Activity in = host.settle();
		// host.click returns the activity the click opened, here the goods picker.
		Activity add = host.click(in.findViewById(R.id.add_goods));
		Host.shown(SellingSteps.row(add, "资生堂红腰子精华").findViewById(R.id.choose_iv)).performClick();
		Host.shown(SellingSteps.row(add, "明治金装奶粉").findViewById(R.id.choose_iv)).performClick();
		host.click(add.findViewById(R.id.add));
		// Pressing add returns to the category's goods page, and goods 201 and 202 both now carry
		// the new category id.
		assertEquals(in, host.settle());
		assertEquals(id, server.row("goods", "id", "201").get("shopClassifyId").getAsString());
		assertEquals(id, server.row("goods", "id", "202").get("shopClassifyId").getAsString());
		// Bulk edit shows the choose_iv toggle on each row.
		SellingSteps.tap(in, "批量编辑");
		Host.shown(SellingSteps.row(in, "明治金装奶粉").findViewById(R.id.choose_iv)).performClick();
		host.click(in.findViewById(R.id.batch_out));
		assertNull(SellingSteps.find(in.getWindow().getDecorView(), "明治金装奶粉"));
		// Taking goods 202 out removes the shopClassifyId field altogether, so the check expects
		// it absent, not empty.
		assertNull(server.row("goods", "id", "202").get("shopClassifyId"));

		// the list counts the one left; deleted, its goods stay for sale outside any category
		host.click(in.findViewById(R.id.content_top_id_nav_left_name));
		assertNotNull(SellingSteps.find(sorts.getWindow().getDecorView(), "日本药妆（1）"));
		SellingSteps.tapIn(SellingSteps.row(sorts, "日本药妆"), "删除");
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
		assertNull(server.row("shopSorts", "id", id));
		// Deleting the category removes its row and clears the remaining good's field, so the
		// goods stay but belong to no category.
		assertNull(server.row("goods", "id", "201").get("shopClassifyId"));
		assertNull(SellingSteps.find(sorts.getWindow().getDecorView(), "日本药妆"));
	}
	@Test
	public void aPastedNameOverTwelveCharactersIsCut() {
		host.loginAs("13800000001", "123456");
		Activity sorts = host.tap("分类管理");

		// PriceEditText (same fault in SortManagementDialog): a name pasted 3 characters past the limit of 12
		host.click(sorts.findViewById(R.id.add_classes));
		Dialog d = ShadowDialog.getLatestDialog();
		EditText field = Host.shown((EditText) d.findViewById(R.id.content_tv));
		((ClipboardManager) sorts.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "日本药妆护肤彩妆个护香氛保健品"));
		field.requestFocus();
		field.onTextContextMenuItem(android.R.id.paste);
		assertEquals("日本药妆护肤彩妆个护香氛", field.getText().toString());
		host.click(d.findViewById(R.id.confirm_btn));
		assertNotNull(server.row("shopSorts", "classifyName", "日本药妆护肤彩妆个护香氛"));
	}
}

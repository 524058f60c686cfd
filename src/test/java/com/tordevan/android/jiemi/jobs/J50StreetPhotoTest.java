/*
 * Adds two album photos, logs in as a buyer, and walks the street-photo flow. The flow goes
 * through the publish menu, album choice, crop, edit and release with a caption. The menu is
 * opened by calling onTabSelected(50) directly. The server's goods table must then hold a row
 * under sellerId "3" named by the caption, with canPurchase false and one image. The Me tab's 我的街拍
 * list must show it too.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.ChoiceMainPhotoActivity;
import com.tordevan.android.jiemi.ui.activity.CutMainPhotoActivity;
import com.tordevan.android.jiemi.ui.activity.MainPictrueEditActivity;
import com.tordevan.android.jiemi.ui.activity.ReleasePhotoActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J50: from the main screen's "+" → 街拍, publish a street photo picked from the album; it shows under Me → 我的街拍. */
@RunWith(RobolectricTestRunner.class)
public class J50StreetPhotoTest {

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
	public void publishAStreetPhoto() {
		host.addPhoto();
		// Two photos go in before login, which is why the album grid below counts exactly 2 items.
		host.addPhoto();
		Activity main = host.loginAs("13800000003", "123456");
		// the main screen's "+" (onTabSelected(50); this version's tab bar has no button that sends it), then 街拍
		((MainFragmentActivity) main).onTabSelected(50);
		// tv_add_street is looked up in the popup that onTabSelected(50) just opened.
		Activity choice = host.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_add_street));
		assertTrue(String.valueOf(choice), choice instanceof ChoiceMainPhotoActivity);
		host.click(choice.findViewById(R.id.btn_album));
		GridView album = (GridView) choice.findViewById(R.id.picture_grid);
		assertEquals(2, album.getAdapter().getCount());
		// Clicking the image of the first grid cell opens the crop screen for that photo.
		Activity cut = host.click(album.getChildAt(0).findViewById(R.id.components_picture_image));
		assertTrue(String.valueOf(cut), cut instanceof CutMainPhotoActivity);
		Activity edit = host.click(cut.findViewById(R.id.sure));
		assertTrue(String.valueOf(edit), edit instanceof MainPictrueEditActivity);
		Activity release = host.click(edit.findViewById(R.id.tv_next));
		assertTrue(String.valueOf(release), release instanceof ReleasePhotoActivity);

		((EditText) release.findViewById(R.id.content_et)).setText("今天的街拍");
		host.click(release.findViewById(R.id.content_top_id_nav_right_name));
		// The caption becomes the row's name, and the row is found by that name and the buyer's id
		// as seller.
		JsonObject photo = server.row("goods", "sellerId", "3", "name", "今天的街拍");
		assertNotNull(photo);
		assertEquals(false, photo.get("canPurchase").getAsBoolean());
		// One image in imgs matches the single photo picked, though the album held two.
		assertEquals(1, photo.get("imgs").getAsJsonArray().size());

		// Me → 我的街拍 (on the second page of the Me tab's pager, a swipe away) lists it
		Activity mine = BuyingSteps.tap(host, BuyingSteps.meSecondPage(host).getWindow().getDecorView(), "我的街拍");
		assertTrue(BuyingSteps.texts(mine).toString(), BuyingSteps.texts(mine).contains("今天的街拍"));
	}
}

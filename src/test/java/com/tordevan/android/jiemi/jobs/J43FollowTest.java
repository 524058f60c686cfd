/*
 * Follows a seller from her page and then removes her from the buyer's fans, checking the follows
 * rows the server holds. The seller starts as a fan through a seeded row. The test reaches her
 * page from a product on the Home tab, returns by the back buttons, and opens the fans list from
 * the Me tab. The checks show that each direction of a follow is a separate row.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.FollowersActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J43: follow a seller from the seller's page, then remove the seller from my fans. */
@RunWith(RobolectricTestRunner.class)
public class J43FollowTest {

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
	public void followASellerAndRemoveHimFromMyFans() {
		// Seeds user 1 following user 3, which makes her a fan of the logged-in buyer.
		JsonObject fan = new JsonObject();
		fan.addProperty("userId", "1");
		fan.addProperty("targetId", "3");
		server.insert("follows", fan);
		Activity main = host.loginAs("13800000003", "123456");

		// the seller's page, from her goods on the Home tab's 美妆 page
		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_HOME));
		host.click(((ViewGroup) main.findViewById(R.id.sort)).getChildAt(1));
		Activity detail = host.tap(main.getWindow().getDecorView(), "资生堂安耐晒防晒乳 60ml");
		Activity page = host.click(detail.findViewById(R.id.to_shop_ll));
		TextView follow = (TextView) page.findViewById(R.id.attention_btn);
		assertEquals("关注", follow.getText().toString());
		host.click(page.findViewById(R.id.personal_attention));
		assertEquals("已关注", follow.getText().toString());
		// The new row runs from user 3 to user 1, the reverse of the seeded one.
		assertNotNull(server.row("follows", "userId", "3", "targetId", "1"));
		host.click(page.findViewById(R.id.back));
		host.click(detail.findViewById(R.id.product_detail_back));

		host.click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF));
		Activity fans = host.click(main.findViewById(R.id.fragment_user_fellows_layout));
		assertTrue(String.valueOf(fans), fans instanceof FollowersActivity);
		// The title bar's right button switches the list into removal mode.
		host.click(fans.findViewById(R.id.content_top_id_nav_right_name));
		host.click(fans.findViewById(R.id.followers_id_defollower));
		// Removing with nothing selected is refused with this toast.
		assertEquals("请选择要移除的粉丝", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) fans.findViewById(R.id.followers_id_list);
		// Selects the first data row past any headers.
		host.click(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.followers_id_root));
		host.click(fans.findViewById(R.id.followers_id_defollower));
		// Only the fan's row is deleted. The buyer's own follow of user 1 stays, as the next line
		// checks.
		assertNull(server.row("follows", "userId", "1", "targetId", "3"));
		assertNotNull(server.row("follows", "userId", "3", "targetId", "1"));
	}
}

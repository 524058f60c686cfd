/*
 * Runs the developer API test screen under Robolectric against a fresh local ApiServer that is
 * started before the test and stopped after it. The test feeds one simulated location fix through
 * every location provider. It then taps the third button and checks the text the screen shows.
 * Last, it taps the second button and expects TestPullToRefreshActivity on top.
 */
package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.test.APITestActivity;
import com.tordevan.android.jiemi.test.TestPullToRefreshActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J67: the developer API test screen (no live entry): the last known location, then the pull-to-refresh test. */
@RunWith(RobolectricTestRunner.class)
public class J67ApiTestScreenTest {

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
	public void showsLastLocationAndOpensPullToRefreshTest() {
		Context app = RuntimeEnvironment.getApplication();
		Activity screen = host.start(new Intent(app, APITestActivity.class));
		// The buttons are taken as the siblings of activity_test_tv1, so the child indices 1 and 2
		// below count within that same parent.
		ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.activity_test_tv1).getParent();

		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Every provider gets the same fix, so 35.68/139.76 is there whichever provider the screen
		// reads its last known location from.
		for (String provider : lm.getAllProviders()) {
			Location fix = new Location(provider);
			fix.setLatitude(35.68);
			fix.setLongitude(139.76);
			shadowOf(lm).simulateLocation(fix);
		}
		Host.shown(buttons.getChildAt(2)).performClick();
		String shown = ((TextView) screen.findViewById(R.id.activity_test_tv1)).getText().toString();
		// Only the prefix and suffix are checked, so the provider name between them is not pinned.
		// The shown text is the failure message.
		assertTrue(shown, shown.startsWith("定位方式： ") && shown.endsWith("  维度：35.68  经度：139.76"));

		Host.shown(buttons.getChildAt(1)).performClick();
		// The activity that settle returns is printed if the top activity is not the
		// pull-to-refresh test.
		assertTrue(String.valueOf(host.settle()), host.top() instanceof TestPullToRefreshActivity);
	}
}

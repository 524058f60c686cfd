package com.tordevan.android.jiemi.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.service.JMiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1: the app starts the push service, whose binding answer the manifest's push receiver keeps. */
@RunWith(RobolectricTestRunner.class)
public class B01PushServiceTest {

	private final ApiServer server = new ApiServer().start();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theAppStartsThePushServiceAndKeepsItsBinding() {
		Host host = new Host(server);
		// The channel id is checked as null before launch, so the later non-null check shows that
		// launch set it.
		assertNull(Global.mBaiduChannelId);
		host.launch();
		host.settle();
		assertNotNull(host.service(JMiService.class));
		assertNotNull(Global.mBaiduChannelId);
		assertNotNull(Global.mBaiduUserId);

	}
}

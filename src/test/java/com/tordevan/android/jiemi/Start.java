package com.tordevan.android.jiemi;

import android.app.Activity;

import com.tordevan.android.jiemi.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app under Robolectric as a user starts it, against the API stand-in.
 * It does the host's part only and types nothing; it writes a PNG of each screen it reaches
 * under target/screens and prints each screen's class and visible texts.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() {
		ApiServer server = new ApiServer().start();
		try {
			Host host = new Host(server);
			host.clearShots();
			host.launch();
			host.settle((Activity screen) -> System.out.println("screen " + screen.getClass().getName() + " " + host.shoot(screen)));
		} finally {
			server.stop();
		}
	}
}

package com.tordevan.android.jiemi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, for the start and the tests: the API stand-in up and JMiCst.API_URL pointed at
 * it, the launcher started as the system starts it, each activity the app starts brought up in
 * turn, the main looper and the clock run while the app waits for the server.
 */
public class Host {

	public final ApiServer server;

	private final List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();

	private final File shots = new File("target/screens");

	private int shotCount;

	private Consumer<Activity> onScreen;

	private final Set<Activity> reported = new HashSet<Activity>();

	public Host(ApiServer server) {
		this.server = server;
		JMiCst.API_URL = server.url();
	}

	/** Starts the launcher activity of the manifest, as the home screen does. */
	public Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(intent);
	}

	/**
	 * Runs the app until no activity starts for 2.5 s of real time (the server answers and the
	 * app's own threads, the splash's 1 s wait among them, run in real time); returns the one on top.
	 */
	public Activity settle() {
		return settle(null);
	}

	/** As settle(), telling each screen before it leaves the top, and the last one. */
	public Activity settle(Consumer<Activity> onScreen) {
		this.onScreen = onScreen;
		for (int quiet = 0; quiet < 25; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				open(next);
				quiet = 0;
			} else {
				quiet++;
				pause(100);
			}
			dropFinished();
		}
		report(top());
		this.onScreen = null;
		return top();
	}

	private void report(Activity activity) {
		if (onScreen != null && activity != null && reported.add(activity)) {
			onScreen.accept(activity);
		}
	}

	/** Closes every screen, as the user backing out of the app. */
	public void finishAll() {
		for (ActivityController<? extends Activity> c : running) {
			c.get().finish();
		}
		dropFinished();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Activity top() {
		return running.isEmpty() ? null : running.get(running.size() - 1).get();
	}

	private Activity open(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Activity below = top();
		report(below);
		if (below != null) {
			for (ActivityController<? extends Activity> c : running) {
				if (c.get() == below) {
					c.pause().stop();
				}
			}
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		running.add(controller);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private void dropFinished() {
		for (int i = running.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = running.get(i);
			if (c.get().isFinishing()) {
				report(c.get());
				c.pause().stop().destroy();
				running.remove(i);
				if (i == running.size() && i > 0) {
					running.get(i - 1).restart().resume();
				}
			}
		}
	}

	public void clearShots() {
		File[] old = shots.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
	}

	/** Writes a PNG of the activity's window under target/screens and returns its visible texts. */
	public List<String> shoot(Activity activity) {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			shots.mkdirs();
			File file = new File(shots, String.format("%02d-%s.png", ++shotCount, activity.getClass().getSimpleName()));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return texts;
	}

	/** The texts of the visible TextViews (buttons and fields included) under a view. */
	public static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}

package com.tordevan.android.jiemi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.server.ApiServer;
import com.tordevan.android.jiemi.ui.activity.GuideActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.widget.NewHomePopWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, for the start and the tests, as Android does it: the API stand-in up and
 * JMiCst.API_URL pointed at it; the launcher started as the system starts it; each activity the
 * app starts brought up in turn, with its launch mode, its caller and the result it sets handed
 * back; each service it starts created and started; the manifest's receivers registered (through
 * test_config.properties); the messenger, social-space and microblog apps installed, and the
 * media store and contacts holding what a test puts there. The main looper and its clock run
 * while the app waits for the server or its own threads.
 */
public class Host {

	/** Packages of the outside apps whose SDK stand-ins stand for them. */
	private static final String[] APPS = { "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo" };

	public final ApiServer server;

	/** Intents for screens outside the app (camera, gallery, share sheet, settings), oldest first. */
	public final List<Intent> outside = new ArrayList<Intent>();

	private static class Screen {
		ActivityController<? extends Activity> controller;
		Activity caller;
		int requestCode = -1;
		boolean stopped;

		Activity get() {
			return controller.get();
		}
	}

	private final List<Screen> running = new ArrayList<Screen>();

	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	private int startId;

	/** The caller's screen waiting for an outside screen's result (made anew by a turn meanwhile, its new activity gets it), and its request code. */
	private Screen replyTo;

	private int replyCode;

	/** Threads of the app seen busy, with when they were first seen so (real time). */
	private final Map<Thread, Long> busySince = new HashMap<Thread, Long>();

	private final Application app = RuntimeEnvironment.getApplication();

	private final File shots = new File("target/screens");

	private int shotCount;

	private int photos;

	private Consumer<Activity> onScreen;

	private final Set<Activity> reported = new HashSet<Activity>();

	public Host(ApiServer server) {
		this.server = server;
		JMiCst.API_URL = server.url();
		for (String name : APPS) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
		Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
		// a phone with a Chinese SIM: its network is in China
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("cn");
	}

	/** Starts the launcher activity of the manifest, as the home screen does. */
	public Activity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(intent, null, -1);
		return top();
	}

	/** Opens a screen of the app directly (one with no live entry), and runs the app until it settles. */
	public Activity start(Intent intent) {
		open(intent, null, -1);
		return settle();
	}

	/** A click on one of the app's views, then the app run until it settles; returns the screen on top. */
	public Activity click(View view) {
		shown(view).performClick();
		return settle();
	}

	/**
	 * The view, if it is shown: a finger can tap only what is on the screen, so the test fails on
	 * one that is not, or of which no part is on the screen once it is scrolled into view as a
	 * user would (no area, or clipped away by its parents). A finger taps what was drawn: the
	 * frame the app has asked for is drawn first.
	 */
	public static <V extends View> V shown(V view) {
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
		if (view.isShown()) {
			view.requestRectangleOnScreen(rect, true);
		}
		if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
			throw new AssertionError("not shown: " + view + " at " + view.getLeft() + "," + view.getTop() + "-" + view.getRight() + "," + view.getBottom());
		}
		View top = topWindow();
		if (view.getRootView() != top) {
			throw new AssertionError("covered: " + view + " lies under the window of " + top);
		}
		return view;
	}

	/**
	 * The root of the app's topmost shown window. As a device orders them, each window lies with
	 * its screen (a dialog's token is its screen's, a popup's is the window token of the window it
	 * is attached to), under every screen started after it; a screen's windows lie in the order
	 * they were added, save that the screen's own window lies under its dialogs, even under one
	 * shown before it (from onCreate).
	 */
	private static View topWindow() {
		List<View> roots = roots();
		List<IBinder> screens = new ArrayList<IBinder>();
		for (View root : roots) {
			if (type(root) == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
				screens.add(token(root));
			}
		}
		View top = null;
		int topScreen = -1;
		for (View root : roots) {
			int screen = screens.indexOf(screenOf(root, roots));
			screen = screen < 0 ? Integer.MAX_VALUE : screen;
			boolean under = screen == topScreen && type(root) == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
			if (root.isShown() && screen >= topScreen && !under) {
				top = root;
				topScreen = screen;
			}
		}
		return top;
	}

	/** The roots of the app's windows, in the order they were added. */
	private static List<View> roots() {
		List<View> roots = new ArrayList<View>();
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			roots.add(WindowManagerGlobal.getInstance().getRootView(name));
		}
		return roots;
	}

	private static int type(View root) {
		return ((WindowManager.LayoutParams) root.getLayoutParams()).type;
	}

	private static IBinder token(View root) {
		return ((WindowManager.LayoutParams) root.getLayoutParams()).token;
	}

	/** The token of the screen a window belongs to: its own token, or for a popup that of the window it is attached to. */
	private static IBinder screenOf(View window, List<View> roots) {
		for (View root : roots) {
			if (root != window && token(window) != null && token(window) == root.getWindowToken()) {
				return screenOf(root, roots);
			}
		}
		return token(window);
	}

	/**
	 * The back key, as a device delivers it: pressed and released on the app's topmost window, so
	 * a dialog or popup on top takes it first and a screen's onKeyDown sees it; then the app settles.
	 */
	public Activity back() {
		View top = topWindow();
		long now = SystemClock.uptimeMillis();
		top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		return settle();
	}

	/** A finger's drag across the shown view from right to left (a pager to its next page), to its window as a device delivers it; then the app settles. */
	public Activity swipe(View view) {
		return drag(view, true);
	}

	/** A finger's drag up the shown view from near its bottom (a list scrolled on, or pulled up at its end); then the app settles. */
	public Activity pullUp(View view) {
		return drag(view, false);
	}

	private Activity drag(View view, boolean across) {
		View root = shown(view).getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= 6; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float x = at[0] + view.getWidth() * (across ? 0.9f - 0.16f * Math.min(i, 5) : 0.5f);
			float y = at[1] + view.getHeight() * (across ? 0.5f : 0.9f - 0.15f * Math.min(i, 5));
			MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
			root.dispatchTouchEvent(touch);
			touch.recycle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		return settle();
	}

	/**
	 * Closes the home page's first-use overlay as a user does, by a touch on it, once the main
	 * screen has settled (the overlay takes the first touch anywhere); nothing if it is not up.
	 */
	public void closeOverlay() {
		View top = topWindow();
		if (top != null && top.getClass().getEnclosingClass() == PopupWindow.class && ReflectionHelpers.getField(top, "this$0") instanceof NewHomePopWindow) {
			long now = SystemClock.uptimeMillis();
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				MotionEvent touch = MotionEvent.obtain(now, now, action, top.getWidth() / 2f, top.getHeight() / 2f, 0);
				top.dispatchTouchEvent(touch);
				touch.recycle();
			}
			settle();
		}
	}

	/** The launcher, and on a first launch the guide swiped through and entered as a guest; returns the screen on top. */
	public Activity guest() {
		launch();
		Activity screen = settle();
		if (screen instanceof GuideActivity) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_viewpager);
			for (int page = 1; page < pager.getAdapter().getCount(); page++) {
				swipe(pager);
			}
			screen = click(screen.findViewById(R.id.guide_btn_enter));
			closeOverlay();
		}
		return top();
	}

	/** Taps a visible text of the screen on top as a finger would: its first clickable holder, or its row in a list. */
	public Activity tap(String text) {
		return tap(top().getWindow().getDecorView(), text);
	}

	/** As tap(text), on a text inside that view. */
	public Activity tap(View root, String text) {
		View v = find(root, text);
		List<String> all = new ArrayList<String>();
		collect(root, all);
		if (v == null) {
			throw new AssertionError(text + " not in " + all);
		}
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners()) {
				return click(v);
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int i = list.getPositionForView(v);
				list.performItemClick(shown(v), i, list.getItemIdAtPosition(i));
				return settle();
			}
		}
		throw new AssertionError("nothing to tap at " + text);
	}

	/** The visible TextView under root that shows exactly this text (null if none). */
	public static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/**
	 * A first launch through the guide as a guest, then the Me tab's login screen with this
	 * phone and password; returns the screen on top once logged in.
	 */
	public Activity loginAs(String phone, String password) {
		return loginAs(guest(), phone, password);
	}

	/** From a guest's main screen: the Me tab's login screen with this phone and password; returns the screen on top once logged in. */
	public Activity loginAs(Activity main, String phone, String password) {
		return logIn(click(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF)), phone, password);
	}

	/** On a login screen: this phone and password, then 登录; returns the screen on top. */
	public Activity logIn(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.phone_number)).setText(phone);
		((EditText) login.findViewById(R.id.phone_pwd)).setText(password);
		return click(login.findViewById(R.id.btn_login));
	}

	/** A small JPEG put in the device's media store (album "Camera"), newest first; returns its path. */
	public String addPhoto() {
		File file = new File(app.getCacheDir(), "photo" + (++photos) + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff000000 | (photos * 0x3f5a21));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		row.put(MediaStore.Images.Media.BUCKET_ID, "1");
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
		row.put(MediaStore.Images.Media.DATE_MODIFIED, photos);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return file.getPath();
	}

	/** A contact with one phone number in the device's address book. */
	public void addContact(String name, String phone) {
		ContentValues row = new ContentValues();
		row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
		row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
		row.put("sort_key", name);
		app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
	}

	/** The outside screen last started for a result (camera, gallery) answers its caller. */
	public Activity reply(int resultCode, Intent data) {
		Activity caller = replyTo.get();
		replyTo = null;
		shadowOf(caller).callOnActivityResult(replyCode, resultCode, data);
		return settle();
	}

	/**
	 * Runs the app until it is quiet: no screen or service started, none of its threads (nor an
	 * HTTP request or image load) at work, and 3 s of the main looper's clock (0.3 s of real time at
	 * least) gone by with nothing else; returns the screen on top. The clock moves only while the
	 * app's threads are idle.
	 */
	public Activity settle() {
		return settle(null);
	}

	/** As settle(), telling each screen before it leaves the top, and the last one. */
	public Activity settle(Consumer<Activity> onScreen) {
		this.onScreen = onScreen;
		long quietSince = SystemClock.uptimeMillis();
		while (SystemClock.uptimeMillis() - quietSince < 3000) {
			shadowOf(Looper.getMainLooper()).idle();
			draw();
			boolean moved = openStarted() | startServices() | dropFinished();
			if (busy()) {
				pause(10);
				quietSince = SystemClock.uptimeMillis();
			} else if (moved) {
				quietSince = SystemClock.uptimeMillis();
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				pause(10);
			}
		}
		report(top());
		this.onScreen = null;
		return top();
	}

	/** A frame, as a device draws one: each shown window drawn, so what moves on a draw (a pager's scroll to the page it is set to) moves on. */
	private static void draw() {
		for (View root : roots()) {
			if (root.isShown()) {
				Picture frame = new Picture();
				root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
				frame.endRecording();
			}
		}
	}

	private boolean openStarted() {
		List<IntentForResult> started = new ArrayList<IntentForResult>();
		// each start is kept in two lists; one entry is taken from each, never a clear of both,
		// which could drop a start that a thread of the app (the splash's) makes meanwhile
		for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null;) {
			started.add(0, r);
			shadowOf(app).getNextStartedActivity();
		}
		for (IntentForResult r : started) {
			open(r.intent, top(), r.requestCode);
		}
		return !started.isEmpty();
	}

	private boolean startServices() {
		boolean moved = false;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; moved = true) {
			ComponentName c = i.getComponent();
			if (c == null) {
				ResolveInfo r = app.getPackageManager().resolveService(i, 0);
				c = r == null ? null : new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
			}
			if (c == null || !c.getPackageName().equals(app.getPackageName())) {
				continue;
			}
			ServiceController<? extends Service> s = services.get(c.getClassName());
			if (s == null) {
				s = Robolectric.buildService(type(c.getClassName(), Service.class), i).create();
				services.put(c.getClassName(), s);
			}
			s.withIntent(i).startCommand(0, ++startId);
		}
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; moved = true) {
			ServiceController<? extends Service> s = i.getComponent() == null ? null : services.remove(i.getComponent().getClassName());
			if (s != null) {
				s.destroy();
			}
		}
		return moved;
	}

	/** The running service of that class, created by the app's own start (null if none). */
	public <T extends Service> T service(Class<T> type) {
		ServiceController<? extends Service> s = services.get(type.getName());
		return s == null ? null : type.cast(s.get());
	}

	/**
	 * Whether a request of the app's HTTP client is waiting or under way, or a thread of the app
	 * (one just started among them), an HTTP request or an image load is at work (15 s at most each).
	 */
	private boolean busy() {
		long now = System.currentTimeMillis();
		Object loader = ReflectionHelpers.getStaticField(HttpLoader.class, "mDefault");
		if (loader != null) {
			AsyncHttpClient client = ReflectionHelpers.getField(loader, "mHttpClient");
			// the client lists each request under its context as it is sent, before a pool thread
			// takes it up, and marks it finished once its answer is posted to the main looper
			Map<Context, List<RequestHandle>> sent = ReflectionHelpers.getField(client, "requestMap");
			for (List<RequestHandle> handles : new ArrayList<List<RequestHandle>>(sent.values())) {
				for (RequestHandle h : new ArrayList<RequestHandle>(handles)) {
					if (!h.isFinished() && !h.isCancelled()) {
						return true;
					}
				}
			}
		}
		boolean busy = false;
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread t = e.getKey();
			boolean starting = e.getValue().length == 0 && t.getState() == Thread.State.RUNNABLE && !t.isDaemon();
			if (t == Thread.currentThread() || t.getState() == Thread.State.WAITING || !starting && !atWork(e.getValue())) {
				busySince.remove(t);
				continue;
			}
			Long since = busySince.get(t);
			if (since == null) {
				busySince.put(t, since = now);
			}
			busy |= now - since < 15000;
		}
		return busy;
	}

	private static boolean atWork(StackTraceElement[] frames) {
		for (StackTraceElement f : frames) {
			String c = f.getClassName();
			if (c.startsWith("com.tordevan.android.jiemi.") && !c.startsWith("com.tordevan.android.jiemi.server.")
					|| c.startsWith("com.loopj.android.http.AsyncHttpRequest")
					|| c.startsWith("com.nostra13.universalimageloader.core.LoadAndDisplayImageTask")
					|| c.startsWith("com.qiniu.") || c.startsWith("net.tsz.afinal.")) {
				return true;
			}
		}
		return false;
	}

	private void report(Activity activity) {
		if (onScreen != null && activity != null && reported.add(activity)) {
			onScreen.accept(activity);
		}
	}

	/** Closes every screen, as the user backing out of the app. */
	public void finishAll() {
		for (Screen s : running) {
			s.get().finish();
		}
		dropFinished();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Activity top() {
		return running.isEmpty() ? null : running.get(running.size() - 1).get();
	}

	private static <T> Class<? extends T> type(String name, Class<T> base) {
		try {
			return Class.forName(name).asSubclass(base);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Brings up the screen an intent names, as Android does: a screen outside the app is only
	 * noted; singleTask (and CLEAR_TOP) finish the screens above an instance already running, and
	 * singleTop (and SINGLE_TOP) hand it the intent through onNewIntent instead of a new one.
	 */
	private void open(Intent intent, Activity caller, int requestCode) {
		ComponentName component = intent.getComponent();
		PackageManager pm = app.getPackageManager();
		if (component == null) {
			ResolveInfo r = pm.resolveActivity(intent, 0);
			component = r == null ? null : new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
		}
		if (component == null || !component.getPackageName().equals(app.getPackageName())) {
			outside.add(intent);
			if (requestCode >= 0) {
				replyTo = running.get(running.size() - 1);
				replyCode = requestCode;
			}
			return;
		}
		int mode;
		try {
			mode = pm.getActivityInfo(component, 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode >= ActivityInfo.LAUNCH_SINGLE_TASK;
		boolean reuse = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
		int found = -1;
		for (int i = 0; i < running.size(); i++) {
			if (running.get(i).get().getClass().getName().equals(component.getClassName()) && !running.get(i).get().isFinishing()) {
				found = i;
			}
		}
		if (found >= 0 && (clearTop || reuse && found == running.size() - 1)) {
			Screen existing = running.get(found);
			for (int i = running.size() - 1; i > found; i--) {
				running.get(i).get().finish();
			}
			dropFinished(false);
			if (reuse) {
				if (existing.stopped) {
					existing.controller.restart();
				} else {
					existing.controller.pause();
				}
				existing.controller.newIntent(intent);
				existing.controller.resume();
				existing.stopped = false;
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			existing.get().finish();
			dropFinished(false);
		}
		report(top());
		if (!running.isEmpty() && !running.get(running.size() - 1).stopped) {
			running.get(running.size() - 1).controller.pause().stop();
			running.get(running.size() - 1).stopped = true;
		}
		Screen screen = new Screen();
		screen.controller = Robolectric.buildActivity(type(component.getClassName(), Activity.class), intent.setComponent(component));
		if (requestCode >= 0 && caller != null) {
			screen.caller = caller;
			screen.requestCode = requestCode;
			shadowOf(screen.get()).setCallingActivity(caller.getComponentName());
		}
		running.add(screen);
		screen.controller.setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean dropFinished() {
		return dropFinished(true);
	}

	/**
	 * Destroys the finished screens, handing each one's result to its caller; the screen left on
	 * top is brought back (not when another is about to take its place).
	 */
	private boolean dropFinished(boolean resumeTop) {
		boolean dropped = false;
		for (int i = running.size() - 1; i >= 0; i--) {
			Screen s = running.get(i);
			if (!s.get().isFinishing()) {
				continue;
			}
			dropped = true;
			report(s.get());
			if (!s.stopped) {
				s.controller.pause().stop();
			}
			// as a device does, the windows the screen left up (a dialog never dismissed, a popup
			// attached to one of its windows) go with it
			List<View> roots = roots();
			List<IBinder> tokens = new ArrayList<IBinder>();
			for (View root : roots) {
				if (screenOf(root, roots) == s.get().getActivityToken()) {
					tokens.add(token(root));
				}
			}
			s.controller.destroy();
			for (IBinder token : tokens) {
				WindowManagerGlobal.getInstance().closeAll(token, s.get().getClass().getName(), "Activity");
			}
			running.remove(i);
			Screen below = resumeTop && i == running.size() && i > 0 ? running.get(i - 1) : null;
			if (below != null && below.stopped && !below.get().isFinishing()) {
				below.controller.restart();
			} else {
				below = null;
			}
			if (s.caller != null && !s.caller.isDestroyed()) {
				shadowOf(s.caller).callOnActivityResult(s.requestCode, shadowOf(s.get()).getResultCode(), shadowOf(s.get()).getResultIntent());
			}
			if (below != null) {
				below.controller.resume();
				below.stopped = false;
			}
		}
		return dropped;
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

	/**
	 * The view, if it is shown (shown(view)) and shows its whole text, as a finger sees the word
	 * it taps: laid out on one line, within the view's width less its paddings, not ellipsized.
	 */
	public static <V extends TextView> V whole(V view) {
		shown(view);
		android.text.Layout layout = view.getLayout();
		int room = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
		if (layout == null || layout.getLineCount() != 1 || layout.getEllipsisCount(0) > 0 || layout.getLineWidth(0) > room) {
			throw new AssertionError("\"" + view.getText() + "\" not whole in " + view.getWidth() + "x" + view.getHeight() + ": "
					+ (layout == null ? "no layout" : layout.getLineCount() + " lines, the first " + layout.getLineWidth(0) + " px of " + room));
		}
		return view;
	}
}

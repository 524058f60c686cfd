package com.tordevan.android.jiemi.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the selling jobs' tests share (J61-J67): the seller's login, a screen with no live entry, a date. */
final class SellingSteps {

	private SellingSteps() {
	}

	/** First launch: guide, guest, the Me tab's login screen, logged in; returns the main screen. */
	static MainFragmentActivity login(Host host, String phone) {
		host.launch();
		Activity guide = host.settle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.guide_btn_enter).performClick();
		Activity main = host.settle();
		meTab(main);
		Activity login = host.settle();
		((EditText) login.findViewById(R.id.phone_number)).setText(phone);
		((EditText) login.findViewById(R.id.phone_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		return (MainFragmentActivity) host.settle();
	}

	static void meTab(Activity main) {
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(MainFragmentActivity.TAB_INDEX_SELF).performClick();
	}

	/** Opens a screen that nothing in the app opens, as the system would, and runs the app. */
	static Activity start(Host host, Class<? extends Activity> screen, Intent extras) {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(extras).setClass(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
		return host.settle();
	}

	/** Clicks a date field and picks the day that many days from today in its dialog. */
	static void pickDate(Activity a, int field, int days) {
		a.findViewById(field).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int field, String text) {
		((EditText) a.findViewById(field)).setText(text);
	}

	/** The first shown view of that id under root. */
	static View visible(View root, int id) {
		if (!root.isShown()) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = visible(((ViewGroup) root).getChildAt(i), id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		Host.collect(root, texts);
		return texts;
	}

	static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}

package com.tordevan.android.jiemi.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tordevan.android.jiemi.Host;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps the selling jobs' tests share (J61-J67): a date, a field, the shown views and texts. */
final class SellingSteps {

	private SellingSteps() {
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

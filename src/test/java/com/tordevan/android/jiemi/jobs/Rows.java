package com.tordevan.android.jiemi.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import com.tordevan.android.jiemi.Host;

/** The browsing tests' reading of a list as the user scrolls it: the texts of every row (trimmed) of the first shown list under a view. */
final class Rows {

	private Rows() {
	}

	static List<String> of(View root) {
		AdapterView<?> list = find(root);
		List<String> texts = new ArrayList<String>();
		Adapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Host.collect(adapter.getView(i, null, list), texts);
		}
		for (int i = 0; i < texts.size(); i++) {
			texts.set(i, texts.get(i).trim());
		}
		return texts;
	}

	/** The first shown list under v. */
	static AdapterView<?> find(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof AdapterView) {
			return (AdapterView<?>) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AdapterView<?> l = find(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}
}

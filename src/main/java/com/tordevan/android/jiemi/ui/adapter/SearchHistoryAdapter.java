/*
 * Binds ItemSearchHistory entries to rows whose layout is supplied by the caller. getView inflates
 * that layout itself, casts the root to TextView and sets the entry's history text. This is why
 * the resource id is also kept in mResource.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索历史列表，行布局（一个TextView）由调用者给出
 */
public class SearchHistoryAdapter extends BaseArrayAdapter<SearchHistoryAdapter.ItemSearchHistory> {

	private int mResource;

	public SearchHistoryAdapter(Context context, int resource, List<ItemSearchHistory> objects) {
		super(context, resource, objects);
		mResource = resource;
	}

	/**
	 * The row layout is a TextView, as ArrayAdapter expects of a resource without a field id.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching it, so the XML layout params are kept.
			// A root that is not a TextView fails at the cast below.
			convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getHistory());
		return convertView;
	}

	/**
	 * 一条搜索历史
	 */
	public static class ItemSearchHistory {
		private String history;

		public String getHistory() {
			return history;
		}

		public void setHistory(String history) {
			this.history = history;
		}
	}
}

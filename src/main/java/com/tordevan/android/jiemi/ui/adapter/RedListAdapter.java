/*
 * Lists text lines for red packets usable in the cart, one per row. It starts with an empty list
 * so getCount works before update is called. update swaps in the caller's list and refreshes, and
 * ignores null.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车里可用红包的说明列表
 */
public class RedListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<String> datas = new ArrayList<String>();

	public RedListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<String> list) {
		if (list != null) {
			// The list is kept by reference, so later changes made by the caller reach the adapter
			// without a notify call.
			datas = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public String getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvRed;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.red_list_item, null);
			tvRed = (TextView) convertView.findViewById(R.id.red_list_item_text);
			// The TextView itself is stored as the tag, so no separate holder class is needed.
			convertView.setTag(tvRed);
		} else {
			tvRed = (TextView) convertView.getTag();
		}
		tvRed.setText(datas.get(position));
		return convertView;
	}
}

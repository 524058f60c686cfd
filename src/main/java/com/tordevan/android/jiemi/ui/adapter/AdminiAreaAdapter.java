package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 省、市、区的地域列表，refresh换成下一级的名称
 */
public class AdminiAreaAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private String[] mAreaArray;

	public AdminiAreaAdapter(Context context, String[] areaArray) {
		mInflater = LayoutInflater.from(context);
		mAreaArray = areaArray;
	}

	public void refresh(String[] areaArray) {
		mAreaArray = areaArray;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAreaArray != null ? mAreaArray.length : 0;
	}

	@Override
	public String getItem(int position) {
		return mAreaArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_admini_area_list_item, null);
			tvName = (TextView) convertView.findViewById(R.id.admini_area_id_item_name);
			convertView.setTag(tvName);
		} else {
			tvName = (TextView) convertView.getTag();
		}
		tvName.setText(mAreaArray[position]);
		return convertView;
	}
}

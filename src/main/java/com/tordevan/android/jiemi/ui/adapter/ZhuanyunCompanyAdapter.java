package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 转运公司列表
 */
public class ZhuanyunCompanyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private String[] mNames;

	public ZhuanyunCompanyAdapter(Context context, String[] names) {
		mInflater = LayoutInflater.from(context);
		mNames = names;
	}

	@Override
	public int getCount() {
		return mNames != null ? mNames.length : 0;
	}

	@Override
	public String getItem(int position) {
		return mNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_zhuanyun_company_list_item, null);
			tvName = (TextView) convertView.findViewById(R.id.zhuanyun_company_item_name);
			convertView.setTag(tvName);
		} else {
			tvName = (TextView) convertView.getTag();
		}
		tvName.setText(mNames[position]);
		return convertView;
	}
}

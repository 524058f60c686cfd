/*
 * Shows a fixed array of transfer company names, each in the name TextView of the row layout. The
 * array backs the list, so add or clear would throw.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tordevan.android.jiemi.R;

/**
 * 转运公司列表
 */
public class ZhuanyunCompanyAdapter extends ArrayAdapter<String> {

	public ZhuanyunCompanyAdapter(Context context, String[] names) {
		super(context, R.layout.layout_zhuanyun_company_list_item, R.id.zhuanyun_company_item_name, names);
	}
}

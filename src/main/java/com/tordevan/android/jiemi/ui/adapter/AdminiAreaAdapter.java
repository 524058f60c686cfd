/*
 * Holds a changeable list of area names, each shown in the name TextView of the row layout.
 * refresh replaces the whole list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tordevan.android.jiemi.R;

import java.util.ArrayList;

/**
 * 省、市、区的地域列表，refresh换成下一级的名称
 */
public class AdminiAreaAdapter extends ArrayAdapter<String> {

	public AdminiAreaAdapter(Context context, String[] areaArray) {
		// A fresh ArrayList is used because clear and addAll would throw on a list backed by an
		// array.
		super(context, R.layout.layout_admini_area_list_item, R.id.admini_area_id_item_name, new ArrayList<String>());
		refresh(areaArray);
	}

	public void refresh(String[] areaArray) {
		// Auto-notify is turned off so that clear and addAll cause a single notifyDataSetChanged
		// at the end. A null array leaves the list empty.
		setNotifyOnChange(false);
		clear();
		if (areaArray != null) {
			addAll(areaArray);
		}
		notifyDataSetChanged();
	}
}

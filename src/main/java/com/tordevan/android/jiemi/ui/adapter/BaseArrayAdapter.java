/*
 * An ArrayAdapter whose bulk append and replace refresh the view once per call rather than once
 * per added item.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
	
	public BaseArrayAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
	}

	public void addList(List<T> list){
		if (list != null){
			// 关闭adapter的notify功能
			setNotifyOnChange(false);
			for (T t : list) {
				add(t);
			}
			// 重新打开adapter的notify功能
			setNotifyOnChange(true);
			// List集合有实质性改变时，刷新数据适配器
			notifyDataSetChanged();
		}
	}
	
	public void updateList(List<T> list){
		// clear() sends its own notification while notify-on-change is on, so a null list still
		// refreshes the view to empty.
		clear();
		if (list != null){
			// 关闭adapter的notify功能
			setNotifyOnChange(false);
			for (T t : list) {
				add(t);
			}
			// 重新打开adapter的notify功能
			setNotifyOnChange(true);
			// List集合有实质性改变时，刷新数据适配器
			notifyDataSetChanged();
		}
	}
	
}

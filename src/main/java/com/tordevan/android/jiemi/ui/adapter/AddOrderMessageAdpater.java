/*
 * Shows a list of strings, one per row, and reuses recycled rows through a ViewHolder kept in the
 * view's tag. The resource passed to the constructor goes only to ArrayAdapter, because getView
 * inflates layout_order_message_list_item itself.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

import java.util.List;

/**
 * 物流信息列表，每行一条物流状态
 */
public class AddOrderMessageAdpater extends ArrayAdapter<String> {

	public AddOrderMessageAdpater(Context context, int resource, List<String> logisticsStatus) {
		super(context, resource, logisticsStatus);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflating with a null parent means the row root's XML layout params are not applied.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_message_list_item, null);
			holder = new ViewHolder();
			holder.tvMessage = (TextView) convertView.findViewById(R.id.order_message_item_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvMessage.setText(getItem(position));
		return convertView;
	}

	class ViewHolder {
		TextView tvMessage;
	}

}

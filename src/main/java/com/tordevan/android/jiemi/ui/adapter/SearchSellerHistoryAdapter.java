/*
 * Shows each SearchHistoryVO's nickname in a row. The list starts empty, and update replaces it
 * with the caller's list and refreshes. A null argument keeps the current list, so dataList is
 * never null. Recycled rows keep their nickname TextView as the view tag.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchHistoryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户的历史记录，每行一个搜过的昵称
 */
public class SearchSellerHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchHistoryVO> dataList = new ArrayList<SearchHistoryVO>();

	public SearchSellerHistoryAdapter(Context context) {
		mContext = context;
	}

	public void update(List<SearchHistoryVO> dataList) {
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the SearchHistoryVO typed as Object, so callers must cast it.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvNickname;
		if (convertView == null) {
			// View.inflate with a null root drops the row root's layout params.
			convertView = View.inflate(mContext, R.layout.layout_search_seller_history_item, null);
			tvNickname = (TextView) convertView.findViewById(R.id.tv_search_seller_history_name);
			convertView.setTag(tvNickname);
		} else {
			tvNickname = (TextView) convertView.getTag();
		}
		tvNickname.setText(dataList.get(position).getNickname());
		return convertView;
	}
}

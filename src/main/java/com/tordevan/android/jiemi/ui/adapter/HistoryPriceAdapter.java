/*
 * Shows a list of HistoryPriceVO rows, each with a short date taken from getCreatedAt and a price
 * prefixed by the currency symbol string. The list belongs to the caller and is kept by reference.
 * A null list counts as empty, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.HistoryPriceVO;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * 商品历史价格列表，每行一个日期和当日价格
 */
public class HistoryPriceAdapter extends BaseAdapter {

	private Context mContext;

	private List<HistoryPriceVO> mDataList;

	public HistoryPriceAdapter(Context context, List<HistoryPriceVO> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public HistoryPriceVO getItem(int position) {
		// There is no null guard here. The list calls this only for positions below getCount, and
		// getCount is zero when the list is null.
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the row root's layout params, so the ListView
			// supplies its own.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_history_price_listviewe_item, null);
			holder = new ViewHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.history_price_item_time);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.history_price_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HistoryPriceVO vo = getItem(position);
		holder.tvTime.setText(DateUtils.getShortTime(vo.getCreatedAt(), 0));
		// Puts the currency symbol resource before the text from JMiUtil.formatMoney. How the
		// amount is formatted is up to formatMoney.
		holder.tvPrice.setText(mContext.getString(R.string.currency_symble) + JMiUtil.formatMoney(vo.getPrice()));
		return convertView;
	}

	class ViewHolder {
		TextView tvTime;
		TextView tvPrice;
	}
}

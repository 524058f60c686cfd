/*
 * Lists exchange records, each row showing the record's exchange text and its total fee to two
 * decimals followed by 元. The list is only created on the first updateList or addList call; until
 * then the adapter reports no rows.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.SignRecordVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：兑换记录 Adapter
 */
public class ExchangeRecordAdapter extends BaseAdapter {
	/**
	 * At least one integer digit and exactly two decimals: 5 shows as 5.00 and 0.5 as 0.50.
	 */
	private DecimalFormat mPriceDF = new DecimalFormat("#0.00");
	private List<SignRecordVO> signRecordVOs;
	private LayoutInflater inflater;
	private Context mContext;

	public ExchangeRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	/**
	 * Replaces all records. A null list empties them.
	 */
	public void updateList(List<SignRecordVO> newDataList) {
		if (signRecordVOs == null) {
			signRecordVOs = new ArrayList<SignRecordVO>();
		}
		signRecordVOs.clear();
		if (newDataList != null) {
			signRecordVOs.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 追加兑换记录数据 并刷新适配器
	 * 
	 * @param list
	 */
	public void addList(List<SignRecordVO> list) {

		if (signRecordVOs == null) {
			signRecordVOs = new ArrayList<SignRecordVO>();
		}

		// A null list leaves the records unchanged and skips the refresh, whereas updateList
		// always notifies.
		if (list != null) {
			signRecordVOs.addAll(list);

			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return signRecordVOs != null ? signRecordVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there are no records; getView casts the result and reads from it, so
		// it relies on being asked only for positions below getCount.
		if (signRecordVOs != null && signRecordVOs.size() > 0)
			return signRecordVOs.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_exchange_record_item, null);

			holder.recordTimeTv = (TextView) convertView.findViewById(R.id.record_time);
			holder.recordMoneyTv = (TextView) convertView.findViewById(R.id.record_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SignRecordVO signRecordVO = (SignRecordVO) getItem(position);

		holder.recordTimeTv.setText(signRecordVO.getExchange());
		holder.recordMoneyTv.setText(mPriceDF.format(signRecordVO.getTotal_fee()) + "元");

		return convertView;
	}

	public class ViewHolder {
		public TextView recordMoneyTv, recordTimeTv;
	}
}

/*
 * Lists store coupon choices in a popup. Each row shows either a no-discount option or a coupon's
 * minimum spend, amount and validity dates. The row whose id matches the selected id is
 * highlighted. updateList replaces the data, addList appends, and setId changes the highlight.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderConfirmPopVO;

import java.util.ArrayList;
import java.util.List;

public class OrderConfimPopAdapter extends AbstractAdapter {
	private Context context;
	/**
	 * The constructor adopts the caller's list itself, so updateList and addList change that list
	 * too.
	 */
	private List<OrderConfirmPopVO> mDataList = new ArrayList<OrderConfirmPopVO>();
	private String id;

	public OrderConfimPopAdapter(Context context,
			List<OrderConfirmPopVO> dataList, String id) {
		if (dataList != null) {
			mDataList = dataList;
		}
		if (id != null) {
			this.id = id;
		}
		this.context = context;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public int getCount() {
		return (mDataList != null && mDataList.size() > 0) ? mDataList.size()
				: 0;
	}

	@Override
	public OrderConfirmPopVO getItem(int position) {
		return (mDataList != null && mDataList.size() > 0) ? mDataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateList(List<OrderConfirmPopVO> newDataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<OrderConfirmPopVO>();
		}
		// Clearing when both references are the same list would empty the source before copying,
		// so that case only refreshes.
		if (newDataList == mDataList) {
			notifyDataSetChanged();
			return;
		}
		mDataList.clear();
		if (newDataList != null && newDataList.size() > 0) {
			mDataList.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	public void addList(List<OrderConfirmPopVO> list) {
		if (list != null && list.size() > 0) {
			mDataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_discount_stores_pop, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderConfirmPopVO vo = mDataList.get(position);
		// A coupon with no red amount stands for the no-discount option.
		if (vo.getRedAmount() == null) {
			holder.use.setVisibility(View.GONE);
			holder.not_use.setVisibility(View.VISIBLE);
			holder.un_use.setText("不使用优惠");
		} else {
			holder.not_use.setVisibility(View.GONE);
			holder.use.setVisibility(View.VISIBLE);
			// order_store_coupon receives the minimum amount first, then the red amount.
			holder.money.setText(String.format(context.getResources().getString(
					R.string.order_store_coupon), vo.getMinAmount() , vo
					.getRedAmount()));
			holder.time.setText(String.format(context.getResources().getString(
					R.string.order_store_coupon_time), vo.getUseStartAt(), vo
					.getUseEndAt()));
		}
		// A null id sets no background, so a reused row keeps the one it had; otherwise the
		// matching row gets the pressed look and the others plain white.
		if (id == null) {

		}else if(id.equals(vo.getId())){
			holder.image.setBackgroundResource(R.drawable.selector_press);
		} else {
			holder.image.setBackgroundResource(R.drawable.btn_back_white);
		}
		return convertView;
	}

	/**
	 * Looks up each row's views once per inflated row; ll is looked up but not read here.
	 */
	public class ViewHolder {
		public LinearLayout ll;
		public LinearLayout use;
		public LinearLayout not_use;
		public TextView un_use;
		public TextView money;
		public ImageView image;
		public TextView time;

		public ViewHolder(View v) {
			ll = (LinearLayout) v.findViewById(R.id.ll);
			use = (LinearLayout) v.findViewById(R.id.use);
			not_use = (LinearLayout) v.findViewById(R.id.not_use);
			un_use = (TextView) v.findViewById(R.id.un_use);
			money = (TextView) v.findViewById(R.id.money);
			image = (ImageView) v.findViewById(R.id.order_image);
			time = (TextView) v.findViewById(R.id.time);
		}
	}
}

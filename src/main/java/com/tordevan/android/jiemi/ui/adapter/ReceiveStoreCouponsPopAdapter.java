/*
 * A coupon list adapter for a popup that shows each store coupon's amount, minimum spend and
 * validity dates, with a divider under every row except the last. Tapping a row's coupon text
 * sends guests to the login screen; for other users it sends a receive request, with the adapter
 * as the listener. onResponse turns each reply code into a toast, and only some codes also close
 * the wait dialog. updateList replaces the rows and addList appends to them, and both notify the
 * list view.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ReceiveStoreCouponsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ReceiveStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReceiveStoreCouponsResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveStoreCouponsPopAdapter extends AbstractAdapter implements HttpResponseListener {
	/**
	 * Starts as an empty list, but the constructor stores a non-null caller list itself without
	 * copying it, so updateList and addList change that caller's list too.
	 */
	private List<RedPackageVO> mDataList = new ArrayList<>();
	private Context context;

	public ReceiveStoreCouponsPopAdapter(Context context, List<RedPackageVO> dataList) {
		if (dataList != null) {
			this.mDataList = dataList;
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
	}

	@Override
	public RedPackageVO getItem(int position) {
		return mDataList != null && mDataList.size() > 0 ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateList(List<RedPackageVO> newDataList) {
		if (this.mDataList == null) {
			this.mDataList = new ArrayList<RedPackageVO>();
		}
		// Copying before clear matters when the list passed in is the one already held: without
		// the copy, clear would empty it and nothing would be added back.
		List<RedPackageVO> newItems = newDataList != null ? new ArrayList<RedPackageVO>(newDataList) : null;
		this.mDataList.clear();
		if (newItems != null && newItems.size() > 0) {
			mDataList.addAll(newItems);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends to the held list and notifies even when nothing is added.
	 */
	public void addList(List<RedPackageVO> list) {
		if (list != null && list.size() > 0) {
			this.mDataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_get_stores_pop, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RedPackageVO vo = mDataList.get(position);
		// Hides the divider only on the last row; for example, with 3 coupons position 2 has no
		// line.
		if (mDataList.size() == position + 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);

		}
		holder.use.setVisibility(View.VISIBLE);
		holder.money.setText(String.format(context.getResources().getString(R.string.money), JMiUtil.formatMoney(vo.getRedAmount())));
		holder.fullMoney.setText(String.format(context.getResources().getString(R.string.order_store_coupon_full), JMiUtil.formatMoney(vo.getMinAmount())));
		// Both validity times are read as epoch milliseconds, and one Date object is reused
		// through setTime for the end date.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		Date date = new Date(vo.getUseStartAt());
		String us = simpleDateFormat.format(date);
		date.setTime(vo.getUseEndAt());
		String ue = simpleDateFormat.format(date);
		holder.time.setText(context.getString(R.string.active_time, us, ue));
		holder.storeCouponsTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every row's request uses this adapter as its listener, so a reply does not say
				// which coupon it belongs to; the request carries the coupon id and the shop user
				// id.
				if (Global.isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(context);
				} else {
					ReceiveStoreCouponsReq receiveStoreCouponsReq = new ReceiveStoreCouponsReq(vo.getId(), vo.getShopUserId());
					HttpLoader.getDefault(context).receiveStoreCoupons(receiveStoreCouponsReq,
							new ReceiveStoreCouponsHandler(ReceiveStoreCouponsPopAdapter.this, 0));
				}
			}
		});
		return convertView;
	}


	public class ViewHolder {
		private LinearLayout ll;
		private LinearLayout use;
		private TextView money;
		private TextView fullMoney;
		private TextView time;
		private View line;
		private TextView storeCouponsTv;

		public ViewHolder(View v) {
			ll = (LinearLayout) v.findViewById(R.id.ll);
			use = (LinearLayout) v.findViewById(R.id.use);
			money = (TextView) v.findViewById(R.id.money);
			fullMoney = (TextView) v.findViewById(R.id.full_money);
			time = (TextView) v.findViewById(R.id.time);
			line = v.findViewById(R.id.line);
			storeCouponsTv = (TextView) v.findViewById(R.id.store_coupons_tv);
		}
	}

	@Override
	public void onResponse(int code, Object jsonData, Object rqUserData) {
		// The wait dialog is cancelled only on the SUCCESS and ERROR codes; the DONE and FAIL
		// codes show a toast only.
		switch (code) {

			case HttpResponseListener.RESPONSE_SUCCESS: // 成功
				DialogUtil.cancelWaitDialog();
				ReceiveStoreCouponsResp resp = (ReceiveStoreCouponsResp) jsonData;
				// A false result still counts as a failure and shows the failure toast.
				boolean b = resp.getData();
				if (b) {
					JMiUtil.toast(context, R.string.receive_store_coupons_suc);
				} else {
					JMiUtil.toast(context, R.string.receive_store_coupons_failure);
				}

				break;


			case HttpResponseListener.RESPONSE_DONE: // 失败
				// Adds the server's moreInfo to the failure message when the reply is a
				// BaseResponse; otherwise an empty string is passed.
				JMiUtil.toast(context, R.string.receive_store_coupons_failure, jsonData instanceof BaseResponse ? ((BaseResponse) jsonData).getMoreInfo() : "");
				break;

			case HttpResponseListener.RESPONSE_FAIL: // 系统错误
				JMiUtil.toast(context, R.string.receive_store_coupons_failure);
				break;

			case HttpResponseListener.RESPONSE_ERROR: // 网络不可用
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(context, R.string.common_network_unavaiable);
				break;
		}

	}
}

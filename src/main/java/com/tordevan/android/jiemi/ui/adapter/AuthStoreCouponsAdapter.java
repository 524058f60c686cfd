/*
 * Shows store coupons one row each, with the amount, the minimum-spend rule and the use dates, and
 * also acts as the HTTP listener for a coupon-receive result. updateList and addList fill the
 * backing list, and getView builds each row from it. onResponse closes the wait dialog for each of
 * the four codes it handles and shows a toast for success, failure or a network error.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthStoreCouponsVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ReceiveStoreCouponsResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券适配器
 */
public class AuthStoreCouponsAdapter extends AbstractAdapter implements HttpResponseListener{

	private Context context;
	private LayoutInflater inflater;
	private List<AuthStoreCouponsVO> couponsVOs;
	private int type;
	public AuthStoreCouponsAdapter(Context context, int type){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return couponsVOs != null ? couponsVOs.size() : 0;
	}

	@Override
	public AuthStoreCouponsVO getItem(int position) {
		// Returns null only when the list is missing or empty. Otherwise the position must be in
		// range.
		return couponsVOs != null && !couponsVOs.isEmpty() ? couponsVOs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 下拉更新数据
	 * @param newDataList
	 */
	public void updateList(final List<AuthStoreCouponsVO> newDataList) {
		// Created lazily. Clearing it before adding means a null argument leaves the adapter empty
		// but still refreshes it.
		if (couponsVOs == null) couponsVOs = new ArrayList<AuthStoreCouponsVO>();
		couponsVOs.clear();
		if(newDataList != null) {
			couponsVOs.addAll(newDataList);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 上拉加载更多
	 * @param list
	 */
	public void addList(final List<AuthStoreCouponsVO> list) {
		// A null list changes nothing and skips the refresh.
		if (couponsVOs == null) couponsVOs = new ArrayList<AuthStoreCouponsVO>();
		if(list != null) {
			couponsVOs.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHold hold;
		if (convertView == null){
			hold = new ViewHold();
			convertView = inflater.inflate(R.layout.auth_store_coupons_item_layout, null);
			hold.moneyTv = (TextView)convertView.findViewById(R.id.money_tv);
			hold.timeTv = (TextView)convertView.findViewById(R.id.time_tv);
			hold.receiveTv=(TextView) convertView.findViewById(R.id.receive_tv);
			convertView.setTag(hold);
		} else{
			hold = (ViewHold)convertView.getTag();
		}
		
		final AuthStoreCouponsVO authStoreCouponsVO = couponsVOs.get(position);
		
		String onSalePrice = JMiUtil.formatMoney(authStoreCouponsVO.getRedAmount());
		String minprice = JMiUtil.formatMoney(authStoreCouponsVO.getMinAmount());
		// One string holds the symbol, the amount, a space and the minimum rule, for example
		// symbol + "10" + " " + rule.
		String onSalePriceStr=context.getString(R.string.currency_symble)+onSalePrice+" "+context.getString(R.string.order_use_primit,minprice);
		SpannableStringBuilder style=new SpannableStringBuilder(onSalePriceStr);
		int moneySize = context.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
		style.setSpan(new AbsoluteSizeSpan(moneySize),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		// This span starts at onSalePrice.length()+1, which is the space when the symbol is one
		// character. For a symbol followed by "10 ...", the spans cover index 0 and index 3
		// onward, so the digits at indices 1 and 2 keep the default size.
		style.setSpan(new AbsoluteSizeSpan(moneySize),onSalePrice.length()+1,onSalePriceStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		hold.moneyTv.setText(style);
		
		// A new formatter is made on each bind, giving a two-digit year, month and day separated
		// by dots. One Date object is reused through setTime, first for the start and then for the
		// end.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy.MM.dd");
		Date date = new Date(authStoreCouponsVO.getUseStartAt());
		String us = dateFormat.format(date);
		date.setTime(authStoreCouponsVO.getUseEndAt());
		String ue = dateFormat.format(date);
		hold.timeTv.setText(context.getString(R.string.store_coupons_can_use, us, ue));
		return convertView;
	}

	/**
	 * Stored as the row's view tag so that recycled rows skip the findViewById lookups.
	 */
	class ViewHold {

		TextView moneyTv;
		TextView timeTv;
		TextView receiveTv;
	}

	@Override
	public void onResponse(int code, Object response, Object userData) {
		 
		  switch(code){
		   
		  // code 1 is the success path and expects a ReceiveStoreCouponsResp. Its data flag picks
		  // the success or failure toast.
		  case HttpResponseListener.RESPONSE_SUCCESS:{
			  DialogUtil.cancelWaitDialog();
			  ReceiveStoreCouponsResp receiveStoreCouponsResp = (ReceiveStoreCouponsResp)response;
			 
			  // getData() is unboxed here, so the response must carry a non-null flag.
			  boolean success = receiveStoreCouponsResp.getData().booleanValue();
			  if(success){
				  JMiUtil.toast(context, R.string.receive_store_coupons_suc);
			  }else {
				  JMiUtil.toast(context, R.string.receive_store_coupons_failure);
			  }
			  
		  }
		   break;
		  case HttpResponseListener.RESPONSE_DONE:
			  DialogUtil.cancelWaitDialog();
			  // Shows the failure text together with the server's moreInfo when the response is a
			  // BaseResponse, and with an empty string otherwise.
			  JMiUtil.toast(context,R.string.receive_store_coupons_failure,response instanceof BaseResponse ? ((BaseResponse) response).getMoreInfo() : "");
			  break;
		  case HttpResponseListener.RESPONSE_FAIL: 
			  DialogUtil.cancelWaitDialog();
			  JMiUtil.toast(context, R.string.receive_store_coupons_failure);
			  break;
			  
		  // Codes outside these four match no case, so they leave the wait dialog open and show
		  // nothing.
		  case HttpResponseListener.RESPONSE_ERROR:
			  DialogUtil.cancelWaitDialog();
			  JMiUtil.toast(context, R.string.common_network_unavaiable);
			  break;
		  }
	}
	
}

/*
 * Lists coupons a store has sent, using one of two row layouts picked by the constructor's type (0
 * or 1), and turns a tap on a row into a popup of actions. updateList replaces the backing list
 * and addList appends to it, each followed by a refresh. getView then formats the amount, the
 * minimum spend, the counts and the date ranges, and for type 0 also a countdown to the use start.
 * The popup, the confirm dialog and the listener for the stop request are fields shared by the row
 * click and the inner listeners, which close the current popup after acting. Stopping a coupon
 * first asks for confirmation, then sends an HTTP request whose result reaches the listener given
 * to the constructor.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthStoreCouponsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsReq;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.widget.StoreCouponsShowPopupWindow;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthSendStoreCouponsAdapter extends AbstractAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<AuthStoreCouponsVO> couponsVOs;
	/**
	 * Only the popup opened most recently is kept here, and the inner click listeners dismiss
	 * whichever one this field holds when they run.
	 */
	private StoreCouponsShowPopupWindow pop;
	/**
	 * Expected to be 0 or 1. It picks the row layout, the counter format, whether a start
	 * countdown is shown and which popup opens.
	 */
	private int type;
	private HttpResponseListener httpResponseListener;
	/**
	 * Kept in a field because the dialog's own button listeners refer to it when clicked, which is
	 * after the constructor call has returned.
	 */
	private ConfirmDialog confirmDialog;
	private int popType;
	/**
	 * The listener is passed on to the stop request's handler, so it is the one that receives that
	 * request's result.
	 */
	public AuthSendStoreCouponsAdapter(Context context, int type,HttpResponseListener httpResponseListener){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
		this.httpResponseListener = httpResponseListener;
	}

	@Override
	public int getCount() {
		return couponsVOs != null ? couponsVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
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
		// The list is created lazily. Clearing it before adding means a null argument leaves the
		// adapter empty, and the view is still refreshed.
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
		if (couponsVOs == null) couponsVOs = new ArrayList<AuthStoreCouponsVO>();
		// A null list changes nothing and skips the refresh.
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
			// Type 0 and type 1 inflate different row layouts, and both are then read through the
			// same view IDs below.
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.auth_send_store_coupons_item_layout, null);
				break;
				
			case 1:
				convertView = inflater.inflate(R.layout.auth_send_no_store_coupons_item_layout, null);
				break;

			default:
				break;
			}
			hold.moneyTv = (TextView)convertView.findViewById(R.id.money_tv);
			hold.useTypeTv = (TextView)convertView.findViewById(R.id.use_type_tv);
			hold.numTv = (TextView)convertView.findViewById(R.id.num_tv);
			hold.usetimeTv = (TextView)convertView.findViewById(R.id.use_time_tv);
			hold.sendtimeTv = (TextView)convertView.findViewById(R.id.send_time_tv);
			hold.stopTv = (TextView) convertView.findViewById(R.id.store_coupons_state);
			hold.ptCoupons=(RelativeLayout) convertView.findViewById(R.id.pt_coupons);
			convertView.setTag(hold);
		} else{
			hold = (ViewHold)convertView.getTag();
		}
		
		final AuthStoreCouponsVO authStoreCouponsVO = couponsVOs.get(position);
		
		String onSalePrice = JMiUtil.formatMoney(authStoreCouponsVO.getRedAmount());
		String onSalePriceStr=context.getString(R.string.currency_symble)+onSalePrice;
		SpannableStringBuilder style=new SpannableStringBuilder(onSalePriceStr);
		// Long amounts shrink. From index 1 (after the currency symbol) to the end, the size is 42
		// minus 2.5 for each character past six, with the product truncated. For example, a length
		// of 8 gives 42 - 5 = 37 and a length of 7 gives 42 - 2 = 40.
		if(onSalePriceStr.length()>6){
			style.setSpan(new AbsoluteSizeSpan(42-(int)((onSalePriceStr.length()-6)*2.5)),1,onSalePriceStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		}
		int moneySize = context.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
		// The first character, the currency symbol, always gets the smaller dimension size, also
		// when the span above has been applied.
		style.setSpan(new AbsoluteSizeSpan(moneySize),0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		hold.moneyTv.setText(style);
		String minprice = JMiUtil.formatMoney(authStoreCouponsVO.getMinAmount());
		// A blank formatted minimum hides the minimum-spend line instead of showing an empty rule.
		if(StringUtil.isNotBlank(minprice)){
			hold.useTypeTv.setVisibility(View.VISIBLE);
			hold.useTypeTv.setText(context.getString(R.string.order_use_primit,minprice));
		}else {
			hold.useTypeTv.setVisibility(View.GONE);
		}
		
		if (type == 0) {
			// For type 0 the received/total counter is parsed as HTML markup, while type 1 shows
			// the same two counts as plain text.
			hold.numTv.setText(Html.fromHtml(context.getString(R.string.store_coupons_num_re,authStoreCouponsVO.getReceiveCount(),authStoreCouponsVO.getRedCount())));
		}else {
			hold.numTv.setText(context.getString(R.string.store_coupons_num_re_g,authStoreCouponsVO.getReceiveCount(),authStoreCouponsVO.getRedCount()));
		}
		if (type ==0) {
			
			// Once the server time reaches the use start, the coupon shows as active. Otherwise
			// the remaining gap in milliseconds decides which unit is shown.
			if ((authStoreCouponsVO.getServiceTime() - authStoreCouponsVO.getUseStartAt()) >= 0) {
				hold.stopTv.setText(Html.fromHtml(context.getString(R.string.active_state)));
				
			}else{
				
				// Whole days left, by integer division. For example, a gap of 90 minutes
				// (5,400,000 ms) gives 0 days, so the hour branch runs and shows 1.
				long date = (authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(1000 * 60 * 60 * 24);
				if ((authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(1000 * 60 * 60 * 24) < 1) {
					
					// A gap under one hour shows whole minutes, so 45 minutes shows 45. A gap
					// under a day shows whole hours, truncated.
					if ((authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(1000 * 60 * 60) < 1) {
						
						hold.stopTv.setText(Html.fromHtml(context.getString(R.string.active_start_minute,(authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(1000 * 60))));
						
						
					}else {
						
						hold.stopTv.setText(Html.fromHtml(context.getString(R.string.active_start_hour,(authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(1000 * 60 * 60))));
						
					}
					
				}else {
					// More than 30 days shows a fixed month text instead of a number, while 1 to
					// 30 days shows the day count.
					if (date > 30) {
						hold.stopTv.setText(Html.fromHtml(context.getString(R.string.active_start_month)));
					}else {
						hold.stopTv.setText(Html.fromHtml(context.getString(R.string.active_state_tv,date)));
					}
					
				}
				
			}
		}
		
		// Both ranges use DateUtils.getShortTime with style 1: the use period comes first, then
		// the display period.
		hold.usetimeTv.setText(context.getResources().getString(R.string.store_coupons_can_use, 
				DateUtils.getShortTime(authStoreCouponsVO.getUseStartAt(), 1),
				DateUtils.getShortTime(authStoreCouponsVO.getUseEndAt(), 1)));
		hold.sendtimeTv.setText(context.getResources().getString(R.string.store_coupons_send, 
				DateUtils.getShortTime(authStoreCouponsVO.getShowStartAt(), 1),
				DateUtils.getShortTime(authStoreCouponsVO.getShowEndAt(), 1)));
		
		// A new listener is set on every bind and replaces the old one, so a recycled row acts on
		// the coupon it currently shows.
		hold.ptCoupons.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 0) {
					
					// The popType 1 popup offers both stopping and a detail link, and both act on
					// the id captured from this row's coupon.
					popType = 1;
					pop=new StoreCouponsShowPopupWindow(context,popType);
					pop.showAtLocation(hold.ptCoupons, Gravity.CENTER_HORIZONTAL, 0, 0);
					pop.addPopupMenu(R.id.stop_active, new DeleteClickListener(authStoreCouponsVO.getId()));
					// Coupon type 1 opens details through StoreCouponClick and other types through
					// CheckAllGoodsClick. The state argument is 0 in this branch and 1 in the
					// other.
					if (authStoreCouponsVO.getType() == 1) {
						pop.addPopupMenu(R.id.check_detial, new StoreCouponClick(authStoreCouponsVO.getId(), 0));
					}else {
						pop.addPopupMenu(R.id.check_detial, new CheckAllGoodsClick(authStoreCouponsVO.getId(), 0));
					}
				}else {
					
					// The popType 2 popup offers only the detail link, with no stop action.
					popType = 2;
					pop=new StoreCouponsShowPopupWindow(context,popType);
					pop.showAtLocation(hold.ptCoupons, Gravity.CENTER_HORIZONTAL, 0, 0);
					if (authStoreCouponsVO.getType() == 1) {
						pop.addPopupMenu(R.id.check_detial, new StoreCouponClick(authStoreCouponsVO.getId(), 1));
					}else {
						pop.addPopupMenu(R.id.check_detial, new CheckAllGoodsClick(authStoreCouponsVO.getId(), 1));
					}
					
				}
			}
		});
		
		
		
		
		return convertView;
	}
	
	
	/**
	 * 有效状态查看点击，
	 */
	class StoreCouponClick implements OnClickListener{
    	
		String id;
		int state;
		public StoreCouponClick(String id,int state) {
			this.state = state;
			this.id = id;
		}
		
		@Override
		public void onClick(View v) {
			
			// Opens the goods screen with this coupon's state and id and a last argument of 1,
			// then closes the popup if it is still showing.
			IntentManager.goActivitysOfGoodsActivity(context, 1, state, id, 1);
			
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}
	/**
	 * 查看适用商品
	 */
	class CheckAllGoodsClick implements OnClickListener{
    	
		String id;
		int state;
		public CheckAllGoodsClick(String id,int state) {
			this.state = state;
			this.id = id;
		}
		
		@Override
		public void onClick(View v) {
			// Same call as StoreCouponClick, except that the last argument is 0.
			IntentManager.goActivitysOfGoodsActivity(context, 1, state, id, 0);
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}
	/**
	 * 删除优惠券点击事件
	 */
	class DeleteClickListener implements OnClickListener{
    	
		/**
		 * Holds the coupon id passed from the row click, which is sent as the stop request's
		 * argument.
		 */
		String position;
		public DeleteClickListener(String position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// Only the dialog's confirm button sends the request; the cancel button just closes
			// the dialog.
			confirmDialog = new ConfirmDialog(context, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog closes before the request starts. The result goes through
					// StopMySendStoreCouponsHandler, built with the value 1, to the constructor's
					// listener.
					confirmDialog.cancel();	
					StopMySendStoreCouponsReq mySendStoreCouponsReq = new StopMySendStoreCouponsReq(position);
					HttpLoader.getDefault(context).stopMySendStoreCoupons(mySendStoreCouponsReq,
							new StopMySendStoreCouponsHandler(httpResponseListener, 1));
					
				}
			}, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					confirmDialog.cancel();
					
				}
			}, context.getString(R.string.stop_send_store_coupons_content));
			confirmDialog.setTitle(context.getString(R.string.stop_send_store_coupons_title));
			confirmDialog.show();
			// The popup is dismissed after the dialog is shown, so the dialog takes its place on
			// screen.
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}

}

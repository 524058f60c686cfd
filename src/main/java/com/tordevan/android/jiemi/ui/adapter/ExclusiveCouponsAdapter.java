/*
 * Lists store coupons in one of two row layouts, chosen by the type given at construction: 0 for
 * in-use and 1 for expired. Each row shows the amount, the minimum spend, the claimed count, a
 * start countdown for in-use rows, and the usable date range. Rows come in through updateList,
 * which replaces them, or addList, which appends to them. Tapping a row builds a popup whose menu
 * entries are bound to the inner listeners, and the newest popup is kept in a shared field so each
 * listener can dismiss it after acting. Stopping a coupon first asks for confirmation in a dialog,
 * then sends a request whose result goes to the listener passed to the constructor.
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
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的优惠券
 */
public class ExclusiveCouponsAdapter extends AbstractAdapter{
	
	private LayoutInflater   inflater;
	private Context mContext;
	/**
	 * Stays null until the first updateList or addList call; getCount reports 0 until then.
	 */
	private List<AuthStoreCouponsVO> couponsVOs;
	private int type;//0：在用 1：失效
	private HttpResponseListener httpResponseListener;
	
	/**
	 * Replaced on every row tap, so the inner listeners always dismiss whichever popup was created
	 * last.
	 */
	private StoreCouponsShowPopupWindow pop;
	private int popType;//弹框类型
	
	/**
	 * Kept as a field so the dialog's own button listeners can reach it and cancel it.
	 */
	private ConfirmDialog    confirmDialog;
	
	public ExclusiveCouponsAdapter(Context context,int type,HttpResponseListener responseListener){
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.type = type;
		this.httpResponseListener = responseListener;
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
	 * Replaces the contents. With null the list is left empty.
	 */
	public void updateList(List<AuthStoreCouponsVO> newDataList){
		// The list is created once and then reused; clearing and refilling keeps the same
		// instance.
		if(couponsVOs==null){
			couponsVOs = new ArrayList<AuthStoreCouponsVO>();
		}
		couponsVOs.clear();
		if (newDataList != null) {
			couponsVOs.addAll(newDataList);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends rows; a null list changes nothing and triggers no refresh, whereas updateList always
	 * notifies.
	 */
	public void addList(List<AuthStoreCouponsVO> list){
		if(couponsVOs==null){
			couponsVOs = new ArrayList<AuthStoreCouponsVO>();
		}
		if(list!=null){
			couponsVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHold hold;
		if(convertView==null){
			hold = new ViewHold();
			// The layout is chosen by the fixed adapter type, so a recycled row always has the
			// matching layout.
			switch (type) {
			case 0:
				convertView =inflater.inflate(R.layout.exclusive_coupons_item_layout, null);
				break;
			case 1:
				convertView=inflater.inflate(R.layout.no_exclusive_coupons_item_layout, null);
				break;
			}
			hold.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
			hold.useTypeTv = (TextView) convertView.findViewById(R.id.use_type_tv);
			hold.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			hold.usetimeTv = (TextView) convertView.findViewById(R.id.use_time_tv);
			hold.stopTv = (TextView) convertView.findViewById(R.id.store_coupons_state);
			
			hold.ptCoupons=(RelativeLayout) convertView.findViewById(R.id.pt_coupons);
			convertView.setTag(hold);
		}else{
			hold = (ViewHold) convertView.getTag();
		}
		// Final so the click listener below captures this row's coupon; the listener is set again
		// on every bind, so a recycled row does not keep the previous coupon.
		final AuthStoreCouponsVO authStoreCouponsVO = couponsVOs.get(position);
		String onSalePrice = JMiUtil.formatMoney(authStoreCouponsVO.getRedAmount());
		String onSalePriceStr = mContext.getString(R.string.currency_symble)+ onSalePrice;
		SpannableStringBuilder style=new SpannableStringBuilder(onSalePriceStr);  
		//设置样式
		if(onSalePriceStr.length() > 6) {
				style.setSpan(new AbsoluteSizeSpan(42 - (int)((onSalePriceStr.length() - 6) * 2.5)), 1, onSalePriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		int moneySize=mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
		// Only index 0 to 1 gets the dimension size, since "￥".length() is 1; this is the currency
		// symbol position.
		style.setSpan(new AbsoluteSizeSpan(moneySize), 0, "￥".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		hold.moneyTv.setText(style);
		String minprice = JMiUtil.formatMoney(authStoreCouponsVO.getMinAmount());
		// The minimum-spend line is hidden when the formatted minimum amount is blank.
		if(StringUtil.isNotBlank(minprice)){
			hold.useTypeTv.setVisibility(View.VISIBLE);
			hold.useTypeTv.setText(mContext.getString(R.string.order_use_primit,minprice));
		}else{
			hold.useTypeTv.setVisibility(View.GONE);
		}
		// In-use rows render the count string as HTML; expired rows use a different plain string.
		if(type==0){
			hold.numTv.setText(Html.fromHtml(mContext.getString(R.string.store_coupons_num_re,authStoreCouponsVO.getReceiveCount(),authStoreCouponsVO.getRedCount())));//已被领取 1000
		}else{
			hold.numTv.setText(mContext.getString(R.string.store_coupons_num_re_g,authStoreCouponsVO.getReceiveCount(),authStoreCouponsVO.getRedCount()));
		}
		if(type==0){
			// A zero or positive gap shows the active text. Otherwise the gap in ms picks a unit,
			// with integer division truncating each step: 40 minutes gives 0 hours, so the minute
			// text shows 40; 90 minutes gives 1 hour; more than 30 days gives the month text;
			// anything else shows whole days, so 1 day 23 hours shows 1.
			if(authStoreCouponsVO.getServiceTime()-authStoreCouponsVO.getUseStartAt()>=0){
				hold.stopTv.setText(Html.fromHtml(mContext.getString(R.string.active_state)));
			}else{
				long date = (authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(24*60*60*1000);
				if((authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(24*60*60*1000)<1){
					if((authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(60*60*1000)<1){
						hold.stopTv.setText(Html.fromHtml(mContext.getString(R.string.active_start_minute,(authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(60*1000))));
					}else{
						hold.stopTv.setText(Html.fromHtml(mContext.getString(R.string.active_start_hour,(authStoreCouponsVO.getUseStartAt()-authStoreCouponsVO.getServiceTime())/(60*60*1000))));
					}
				}else if(date>30){
					hold.stopTv.setText(Html.fromHtml(mContext.getString(R.string.active_start_month)));
				}else{
					hold.stopTv.setText(Html.fromHtml(mContext.getString(R.string.active_state_tv,date)));
				}
			}
		}
		// A new formatter is made per bind; the same Date object is reused for the end time after
		// the start time is formatted.
		SimpleDateFormat sdf= new SimpleDateFormat("yy.MM.dd");   
		Date date = new Date(authStoreCouponsVO.getUseStartAt());  
		String us = sdf.format(date); 
		date.setTime(authStoreCouponsVO.getUseEndAt());
		String ue = sdf.format(date);
		hold.usetimeTv.setText(mContext.getString(R.string.store_coupons_can_use, us,ue));//可使用 时间
		
		
		
		/**有效优惠券拉出操作界面**/
		hold.ptCoupons.setOnClickListener(new OnClickListener() {
			                  @Override
			            public void onClick(View v) {
			        		
			        		// In-use rows get popup type 3 with stop, send and detail entries. For
			        		// detail, coupon type 4 opens the coupon's goods and other types open
			        		// all goods, both with state 0. Expired rows get popup type 2 with
			        		// only a detail entry, split on coupon type 3 instead, with state 1.
			        		if(type==0){
			        			popType=3;
			        			pop = new StoreCouponsShowPopupWindow(mContext,popType);
				        		pop.showAtLocation(hold.ptCoupons, Gravity.CENTER_HORIZONTAL, 0, 0);
				        		pop.addPopupMenu(R.id.stop_active, new DeleteClickListener(authStoreCouponsVO.getId()));
				        		pop.addPopupMenu(R.id.send, new SendClickListener(authStoreCouponsVO));
				        		
				        		if(authStoreCouponsVO.getType()==4){
				        			pop.addPopupMenu(R.id.check_detial, new StoreCouponClick(authStoreCouponsVO.getId(),0));//查看优惠券对应商品
				        		}else{
				        			pop.addPopupMenu( R.id.check_detial,new CheckAllGoodsClick(authStoreCouponsVO.getId(),0));//查看所有商品
				        		}
			        		}else{
			        			//失效优惠券拉出操作界面
			        			popType=2;
			        			pop=new StoreCouponsShowPopupWindow(mContext,popType);
			        			pop.showAtLocation(hold.ptCoupons, Gravity.CENTER_HORIZONTAL, 0, 0);
			        			 
			        			if(authStoreCouponsVO.getType()==3){
			        				//查看优惠券对应商品
			        					pop.addPopupMenu( R.id.check_detial,new StoreCouponClick(authStoreCouponsVO.getId(),1));
			        			}else{
			        				//查看所有商品
			        					pop.addPopupMenu( R.id.check_detial,new CheckAllGoodsClick(authStoreCouponsVO.getId(),1));
			        			}
			        		}
			            }
		           }); 
		return convertView;
	}
	/**
	 * Cached in each row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHold{
		TextView moneyTv;//面额
		TextView useTypeTv;//使用范围
		TextView numTv;//使用数量  已被领取1000
		TextView usetimeTv;//使用期限
		TextView stopTv;//中止发送/可用期限/失效期限
		
		RelativeLayout ptCoupons;//拉出操作界面
	}
	
	/**
	  * 结束优惠券
	  *
	 */
	class DeleteClickListener implements android.view.View.OnClickListener {
		
		String position;
		
		
		public DeleteClickListener(String position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			// The dialog opens before the popup is dismissed. Confirm cancels the dialog and sends
			// the stop request with a handler tagged 1 that reports to httpResponseListener;
			// cancel only closes the dialog.
			confirmDialog=new ConfirmDialog(mContext, new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.cancel();
					StopMySendStoreCouponsReq mySendStoreCouponsReq=new StopMySendStoreCouponsReq(position);
					HttpLoader.getDefault(mContext).stopMySendStoreCoupons(mySendStoreCouponsReq,new StopMySendStoreCouponsHandler(httpResponseListener, 1));
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.cancel();
					
				}
			},mContext.getString(R.string.stop_send_store_coupons_title));
			confirmDialog.show();
			
			if(pop!=null && pop.isShowing()){
				pop.dismiss();
			}
		}
	}
	/**
	 * Opens the goods screen with arguments 1, state, id and a final 0, then closes the popup;
	 * state is 0 from in-use rows and 1 from expired rows.
	 */
	class CheckAllGoodsClick implements OnClickListener{
		int state;
		String id;//优惠券ID或渠道ID
		public CheckAllGoodsClick(String id,int state){
			this.state=state;
			this.id=id;
		}
		
		@Override
		public void onClick(View arg0) {
			IntentManager.goActivitysOfGoodsActivity(mContext,1,state,id,0);
			if(pop!=null && pop.isShowing()){
				pop.dismiss();
			}
		}
	}
	/**
	 * Same as CheckAllGoodsClick except that the final argument is 1.
	 */
	class StoreCouponClick implements OnClickListener{
		int state;
		String id;//优惠券ID或渠道ID
		
		public StoreCouponClick(String id,int state){
			this.id=id;
			this.state=state;
		}
		@Override
		public void onClick(View arg0) {
			IntentManager.goActivitysOfGoodsActivity(mContext,1,state,id,1);
			if(pop!=null && pop.isShowing()){
				pop.dismiss();
			}
			
		}
	}
	
	class SendClickListener implements OnClickListener{
		
		AuthStoreCouponsVO storeVo;
		
		public  SendClickListener(AuthStoreCouponsVO storeVo){
			this.storeVo=storeVo;
		}

		@Override
		public void onClick(View arg0) {
			// Sending is refused with a toast when the received count equals the total count; the
			// popup then stays open and is dismissed only after navigating.
			if(storeVo.getReceiveCount().intValue()==storeVo.getRedCount()){
				JMiUtil.toast(mContext.getString(R.string.ex_coupons_no_enough));
			}else{	
				IntentManager.goSendToFriendsActivity(mContext, 0, storeVo.getId());//跳转至SendToFriendActivity
				if(pop!=null && pop.isShowing()){
					pop.dismiss();
				}
			}
		}
	}
}

/*
 * Shows a user's goods as a list of cards and lets the owner edit, delete or re-list them. Setters
 * decide whether the edit buttons appear and whether the list is the beat (JiePai) variant.
 * getView binds image, price, status badge and description, and wires the buttons. Delete is a
 * two-step flow. A tap stores the item in voTemp and opens a confirm dialog, the confirm sends a
 * delete request, and onResponse removes the item through deleteRefresh once the server reports
 * success.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.ui.activity.UserGoodsActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PersonalGoodsAdapterNew extends AbstractAdapter implements HttpResponseListener {

	private LayoutInflater inflater;
    
    private List<GoodsItemVO> dataList;
    
    private Activity mContext;
    
    /**
     * When true, the status badge and the re-list button are never shown.
     */
    private boolean mIsJiePai = false;
    
    private boolean mCanEdit = false; //是否可编辑
    
    private ConfirmDialog delDialog;
    /**
     * The item picked for deletion. It holds the most recent tap until the server answer arrives,
     * and deleteRefresh removes whichever item it holds at that moment.
     */
    private GoodsItemVO voTemp;
    /**
     * Tag handed to DeleteProdHandler. onResponse ignores any callback whose userData differs from
     * it.
     */
    public static final int REQUEST_DELETE = 1;
    
    public PersonalGoodsAdapterNew(Activity context,List<GoodsItemVO> dataList) {
    	inflater = LayoutInflater.from(context);
    	// A null or empty list is replaced by a private list. A non-empty one is kept by
    	// reference, so later adds and removes change the caller's list too.
    	if(dataList == null || dataList.size() == 0){
    		this.dataList = new ArrayList<GoodsItemVO>();
    	}else{
    		this.dataList = dataList;
    	}
    	this.mContext = context;
    }
    
    public void setIsJiePai(boolean isJiePai){
    	this.mIsJiePai = isJiePai;
    }
    
    public void setCanEdit(boolean isCanEdit){
    	this.mCanEdit = isCanEdit;
    }
    
	@Override
	public int getCount() {
		if(dataList != null && dataList.size() > 0){
			return dataList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(dataList != null && dataList.size() > 0){
			return dataList.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	public void updateList(List<GoodsItemVO> newList){
		this.dataList = newList;
		notifyDataSetChanged();
	}
	
	/**
	 * The loop stops right after removing the first match, so the iteration never continues over
	 * the changed list. A null ID or an empty list does nothing.
	 */
	public void removeItem(String goodsId){
		if(goodsId != null && dataList != null && !dataList.isEmpty()){
			for(GoodsItemVO item : dataList){
				if(goodsId.equals(item.getGoodId())){
					this.dataList.remove(item);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 *重新发布商品时刷新 view
	 */
	public void refreshItemStatus(String goodsId,double price){
		if(!StringUtil.isEmpty(goodsId) && dataList != null && !dataList.isEmpty()){
			for(int i=0;i<dataList.size();i++){
				GoodsItemVO item = dataList.get(i);
				if(goodsId.equals(item.getGoodId())){
					item.setStatus("ONSALE");
					item.setGoodPrice(price);
					dataList.set(i, item);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * Appends to the current list, creating one if it is null. A null moreList changes nothing and
	 * does not trigger a redraw.
	 */
	public void addList(List<GoodsItemVO> moreList){
		if(dataList == null){
			this.dataList = new ArrayList<GoodsItemVO>();
		}
		if(moreList != null){
			this.dataList.addAll(moreList);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		LogUtil.d(tag,"getView of PersonalGoodsAdapter,position:"+position);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.layout_goods_item_v1, null);
			viewHolder.goodImageIv = (ImageView)convertView.findViewById(R.id.grid_goods_item_img);
			viewHolder.goodPriceTv = (TextView)convertView.findViewById(R.id.grid_goods_item_price);
			viewHolder.goodStatus = (ImageView)convertView.findViewById(R.id.grid_goods_item_status);
			viewHolder.tvDesc = (TextView)convertView.findViewById(R.id.grid_goods_item_desc);
			viewHolder.goodsRoot = (LinearLayout)convertView.findViewById(R.id.grid_goods_item_root);
			viewHolder.releaseGoodsAgain = (LinearLayout)convertView.findViewById(R.id.ll_release_again);
			viewHolder.deleteGoods = (LinearLayout)convertView.findViewById(R.id.ll_delete_goods);
			viewHolder.editGoods = (LinearLayout)convertView.findViewById(R.id.ll_edit);
			viewHolder.lastLine = convertView.findViewById(R.id.view_last_line);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GoodsItemVO vo = dataList.get(position);
		
		// In edit mode, edit and delete are always shown, and re-list is shown only for INSTOCK
		// goods outside the beat list. The bottom divider is hidden in edit mode.
		if(mCanEdit){
			if (mIsJiePai){
				// 个人中心节拍列表
				viewHolder.editGoods.setVisibility(View.VISIBLE);
				viewHolder.deleteGoods.setVisibility(View.VISIBLE);
				viewHolder.releaseGoodsAgain.setVisibility(View.GONE);
			} else {
				if(!StringUtil.isBlank(vo.getStatus())  && vo.getStatus().equals("INSTOCK")){
					viewHolder.editGoods.setVisibility(View.VISIBLE);
					viewHolder.deleteGoods.setVisibility(View.VISIBLE);
					viewHolder.releaseGoodsAgain.setVisibility(View.VISIBLE);
				}else{
					viewHolder.editGoods.setVisibility(View.VISIBLE);
					viewHolder.deleteGoods.setVisibility(View.VISIBLE);
					viewHolder.releaseGoodsAgain.setVisibility(View.GONE);
				}
			}
			
			viewHolder.lastLine.setVisibility(View.GONE);
		}else{
			viewHolder.editGoods.setVisibility(View.GONE);
		}
		if(StringUtil.isNotBlank(vo.getGoodImageUrl())){
			// The image is requested at a 266-wide size. A blank URL still goes through the loader
			// with null, so the option's placeholder replaces any image left on a recycled view.
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getGoodImageUrl(), "/w/266"), viewHolder.goodImageIv,Global.getCustomImageOption(2));
		}else{
			mImageLoader.displayImage(null, viewHolder.goodImageIv,Global.getCustomImageOption(2));
		}
		// The price is formatted to money text. A blank result or "0.00" shows the tip string
		// instead of a price, and any other value is shown through the price-icon HTML template.
		String price = JMiUtil.formatMoney(new BigDecimal(vo.getGoodPrice()));
		if(StringUtil.isBlank(price) || "0.00".equals(price)){
			price = mContext.getString(R.string.common_naugthy_fun_tip);
			viewHolder.goodPriceTv.setText(price);
		}else{
			String priceStr = mContext.getString(R.string.personal_page_price_icon,price);
			Spanned priceSpan = Html.fromHtml(priceStr);
			viewHolder.goodPriceTv.setText(priceSpan);
		}
		// The badge appears only for INSTOCK goods and never in the beat list.
		if(!StringUtil.isBlank(vo.getStatus())  && vo.getStatus().equals("INSTOCK")){
			if (!mIsJiePai) {
				viewHolder.goodStatus.setVisibility(View.VISIBLE);
			} else {
				viewHolder.goodStatus.setVisibility(View.GONE);
			}
		}else{
			viewHolder.goodStatus.setVisibility(View.GONE);
		}
		
		if(vo.isCanPurchase()){
			// Goods that can be bought get their description wrapped in the selling-tag HTML.
			Spanned span = Html.fromHtml(mContext.getResources().getString(R.string.home_selling_tag, vo.getDesc()));
			viewHolder.tvDesc.setText(span);
		}else{
			viewHolder.tvDesc.setText(vo.getDesc());
		}
		viewHolder.goodsRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                IntentManager.goProductDetailActivity(mContext,vo.getGoodId(),false,null);
			}
		});
		viewHolder.deleteGoods.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records which card was tapped, because the shared confirm listeners below have
				// no other way to know the item.
				voTemp = vo;
				delDialog = new ConfirmDialog(mContext,okDelListener,cancelDelListener,mContext.getResources().getString(R.string.common_confirm_dialog_delete));
				delDialog.show();
			}
		} );
		
		viewHolder.releaseGoodsAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// Re-listing opens the shelve editor only when the host is a UserGoodsActivity,
				// which that call requires. Otherwise the tap does nothing.
				if(mContext instanceof UserGoodsActivity){
					IntentManager.goShelveEditActivity((UserGoodsActivity) mContext, vo.getGoodId());
				}


			}
		});
		return convertView;
	}

	public class ViewHolder{
		public ImageView goodImageIv; 
		public TextView goodPriceTv;
		public ImageView goodStatus;
		public TextView tvDesc;
		public LinearLayout goodsRoot;
		public LinearLayout releaseGoodsAgain;
		public LinearLayout deleteGoods;
		public LinearLayout editGoods;
		public View lastLine;
	}

	View.OnClickListener okDelListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			DeleteProdReq req = new DeleteProdReq();
			req.setId(voTemp.getGoodId());
			// The dialog closes right after sending. Progress and the result are then shown
			// through onResponse.
			HttpLoader.getDefault(mContext).deleteProd(req, new DeleteProdHandler(PersonalGoodsAdapterNew.this, REQUEST_DELETE));
			delDialog.dismiss();
		}
	};
	View.OnClickListener cancelDelListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			delDialog.dismiss();
		}
	};

	/**
	 * Removes the first item whose ID matches voTemp, then redraws even if none matched.
	 */
	public void deleteRefresh(){
		for (GoodsItemVO vo : dataList ) {
			if (vo.getGoodId().equals(voTemp.getGoodId())) {
				dataList.remove(vo);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int dataCode = ((Integer) userData).intValue();
		if(dataCode == REQUEST_DELETE){
			switch(code){
				// The START, SUCCESS, DONE and FAIL codes each close or open the wait dialog, so
				// the spinner never outlives the request.
				case HttpResponseListener.RESPONSE_START: // start
					DialogUtil.showWaitDialog(mContext);
					break;
				case HttpResponseListener.RESPONSE_DONE: // failure
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(mContext, R.string.product_delete_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
					break;
				case HttpResponseListener.RESPONSE_SUCCESS: // success
					DialogUtil.cancelWaitDialog();
					DeleteProdResp resp = (DeleteProdResp)jsonObject;
					// A success reply still carries a boolean result. The item is removed only
					// when it is true, and otherwise the server's extra info is shown with the
					// failure text.
					if(resp.getData()){
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.product_delete_success));
						deleteRefresh();
					}else{
						JMiUtil.toast(mContext, R.string.product_delete_failure, ((BaseResponse)jsonObject).getMoreInfo());
					}
					break;
				case HttpResponseListener.RESPONSE_FAIL: // error
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(mContext, R.string.product_delete_failure);
					break;
			}
		}
	}
}

/*
 * Renders a two-column product grid in which each row object carries two items, read through
 * getGoodsItemVOo and getGoodsItemVOt. Each row fills two parallel sets of views cached in a
 * ViewHolder. It sizes both product images to a square half the screen width and shows price,
 * title, an optional struck-through regular price, a type label and an optional activity image. A
 * tap opens the group detail screen for product type 1 and the product detail screen otherwise,
 * passing ptype or type. Data arrives through updateList, addList and clearList, each of which
 * refreshes the view. Edit mode and a map of selected ids are held here for callers.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthBuyerGoodsItemVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthBuyerProAdapter extends AbstractAdapter {
	protected static final String TAG = "UserCollectionAdapter";
	//商品总宽度-padding和margin
	private int mImageViewWidth;
	/**
	 * Starts as an empty list, but updateList swaps in the caller's list by reference. From then
	 * on, addList and clearList change that same caller-owned list.
	 */
	private List<AuthBuyerGoodsItemVO> dataList = new ArrayList<>();
	private LayoutInflater inflater ;
	private Context mContext;
	private Map<String, Integer> mSelectedProductIdsMap;
	private String type;
	private boolean mIsEditMode = false;
	private String ptype;

	/**
	 * The image width is computed once here from the current screen width, so it does not follow
	 * later changes in display size.
	 */
	public AuthBuyerProAdapter(Activity context, String type, String ptype) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.type = type;
		this.ptype = ptype;
		conculateImageViewWidth();
	}

	/**
	 * Subtracts 9 pixels from the screen width, then halves it with integer division; for example,
	 * 1080 gives (1080 - 9) / 2 = 535.
	 */
	private void conculateImageViewWidth() {
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		mImageViewWidth = (screenWidth - 9) / 2;
	}

	public boolean getIsEditMode() {
		return mIsEditMode;
	}

	/**
	 * Only stores the flag and redraws the rows.
	 */
	public void setIsEditMode(boolean isEditMode) {
		this.mIsEditMode = isEditMode;
		this.notifyDataSetChanged();
	}

	public Map<String, Integer> getSelectedProductIds() {
		return mSelectedProductIdsMap;
	}

	public void setSelectedProductIds(Map<String, Integer> selectedProductIds) {
		this.mSelectedProductIdsMap = selectedProductIds ;
	}
	
	@Override
	public int getCount() {
		// Returns zero for both a null list and an empty one.
		return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
	}

	@Override
	public AuthBuyerGoodsItemVO getItem(int position) {
		// Returns null when the list is null or empty; for a non-empty list, position must be in
		// range or get throws.
		return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateList(List<AuthBuyerGoodsItemVO> newDataList) {
		// No copy is made, and a null argument is stored as is, which makes getCount report zero.
		this.dataList = newDataList;
		this.notifyDataSetChanged();
	}
	
	public void addList(List<AuthBuyerGoodsItemVO> newDataList) {
		// Null or empty input is ignored and triggers no refresh.
		if (newDataList != null && !newDataList.isEmpty()) {
			this.dataList.addAll(newDataList);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Notifies even when the list is null, so the view redraws with zero rows.
	 */
	public void clearList(){
		if(dataList != null){
			dataList.clear();
		}
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read before the holder is set up; the captured vo is what both click listeners below
		// use.
		final AuthBuyerGoodsItemVO vo = dataList.get(position);
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_auth_buyer_item, null);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
			holder.tv_prodcut_title = (TextView) convertView.findViewById(R.id.tv_prodcut_title);
			holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			holder.iv_product_lable = (ImageView) convertView.findViewById(R.id.iv_product_lable);
			holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			holder.proActionImg=(ImageView)convertView.findViewById(R.id.iv_product_action);
			holder.tv_orginal_price = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			// Strike-through is set once, at inflation, because the holder's views keep their
			// paint across recycling.
			holder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			holder.tv_price_t = (TextView) convertView.findViewById(R.id.tv_user_goods_price_t);
			holder.tv_prodcut_title_t = (TextView) convertView.findViewById(R.id.tv_prodcut_title_t);
			holder.iv_product_t = (ImageView) convertView.findViewById(R.id.iv_product_t);
			holder.iv_product_lable_t = (ImageView) convertView.findViewById(R.id.iv_product_lable_t);
			holder.rl_root_t = (RelativeLayout) convertView.findViewById(R.id.rl_root_t);
			holder.proActionImgT=(ImageView)convertView.findViewById(R.id.iv_product_action_t);
			holder.tv_orginal_price_t = (TextView) convertView.findViewById(R.id.tv_orginal_price_t);
			holder.tv_orginal_price_t.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(holder);
		}else
			holder = (ViewHolder)convertView.getTag();

		// Each half is bound only when its item exists.
		if(vo.getGoodsItemVOo() != null){
			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) holder.iv_product.getLayoutParams();
			// Width and height share the same value, so the image is square at half the screen
			// width.
			lp.width = lp.height = mImageViewWidth;
			holder.iv_product.setLayoutParams(lp);

			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getGoodsItemVOo().getImg(),"/w/400"), holder.iv_product, Global.mDefaultOptions);

			holder.tv_price.setText("¥"+JMiUtil.formatMoney(vo.getGoodsItemVOo().getPrice()));
			holder.tv_prodcut_title.setText(StringUtil.replaceBlank(vo.getGoodsItemVOo().getName()));
			holder.rl_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Product type 1 goes to the group detail screen with getGroupId and ptype;
					// every other type goes to the product detail screen with getId and type.
					if(vo.getGoodsItemVOo().getProductType()==1){
						IntentManager.goPinDanDetailActivity(mContext, vo.getGoodsItemVOo().getGroupId(),"","",ptype);
					}else{
						IntentManager.goProductDetailActivity(mContext, vo.getGoodsItemVOo().getId(), false,type);
					}
				}
			});
			// The regular price shows only when it is non-null and above zero; for example, 0 or a
			// negative value hides it.
			if(vo.getGoodsItemVOo().getRegularPrice() != null && StringUtil.isNotBlank(vo.getGoodsItemVOo().getRegularPrice()+"")){
				if(vo.getGoodsItemVOo().getRegularPrice().doubleValue()>0){
					holder.tv_orginal_price.setVisibility(View.VISIBLE);
					holder.tv_orginal_price.setText("¥"+JMiUtil.formatMoney(vo.getGoodsItemVOo().getRegularPrice()));
				}else{
					holder.tv_orginal_price.setVisibility(View.GONE);
				}
			}else{

				holder.tv_orginal_price.setVisibility(View.GONE);
			}
			//设置尚购和拼单图标
			switch (vo.getGoodsItemVOo().getProductType()) {
				// Bounds of 0,0,0,0 give the drawable no size, so no price icon is visible, but it
				// still replaces one left on a recycled row.
				case 0:
					holder.iv_product_lable.setVisibility(View.GONE);
					Drawable drawableNormal0 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
					drawableNormal0.setBounds(0, 0, 0, 0);
					holder.tv_price.setCompoundDrawables(drawableNormal0, null, null, null);
					break;
				// Type 1 shows the pindan_n label and a price icon at its minimum size.
				case 0x01:
					holder.iv_product_lable.setVisibility(View.VISIBLE);
					holder.iv_product_lable.setBackgroundResource(R.drawable.pindan_n);
					Drawable drawableNormal1 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
					drawableNormal1.setBounds(0, 0, drawableNormal1.getMinimumWidth(), drawableNormal1.getMinimumHeight());
					holder.tv_price.setCompoundDrawables(drawableNormal1, null, null, null);
					break;
				// Type 2 shows the tag_shangou_n label and the shan_gou_n price icon.
				case 0x02:
					holder.iv_product_lable.setVisibility(View.VISIBLE);
					holder.iv_product_lable.setBackgroundResource(R.drawable.tag_shangou_n);
					Drawable drawableNormal = mContext.getResources().getDrawable(R.drawable.shan_gou_n);
					drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
					holder.tv_price.setCompoundDrawables(drawableNormal, null, null, null);
					break;
				// Unknown types are handled like type 0: no label and a zero-sized icon.
				default:
					holder.iv_product_lable.setVisibility(View.GONE);
					Drawable drawableNormal2 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
					drawableNormal2.setBounds(0, 0, 0, 0);
					holder.tv_price.setCompoundDrawables(drawableNormal2, null, null, null);
					break;
			}
			//设置大促活动图标
			if(StringUtil.isNotBlank(vo.getGoodsItemVOo().getBigActivityImg())){
				// Runs after the switch, so this icon replaces whichever price icon the switch
				// set; swapping the two steps would let the type icon win. The activity image
				// loads without display options.
				holder.proActionImg.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(vo.getGoodsItemVOo().getBigActivityImg(), holder.proActionImg);
				Drawable xianshiGou = mContext.getResources().getDrawable(R.drawable.xianshi_te_jia);
				xianshiGou.setBounds(0, 0, xianshiGou.getMinimumWidth(), xianshiGou.getMinimumHeight());
				holder.tv_price.setCompoundDrawables(xianshiGou, null, null, null);
			}else{
				holder.proActionImg.setVisibility(View.GONE);
			}
		}

		if(vo.getGoodsItemVOt() != null){
			// Made visible again because a recycled row may have been set INVISIBLE for an earlier
			// row that had no second item.
			holder.rl_root_t.setVisibility(View.VISIBLE);
			// Sized to the same square as the first image, so both columns line up.
			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) holder.iv_product_t.getLayoutParams();
			lp.width = lp.height = mImageViewWidth;
			holder.iv_product_t.setLayoutParams(lp);

			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getGoodsItemVOt().getImg(),"/w/400"), holder.iv_product_t, Global.mDefaultOptions);
			
			holder.tv_price_t.setText("¥"+JMiUtil.formatMoney(vo.getGoodsItemVOt().getPrice()));
			holder.tv_prodcut_title_t.setText(StringUtil.replaceBlank(vo.getGoodsItemVOt().getName()));
			holder.rl_root_t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(vo.getGoodsItemVOt().getProductType()==1){
						IntentManager.goPinDanDetailActivity(mContext, vo.getGoodsItemVOt().getGroupId(),"","",ptype);
					}else{
						IntentManager.goProductDetailActivity(mContext, vo.getGoodsItemVOt().getId(), false,type);
					}
				}
			});
			if(vo.getGoodsItemVOt().getRegularPrice() != null && StringUtil.isNotBlank(vo.getGoodsItemVOt().getRegularPrice()+"")){
				if(vo.getGoodsItemVOt().getRegularPrice().doubleValue()>0){
					holder.tv_orginal_price_t.setVisibility(View.VISIBLE);
					holder.tv_orginal_price_t.setText("¥"+JMiUtil.formatMoney(vo.getGoodsItemVOt().getRegularPrice()));
				}else{
					holder.tv_orginal_price_t.setVisibility(View.GONE);
				}
			}else{

				holder.tv_orginal_price_t.setVisibility(View.GONE);
			}
			//设置尚购和拼单图标
			switch (vo.getGoodsItemVOt().getProductType()) {
				case 0:
					holder.iv_product_lable_t.setVisibility(View.GONE);
					Drawable drawableNormal0 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
					drawableNormal0.setBounds(0, 0, 0, 0);
					holder.tv_price_t.setCompoundDrawables(drawableNormal0, null, null, null);
					break;
				case 0x01:
					holder.iv_product_lable_t.setVisibility(View.VISIBLE);
					holder.iv_product_lable_t.setBackgroundResource(R.drawable.pindan_n);
					Drawable drawableNormal1 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
					drawableNormal1.setBounds(0, 0, drawableNormal1.getMinimumWidth(), drawableNormal1.getMinimumHeight());
					holder.tv_price_t.setCompoundDrawables(drawableNormal1, null, null, null);
					break;
				case 0x02:
					holder.iv_product_lable_t.setVisibility(View.VISIBLE);
					holder.iv_product_lable_t.setBackgroundResource(R.drawable.tag_shangou_n);
					Drawable drawableNormal = mContext.getResources().getDrawable(R.drawable.shan_gou_n);
					drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
					holder.tv_price_t.setCompoundDrawables(drawableNormal, null, null, null);
					break;
				default:
					holder.iv_product_lable_t.setVisibility(View.GONE);
					Drawable drawableNormal2 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
					drawableNormal2.setBounds(0, 0, 0, 0);
					holder.tv_price_t.setCompoundDrawables(drawableNormal2, null, null, null);
					break;
			}
			//设置大促活动图标
			if(StringUtil.isNotBlank(vo.getGoodsItemVOt().getBigActivityImg())){
				// Overrides the price icon chosen by the switch above, as for the first item.
				holder.proActionImgT.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(vo.getGoodsItemVOt().getBigActivityImg(), holder.proActionImgT);
				Drawable xianshiGou = mContext.getResources().getDrawable(R.drawable.xianshi_te_jia);
				xianshiGou.setBounds(0, 0, xianshiGou.getMinimumWidth(), xianshiGou.getMinimumHeight());
				holder.tv_price_t.setCompoundDrawables(xianshiGou, null, null, null);
			}else{
				holder.proActionImgT.setVisibility(View.GONE);
			}
		}else{
			// INVISIBLE rather than GONE keeps the space the second item would have taken, so the
			// first item stays half-width.
			holder.rl_root_t.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Holds two parallel sets of views: unsuffixed fields for the first item and fields ending in
	 * _t or T for the second.
	 */
	public class ViewHolder{
		public ImageView iv_product;
		public ImageView iv_product_lable;
		public RelativeLayout rl_root;
		public TextView tv_price;
		public TextView tv_prodcut_title ;
		public ImageView proActionImg;//大促活动图片
		public TextView tv_orginal_price;//原价
		
		public ImageView iv_product_t;
		public ImageView iv_product_lable_t;
		public RelativeLayout rl_root_t;
		public TextView tv_price_t;
		public TextView tv_prodcut_title_t;
		public ImageView proActionImgT;//大促活动图片
		public TextView tv_orginal_price_t;//原价
	}
}

/*
 * Renders goods in two columns: each GoodsActiveItemVO row holds a left item (getGoodsItemVOo) and
 * a right item (getGoodsItemVOt). Each filled cell gets a square image sized from the screen
 * width, a yen-prefixed price and a product name. Images come from the mImageLoader inherited from
 * AbstractAdapter, using Global.mDefaultOptions. The list handed to the constructor is kept by
 * reference, so clear, updateList and addList change the caller's list, and getGoodsVos returns
 * that same list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsActiveItemVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivitysOfGoodsAdapter extends AbstractAdapter {

	private Context context;

	private List<GoodsActiveItemVO> goodsVos;

	/**
	 * Side length in pixels for both square product images, computed once in the constructor.
	 */
	private int mImageViewWidth;

	private LayoutInflater inflater;


	public ActivitysOfGoodsAdapter(Context context,
			List<GoodsActiveItemVO> goodsVos) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.goodsVos = goodsVos;
		conculateImageViewWidth();
	}

	private void conculateImageViewWidth() {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		//2列
		mImageViewWidth = (screenWidth - 9) / 2;
	}

	@Override
	public int getCount() {
		return goodsVos != null ? goodsVos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void clear(){
		goodsVos.clear();
	}

	public List<GoodsActiveItemVO> getGoodsVos() {
		return goodsVos;
	}

	/**
	 * 更新数据
	 */
	public void updateList(List<GoodsActiveItemVO> newDataList) {
		if (goodsVos == null) {
			goodsVos = new ArrayList<GoodsActiveItemVO>();
		}
		goodsVos.clear();
		if (newDataList != null) {
			goodsVos.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 */
	public void addList(List<GoodsActiveItemVO> list) {
		if (goodsVos == null) {
			goodsVos = new ArrayList<GoodsActiveItemVO>();
		}
		if (list != null) {
			goodsVos.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The record is read by position before the view is recycled or inflated, so position must
		// be within getCount.
		GoodsActiveItemVO vo = goodsVos.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activitys_of_goods_item,
					null);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_user_goods_price);
			holder.tv_prodcut_title = (TextView) convertView
					.findViewById(R.id.tv_prodcut_title);
			holder.iv_product = (ImageView) convertView
					.findViewById(R.id.iv_product);
			holder.rl_root = (LinearLayout) convertView
					.findViewById(R.id.rl_root);
			holder.tv_orginal_price = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			// The strike-through flag is set only at inflation and stays on the paint across every
			// later bind of this view.
			holder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			holder.tv_price_t = (TextView) convertView
					.findViewById(R.id.tv_user_goods_price_t);
			holder.tv_prodcut_title_t = (TextView) convertView
					.findViewById(R.id.tv_prodcut_title_t);
			holder.iv_product_t = (ImageView) convertView
					.findViewById(R.id.iv_product_t);
			holder.rl_root_t = (LinearLayout) convertView
					.findViewById(R.id.rl_root_t);
			holder.tv_orginal_price_t = (TextView) convertView.findViewById(R.id.tv_orginal_price_t);
			holder.tv_orginal_price_t.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The left cell is filled only when the row has a left item.
		if (vo.getGoodsItemVOo() != null) {
			// The cast requires the image's parent in activitys_of_goods_item to be a
			// RelativeLayout. Width and height are set equal, which makes the image square.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_product
					.getLayoutParams();
			lp.width = lp.height = mImageViewWidth;
			holder.iv_product.setLayoutParams(lp);

			// The product image URL is rewritten by ImageUtils.getSmallImageUrl with the "/w/400"
			// suffix before loading.
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(
					vo.getGoodsItemVOo().getProductImg(),
					"/w/400"), holder.iv_product, Global.mDefaultOptions);
			
			// The price is the yen sign followed by JMiUtil.formatMoney of the product price.
			holder.tv_price
					.setText("¥"
							+ JMiUtil.formatMoney(vo.getGoodsItemVOo()
									.getProductPrice()));

			holder.tv_prodcut_title.setText(StringUtil.nullToEmpty(vo
					.getGoodsItemVOo().getProductName()));

			holder.rl_root.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

		}

		// The right cell is made visible again each time, because a recycled view may have hidden
		// it on an earlier bind.
		if (vo.getGoodsItemVOt() != null) {
			holder.rl_root_t.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_product_t
					.getLayoutParams();
			lp.width = lp.height = mImageViewWidth;
			holder.iv_product_t.setLayoutParams(lp);

			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(
					vo.getGoodsItemVOt().getProductImg(),
					"/w/400"), holder.iv_product_t, Global.mDefaultOptions);

			holder.tv_price_t
					.setText("¥"
							+ JMiUtil.formatMoney(vo.getGoodsItemVOt()
									.getProductPrice()));

			holder.tv_prodcut_title_t.setText(StringUtil.nullToEmpty(vo
					.getGoodsItemVOt().getProductName()));
			
			holder.rl_root_t.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
		}else {
			// INVISIBLE rather than GONE keeps the right cell's space in the layout when the row
			// has only one item.
			holder.rl_root_t.setVisibility(View.INVISIBLE);
		}

		return convertView;

	}

	/**
	 * Fields without a suffix belong to the left item, and fields ending in _t belong to the right
	 * item.
	 */
	public class ViewHolder {
		public LinearLayout rl_root;
		public LinearLayout rl_root_t;

		public ImageView iv_product;
		public ImageView iv_product_t;

		public TextView tv_price;
		public TextView tv_price_t;

		public TextView tv_prodcut_title;
		public TextView tv_prodcut_title_t;
		
		public TextView tv_orginal_price;
		public TextView tv_orginal_price_t;
	}
}

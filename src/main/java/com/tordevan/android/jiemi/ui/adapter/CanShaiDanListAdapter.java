/*
 * Lists products with the seller's avatar, the product image, name and price, and lets the user
 * pick one row. choosePosition holds the picked index, or -1 for none. updateList resets it, but
 * addList does not. getChoose returns the picked product, or shows a toast and returns null when
 * nothing is picked. Images load through the mImageLoader field inherited from AbstractAdapter and
 * use Global.mDefaultOptions.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ShaiDanProVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CanShaiDanListAdapter extends AbstractAdapter {

	private LayoutInflater inflater;
	/**
	 * -1 means no row is chosen; any other value is an index into signRecordVOs.
	 */
	int choosePosition = -1;
	private List<ShaiDanProVO> signRecordVOs;
	private Context mContext;

	public CanShaiDanListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	public ShaiDanProVO getChoose() {
		ShaiDanProVO vo = null;
		// Callers must handle the null return, which comes with a "nothing chosen" toast.
		if (choosePosition == -1) {
			JMiUtil.toast(mContext, R.string.no_choose_pro);
		} else {
			vo = signRecordVOs.get(choosePosition);
		}
		return vo;
	}

	/**
	 * 更新列表
	 * 
	 * @param data
	 */
	public void updateList(List<ShaiDanProVO> data) {
		if (signRecordVOs == null) {
			signRecordVOs = new ArrayList<ShaiDanProVO>();
		}
		// The choice is dropped on replace because an old index could point at a different
		// product, or past the end, in the new data.
		choosePosition = -1;
		signRecordVOs.clear();
		if (data != null) {
			signRecordVOs.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加
	 * 
	 * @param list
	 */
	public void addList(List<ShaiDanProVO> list) {
		if (signRecordVOs == null) {
			signRecordVOs = new ArrayList<ShaiDanProVO>();
		}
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
	public ShaiDanProVO getItem(int position) {
		return (signRecordVOs != null && signRecordVOs.size() > 0) ? signRecordVOs
				.get(position)
				: null;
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
			convertView = inflater.inflate(R.layout.can_shai_dan_item_layout,
					null);

			holder.headIv = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.proIv = (ImageView) convertView
					.findViewById(R.id.pro_img_iv);
			holder.chooseIv = (ImageView) convertView
					.findViewById(R.id.choose_iv);
			holder.userNameTv = (TextView) convertView.findViewById(R.id.tv_name);
			holder.proDescTv = (TextView) convertView
					.findViewById(R.id.desc_tv);
			holder.priceTv =  (TextView) convertView.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShaiDanProVO shaiDanProVO = getItem(position);
		if(!StringUtil.isBlank(shaiDanProVO.getSellerAvatar())){
			// Both images ask getSmallImageUrl for the "/w/140" size. A blank URL falls back to a
			// default drawable, so a recycled row never keeps the previous item's image.
			String headUrl = ImageUtils.getSmallImageUrl(shaiDanProVO.getSellerAvatar(), "/w/140");
			mImageLoader.displayImage(headUrl, holder.headIv, Global.mDefaultOptions);
		}else{
			holder.headIv.setImageResource(R.drawable.default_head);
		}
		if(!StringUtil.isBlank(shaiDanProVO.getProductImg())){
			String headUrl = ImageUtils.getSmallImageUrl(shaiDanProVO.getProductImg(), "/w/140");
			mImageLoader.displayImage(headUrl, holder.proIv, Global.mDefaultOptions);
		}else{
			holder.proIv.setImageResource(R.drawable.default_image);
		}
		holder.userNameTv.setText(shaiDanProVO.getSellerName());
		holder.proDescTv.setText(shaiDanProVO.getProductName());
		// The formatted amount is prefixed with the currency symbol string.
		String onSalePrice = JMiUtil.formatMoney(shaiDanProVO.getProductPrice());
		String onSalePriceStr = new StringBuilder(mContext.getString(R.string.currency_symble)).append(onSalePrice).toString();
		holder.priceTv.setText(onSalePriceStr);
		
		// The check mark is set on every bind because a recycled row may still show another row's
		// mark.
		if (choosePosition == position) {
			holder.chooseIv.setVisibility(View.VISIBLE);
		} else {
			holder.chooseIv.setVisibility(View.GONE);
		}
		final ViewHolder rowHolder = holder;
		// Tapping the chosen row clears the choice and hides only its own mark. Tapping any other
		// row records it and redraws all rows, so the previously chosen row loses its mark when it
		// is rebound.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (choosePosition == position) {
					choosePosition = -1;
					rowHolder.chooseIv.setVisibility(View.GONE);
				} else {
					rowHolder.chooseIv.setVisibility(View.VISIBLE);
					choosePosition = position;
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public ImageView headIv;
		public ImageView chooseIv;
		public TextView userNameTv;
		public ImageView proIv;
		public TextView proDescTv;
		public TextView priceTv;
	}
}

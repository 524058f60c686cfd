/*
 * Binds a list of recommended products to list rows, each showing a product image and a price
 * prefixed with "¥". getView reuses rows through a ViewHolder kept in the view's tag. Images go
 * through the mImageLoader inherited from AbstractAdapter, and a default drawable is shown when an
 * item has no image URL.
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
import com.tordevan.android.jiemi.data.domain.bizentity.RecommendProductVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class RecommentHisAdapter extends AbstractAdapter {
	private List<RecommendProductVO> recommendProductVOs;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * The list is kept by reference and may be null; getCount then reports 0 rows.
	 */
	public RecommentHisAdapter(Context context, List<RecommendProductVO> recommendProductVOs) {
		super();
		this.recommendProductVOs = recommendProductVOs;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return recommendProductVOs == null ? 0 : recommendProductVOs.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendProductVOs != null ? recommendProductVOs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			// Inflated with a null parent, so the row is not attached here; the ListView adds it
			// after getView returns.
			convertView = inflater.inflate(R.layout.recommment_his_item, null);
			holder.proImageView = (ImageView) convertView.findViewById(R.id.pro_img);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.price);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reads the list directly. The framework only asks for positions below getCount, which is
		// 0 for a null list.
		RecommendProductVO recommendProductVO = recommendProductVOs.get(position);
		
		if (StringUtil.isNotBlank(recommendProductVO.getProductImgUrl())) {
			// The URL is passed through ImageUtils.getSmallImageUrl with the "/w/400" argument
			// before loading, using the shared Global.mDefaultOptions.
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(recommendProductVO.getProductImgUrl(), "/w/400"), holder.proImageView, Global.mDefaultOptions);
		} else {
			// Cancels any load still pending on a recycled ImageView, so an earlier row's image
			// cannot arrive after the default is set.
			mImageLoader.cancelDisplayTask(holder.proImageView);
			holder.proImageView.setImageDrawable(null);
			holder.proImageView.setBackgroundResource(R.drawable.img_default);
		}
		
		// JMiUtil.formatMoney produces the number text, and the yuan sign is prepended here.
		String onSalePrice = JMiUtil.formatMoney(recommendProductVO.getPrice());
		holder.priceTextView.setText("¥" + onSalePrice);
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView proImageView;
		TextView priceTextView;
	}
}

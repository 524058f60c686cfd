/*
 * Binds a list of NewFlashProductVO to rows inflated from a layout, each showing a product image
 * and a price. The first character of the price is drawn at a fixed size. Row views are reused
 * through a ViewHolder kept in the view's tag. getView resets the image and icon visibility and
 * rewrites the price on each bind.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.NewFlashProductVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class FlashPurchaseAdapter extends AbstractAdapter {

	private LayoutInflater inflater;

	private List<NewFlashProductVO> recommendProductVOs;
	private Context context;
	

	public FlashPurchaseAdapter(Context context,
								List<NewFlashProductVO> recommendProductVOs) {
		this.recommendProductVOs = recommendProductVOs;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list gives 0 rows.
		return recommendProductVOs == null ? 0 : recommendProductVOs.size();
	}

	@Override
	public NewFlashProductVO getItem(int position) {

		return recommendProductVOs != null ? recommendProductVOs.get(position)
				: null;
	}



	@Override
	public long getItemId(int position) {
		
		// Every row gets id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.flash_purchase_item, null);

			holder.proImageView = (ImageView) convertView
					.findViewById(R.id.pro_img);
			holder.priceTextView = (TextView) convertView
					.findViewById(R.id.price);
			holder.orginalPriceTv = (TextView) convertView
					.findViewById(R.id.tv_orginal_price);
			// The strike-through flag is set once, when the row is built, and stays on the paint
			// when the row is recycled.
			holder.orginalPriceTv.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name);
			holder.moreIv = (ImageView) convertView.findViewById(R.id.more_img);
			holder.sellOutIv = (ImageView) convertView.findViewById(R.id.sell_out);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		// The image is made visible and the more icon hidden on each bind, so recycled rows start
		// from the same state.
		holder.proImageView.setVisibility(View.VISIBLE);
		holder.moreIv.setVisibility(View.GONE);
		NewFlashProductVO recommendProductVO = recommendProductVOs.get(position);
		if (StringUtil.isNotBlank(recommendProductVO.getProductImgUrl())) {
			// The URL is passed through ImageUtils.getSmallImageUrl with the "/w/400" argument
			// before loading.
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(recommendProductVO.getProductImgUrl(), "/w/400"), holder.proImageView,
					Global.mDefaultOptions);
		} else {
			// With no URL the drawable is cleared and the default image is set as the background
			// instead.
			holder.proImageView.setImageDrawable(null);
			holder.proImageView.setBackgroundResource(R.drawable.img_default);
		}

		String onSalePrice = JMiUtil.formatMoney(recommendProductVO.getPrice());

		// The currency symbol string is placed before the formatted price.
		String onSalePriceStr = context.getString(R.string.currency_symble)
				+ onSalePrice;
		SpannableStringBuilder style = new SpannableStringBuilder(
				onSalePriceStr);
		int moneySize = 24;
		// AbsoluteSizeSpan with an int size is in pixels. The first character, taken from the
		// currency symbol, is drawn at 24 px and the rest keeps the view's text size.
		style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.priceTextView.setText(style);

		return convertView;
	}

	


	/**
	 * Caches the row's child views in its tag so recycled rows skip the lookups.
	 */
	class ViewHolder {

		ImageView proImageView;
		TextView priceTextView;
		TextView orginalPriceTv;
		TextView nameTv;
		ImageView moreIv, sellOutIv;
	}
}

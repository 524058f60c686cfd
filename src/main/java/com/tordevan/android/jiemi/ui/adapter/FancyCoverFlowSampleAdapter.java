/*
 * Feeds a cover-flow widget with product history entries, each showing the name, a small thumbnail
 * and a price with a smaller currency symbol. Row views are recycled through a holder kept in the
 * view tag. The size is set once at inflation to 185 × 231 dp, converted to pixels.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.domain.bizentity.HisProductVO;
import com.tordevan.android.jiemi.ui.widget.FancyCoverFlowAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 足迹Adapter
 */
public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference as passed in; getCount reads its size directly, so it must be non-null.
	 */
	private List<HisProductVO> hisProductVOs;
	private ImageLoader imageLoader;
	private Context context;

	public FancyCoverFlowSampleAdapter(Context context,List<HisProductVO> hisProductVOs) {
		inflater = LayoutInflater.from(context);
		this.hisProductVOs = hisProductVOs;
		imageLoader = ImageLoader.getInstance();
		this.context=context;
	}

	@Override
	public int getCount() {
		return hisProductVOs.size();
	}

	@Override
	public Integer getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return  i;
	}

	@Override
	public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
		HisProductVO hisProductVO=hisProductVOs.get(i);
		ViewHolder holder = null;

		if (reuseableView != null) {
			holder = (ViewHolder) reuseableView.getTag();
		} else {
			holder = new ViewHolder();
			reuseableView=inflater.inflate(R.layout.foot_point_item_layout, null);
			holder.proImageView=(ImageView) reuseableView.findViewById(R.id.pro_img);
			holder.propTextView=(TextView) reuseableView.findViewById(R.id.pro_price);
			holder.proTextView=(TextView) reuseableView.findViewById(R.id.pro_desc);
			holder.proLl=(LinearLayout) reuseableView.findViewById(R.id.pro_ll);
			reuseableView.setTag(holder);
			// The fixed size is applied only at inflation, and recycled views keep it.
			reuseableView.setLayoutParams(new Gallery.LayoutParams(JMiUtil.dip2px(context, 185), JMiUtil.dip2px(context,231)));
		}
		
		// A blank name clears the text, so a recycled view never shows the previous product's
		// name.
		if(StringUtil.isNotBlank(hisProductVO.getProductName())){
			holder.proTextView.setText(hisProductVO.getProductName());
		}else{
			holder.proTextView.setText("");
		}
		if(StringUtil.isNotBlank(hisProductVO.getProductImgUrl())){
			// The thumbnail URL is derived from the product image URL with the "/w/140" suffix
			// argument.
			String headUrl=ImageUtils.getSmallImageUrl(hisProductVO.getProductImgUrl(), "/w/140");
			imageLoader.displayImage(headUrl, holder.proImageView);
		}else{
			// The loader is still called with a null URL, so the view is re-bound instead of
			// keeping its earlier request.
			imageLoader.displayImage(null, holder.proImageView);
		}
		
		String onSalePrice = JMiUtil.formatMoney(hisProductVO.getPrice());
		// The price reads symbol, space, amount; only the first character, the symbol, gets the
		// smaller dimension size.
		String onSalePriceStr = context.getString(R.string.currency_symble)+" "+ onSalePrice;
		SpannableStringBuilder style=new SpannableStringBuilder(onSalePriceStr);  
		//设置样式
		int onSalePriceSize=context.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
		style.setSpan(new AbsoluteSizeSpan(onSalePriceSize), 0, "￥".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		holder.propTextView.setText(style);
		
		return reuseableView;
	}

	class ViewHolder{
		ImageView proImageView;
		TextView propTextView;
		TextView proTextView;
		LinearLayout proLl;
	}
}

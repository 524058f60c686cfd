/*
 * Builds the pages of a ViewPager of group-buy products. Each page is inflated on demand and shows
 * the product image, name, price and required group size. A click sends guests to the login prompt
 * and other users to a web page for that group product. As in the flash-sale adapter, the count
 * has one extra trailing position that produces no view.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GetAllFightGroupsVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomePintuanAdapter extends PagerAdapter {
	private ImageLoader imageLoader;
	private Context mContext;
	private List<GetAllFightGroupsVO> qbProductVOList;
	

	public HomePintuanAdapter(Context context,List<GetAllFightGroupsVO> homeinfo) {
		this.mContext = context;
		this.qbProductVOList = homeinfo;
		

		imageLoader = ImageLoader.getInstance();

		
	}

	@Override
	public int getCount() {
		// One page more than the list size, or zero when the list is null or empty.
		return qbProductVOList != null && qbProductVOList.size() > 0 ? qbProductVOList.size() + 1 : 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView;
		// The extra last position returns null and adds nothing to the container.
		if (position == qbProductVOList.size()) {
			itemView=null;
		} else {
			itemView = View.inflate(mContext, R.layout.home_pintuan_item_layout, null);
			final GetAllFightGroupsVO allFightGroupsVO = qbProductVOList.get(position);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.pro_img);
			// The image URL is passed to the loader without a blank check, so an empty URL is left
			// to the loader and its default options.
			imageLoader.displayImage(allFightGroupsVO.getProductImg(), imageView, Global.mDefaultOptions);
			TextView nameTextView = (TextView) itemView.findViewById(R.id.pro_desc);
			TextView price = (TextView) itemView.findViewById(R.id.pro_price);
			nameTextView.setText(allFightGroupsVO.getProductName());
			String onSalePrice = JMiUtil.formatMoney(allFightGroupsVO.getProductPrice());
			String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
			SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
			// The currency symbol size comes from a dimension resource in pixels, not
			// the fixed 24 px used by the other adapters.
			int moneySize = mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_mini);
			style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			price.setText(style);
			
			TextView numTextView = (TextView) itemView.findViewById(R.id.pintuan_num);
			// The group size fills the format argument of the pin_tuan_num string, and the result
			// is parsed as HTML so that any markup in the resource is styled.
			numTextView.setText(Html.fromHtml(mContext.getResources().getString(R.string.pin_tuan_num, allFightGroupsVO.getGroupNum())));
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With no user info nothing happens; a guest gets the login prompt.
					if(Global.getUserInfo()!=null)
					{
						if(Global.getUserInfo().isGuest_User())
						{
							IntentManager.goPleaseLoginFirstActivity(mContext);
						}else{
							// The detail page URL carries the group product id and the current
							// user's uid as query parameters, and the page title is fixed.
							IntentManager.goWebActivity(mContext, "拼团详情", "http://s.store.example/app/pro/proDetail?groupProductId="+allFightGroupsVO.getGroupProductId()+"&userId="+Global.getUserInfo().getUid(), true);
						}
					}
				}
			});
			

			container.addView(itemView);
		}
		return itemView;
	}

	
	
}

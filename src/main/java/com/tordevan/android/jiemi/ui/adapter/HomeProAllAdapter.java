/*
 * Adapts a list of feed cards into product rows with a seller header for a scrolling list. The
 * data list is replaced, appended to or cleared by the three list methods, and each of these calls
 * notifyDataSetChanged. getView recycles rows through a ViewHolder and resets the visibility of
 * optional views on every bind. It also reports the first three positions to an optional
 * TimerWatcher. Images load through the mImageLoader inherited from AbstractAdapter, and taps open
 * group detail, product detail or the seller's page.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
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
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeProAllAdapter extends AbstractAdapter {
	private Context mContext;
	private List<FeedCardNewVO> dataList = new ArrayList<FeedCardNewVO>();
	private LayoutInflater inflater;
	/**
	 * Optional; when null, getView skips the position callbacks.
	 */
	private HomeAdapterNew.TimerWatcher mWatcher;

	public HomeProAllAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setTimerWatcher(HomeAdapterNew.TimerWatcher watcher) {
		mWatcher = watcher;
	}


	@Override
	public int getCount() {
		// Zero for a null or empty list.
		return dataList != null && dataList.size() > 0 ? dataList.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	public void updateList(List<FeedCardNewVO> newDataList) {
		// Keeps the caller's list object itself, so later addList and clearList calls change that
		// list in place.
		this.dataList = newDataList;
		notifyDataSetChanged();
	}

	public void addList(List<FeedCardNewVO> newDataList) {
		// A null or empty batch returns early without a refresh.
		if (newDataList == null || newDataList.isEmpty()) {
			return;
		} else {
			dataList.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	public void clearList() {
		if (dataList != null) {
			dataList.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FeedCardNewVO vo = dataList.get(position);
		// Called for positions 0 to 2 each time one of those rows is bound, including when the
		// user scrolls back to the top.
		if (position < 3 && mWatcher != null) {
			mWatcher.onScrollToPosition(position);
		}
		ViewHolder holder;
		// Child views are looked up once per inflated row and reached through the tag when Android
		// hands back a recycled row.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_home_all_pro_item, null);
			holder.user_ll = (LinearLayout) convertView.findViewById(R.id.user_ll);

			holder.sellerHead = (ImageView) convertView.findViewById(R.id.seller_head);
			holder.v = (ImageView) convertView.findViewById(R.id.v);
			holder.sellerName = (TextView) convertView.findViewById(R.id.seller_name);
			holder.shopDesc = (TextView) convertView.findViewById(R.id.shop_desc);
			holder.proImg = (ImageView) convertView.findViewById(R.id.pro_img);
			holder.proDesc = (TextView) convertView.findViewById(R.id.pro_desc);
			holder.nowPrice = (TextView) convertView.findViewById(R.id.pro_price);
			holder.orginalPrice = (TextView) convertView.findViewById(R.id.pro_original_price);
			holder.buy = (TextView) convertView.findViewById(R.id.pro_status);
			holder.orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (StringUtil.isNotBlank(vo.getAvatar())) {
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getAvatar(), "/w/140"), holder.sellerHead, Global.mDefaultOptions);
		} else {
			// Clears any image left from a recycled row before the default background is set.
			holder.sellerHead.setImageDrawable(null);
			holder.sellerHead.setBackgroundResource(R.drawable.img_default);
		}
		
		// Role value 7 alone shows the v badge; any other role hides it.
		if(vo.getRoles()==7){
			holder.v.setVisibility(View.VISIBLE);
		}else{
			holder.v.setVisibility(View.GONE);
		}
		if (StringUtil.isNotBlank(vo.getSellerName())) {
			holder.sellerName.setText(vo.getSellerName());
		}
		// The label shows only when both prices are present and above zero and the regular price
		// is higher. Every other case hides it, so a recycled row does not keep another card's
		// label.
		if (vo.getRegularPrice() != null && vo.getPrice() != null) {
			if (vo.getRegularPrice().doubleValue() > 0 && vo.getPrice().doubleValue() > 0) {
				if (vo.getRegularPrice().doubleValue() > vo.getPrice().doubleValue()) {
					// Discount in 折 is price / regular × 10, rounded half up to 1 place, and
					// shown with 1. For example, 1234 / 1999 gives 6.173, which becomes 6.2 and
					// shows as "6.2折".
					double discount = ((vo.getPrice().doubleValue() / vo.getRegularPrice().doubleValue()) * 10);
					BigDecimal bigDecimal = new BigDecimal(discount);
					double discount_new = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
					holder.shopDesc.setText("必备神器，今日" + String.format("%.1f", discount_new) + "折");
					holder.shopDesc.setVisibility(View.VISIBLE);
				} else {
					holder.shopDesc.setVisibility(View.GONE);
				}
			} else {
				holder.shopDesc.setVisibility(View.GONE);
			}
		} else {
			holder.shopDesc.setVisibility(View.GONE);
		}
		if (StringUtil.isNotBlank(vo.getProductImgUrl())) {
			// The "/w/400" suffix goes to ImageUtils.getSmallImageUrl, just as the avatar uses
			// "/w/140".
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getProductImgUrl(), "/w/400"), holder.proImg, Global.mDefaultOptions);
		} else {
			holder.proImg.setImageDrawable(null);
			holder.proImg.setBackgroundResource(R.drawable.img_default);
		}
		if (StringUtil.isNotBlank(vo.getProductName())) {
			// replaceBlank is applied to the product name before it is shown.
			holder.proDesc.setText(StringUtil.replaceBlank(vo.getProductName()));
		}

		String onSalePrice = JMiUtil.formatMoney(vo.getPrice());
		String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
		SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
		int moneySize = 24;
		// As in the flash-sale adapter, only the first character, the currency symbol, gets 24 px.
		style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.nowPrice.setText(style);
		if (vo.getRegularPrice() != null) {
			if (vo.getRegularPrice().doubleValue() > 0) {
				holder.orginalPrice.setVisibility(View.VISIBLE);
				// Any regular price above zero is shown crossed out, even when it is not higher
				// than the sale price, unlike the discount label.
				holder.orginalPrice.setText("¥ " + JMiUtil.formatMoney(vo.getRegularPrice()));
			} else {
				holder.orginalPrice.setVisibility(View.GONE);
			}
		} else {
			holder.orginalPrice.setVisibility(View.GONE);
		}

		// Listeners are set again on each bind so that they capture this row's card rather than
		// the one the recycled view last showed.
		holder.buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A card with a non-blank group id opens group detail; otherwise it opens product
				// detail.
				if (StringUtil.isNotBlank(vo.getGroupId())) {
					IntentManager.goPinDanDetailActivity(mContext, vo.getGroupId(), "", "", "");
				} else {
					IntentManager.goProductDetailActivity(mContext, vo.getProductId(), false, "");
				}
			}
		});

		holder.user_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goPersonalPageActivity(mContext, vo.getSellerId(), vo.getRoles());
			}
		});
		return convertView;
	}
	/**
	 * Holds one row's child views so that recycled rows skip findViewById.
	 */
	public class ViewHolder {

		private LinearLayout user_ll;
		private ImageView v;
		private ImageView sellerHead;
		private TextView sellerName;
		private TextView proDesc;
		private ImageView proImg;
		private TextView shopDesc;
		private TextView nowPrice;
		private TextView orginalPrice;
		private TextView buy;

	}
}

/*
 * Lists coupon rows built from RedPackageVO items, which updateList replaces and addList extends.
 * The type given at construction picks one of three row layouts for every row. Only for type 1
 * does it make the shop button open the shop user's page. getView reuses rows through a ViewHold
 * tag and binds the shop image, scope name, a resized amount string, the validity dates and the
 * minimum-spend text.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyStoreCouponsAdapter extends AbstractAdapter {

	private List<RedPackageVO> couponsVOs;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Fixed for the adapter's life: 1, 2 and 3 select the row layout, and only 1 also enables the
	 * go-shop button.
	 */
	private int type;
	public MyStoreCouponsAdapter(Context context,int type) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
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
	 * Replaces the rows. A null list empties them.
	 */
	public void updateList(List<RedPackageVO> newDataList) {
		if (this.couponsVOs == null) {
			this.couponsVOs = new ArrayList<RedPackageVO>();
		} else {
			this.couponsVOs.clear();
		}
		if (newDataList != null) {
			this.couponsVOs.addAll(newDataList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Appends without clearing. A null list changes nothing and triggers no redraw.
	 */
	public void addList(List<RedPackageVO> list) {
		if (this.couponsVOs == null) {
			this.couponsVOs = new ArrayList<RedPackageVO>();
		}
		if (list != null) {
			this.couponsVOs.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			// Rows are inflated only here, so a recycled view always has the layout of this
			// adapter's fixed type.
			switch (type) {
			case 1:
				convertView = inflater.inflate(R.layout.my_store_coupons_item_layout, null);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.my_store_coupons_used_item_layout, null);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.my_store_coupons_out_item_layout, null);
				break;
			default:
				break;
			}
			viewHold.headIv = (ImageView) convertView.findViewById(R.id.head_icon);
			viewHold.goShopIv = (ImageView) convertView.findViewById(R.id.go_shop);
			viewHold.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
			viewHold.useTypeTv = (TextView) convertView.findViewById(R.id.use_type_tv);
			viewHold.shopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
			viewHold.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			viewHold.noCanUseTv = (TextView) convertView.findViewById(R.id.no_use_tv);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final RedPackageVO redPackageVO = couponsVOs.get(position);
		if (StringUtil.isNotBlank(redPackageVO.getShopUserImg())) {
			String imgUrl = ImageUtils.getSmallImageUrl(redPackageVO.getShopUserImg(), "/w/400");
			mImageLoader.displayImage(imgUrl, viewHold.headIv, Global.mDefaultOptions);
		} else {
			// A null URI still goes through the loader, so the display options decide what a row
			// without a shop image shows instead of it keeping the previous picture.
			mImageLoader.displayImage(null, viewHold.headIv, Global.mDefaultOptions);
		}
		
		if (StringUtil.isNotBlank(redPackageVO.getScopeName())) {
			viewHold.shopNameTv.setText(redPackageVO.getScopeName());
		} else {
			viewHold.shopNameTv.setText("");
		}
		String onSalePrice = JMiUtil.formatMoney(redPackageVO.getRedAmount());
		String onSalePriceStr = context.getString(R.string.currency_symble)+onSalePrice;
		SpannableStringBuilder style=new SpannableStringBuilder(onSalePriceStr);
		// Longer amount strings shrink. Past 6 characters, each extra character takes 2.5 pixels
		// off a base of 42, applied from index 1 to the end. Example: an 8-character string gives
		// 42 - (int)(2 * 2.5) = 37 pixels.
		if (onSalePriceStr.length()>6) {
			style.setSpan(new AbsoluteSizeSpan(42-(int)((onSalePriceStr.length()-6)*2.5)), 1, onSalePriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		int moneySize = context.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
		// The first character, the currency symbol, gets its own pixel size from a dimension
		// resource, whatever the amount's length.
		style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHold.moneyTv.setText(style);
		// The start and end values fill the two placeholders of the store_coupons_tims format
		// string, in that order.
		viewHold.timeTv.setText(context.getString(R.string.store_coupons_tims, redPackageVO.getUseStart(),redPackageVO.getUseEnd()));
		String minprice = JMiUtil.formatMoney(redPackageVO.getMinAmount());
		// A blank formatted minimum amount hides the usage-condition line instead of showing an
		// empty condition.
		if (StringUtil.isNotBlank(minprice)) {
			viewHold.useTypeTv.setVisibility(View.VISIBLE);
			viewHold.useTypeTv.setText(context.getString(R.string.order_use_primit, minprice));
		} else {
			viewHold.useTypeTv.setVisibility(View.GONE);
		}
		// Each type 1 bind sets a fresh listener, so the captured redPackageVO always matches the
		// row on screen. Rows of the other types never get one.
		if (type==1) {//未使用的
			viewHold.goShopIv.setOnClickListener(new GuestOnClickListener(context) {
				@Override
				public void excutor(View v) {
					IntentManager.goPersonalPageActivity(context, redPackageVO.getShopUserId(),7);
				}
			});
		}
		
		return convertView;
	}

	class ViewHold {
		ImageView headIv;
		ImageView goShopIv;
		TextView moneyTv;
		TextView useTypeTv;
		TextView shopNameTv;
		TextView timeTv;
		TextView noCanUseTv;
	}
}

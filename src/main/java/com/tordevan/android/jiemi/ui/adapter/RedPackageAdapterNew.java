/*
 * Renders red-packet entries with a status image, an optional scope name, a marker for packets not
 * yet started, and a price whose ".00" fraction is dropped. mType (1 available, 2 used, 3 expired)
 * selects the status image and the date text. The holder saves the date label's original
 * background so that recycled rows can restore it. update swaps in a new list by reference and
 * accepts empty lists.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedPackageAdapterNew extends BaseAdapter {
	/**
	 * Uses RedPackageAdapter's class name, so both adapters log under the same tag.
	 */
	public static final String TAG = RedPackageAdapter.class.getSimpleName();
	private List<RedPackageVO> datas = new ArrayList<RedPackageVO>();
	private Context mContext;
	private LayoutInflater mInflater;
	private int mType;// 1-可用,2-已使用,3-已过期
	private DecimalFormat mPriceDF;

	/**
	 * 构造
	 * @param type 可用 ：1 已使用2， 3 已过期
	 */
	public RedPackageAdapterNew(Context context, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mType = type;
		mPriceDF = new DecimalFormat("#0.00");
	}
	
	/**
	 * mType stays 0 here, so no status image is set and the date switch falls to default.
	 */
	public RedPackageAdapterNew(Context context, List<RedPackageVO> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.datas = datas;
		mPriceDF = new DecimalFormat("#0.00");
	}

	public List<RedPackageVO> getDatas() {
		return datas;
	}


	/**
	 * Only null is ignored; an empty list clears the rows.
	 */
	public void update(List<RedPackageVO> list) {
		if (list != null) {
			datas = new ArrayList<RedPackageVO>();
			datas = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas != null && datas.size() > 0 ? datas.size() : 0;
	}

	@Override
	public RedPackageVO getItem(int pos) {
		// Returns null only for a null or empty list; otherwise an out-of-range position throws
		// from List.get.
		return datas != null && datas.size() > 0 ? datas.get(pos) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class Holder {
		RelativeLayout rl_redpackage_root;
		TextView tv_amount;// 红包的金额
		TextView tv_date;// 有效期
		TextView tv_date_type;// 有效期
		TextView red_type;// 有效期后的红包类型
		TextView tv_amount_symble;//金额的简单符号
		ImageView type_img;//红包类型图片
		ImageView useImg;//红包使用标识图片
		Drawable date_type_bg;//标签原有背景
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View convertView, ViewGroup group) {
		Holder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_redpackage_item_new_n, null);
			mHolder = new Holder();
			mHolder.rl_redpackage_root = (RelativeLayout) convertView.findViewById(R.id.tv_amount_layout);
			mHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			mHolder.tv_date_type = (TextView) convertView.findViewById(R.id.tv_date_type);
			mHolder.red_type = (TextView) convertView.findViewById(R.id.red_type);
			mHolder.tv_amount_symble = (TextView) convertView.findViewById(R.id.tv_amount_symble);
			mHolder.useImg = (ImageView) convertView.findViewById(R.id.use_img);
			mHolder.type_img = (ImageView) convertView.findViewById(R.id.type_img);
			// Captured once at inflation, before any code changes it, so case 1 can restore it
			// after a row has been rendered with a null background.
			mHolder.date_type_bg = mHolder.tv_date_type.getBackground();
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		RedPackageVO item = getItem(pos);
		LogUtil.i(TAG, "item:" + item);
		if (item != null) {
			// Any mType outside 1–3 leaves the recycled image unchanged.
			if (mType == 1) {
				mHolder.type_img.setBackgroundResource(R.drawable.red_bag_can_use);
			} else if (mType == 2) {
				mHolder.type_img.setBackgroundResource(R.drawable.red_bag_can_not_use);
			} else if (mType == 3) {
				mHolder.type_img.setBackgroundResource(R.drawable.red_bag_can_not_use);
			}
			
				mHolder.tv_amount_symble.setVisibility(View.VISIBLE);
				
				// Builds "<symbol> <amount>" and splits it on the dot. If the fraction is exactly
				// "00" it is dropped, e.g. "S 12.00" becomes "S 12"; "S 12.50" is kept.
				String onSalePrice = mContext.getString(R.string.currency_symble) + " " + item.getRedAmount();
				
				String[] strings = onSalePrice.split("\\.");
				if(strings.length > 1 &&  strings[1].equals("00")) {
					onSalePrice = strings[0];
				}
				
				SpannableStringBuilder styleCurr = new SpannableStringBuilder(onSalePrice);
				int moneySize = mContext.getResources().getDimensionPixelSize(R.dimen.font_size_mini);
				// Shrinks the first character, the currency symbol, to font_size_mini.
				styleCurr.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
				if(strings.length > 1 && !strings[1].equals("00")) {
					// For a kept fraction, everything from the dot onward is shrunk too, e.g.
					// indices 4–7 (".50") of "S 12.50".
					styleCurr.setSpan(new AbsoluteSizeSpan(moneySize), strings[0].length(), onSalePrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				mHolder.tv_amount_symble.setText(styleCurr);
				
				if (StringUtil.isNotBlank(item.getScopeName())) {
					mHolder.red_type.setText(item.getScopeName());
					mHolder.red_type.setVisibility(View.VISIBLE);
				} else {
					mHolder.red_type.setVisibility(View.GONE);
				}

				// tv_amount is visible only while the item's getNow time is before its
				// getUseStartAt time.
				long time = item.getNow();
				if(time<item.getUseStartAt()){
					mHolder.tv_amount.setVisibility(View.VISIBLE);
				}else{
					mHolder.tv_amount.setVisibility(View.GONE);
				}
				
				if (StringUtil.isNotBlank(item.getUseStart()) && StringUtil.isNotBlank(item.getUseEnd())) {
					switch (mType) {
					case 1:// 可用
						// Resets the right padding that case 3 sets, so recycled rows do not keep
						// it.
						mHolder.red_type.setPadding(0, 0, 0, 0);
						mHolder.tv_date.setVisibility(View.VISIBLE);
						mHolder.useImg.setVisibility(View.GONE);
						// Shows the range as "yyyy.MM.dd-yyyy.MM.dd有效", built from the millisecond
						// start and end values.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
						String valid = sdf.format(new Date(item.getUseStartAt())) + "-" + sdf.format(new Date(item.getUseEndAt())) + "有效";
						mHolder.tv_date.setText(valid);
						if (item.getPromotionType() != null && item.getPromotionType() == 2) {// 满减
							mHolder.tv_date_type.setText(Html.fromHtml(mContext.getString(R.string.order_use_primit,item.getMinAmount())));
							// Restores the label background saved at inflation, which the other
							// branch sets to null.
							mHolder.tv_date_type.setBackground(mHolder.date_type_bg);
						} else {
							mHolder.tv_date_type.setText("现金红包");
							mHolder.tv_date_type.setBackground(null);
						}
						break;
					case 2:// 2 已使用
						mHolder.red_type.setPadding(0, 0, 0, 0);
						mHolder.tv_date.setVisibility(View.VISIBLE);
						mHolder.useImg.setVisibility(View.VISIBLE);
						mHolder.useImg.setBackgroundResource(R.drawable.iconfontyishiyong);
						mHolder.tv_date_type.setText("使用时间:");
						mHolder.tv_date.setText(item.getUsed());
						break;
					case 3:// 已过期
						// A 106-pixel right padding is applied only for expired packets.
						mHolder.red_type.setPadding(0, 0, 106, 0);
						mHolder.tv_date_type.setText("已过期");
						mHolder.tv_date.setVisibility(View.GONE);
						mHolder.useImg.setVisibility(View.VISIBLE);
						mHolder.useImg.setBackgroundResource(R.drawable.iconfontyiguoqi);
						break;
					default:
						break;
					}
				} else {
					// Missing dates hide only tv_date; the label, padding and use image keep their
					// recycled state.
					mHolder.tv_date.setVisibility(View.GONE);
				}
			
			
		}
		return convertView;
	}
}

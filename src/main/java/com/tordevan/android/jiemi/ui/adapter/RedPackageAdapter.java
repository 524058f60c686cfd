/*
 * Renders red-packet entries from one item layout in two modes. mType (1 available, 2 used, 3
 * expired) picks the background and the date text. setJustShowAmount switches to a compact mode,
 * which reads ChooseRedPackageDialog's static redPageType and each item's selected flag. Otherwise
 * each row is sized to half the device width and shows validity dates. update swaps in a new list
 * by reference and calls notifyDataSetChanged.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.ui.dialog.ChooseRedPackageDialog;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedPackageAdapter extends BaseAdapter {
	public static final String TAG = RedPackageAdapter.class.getSimpleName();
	private List<RedPackageVO> datas = new ArrayList<RedPackageVO>();
	private Context mContext;
	private LayoutInflater mInflater;
	private int mType;// 1-可用,2-已使用,3-已过期
	private boolean mJustShowAmount = false;
	/**
	 * "#0.00" always prints two decimals, e.g. 5 becomes "5.00" and 0.5 becomes "0.50".
	 */
	private DecimalFormat mPriceDF;

	/**
	 * 构造
	 * @param type 可用 ：1 已使用2， 3 已过期
	 */
	public RedPackageAdapter(Context context, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mType = type;
		mPriceDF = new DecimalFormat("#0.00");
	}
	
	/**
	 * This constructor leaves mType at 0, so getView sets no type background and the date switch
	 * falls to default. The list is stored by reference.
	 */
	public RedPackageAdapter(Context context, List<RedPackageVO> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.datas = datas;
		mPriceDF = new DecimalFormat("#0.00");
	}

	public List<RedPackageVO> getDatas() {
		return datas;
	}

	/**
	 * 仅仅显示金额
	 * @param justShowAmount
	 */
	public void setJustShowAmount(boolean justShowAmount) {
		mJustShowAmount = justShowAmount;
	}

	/**
	 * A null or empty list is ignored, so the rows already shown stay on screen.
	 */
	public void update(List<RedPackageVO> list) {
		if (list != null && list.size() > 0) {
			datas = new ArrayList<RedPackageVO>();
			datas = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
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
		TextView tv_red_desc;// 使用条件
		TextView tv_amount_symble;//金额的简单符号
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View convertView, ViewGroup group) {
		Holder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_redpackage_item, null);
			mHolder = new Holder();
			mHolder.rl_redpackage_root = (RelativeLayout) convertView.findViewById(R.id.rl_redpackage_root);
			mHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			mHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			mHolder.tv_date_type = (TextView) convertView.findViewById(R.id.tv_date_type);
			mHolder.tv_red_desc = (TextView) convertView.findViewById(R.id.red_desc);
			mHolder.tv_amount_symble = (TextView) convertView.findViewById(R.id.tv_amount_symble);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		RedPackageVO item = getItem(pos);
		LogUtil.i(TAG, "item:" + item);
		// A null item leaves a recycled row showing its previous content.
		if (item != null) {
			// Any mType other than 1, 2 or 3 leaves the recycled row's existing background.
			if (mType == 1) {
				mHolder.rl_redpackage_root.setBackgroundResource(R.drawable.redpackage);
			} else if (mType == 2) {
				mHolder.rl_redpackage_root.setBackgroundResource(R.drawable.redpackage_outdate);
			} else if (mType == 3) {
				mHolder.rl_redpackage_root.setBackgroundResource(R.drawable.redpackage_outdate);
			}
			
			if (mJustShowAmount) {// 按照条件点击的
				
				// Together these three checks cover every redPageType value, and each sets
				// redpackage, so every compact row starts from that background.
				if (ChooseRedPackageDialog.redPageType == 3) {
					mHolder.rl_redpackage_root.setBackgroundResource(R.drawable.redpackage);
				} 
				if (ChooseRedPackageDialog.redPageType != 3 && ChooseRedPackageDialog.redPageType == item.getPromotionType()) {
					mHolder.rl_redpackage_root.setBackgroundResource(R.drawable.redpackage);
				} 
				if (ChooseRedPackageDialog.redPageType != 3 && ChooseRedPackageDialog.redPageType != item.getPromotionType()) {
					mHolder.rl_redpackage_root.setBackgroundResource(R.drawable.redpackage);
				} 
				
				// Placed after the background checks so the selected background overrides them.
				if (item.isSelected()) {
					mHolder.rl_redpackage_root.setBackgroundResource(R.drawable.redpackage_confirm_order_selected);
				}
				mHolder.tv_red_desc.setVisibility(View.VISIBLE);
				mHolder.tv_date_type.setVisibility(View.GONE);
				mHolder.tv_date.setVisibility(View.GONE);
				// The compact amount is drawn at 10sp.
				mHolder.tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				// Non-null amounts are formatted with two decimals plus "元", e.g. 8 becomes
				// "8.00元"; a null amount shows "0元".
				if (item.getRedAmount() != null && StringUtil.isNotBlank("" + item.getRedAmount())) {
					mHolder.tv_amount.setText(mPriceDF.format(item.getRedAmount()) + "元");
				} else {
					mHolder.tv_amount.setText("0元");
				}
				// Cleared first so that a recycled row with a different promotion type does not
				// keep the old description.
				mHolder.tv_red_desc.setText("");
				if (item.getPromotionType() != null) {
					// Type 0 is a cash packet. Type 2 fills order_use_primit with the minimum
					// spend. Other types leave the description empty.
					switch (item.getPromotionType()) {
					case 0:
						mHolder.tv_red_desc.setText("现金红包");
						break;
					case 2:
						// The minimum amount is concatenated to a String before formatting, unlike
						// the full mode, which passes getMinAmount directly.
						mHolder.tv_red_desc.setText(Html.fromHtml(mContext.getString(R.string.order_use_primit,"" + item.getMinAmount())));
						break;
					default:
						break;
					}
				}
				
			} else {
				
				// Full mode. The symbol TextView is made visible, but tv_date_type is never reset
				// to visible here after the compact mode hid it.
				mHolder.tv_amount_symble.setVisibility(View.VISIBLE);
				
				ViewGroup.LayoutParams mP = mHolder.rl_redpackage_root.getLayoutParams();
				Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.redpackage);
				// Width = (device width − 3 × common_margin_mini) / 2, i.e. two columns with three
				// margins. Height keeps the redpackage drawable's aspect ratio. E.g. width 1080
				// and margin 10 give (1080 − 30) / 2 = 525; a 300×150 drawable then gives 525 /
				// 300 × 150 = 262.5, cast to 262.
				double width = (DeviceConfig.getDevice(mContext).getWidth() - 3 * mContext.getResources().getDimension(R.dimen.common_margin_mini)) / 2;
				double heigh = (width / mDrawable.getMinimumWidth()) * mDrawable.getMinimumHeight();
				mP.width = (int) width;
				mP.height = (int) heigh;
				mHolder.rl_redpackage_root.setLayoutParams(mP);

				if (item.getRedAmount() != null && StringUtil.isNotBlank("" + item.getRedAmount())) {
					// No "元" suffix here, because tv_amount_symble supplies the symbol.
					mHolder.tv_amount.setText(mPriceDF.format(item.getRedAmount()));
				} else {
					mHolder.tv_amount.setText("0");
				}
				// Dates are shown only when both date strings are non-blank, but the text is
				// formatted from the getUseStartAt/getUseEndAt millisecond values.
				if (StringUtil.isNotBlank(item.getUseStart()) && StringUtil.isNotBlank(item.getUseEnd())) {
					switch (mType) {
					case 1:// 可用
						mHolder.tv_date.setVisibility(View.VISIBLE);
						// Start and end are printed on two lines as "yy-MM-dd HH:mm".
						SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
						String valid = sdf.format(new Date(item.getUseStartAt())) + "\n" + sdf.format(new Date(item.getUseEndAt()));
						mHolder.tv_date.setText(valid);
						if (item.getPromotionType() != null && item.getPromotionType() == 2) {// 满减
							mHolder.tv_date_type.setText(Html.fromHtml(mContext.getString(R.string.order_use_primit,item.getMinAmount())));
							mHolder.tv_date_type.setBackgroundResource(R.drawable.redpagemin);
						} else {
							mHolder.tv_date_type.setText("");
							// Clearing the background removes a redpagemin background left on a
							// recycled row.
							mHolder.tv_date_type.setBackground(null);
						}
						break;
					case 2:// 2 已使用
						mHolder.tv_date.setVisibility(View.VISIBLE);
						// A used packet shows the getUsed text in place of the validity range.
						mHolder.tv_date_type.setText("使用时间:");
						mHolder.tv_date.setText(item.getUsed());
						break;
					case 3:// 已过期
						mHolder.tv_date_type.setText("已过期");
						mHolder.tv_date.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				} else {
					// Missing dates hide only tv_date; tv_date_type keeps whatever text the
					// recycled row had.
					mHolder.tv_date.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
}

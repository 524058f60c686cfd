/*
 * Binds red-packet vouchers (RedPackageVO) to list rows in one of two layouts. After
 * setJustShowAmount(true), each row is a compact card. Its background shows whether the packet
 * matches the static ChooseRedPackageDialog.redPageType or is selected, and its description
 * depends on the promotion type. Otherwise each row is sized to half the screen width and shows
 * the amount plus date text chosen by the type passed to the first constructor. The backing list
 * is replaced through update and read through getDatas, and rows reuse their views through a
 * Holder kept in the view tag.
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
import java.util.ArrayList;
import java.util.List;

public class RedPackageAdapterV2 extends BaseAdapter {

	public final static String TAG = "RedPackageAdapter";

	private Context mContext;

	private LayoutInflater mInflater;

	private List<RedPackageVO> datas = new ArrayList<RedPackageVO>();

	/**
	 * Row mode from the first constructor: 1 gives the normal background and countdown text, 2 the
	 * used-time text, 3 the expired label. The list constructor leaves it 0, so no mode-specific
	 * background or date text is applied.
	 */
	private int mType;
	private boolean mJustShowAmount = false;

	/**
	 * Formats amounts with at least one integer digit and exactly two decimals, so 5 gives 5.00
	 * and 0.5 gives 0.50.
	 */
	private DecimalFormat mPriceDF;

	class Holder {
		RelativeLayout rl_redpackage_root;
		TextView tv_amount;
		TextView tv_date;
		TextView tv_date_type;
		TextView tv_amount_symble;
		TextView tv_red_desc;
	}

	public RedPackageAdapterV2(Context context, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mType = type;

		mPriceDF = new DecimalFormat("#0.00");
	}

	/**
	 * Leaves mType at 0. The given list is kept as is and may be null, in which case getCount
	 * reports 0.
	 */
	public RedPackageAdapterV2(Context context, List<RedPackageVO> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		this.datas = datas;

		mPriceDF = new DecimalFormat("#0.00");
	}
	

	public List<RedPackageVO> getDatas() {
		return datas;
	}

	public void setJustShowAmount(boolean justShowAmount) {
		mJustShowAmount = justShowAmount;
	}

	/**
	 * A null or empty list is ignored, so the previous rows stay on screen; otherwise the given
	 * list itself becomes the backing data and the view refreshes.
	 */
	public void update(List<RedPackageVO> list) {
		if (list != null && list.size() > 0) {
			this.datas = new ArrayList<RedPackageVO>();
			this.datas = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas != null && datas.size() > 0 ? datas.size() : 0;
	}

	@Override
	public RedPackageVO getItem(int pos) {
		// Returns null only when the list is null or empty; on a non-empty list an out-of-range
		// pos still throws from List.get.
		return datas != null && datas.size() > 0 ? datas.get(pos) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup group) {
		Holder holder;
		// Inflates only when no recycled row is offered and caches the looked-up views in the tag,
		// so later binds only reassign content.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.layout_redpackage_item, null);
			holder = new Holder();
			holder.rl_redpackage_root = (RelativeLayout) convertView
					.findViewById(R.id.rl_redpackage_root);
			holder.tv_amount = (TextView) convertView
					.findViewById(R.id.tv_amount);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_date_type = (TextView) convertView
					.findViewById(R.id.tv_date_type);

			holder.tv_red_desc = (TextView) convertView
					.findViewById(R.id.red_desc);

			holder.tv_amount_symble = (TextView) convertView
					.findViewById(R.id.tv_amount_symble);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		RedPackageVO item = getItem(pos);
		LogUtil.i(TAG, "item:" + item);
		if (item != null) {

			// Types 2 and 3 share the expired background. In the compact mode below this
			// background is always replaced.
			if (mType == 1) {
				holder.rl_redpackage_root
						.setBackgroundResource(R.drawable.redpackage);
			} 
			else if (mType == 2) {
				holder.rl_redpackage_root
						.setBackgroundResource(R.drawable.redpackage_outdate);
			} 
			else if (mType == 3) {

				holder.rl_redpackage_root
						.setBackgroundResource(R.drawable.redpackage_outdate);
			}

			// The first three checks cover every case. redPageType 3 takes the first, and any
			// other value takes exactly one of the match or mismatch checks. The selection check
			// runs last so its background wins. For example, redPageType 1 with promotion type 2
			// gives the mismatch background, then the selected one if isSelected is true.
			if (mJustShowAmount) {
				
				//模式3，所有红包都可以用
				if (ChooseRedPackageDialog.redPageType == 3) {
					holder.rl_redpackage_root
							.setBackgroundResource(R.drawable.redpackage_confirm_order);
				}
				// 模式1-2，如果红包类型和模式相同的可以用
				if (ChooseRedPackageDialog.redPageType != 3 && item.getPromotionType() != null && ChooseRedPackageDialog.redPageType == item.getPromotionType().intValue()) {
					holder.rl_redpackage_root
							.setBackgroundResource(R.drawable.redpackage_confirm_order);
				}
				
				// 模式1-2，如果红包类型和模式不同则不可用
				if (ChooseRedPackageDialog.redPageType != 3 && (item.getPromotionType() == null || ChooseRedPackageDialog.redPageType != item.getPromotionType().intValue())) {
					holder.rl_redpackage_root
							.setBackgroundResource(R.drawable.redpackage_type);
				}
				
				if(item.isSelected()){
					holder.rl_redpackage_root
							.setBackgroundResource(R.drawable.redpackage_confirm_order_selected);
				}

				holder.tv_red_desc.setVisibility(View.VISIBLE);
				holder.tv_date_type.setVisibility(View.GONE);
				holder.tv_date.setVisibility(View.GONE);
				holder.tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

				// In this mode the amount carries the currency suffix, so 12 shows as 12.00 with
				// the suffix; a null amount shows zero.
				if (item.getRedAmount() != null && StringUtil.isNotBlank("" + item.getRedAmount())) {
					holder.tv_amount.setText(mPriceDF.format(item
							.getRedAmount()) + "元");
				} else {
					holder.tv_amount.setText("0元");
				}

				// Only promotion types 0 and 2 get a description here; others show none.
				holder.tv_red_desc.setText("");
				if (item.getPromotionType() != null) {
					switch (item.getPromotionType()) {
					case 0:
						holder.tv_red_desc.setText("现金红包");
						break;
					case 2:
						holder.tv_red_desc.setText(Html.fromHtml(mContext
								.getString(R.string.order_use_primit,
										"" + item.getMinAmount())));
						break;
					}
				}

			} else {

				holder.tv_amount_symble.setVisibility(View.VISIBLE);
				android.view.ViewGroup.LayoutParams layoutParams = holder.rl_redpackage_root
						.getLayoutParams();

				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.redpackage);
				// Fits two cards across the screen after three mini margins are removed. A 1080 px
				// screen with a 10 px margin gives (1080 - 30) / 2 = 525 px. The height keeps the
				// redpackage drawable's aspect ratio, so a 300 x 150 drawable gives 262.5,
				// truncated to 262.
				double width = (DeviceConfig.getDevice(mContext).getWidth() - 3 * mContext
						.getResources().getDimension(
								R.dimen.common_margin_mini)) / 2.0D;
				double heigh = width / drawable.getMinimumWidth()
						* drawable.getMinimumHeight();
				layoutParams.width = (int) width;
				layoutParams.height = (int) heigh;

				holder.rl_redpackage_root.setLayoutParams(layoutParams);

				if (item.getRedAmount() != null
						&& StringUtil.isNotBlank(item.getRedAmount() + "")) {
					holder.tv_amount.setText(mPriceDF.format(item
							.getRedAmount()) + "");
				} else {
					holder.tv_amount.setText("0");
				}

				// Date text needs both start and end strings. Otherwise the date line is hidden
				// and tv_date_type keeps whatever it held before.
				if (StringUtil.isNotBlank(item.getUseStart())
						&& StringUtil.isNotBlank(item.getUseEnd())) {

					switch (mType) {
					case 1:
						holder.tv_date.setVisibility(View.VISIBLE);

						// Before the start time the row counts days until the packet is usable,
						// afterwards days until it expires. Integer division by 86400000 ms drops
						// partial days: 36 hours left gives 1, while 20 hours gives 0, which shows
						// the short soon text instead of a count.
						if (item.getNow() < item.getUseStartAt()) {
							int day = (int) ((item.getUseStartAt() - item.getNow()) / 86400000L);
							if (day < 1) {
								holder.tv_date.setText("即将可以使用");
							} else {
								holder.tv_date.setText(Html.fromHtml(mContext
										.getString(R.string.red_not_use, day)));
							}
						} else {
							int day = (int) ((item.getUseEndAt() - item.getNow()) / 86400000L);
							if (day < 1) {
								holder.tv_date.setText("即将过期");
							} else {
								holder.tv_date
										.setText(Html.fromHtml(mContext
												.getString(R.string.red_can_use,
														day)));
							}
						}

						// Only promotion type 2 shows the minimum-spend badge. Other rows clear
						// both text and background so a recycled row does not keep an earlier
						// badge.
						if (item.getPromotionType() != null && item.getPromotionType() == 2) {
							holder.tv_date_type
									.setText(Html
											.fromHtml(mContext.getString(
													R.string.order_use_primit,
													item.getMinAmount())));
							holder.tv_date_type
									.setBackgroundResource(R.drawable.redpagemin);
						} else {
							holder.tv_date_type.setText("");
							holder.tv_date_type.setBackground(null);
						}
						break;
					case 2:
						holder.tv_date.setVisibility(View.VISIBLE);
						holder.tv_date_type.setText("使用时间:");
						holder.tv_date.setText(item.getUsed());
						break;
					case 3:
						// Expired rows show only the label; the date line is hidden.
						holder.tv_date_type.setText("已过期");
						holder.tv_date.setVisibility(View.GONE);
						break;
					}
				} else {
					holder.tv_date.setVisibility(View.GONE);
				}

			}

		}

		return convertView;
	}

}

/*
 * Shows products the user can choose for an activity sign-up, keeping the shown rows in mDataList
 * and the chosen products in haveChooseActionProListVOs, matched by product id. Choices are
 * limited by max, the number still allowed: setMax sets it, each choice lowers it and each
 * unchoice raises it. With no setMax call it stays 0 and every choice is refused. Rows with a
 * nonzero status cannot be chosen and may show a label for their sign-up result instead. No
 * callback reports counts, so callers read the chosen list through getChooseActionProListVOs.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseToSignUpGoodsAdapter extends AbstractAdapter {
	private Context context;
	/**
	 * The constructor may store the caller's own list here, so both sides see the same rows.
	 */
	private List<ActionProListVO> mDataList = new ArrayList<ActionProListVO>();
	protected ImageLoader mImageLoader;
	private List<ActionProListVO> haveChooseActionProListVOs = new ArrayList<ActionProListVO>();
	/**
	 * Example: after setMax(2), choosing A and then B leaves 0 and a third tap toasts; unchoosing
	 * A brings it back to 1.
	 */
	private int max;
	private int have;

	public ChooseToSignUpGoodsAdapter(Context context, List<ActionProListVO> dataList) {
		this.context = context;
		if (dataList != null) {
			this.mDataList = dataList;
		}

		mImageLoader = ImageLoader.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		if (mDataList == null || mDataList.size() <= 0) {
			return 0;
		} else {
			return mDataList.size();
		}
	}

	/**
	 * Replaces the remaining count outright, whatever is already chosen.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		if (mDataList == null || mDataList.size() <= 0) {
			return null;
		} else {
			return mDataList.get(position);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows matching a chosen product id get state true on the first match only. Nothing resets
	 * state to false here, so a row that arrives marked stays marked.
	 */
	public void updateList(List<ActionProListVO> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<ActionProListVO>();
		}
		mDataList.clear();
		if (dataList != null && dataList.size() > 0) {
			if (haveChooseActionProListVOs != null) {
				for (int i = 0; i < haveChooseActionProListVOs.size(); i++) {
					for (int j = 0; j < dataList.size(); j++) {
						if (haveChooseActionProListVOs.get(i).getProductId().equals(dataList.get(j).getProductId())) {
							dataList.get(j).setState(true);
							break;
						}
					}

				}
			}

			mDataList.addAll(dataList);
		}

		notifyDataSetChanged();
	}

	/**
	 * 只更新choose列表
	 */
	public void updateChooseList(List<ActionProListVO> haveChoose) {
		// Replaces the chosen list in place without redrawing or changing max; it has to run
		// before updateList for the marks to show.
		if (haveChooseActionProListVOs == null) {
			haveChooseActionProListVOs = new ArrayList<ActionProListVO>();
		}
		haveChooseActionProListVOs.clear();
		if (haveChoose != null && haveChoose.size() > 0) {
			this.haveChooseActionProListVOs.addAll(haveChoose);
		}
	}

	/**
	 * 在更新要加在后面
	 * 
	 * @param dataList
	 */
	public void updateWhichChoose(List<ActionProListVO> dataList) {
		
		// Appends with no id check and no change to max.
		if (dataList != null && dataList.size() > 0) {
			this.haveChooseActionProListVOs.addAll(dataList);
		}
	}

	public List<ActionProListVO> getChooseActionProListVOs() {
		return haveChooseActionProListVOs;
	}

	public List<ActionProListVO> getActionProListVOs() {
		return mDataList;
	}

	/**
	 * Adds only products not already shown, removing matches from the caller's list in place. i
	 * steps back after a removal so the element shifted into that slot is still checked. Example:
	 * shown {7} and incoming {7, 8, 7} leave incoming as {8}.
	 */
	public void addList(List<ActionProListVO> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<ActionProListVO>();
		}

		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				for (ActionProListVO actionVO : mDataList) {
					if (dataList.get(i).getProductId().equals(actionVO.getProductId())) {
						dataList.remove(i);
						i--;
						break;
					}
				}
			}
			if (dataList != null && dataList.size() > 0) {
				mDataList.addAll(dataList);
			}

		}

		notifyDataSetChanged();
	}

	/**
	 * No duplicate check and no redraw.
	 */
	public void add(ActionProListVO dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<ActionProListVO>();
		}
		this.mDataList.add(dataList);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ActionProListVO vo = mDataList.get(position);
		ViewHolder tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_to_sign_up_goods, null);
			tag = new ViewHolder(convertView);
			convertView.setTag(tag);

		} else {
			tag = (ViewHolder) convertView.getTag();
		}
		tag.goodsInstro.setText(vo.getProductName());
		tag.goodsPrice.setText(new StringBuilder(context.getString(R.string.currency_symble))
				.append(JMiUtil.formatMoney(vo.getProductPrice())).toString());
		if (StringUtil.isNotBlank(vo.getProductImg())) {
			mImageLoader.displayImage(vo.getProductImg(), tag.goodsIv, Global.mDefaultOptions);
		} else {
			// With no image URL, any pending load for this recycled view is cancelled and the
			// drawable cleared, so the previous row's image neither stays nor arrives late.
			mImageLoader.cancelDisplayTask(tag.goodsIv);
			tag.goodsIv.setImageDrawable(null);
		}
		// A nonzero status hides the choice box, and the click handler also ignores these rows.
		if (vo.getStatus() != 0) {

			tag.ivChoose.setVisibility(View.GONE);
		} else {

			tag.ivChoose.setVisibility(View.VISIBLE);
		}
		final ViewHolder tag1 = tag;
		// Set on every bind because the row view is recycled; the listener captures this call's vo
		// and holder.
		tag.goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vo.getStatus() == 0) {
					if (!vo.isState()) {
						// At max 0 the tap only shows a toast and the product stays unchosen.
						if (max > 0) {
							// 剩余可选数量随选择变化
							max--;
							vo.setState(true);
							tag1.ivChoose.setBackgroundResource(R.drawable.selector_press);
							if (haveChooseActionProListVOs == null) {
								haveChooseActionProListVOs = new ArrayList<ActionProListVO>();
							}
							haveChooseActionProListVOs.add(vo);
						} else {
							JMiUtil.toast(context, R.string.action_max);
						}

					} else {
						// Unchoosing returns one to max before the entry is removed.
						max++;
						vo.setState(false);
						tag1.ivChoose.setBackgroundResource(R.drawable.selector_nomarl);
						if (haveChooseActionProListVOs != null) {
							// Removes every entry with this product id, stepping i back after each
							// removal so adjacent copies are not skipped.
							for (int i = 0; i < haveChooseActionProListVOs.size(); i++) {
								if (haveChooseActionProListVOs.get(i).getProductId().equals(vo.getProductId())) {
									haveChooseActionProListVOs.remove(i);
									i--;
								}
							}
						}

					}
				}

			}
		});
		// Set on every bind so the box reflects this row's state even on a recycled view.
		if (vo.isState()) {

			tag.ivChoose.setBackgroundResource(R.drawable.selector_press);
		} else {

			tag.ivChoose.setBackgroundResource(R.drawable.selector_nomarl);
		}
		// 标签显示报名结果
		tag.type.setVisibility(View.VISIBLE);

		// Statuses 1 to 3 choose a label, while 0 and any other value hide it. Only status 0 rows
		// show the choice box, so a row shows either the box or a label, or neither for other
		// nonzero values.
		switch (vo.getStatus()) {
		case 1: // 通过
			tag.type.setText(R.string.action_suc);
			break;
		case 2: // 未通过
			tag.type.setText(R.string.action_fal);
			break;
		case 3: // 进行中
			tag.type.setText(R.string.actioning);
			break;
		default:
			tag.type.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById calls.
	 */
	class ViewHolder {
		ImageView goodsIv;
		ImageView ivChoose;
		TextView goodsInstro;
		TextView goodsPrice;
		TextView type;

		RelativeLayout goods;

		public ViewHolder(View mView) {
			super();
			this.goodsIv = (ImageView) mView.findViewById(R.id.goods_iv);
			this.ivChoose = (ImageView) mView.findViewById(R.id.iv_choose);
			this.goodsInstro = (TextView) mView.findViewById(R.id.goods_instro);
			this.goodsPrice = (TextView) mView.findViewById(R.id.goods_price);
			this.type = (TextView) mView.findViewById(R.id.type);
			this.goods = (RelativeLayout) mView.findViewById(R.id.goods);
		}

	}

}

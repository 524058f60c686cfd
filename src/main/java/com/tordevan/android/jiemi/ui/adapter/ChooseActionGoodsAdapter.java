/*
 * Backs a list of activity products the user can select, keeping the shown rows in mDataList and
 * the selected products in haveChooseActionProListVOs, matched by getProductId. updateList marks
 * rows as selected only from whatever the selected list holds at that moment, so callers seed it
 * with updateChooseList or updateWhichChoose first. Taps handled in getView flip a product's state
 * and add it to or remove it from the selected list, capped at 100 entries. Each change reports
 * the new selected count through NumChange.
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

public class ChooseActionGoodsAdapter extends AbstractAdapter {
	private Context context;
	/**
	 * The constructor may store the caller's own list here, so later changes on either side show
	 * up in both.
	 */
	private List<ActionProListVO> mDataList = new ArrayList<ActionProListVO>();
	private NumChange numChange;
	protected ImageLoader mImageLoader;
	/**
	 * Selected products are compared with rows by product id rather than by object, so a row from
	 * a freshly loaded page can match an entry selected earlier.
	 */
	private List<ActionProListVO> haveChooseActionProListVOs = new ArrayList<ActionProListVO>();

	public ChooseActionGoodsAdapter(Context context,
			List<ActionProListVO> dataList, NumChange numChange) {
		this.context = context;
		this.numChange = numChange;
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
		// Null and empty both give 0, so the list shows no rows instead of failing.
		if (mDataList == null || mDataList.size() <= 0) {
			return 0;
		} else {
			return mDataList.size();
		}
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
	 * Replaces the rows with dataList, first setting state true on the first row whose product id
	 * matches each selected product. Rows are never set back to false here, so a row that arrives
	 * with state already true stays selected. Example: selected ids {5, 9} and new rows {3, 5}
	 * leave row 5 marked and row 3 as it came.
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
						if (haveChooseActionProListVOs.get(i).getProductId()
								.equals(dataList.get(j).getProductId())) {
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
		// Replaces the selected list's contents in place without redrawing; it has to run before
		// updateList for the new marks to appear.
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
		// Appends without checking ids, so an id already present ends up twice; the unselect loop
		// in getView removes every copy.
		if (dataList != null && dataList.size() > 0) {
			this.haveChooseActionProListVOs.addAll(dataList);
		}
	}

	public List<ActionProListVO> getChooseActionProListVOs() {
		// Returns the live field rather than a copy, so a caller that modifies it changes what the
		// adapter treats as selected.
		return haveChooseActionProListVOs;
	}

	public List<ActionProListVO> getActionProListVOs() {
		return mDataList;
	}

	public void clear() {
		// Empties the rows without calling notifyDataSetChanged and leaves the selected list
		// untouched.
		mDataList.clear();
	}

	/**
	 * Appends only rows whose product id is not already shown, removing matches from the caller's
	 * dataList itself. After remove(i) the index steps back so the element that shifted into slot
	 * i is checked too. Example: shown {1, 2} and incoming {2, 3, 1} leave incoming as {3}, and
	 * only 3 is appended. Incoming rows are not marked from the selected list.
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
	 * No duplicate check and no notifyDataSetChanged call.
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
		// A row is inflated only when no recycled view is offered; the ViewHolder stored as the
		// tag saves the findViewById lookups on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose_action_goods, null);
			tag = new ViewHolder(convertView);
			convertView.setTag(tag);

		} else {
			tag = (ViewHolder) convertView.getTag();
		}
		tag.goodsInstro.setText(vo.getProductName());
		tag.goodsPrice
				.setText(new StringBuilder(context.getString(R.string.currency_symble))
						.append(JMiUtil.formatMoney(vo.getProductPrice()))
						.toString());
		// A blank URL still goes through the loader as null, so the image view is rebound for this
		// row either way.
		if (StringUtil.isNotBlank(vo.getProductImg())) {
			mImageLoader.displayImage(vo.getProductImg(), tag.goodsIv,
					Global.mDefaultOptions);
		} else {
			mImageLoader.displayImage(null, tag.goodsIv, Global.mDefaultOptions);
		}
		// A nonzero status hides the selection box, and the click handler ignores such rows, so
		// they can't be selected from here.
		if (vo.getStatus() != 0) {

			tag.ivChoose.setVisibility(View.GONE);
		} else {

			tag.ivChoose.setVisibility(View.VISIBLE);
		}
		final ViewHolder tag1 = tag;
		// The listener is set again on every bind because row views are recycled; it captures this
		// call's vo and holder, so a tap acts on the row now shown.
		tag.goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vo.getStatus() == 0) {
					if (!vo.isState()) {
						// The cap counts entries in the selected list, so once it holds 100 a
						// further selection is refused with a toast and nothing changes.
						if (haveChooseActionProListVOs.size() >= 100) {
							JMiUtil.toast(context, R.string.choose_action_pro_max);
						} else {
							vo.setState(true);
							tag1.ivChoose
									.setBackgroundResource(R.drawable.selector_press);
							if (haveChooseActionProListVOs == null) {
								haveChooseActionProListVOs = new ArrayList<ActionProListVO>();
							}
							haveChooseActionProListVOs.add(vo);
							if (numChange != null) {
								numChange.numChange(haveChooseActionProListVOs.size());
							}
						}

					} else {
						vo.setState(false);
						tag1.ivChoose
								.setBackgroundResource(R.drawable.selector_nomarl);
						if (haveChooseActionProListVOs != null) {
							// Removes every entry with this product id, stepping i back after each
							// removal, so copies added twice are all dropped.
							for (int i = 0; i < haveChooseActionProListVOs.size(); i++) {
								if (haveChooseActionProListVOs.get(i)
										.getProductId().equals(vo.getProductId())) {
									haveChooseActionProListVOs.remove(i);
									i--;
								}
							}
							if (numChange != null) {
								numChange.numChange(haveChooseActionProListVOs.size());
							}
						}

					}
				}

			}
		});
		// Runs on every bind, after the listener is set, so a recycled view's box drawable matches
		// this row's state instead of the previous row's.
		if (vo.isState()) {

			tag.ivChoose
					.setBackgroundResource(R.drawable.selector_press);
		} else {

			tag.ivChoose
					.setBackgroundResource(R.drawable.selector_nomarl);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView goodsIv;
		ImageView ivChoose;
		TextView goodsInstro;
		TextView goodsPrice;

		RelativeLayout goods;

		public ViewHolder(View mView) {
			super();
			this.goodsIv = (ImageView) mView.findViewById(R.id.goods_iv);
			this.ivChoose = (ImageView) mView.findViewById(R.id.iv_choose);
			this.goodsInstro = (TextView) mView.findViewById(R.id.goods_instro);
			this.goodsPrice = (TextView) mView.findViewById(R.id.goods_price);
			this.goods = (RelativeLayout) mView.findViewById(R.id.goods);
		}

	}

	/**
	 * Receives the selected count after each tap that adds or removes a product.
	 */
	public interface NumChange {
		void numChange(int num);
	}
}

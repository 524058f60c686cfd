/*
 * Lets the user pick fans from a list, keeping the shown rows in mDataList and the picked fans in
 * haveChooseActionProListVOs, matched by getUserId. Picking is limited by max, the number of picks
 * still allowed: setMax sets it, each pick lowers it and each unpick raises it. Because max starts
 * at 0, every pick is refused until setMax is called. updateList marks fresh rows from the picked
 * list, clearAll resets picks and row states, and each pick or unpick that changes the list
 * reports the new count through NumChange.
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
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FunsVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseShareFunsAdapter extends AbstractAdapter {
	private Context context;
	private List<FunsVO> mDataList = new ArrayList<FunsVO>();
	private NumChange numChange;
	protected ImageLoader mImageLoader;
	private List<FunsVO> haveChooseActionProListVOs = new ArrayList<FunsVO>();
	/**
	 * Holds remaining picks, not a total. Example: after setMax(2), picking A and B leaves 0 and a
	 * third tap only toasts; unpicking A brings it back to 1. clearAll leaves it unchanged.
	 */
	private int max;

	public ChooseShareFunsAdapter(Context context, List<FunsVO> dataList,
			NumChange numChange) {
		this.context = context;
		this.numChange = numChange;
		if (dataList != null) {
			this.mDataList = dataList;
		}

		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * Overwrites the remaining count directly without subtracting existing picks; setMax(3) with
	 * two fans already picked still allows three more.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Null and empty both give 0 rows.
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
	 * Replaces the rows and sets state true on the first row whose user id matches each picked
	 * fan. Nothing is set back to false here, so a row that arrives with state true stays picked.
	 */
	public void updateList(List<FunsVO> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<FunsVO>();
		}
		mDataList.clear();
		if (dataList != null && dataList.size() > 0) {
			if (haveChooseActionProListVOs != null) {
				for (int i = 0; i < haveChooseActionProListVOs.size(); i++) {
					for (int j = 0; j < dataList.size(); j++) {
						if (haveChooseActionProListVOs.get(i).getUserId().equals(dataList.get(j).getUserId())) {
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
	public void updateChooseList(List<FunsVO> haveChoose) {
		// Resets the picked list in place without redrawing and without touching max or row
		// states.
		if (haveChooseActionProListVOs == null) {
			haveChooseActionProListVOs = new ArrayList<FunsVO>();
		}
		haveChooseActionProListVOs.clear();
		if (haveChoose != null && haveChoose.size() > 0) {
			this.haveChooseActionProListVOs.addAll(haveChoose);
		}
	}

	public void updateWhichChoose(List<FunsVO> dataList) {
		// Appends picked fans with no duplicate check and no change to max.
		if (dataList != null && dataList.size() > 0) {
			this.haveChooseActionProListVOs.addAll(dataList);
		}
	}

	/**
	 * Clears the picked list and resets every shown row's state before redrawing, so no box stays
	 * ticked; max is left as it was.
	 */
	public void clearAll() {
		if (haveChooseActionProListVOs != null) {
			this.haveChooseActionProListVOs.clear();
		}
		if(mDataList != null){
			for(FunsVO vo : mDataList){
				vo.setState(false);
			}
		}
		notifyDataSetChanged();
	}

	public List<FunsVO> getChooseActionProListVOs() {
		return haveChooseActionProListVOs;
	}

	public List<FunsVO> getActionProListVOs() {
		return mDataList;
	}


	/**
	 * Appends only fans whose user id is not already shown, removing matches from the caller's
	 * dataList in place. i steps back after each removal so the element shifted into that slot is
	 * still checked. Example: shown {a, b} and incoming {b, c} leave incoming as {c}.
	 */
	public void addList(List<FunsVO> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<FunsVO>();
		}

		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				for (FunsVO actionVO : mDataList) {
					if (dataList.get(i).getUserId().equals(actionVO.getUserId())) {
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

	public void add(FunsVO dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<FunsVO>();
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
		final FunsVO vo = mDataList.get(position);
		ViewHolder tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose_share_funs, null);
			tag = new ViewHolder(convertView);
			convertView.setTag(tag);

		} else {
			tag = (ViewHolder) convertView.getTag();
		}
		tag.nameTv.setText(vo.getUserName());
		// A non-blank avatar loads from the URL returned by ImageUtils.getSmallImageUrl with the
		// "/w/140" argument; a blank one gets the default head drawable directly, without the
		// loader.
		if (StringUtil.isNotBlank(vo.getAvatar())) {
			String url = ImageUtils.getSmallImageUrl(vo.getAvatar(), "/w/140");
			mImageLoader.displayImage(url, tag.headIv, Global.mDefaultOptions);
		} else {
			tag.headIv.setImageResource(R.drawable.default_head);
		}

		// A nonzero status swaps the pick box for the already-received label, and the click
		// handler ignores such rows.
		if (vo.getStatus() != 0) {

			tag.ivChoose.setVisibility(View.GONE);
			tag.alreadyReceive.setVisibility(View.VISIBLE);
		} else {

			tag.ivChoose.setVisibility(View.VISIBLE);
			tag.alreadyReceive.setVisibility(View.GONE);
		}
		final ViewHolder tag1 = tag;
		// Set again on every bind so a recycled row's listener acts on this call's vo and holder.
		tag.perRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vo.getStatus() == 0) {
					if (!vo.isState()) {
						// Each pick spends one of max; at 0 a toast is shown and the fan stays
						// unpicked.
						if (max > 0) {
							max--;
							vo.setState(true);
							tag1.ivChoose
									.setBackgroundResource(R.drawable.selector_press);

							if (haveChooseActionProListVOs == null) {
								haveChooseActionProListVOs = new ArrayList<FunsVO>();
							}
							haveChooseActionProListVOs.add(vo);
							if (numChange != null){
								numChange.numChange(haveChooseActionProListVOs.size());
							}
						}
						else{
							JMiUtil.toast(context, R.string.funs_num_no);
						}
					} else {
						vo.setState(false);
						// Unpicking returns one slot to max.
						max++;
						tag1.ivChoose
								.setBackgroundResource(R.drawable.selector_nomarl);
						if (haveChooseActionProListVOs != null) {
							// Stops at the first entry with this user id, so NumChange fires at
							// most once per tap and only when an entry was removed.
							for (int i = 0; i < haveChooseActionProListVOs.size(); i++) {
								if (haveChooseActionProListVOs.get(i)
										.getUserId().equals(vo.getUserId())) {
									haveChooseActionProListVOs.remove(i);
									if (numChange != null){
										numChange.numChange(haveChooseActionProListVOs.size());
									}	
									break;
								}
							}
						}
					}
				}

			}
		});
		// Applied on every bind so a recycled row shows this fan's state, not the previous row's.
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
		ImageView headIv;
		ImageView ivChoose;
		TextView nameTv;
		TextView alreadyReceive;

		RelativeLayout perRl;

		public ViewHolder(View mView) {
			super();
			this.headIv = (ImageView) mView.findViewById(R.id.head);
			this.ivChoose = (ImageView) mView.findViewById(R.id.iv_choose);
			this.nameTv = (TextView) mView.findViewById(R.id.name);
			this.alreadyReceive = (TextView) mView
					.findViewById(R.id.already_receive);
			// The clickable container is looked up under the R.id.goods id.
			this.perRl = (RelativeLayout) mView.findViewById(R.id.goods);
		}

	}

	/**
	 * Receives the picked count after each pick, and after each unpick that removed an entry.
	 */
	public interface NumChange {
		void numChange(int num);
	}
}

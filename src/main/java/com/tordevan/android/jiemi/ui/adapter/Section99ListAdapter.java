/*
 * Adapts a list of Feed99CardVO cards into rows that each show one QBProductItemView. For every
 * row, getView copies the card's fields into a fresh QBProductNewVO. It then finds the section-99
 * entry among the card's activity types, reads that activity's start and end times, and sets the
 * product type from where the card's server time falls in that window. updateList replaces the
 * rows and addList appends to them, and each notifies only when it is given a non-null list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.Feed99CardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.ui.widget.QBProductItemView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows section-99 feed cards. Each row's card is converted to a QBProductNewVO whose product type
 * depends on the server time versus the activity window.
 */
public class Section99ListAdapter extends AbstractAdapter {
	private Context mContext;
	/**
	 * Stays null until the first updateList or addList, and getCount reports 0 until then.
	 */
	List<Feed99CardVO> mFeedList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDefaultOptions;
	private int columnWidth;

	public Section99ListAdapter(Context context) {
		this.mContext = context;
		mImageLoader = ImageLoader.getInstance();
		// The same placeholder covers loading, an empty URI and a failed load, and images are
		// cached both in memory and on disk.
		mDefaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
				.resetViewBeforeLoading(false).bitmapConfig(BitmapUtils.getRGBConfig()).build();
	}

	@Override
	public int getCount() {
		return mFeedList != null ? mFeedList.size() : 0;
	}

	@Override
	public Feed99CardVO getItem(int position) {
		// Returns null for a null or empty list, and otherwise indexes the list directly.
		return mFeedList != null && mFeedList.size() > 0 ? mFeedList.get(position) : null;
	}

	@Override
	public long getItemId(int i) {
		// Uses the position as the id, so ids follow row order and not card identity.
		return i;
	}

	/**
	 * Copies the elements into the adapter's own list, so later adds or removes on the caller's
	 * list do not change the rows; a null list leaves the rows as they were and sends no
	 * notification.
	 */
	public void updateList(List<Feed99CardVO> list) {
		if (mFeedList == null) {
			mFeedList = new ArrayList<Feed99CardVO>();
		}
		if (list != null) {
			mFeedList.clear();
			for (Feed99CardVO item : list) {
				mFeedList.add(item);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends after the existing rows, keeping their order; a null list is ignored.
	 */
	public void addList(List<Feed99CardVO> list) {
		if (mFeedList == null) {
			mFeedList = new ArrayList<Feed99CardVO>();
		}
		if (list != null) {
			for (Feed99CardVO item : list) {
				mFeedList.add(item);
			}
			notifyDataSetChanged();
		}
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row's holder, so the child lookup runs only when a row is first
		// inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_section_99_item, null);
			holder.itemView = (QBProductItemView) convertView.findViewById(R.id.layout_seciton_99_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Feed99CardVO vo = getItem(position);

		// A new view object is built on every bind; the section-99 type set here is a default that
		// the window checks below overwrite.
		QBProductNewVO tempVO = new QBProductNewVO();
		tempVO.setProductImg(vo.getImg());
		tempVO.setProductName(vo.getName());
		tempVO.setRegularPrice(vo.getPrice());
		tempVO.setFlashSalesPrice(vo.getBargainPrice());
		tempVO.setProductCount(vo.getAmount());
		tempVO.setServiceTime(vo.getNowTime());
		tempVO.setStartDate(vo.getStartDate());
		tempVO.setEndDate(vo.getEndDate());
		tempVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue());

		int index = 0;
		String startTimeStr = "";
		String endTimeStr = "";
		if (vo.getActivityType() != null) {
			// Appending "" turns the numeric type value into a string, which is then searched for
			// among the card's activity types.
			index = vo.getActivityType().indexOf(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue() + "");
		}
		if (vo.getActivityType() != null && index != -1) {
			// The index found in the activity types also picks the start date here and the end
			// date below, so these lists must stay in step.
			startTimeStr = vo.getActivityStartDate().get(index).toString().trim();
		}
		if (vo.getActivityType() != null && index != -1) {
			endTimeStr = vo.getActivityEndDate().get(index).toString().trim();
		}

		//根据服务器时间与活动起止时间确定商品类型
		long startTime = 0;
		long endTime = 0;
		// If either string is blank, both times stay 0; a non-numeric string makes parseLong throw
		// NumberFormatException.
		if (StringUtil.isNotBlank(startTimeStr) && StringUtil.isNotBlank(endTimeStr)) {
			startTime = Long.parseLong(startTimeStr);
			endTime = Long.parseLong(endTimeStr);
		}
		long serverTime = vo.getNowTime();

		// Worked example with start 100 and end 200: 50 gives preheat, 150 gives section-99, 250
		// gives normal. Exactly 200 also gives normal. With no
		// window (both 0), any positive server time gives normal.
		if (serverTime < startTime) {
			tempVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_SECTION99_PREHEAT.getValue());
		}
		if (serverTime >= startTime && serverTime < endTime) {
			tempVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue());
		}
		if (serverTime >= endTime) {
			tempVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue());
		}
		// Hands the built view object to the item view, which renders the row from it.
		holder.itemView.setLayoutData(tempVO);

		return convertView;
	}

	class ViewHolder {
		QBProductItemView itemView;
	}
}

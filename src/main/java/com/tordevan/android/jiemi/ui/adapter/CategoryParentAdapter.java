/*
 * Renders parent category names and highlights selected rows with a background colour, a visible
 * check icon and red text. Selection lives in each CategoryVO's select flag. update(position) sets
 * the flag for that index, clears it on every other item and then refreshes. The list given to the
 * constructor is used as is, and the adapter has no method to replace it later.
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
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryVO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategoryParentAdapter extends AbstractAdapter {

	private Context context;
	/**
	 * Stays an empty list when the constructor receives null; otherwise it is the caller's own
	 * list, not a copy.
	 */
	private List<CategoryVO> mDataList = new ArrayList<CategoryVO>();
	protected ImageLoader mImageLoader;

	public CategoryParentAdapter(Context context, List<CategoryVO> dataList) {
		this.context = context;
		if (dataList != null) {
			mDataList = dataList;
		}
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return (mDataList != null && mDataList.size() > 0) ? mDataList.size()
				: 0;
	}

	@Override
	public CategoryVO getItem(int position) {
		// Returns null on an empty list; getView reads mDataList directly instead.
		return (mDataList != null && mDataList.size() > 0) ? mDataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void update(int position) {
		// For example, update(2) on four items selects only item 2, and an index outside 0 to 3
		// leaves every item unselected.
		for (int i = 0; i < mDataList.size(); i++) {
			if (position == i) {
				mDataList.get(i).setSelect(true);
			} else {
				mDataList.get(i).setSelect(false);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CategoryVO vo = mDataList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.catrgory_parent_item_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTv.setText(vo.getName());
		// All three row attributes are set in both branches so a recycled row never keeps another
		// row's highlight.
		if (vo.isSelect()) {
			holder.contentRl.setBackgroundResource(R.color.common_bg);
			holder.selectIv.setVisibility(View.VISIBLE);
			holder.nameTv.setTextColor(context.getResources().getColor(
					R.color.common_red_n));
		} else {
			holder.contentRl.setBackgroundResource(R.color.common_white);
			holder.selectIv.setVisibility(View.GONE);
			holder.nameTv.setTextColor(context.getResources().getColor(
					R.color.common_gray_dark));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView selectIv;
		TextView nameTv;
		RelativeLayout contentRl;

		/**
		 * Looks up the row's child views once, when the row is inflated.
		 */
		public ViewHolder(View view) {
			selectIv = (ImageView) view.findViewById(R.id.select_iv);
			nameTv = (TextView) view.findViewById(R.id.name);
			contentRl = (RelativeLayout) view.findViewById(R.id.content_rl);
		}
	}
}

/*
 * Shows LabelVO tags as rows with a name and an icon. updateList copies the given items into an
 * internal list created on first use, so later changes to the caller's list do not reach the
 * adapter. getView reuses rows through a ViewHolder kept in the tag, then either loads the icon
 * from its URL or clears it.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.LabelVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CountryTagItemAdapter extends BaseAdapter {

	public static final int LOGISTICSPROGRAMDESC = 1;
	private List<LabelVO> labelVOs;
	private LayoutInflater inflater;

	private Context mContext;

	protected ImageLoader mImageLoader;

	public CountryTagItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Before the first updateList the list is null and the count is 0, so getView is never
		// asked for a row.
		return labelVOs != null ? labelVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		if (labelVOs != null && labelVOs.size() > 0)
			return labelVOs.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_sing_country_page_head_item, null);
			holder.tagNameTv = (TextView) convertView
					.findViewById(R.id.tag_name);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.tag_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LabelVO labelVO = labelVOs.get(position);

		holder.tagNameTv.setText(labelVO.getLabelname());
		if (StringUtil.isNotBlank(labelVO.getLabelImage())) {
			mImageLoader.displayImage(labelVO.getLabelImage(),
					holder.iconIV, Global.mDefaultOptions);
		} else {
			// Cancelling the pending load stops a recycled icon from later getting the previous
			// label's image. The drawable is then cleared.
			mImageLoader.cancelDisplayTask(holder.iconIV);
			holder.iconIV.setImageDrawable(null);
		}

		holder.iconIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	/**
	 * Returns the internal list itself, which is null until updateList has run once.
	 */
	public List<LabelVO> getProduct() {
		return labelVOs;
	}

	public void updateList(List<LabelVO> newDataList) {

		// A null argument leaves an empty list and still redraws.
		if (labelVOs == null) {
			labelVOs = new ArrayList<LabelVO>();
		}
		labelVOs.clear();
		if (newDataList != null) {
			labelVOs.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	public class ViewHolder {

		public TextView tagNameTv;
		public ImageView iconIV;

	}

}

/*
 * Feeds a list of home navigation categories with a synthetic "All" row in front of the supplied
 * items. getCount and getItem shift every data index by one, so position 0 is that row. The "All"
 * row's highlight comes from the adapter-wide check flag, while each later row highlights from its
 * own item's isChecked. updateList swaps in a new list and flag together, addList and clearList
 * change the held list in place, and each of them calls notifyDataSetChanged so the list redraws.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeHeadNavigationVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSortAdapter extends AbstractAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<HomeHeadNavigationVO> dataList = new ArrayList<HomeHeadNavigationVO>();
	/**
	 * Highlight state for the leading "All" row only; data rows carry their own checked state.
	 */
	private boolean check;
	
	/**
	 * @param context
	 * @param dataList
	 * @param check
	 */
	public HomeSortAdapter(Activity context,
			List<HomeHeadNavigationVO> dataList,boolean check) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		// The caller's list object is kept as is, so later addList and clearList calls modify that
		// same list.
		this.dataList = dataList;
		this.check = check;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// One extra slot holds the "All" row. A null or empty list yields 0 rows, so the "All" row
		// appears only alongside real items. Example: 3 items give a count of 4.
		if (dataList != null && dataList.size() > 0) {
			return dataList.size() + 1;
		} else {
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		if (dataList != null && dataList.size() > 0) {
			// Position 0 is the "All" row and has no backing item; position 3 maps to
			// dataList.get(2).
			return position == 0 ? null : dataList.get(position - 1);
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces both the data and the "All" highlight with a single redraw.
	 */
	public void updateList(List<HomeHeadNavigationVO> newDataList, boolean check) {
		dataList = newDataList;
		this.check = check;
		notifyDataSetChanged();
	}
	
	/**
	 * A null or empty batch is ignored and triggers no redraw.
	 */
	public void addList(List<HomeHeadNavigationVO> newDataList) {
		if (newDataList != null && !newDataList.isEmpty()) {
			dataList.addAll(newDataList);
			notifyDataSetChanged();
		}
	}

	public void clearList(){
		if(dataList != null){
			dataList.clear();
		}
		// Notifies even when dataList is null, so the list redraws to zero rows.
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates once per new view and caches the child views in the tag. Both the "All" layout
		// and the item layout live in one inflated row and are switched by visibility.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_home_sort_item, null);
			holder.view = (RelativeLayout) convertView.findViewById(R.id.view);
			
			holder.first_ll = (LinearLayout) convertView.findViewById(R.id.first_ll);
			holder.other_ll = (LinearLayout) convertView.findViewById(R.id.other_ll);
			
			holder.img_all = (ImageView) convertView.findViewById(R.id.img_all);
			holder.name_all = (TextView) convertView.findViewById(R.id.name_all);
			
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.line = convertView.findViewById(R.id.line);
			holder.line_first = convertView.findViewById(R.id.line_first);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Because views are recycled, each branch sets every visibility and color it relies on, so
		// no state from a previous row leaks through.
		if(position == 0){
			holder.other_ll.setVisibility(View.GONE);
			holder.first_ll.setVisibility(View.VISIBLE);
			holder.name_all.setText(R.string.common_all);
			if(check){
				holder.img_all.setBackgroundResource(R.drawable.all_p);
				holder.name_all.setTextColor(mContext.getResources().getColor(R.color.common_rose_red));
				holder.line_first.setVisibility(View.VISIBLE);
			}else{
				holder.img_all.setBackgroundResource(R.drawable.all_n);
				holder.name_all.setTextColor(mContext.getResources().getColor(R.color.common_gray_light_n));
				holder.line_first.setVisibility(View.GONE);
			}
		}else{
			holder.other_ll.setVisibility(View.VISIBLE);
			holder.first_ll.setVisibility(View.GONE);
			// Shift back by one to skip the "All" row.
			final HomeHeadNavigationVO vo = dataList.get(position - 1);
			
			if(vo.isChecked()){
				holder.line.setVisibility(View.VISIBLE);
			}else{
				holder.line.setVisibility(View.GONE);
			}
			
			// The branch depends on getImgUrl alone; a checked row with a non-blank plain URL
			// loads getCheckedImgUrl instead.
			if(StringUtil.isNotBlank(vo.getImgUrl())){
				if(vo.isChecked()){
					mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCheckedImgUrl(),"/w/140"), holder.img, Global.mDefaultOptions);
					holder.name.setTextColor(mContext.getResources().getColor(R.color.common_rose_red));
				}else{
					mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getImgUrl(),"/w/140"), holder.img, Global.mDefaultOptions);
					holder.name.setTextColor(mContext.getResources().getColor(R.color.common_gray_light_n));
				}
			}else{
				// Clearing the drawable drops any image left over from a recycled row before the
				// default background shows.
				holder.img.setImageDrawable(null);
				holder.img.setBackgroundResource(R.drawable.img_default);
				holder.name.setTextColor(mContext.getResources().getColor(vo.isChecked() ? R.color.common_rose_red : R.color.common_gray_light_n));
			}
			if(StringUtil.isNotBlank(vo.getName())){
				holder.name.setText(vo.getName());
			}
		}
		
		return convertView;
	}

	
	public class ViewHolder {
		private RelativeLayout view;
		
		private LinearLayout first_ll;
		private LinearLayout other_ll;
		private ImageView img_all;
		private TextView name_all;
		private View line_first;

		private ImageView img;
		private TextView name;
		private View line;
	}
	
}

/*
 * Shows filter choices as a preview image with a name and highlights every entry whose selected
 * flag is set. Selection is stored on the ItemFilter objects themselves. The adapter remembers the
 * last position it drew as selected, and reduction uses that position to clear the flag. Because
 * that position is updated only in getView, it lags behind selection changes until the list
 * redraws.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiemi.android.gpuimage.GPUImageFilter;
import com.tordevan.android.jiemi.R;

import java.util.List;

public class FilterAdapter extends ArrayAdapter<com.tordevan.android.jiemi.ui.adapter.FilterAdapter.ItemFilter>{
	
	/**
	 * -1 means no row has been drawn as selected yet; it is never set back to -1 after reduction.
	 */
	private int selectedPosition = -1;

	public FilterAdapter(Context context, int resource, List<ItemFilter> objects) {
		super(context, resource, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_filter, null);
			mViewHolder = new ViewHolder();
			mViewHolder.imgFilter = (ImageView) convertView.findViewById(R.id.img_filter);
			mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.reFilter = (RelativeLayout) convertView.findViewById(R.id.item_filter_n);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		ItemFilter item = getItem(position);
		
		mViewHolder.imgFilter.setImageResource(item.getFilterRes());
		mViewHolder.tvName.setText(item.getName());
		
		// Both branches set the backgrounds and text color, because recycled views would otherwise
		// keep the other state's styling.
		if(item.isSelected){
			mViewHolder.reFilter.setBackgroundResource(R.drawable.shape_filter_bg);
			mViewHolder.tvName.setBackgroundColor(getContext().getResources().getColor(R.color.filter_select));
			mViewHolder.tvName.setTextColor(Color.WHITE);
			selectedPosition = position;
		}else{
			mViewHolder.tvName.setBackgroundResource(android.R.color.white);
			mViewHolder.reFilter.setBackground(null);
			mViewHolder.tvName.setTextColor(Color.parseColor(getContext().getString(R.color.filter_select_n)));
		}
		
		return convertView;
	}
	
	/**
	 * Clears the flag of the last row drawn as selected and refreshes; it does nothing if no row
	 * has been drawn selected yet.
	 */
	public void reduction(){
		if(selectedPosition != -1 ){
			getItem(selectedPosition).setSelected(false);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Needs at least one item. No refresh follows marking item 0, so the highlight appears on the
	 * next redraw, or right away only if reduction itself notified.
	 */
	public void setInitialState(){
		reduction();
		getItem(0).setSelected(true);
	}
	
	/**
	 * Example: if position 2 was drawn selected, choosing 5 marks 5 and then reduction unmarks 2
	 * and refreshes; the redraw then records 5. Choosing 2 again skips reduction and only
	 * refreshes.
	 */
	public void selectedItem(int position){
		ItemFilter item = getItem(position);
		if(item != null){
			item.setSelected(true);
			if(selectedPosition != -1 && selectedPosition != position){
				reduction();
			}else{
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Holds a preview resource, a display name, a GPUImageFilter and the selection flag that
	 * getView reads directly.
	 */
	public static class ItemFilter{
		
		private int filterRes;
		private String name;
		private GPUImageFilter imageFilter;
		private boolean isSelected;
		
		public ItemFilter(int filterRes, String name, GPUImageFilter imageFilter) {
			this.filterRes = filterRes;
			this.name = name;
			this.imageFilter = imageFilter;
		}

		public int getFilterRes() {
			return filterRes;
		}

		public void setFilterRes(int filterRes) {
			this.filterRes = filterRes;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public GPUImageFilter getImageFilter() {
			return imageFilter;
		}

		public void setImageFilter(GPUImageFilter imageFilter) {
			this.imageFilter = imageFilter;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
	
	class ViewHolder{
		ImageView imgFilter;
		TextView tvName;
		RelativeLayout reFilter;
	}
}

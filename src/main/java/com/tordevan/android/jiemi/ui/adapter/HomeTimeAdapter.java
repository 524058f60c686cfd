/*
 * Backs a list of time choices, one row per HomeTimeVO, with no extra rows. Each row shows the
 * item's name in rose-red text with a visible underline when the item is checked, and in dark-gray
 * text with no underline otherwise. updateList replaces the list, addList appends to it and
 * clearList empties it, and each is followed by notifyDataSetChanged.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeTimeVO;

import java.util.ArrayList;
import java.util.List;

public class HomeTimeAdapter extends AbstractAdapter {
	
	private Context mContext;
	private LayoutInflater inflater;
	private List<HomeTimeVO> dataList = new ArrayList<HomeTimeVO>();
	/**
	 * Fixed width applied to each row's container, read only when a row view is first inflated.
	 */
	private int indicatorWidth;
	
	/**
	 * @param context
	 * @param dataList
	 * @param indicatorWidth
	 */
	public HomeTimeAdapter(Activity context, List<HomeTimeVO> dataList,int indicatorWidth) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.indicatorWidth = indicatorWidth;
	}

	@Override
	public int getCount() {
		if (dataList != null && dataList.size() > 0) {
			return dataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (dataList != null && dataList.size() > 0) {
			return dataList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateList(List<HomeTimeVO> newDataList) {
		// Keeps the caller's list object, so later addList or clearList calls change that list as
		// well.
		dataList = newDataList;
		notifyDataSetChanged();
	}
	
	public void addList(List<HomeTimeVO> newDataList) {
		if (newDataList != null && !newDataList.isEmpty()) {
			dataList.addAll(newDataList);
			notifyDataSetChanged();
		}
	}

	public void clearList(){
		if(dataList != null){
			dataList.clear();
		}
		// Runs even when dataList is null, redrawing to zero rows.
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_home_time, null);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			// Starts from a MATCH_PARENT width but then overwrites it, leaving a width of
			// indicatorWidth and a wrap-content height. Recycled rows keep the params set here, so
			// a later change to indicatorWidth would not reach them.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.width = indicatorWidth;
			holder.rl.setLayoutParams(param);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HomeTimeVO vo = dataList.get(position);
		
		if(vo.getName() != null){
			holder.name.setText(vo.getName());
		}
		
		// Both branches set the color and the underline, so a recycled row never keeps the
		// previous item's highlight.
		if(vo.isChecked()){
			holder.name.setTextColor(mContext.getResources().getColor(R.color.common_rose_red));
			holder.line.setVisibility(View.VISIBLE);
		}else{
			holder.name.setTextColor(mContext.getResources().getColor(R.color.common_gray_dark));
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		private RelativeLayout rl;
		private TextView name;
		private View line;
	}
	
}

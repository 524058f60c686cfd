/*
 * Shows a grid of product images for an order evaluation, one square thumbnail per URL in the
 * list. getView recycles each cell through a ViewHolder, sizes it from the screen width passed in
 * at construction, and loads the image through the shared ImageLoader instance.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderProImgEvaluationAdapter extends BaseAdapter {

	private Context context;
	private List<String> imgStrings;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Screen width in pixels; getView derives each cell's side from it.
	 */
	private float screenWith;
		
	public OrderProImgEvaluationAdapter(Context context,float screenWith ,List<String> imgStrings) {
		this.screenWith = screenWith;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.imgStrings = imgStrings;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid shows no cells instead of failing.
		return imgStrings != null ? imgStrings.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_pro_evaluation_img_layout, null);
			viewHolder.proImg = (ImageView) convertView.findViewById(R.id.pro_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The size is set on every bind, including recycled views. Five cells share the width left
		// after 80 px of margins, and the height is set equal to the width. For example, a 1080 px
		// screen gives (1080 - 80) / 5 = 200 px squares.
		ViewGroup.LayoutParams layoutParams = viewHolder.proImg.getLayoutParams();
		layoutParams.width = (int) ((this.screenWith - 80f) / 5f);
		layoutParams.height = layoutParams.width;
		viewHolder.proImg.setLayoutParams(layoutParams);
		// Blank entries load nothing and clear whatever image a recycled view last showed.
		if (StringUtil.isNotBlank(imgStrings.get(position))) {
			imageLoader.displayImage(imgStrings.get(position),viewHolder.proImg);
		} else {
			imageLoader.cancelDisplayTask(viewHolder.proImg);
			viewHolder.proImg.setImageDrawable(null);
		}
		return convertView;
	}
	
	class ViewHolder {
		public ImageView proImg;
    }
}

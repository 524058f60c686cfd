/*
 * Shows image URLs in a grid, one ImageView per URL, loaded through ImageLoader with
 * Global.mDefaultOptions. The URL list is fixed by the constructor. Its size when a row view is
 * first built decides whether cells take a fixed size or a third of the screen width.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyProEvaluationImgOrderAdapter extends BaseAdapter{

	private Context context;
	private List<String> urls = new ArrayList<String>() ;
	private String vo ;
	private int screenWidth;
	protected ImageLoader mImageLoader;
	
	public MyProEvaluationImgOrderAdapter(Context context, List<String> urls, int screenWidth) {
		super();
		this.context = context;
		this.urls = urls;
		this.screenWidth = screenWidth;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return urls != null ? urls.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. Otherwise position must be within range.
		return (urls != null && urls.size() > 0 ) ? urls.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		vo = urls.get(position);
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share_img, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(vo, viewHolder.share_img, Global.mDefaultOptions);
		
		
		return convertView;
	}
	
	public class ViewHolder {
		ImageView share_img;
		/**
		 * Sizing runs only when a holder is built for a newly inflated view, so recycled rows keep
		 * the size chosen at that time.
		 */
		public ViewHolder(View view) {
			 share_img = (ImageView) view.findViewById(R.id.share_img);
			ViewGroup.LayoutParams ll_item = share_img.getLayoutParams(); 
			// 单张图片固定尺寸，多张时按屏幕宽度三等分
			if (urls.size() == 1) {
				ll_item.height = 462 ;
				ll_item.width =462 ;
				share_img.setLayoutParams(ll_item);
			}else{
				// Example: a screenWidth of 1080 gives (1080 - 60) / 3 = 340 pixels per side, so
				// three cells fit across with 60 pixels left over.
				ll_item.height = (screenWidth-60)/3 ;
				ll_item.width = (screenWidth-60)/3 ;
				share_img.setLayoutParams(ll_item);
			}
		}
	}

}

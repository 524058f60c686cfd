/*
 * Shows the photos attached to a shared order as square cells, and tapping one opens a multi-image
 * pager on that photo with the whole list. The cell size is set in ViewHolder when a cell is first
 * inflated. A lone photo gets a fixed 462 by 462 px; otherwise each cell is (screenWidth - 60) / 3
 * px on a side.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表订单晒单页面显示照片
 * */
public class ShareOrderAdapter extends BaseAdapter {

	private List<ImgUrlVO> urls = new ArrayList<ImgUrlVO>();
	private Context context;
	private ImgUrlVO vo;
	private int screenWidth;
	
    protected ImageLoader mImageLoader;

	public ShareOrderAdapter(Context context, List<ImgUrlVO> urls, int screenWidth) {
		this.context = context;
		// Keeps the caller's list, so ViewHolder's size check and the pager both work on that same
		// list.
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
		return null != urls && urls.size() > 0 ? urls.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		vo = urls.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share_img, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(vo.getImgUrl(), holder.share_img, Global.mDefaultOptions);

		// The listener is set on every bind because a recycled cell may now show another position.
		holder.share_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.goMultImgViewPagerActivity(context, urls, position);
			}
		});
		return convertView;
	}


	public class ViewHolder {
		ImageView share_img;

		public ViewHolder(View view) {
			share_img = (ImageView) view.findViewById(R.id.share_img);
			ViewGroup.LayoutParams params = share_img.getLayoutParams();
			// Checked only when a cell is created, so recycled cells keep the size chosen at that
			// time.
			if (urls.size() == 1) {
				params.height = 462;
				params.width = 462;
				share_img.setLayoutParams(params);
			} else {
				// Three columns with 60 px left for gaps; for example, (1080 - 60) / 3 = 340 px.
				params.height = (screenWidth - 60) / 3;
				params.width = (screenWidth - 60) / 3;
				share_img.setLayoutParams(params);
			}
		}
	}

}

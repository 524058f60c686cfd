/*
 * Supplies the share-target grid, pairing icons[i] with names[i] for each position. The item count
 * comes from names, so icons must have at least as many entries. setDiscovery switches on a layout
 * that sizes every icon for five columns, and getView inflates a fresh view on each call without
 * recycling.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class ShareAdapter extends BaseAdapter {
	
	private int[] icons;
	private String[] names;
	private Context mContext;
	private boolean isDiscovery;
	private int mWidth;
	private int mHeight;


	public ShareAdapter(Context mContext, int[] icons, String[] names) {
		super();
		this.mContext = mContext;
		this.icons = icons;
		this.names = names;
	}
	
	
	/**
	 * The size is always computed here, but getView applies it only while isDiscovery is true;
	 * call this before the rows are drawn.
	 */
	public void setDiscovery(boolean isDiscovery) {
		this.isDiscovery = isDiscovery;
		DeviceConfig.Device device = DeviceConfig.getDevice(mContext);
		/*for icon*/
		int SPACING = (int) mContext.getResources().getDimension(R.dimen.common_margin_more_tiny);
		int MARGIN = (int) mContext.getResources().getDimension(R.dimen.common_margin_tiny);
		int width = device.getWidth();
		LogUtil.d("ShareAdapter", "屏幕尺寸:" + width);
		// Five icons share the screen width minus two spacings and three margins, using integer
		// division: width 1080, spacing 8 and margin 10 give (1080 - 46) / 5 = 206, and the height
		// 206 * 5 / 8 = 128.
		mWidth = (device.getWidth() - (SPACING*2 + MARGIN*3))/5;
		mHeight =  mWidth * 5 / 8;
		LogUtil.d("ShareAdapter","mWidth:"+mWidth);
		LogUtil.d("ShareAdapter","mHeight:"+mHeight);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.layout_product_detai_menu_share_item, null);
		ImageView iv_icon = (ImageView)view.findViewById(R.id.pd_item_share_icon);
		TextView tv_name = (TextView)view.findViewById(R.id.pd_item_share_name);
		if (isDiscovery) {
			// The cast requires the icon's parent in the item layout to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
		 	params.width = mWidth;
		 	params.height = mHeight;
		 	iv_icon.setLayoutParams(params);
		 	iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		iv_icon.setImageResource(icons[position]);
		tv_name.setText(names[position]);
		return view;
	}
	
}

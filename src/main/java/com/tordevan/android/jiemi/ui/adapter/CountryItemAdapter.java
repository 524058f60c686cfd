/*
 * Fills a grid of area tiles, each an image loaded from the area's URL with the area name below
 * it. The constructor works out a square tile size from the screen width and two dimension
 * resources before any row is drawn. getItem and getItemId both return the position, not the area
 * object.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.domain.bizentity.AreaItemVO;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 国家地区条目adapter
 */
public class CountryItemAdapter extends BaseAdapter {
	private Context mContext;
	private int mWidth;
	private int mHeight;
	private List<AreaItemVO> mAreaItem;

	public CountryItemAdapter(Context context,List<AreaItemVO> mAreaItem) {
		this.mContext = context;
		this.mAreaItem = mAreaItem;
		initParams();
	}

	private void initParams() {

		DeviceConfig.Device device = DeviceConfig.getDevice(mContext);

		int SPACING = (int) mContext.getResources().getDimension(R.dimen.common_margin_more_tiny);
		int MARGIN = (int) mContext.getResources().getDimension(R.dimen.common_margin_tiny);

		// item宽等于 (屏幕宽度 - 两侧边距 - 三个间距) / 5.
		int width = device.getWidth();
		LogUtil.d("ShareAdapter", "屏幕尺寸:" + width);
		// Subtracts two SPACING and three MARGIN values and divides by 5 with integer division.
		// For a 1080-pixel screen with SPACING 8 and MARGIN 16, that gives (1080 - 16 - 48) / 5 =
		// 203. The height copies it, so tiles are square.
		mWidth = (device.getWidth() - (SPACING * 2) - (MARGIN * 3))	/5;

		mHeight = mWidth;
	}

	@Override
	public int getCount() {
		return mAreaItem.size();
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
		AreaItemVO areaItem = mAreaItem.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_product_detai_menu_share_item, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.pd_item_share_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.pd_item_share_name);
			// The text color is set once at inflation, since recycled rows keep it.
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.common_gray_dark));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String smallImageUrl = ImageUtils.getSmallImageUrl(areaItem.getAreaUrl(),"/w/266");
		JMiUtil.recyleBtimap(holder.iv_icon);
		ImageLoader.getInstance().displayImage(smallImageUrl, holder.iv_icon);
		holder.tv_name.setText(areaItem.getAreaName());

		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}
}

/*
 * Shows a list of GoodsItemVO as tiles built in code: a vertical LinearLayout holding a square
 * image above a name TextView. The tile size and padding are worked out once in the constructor
 * from the device width and density. getView reuses tiles through a ViewHolder tag and loads each
 * item's image with the shared default display options.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FinderItemDetailAdapter extends AbstractAdapter {

	private LayoutInflater inflater;

	private List<GoodsItemVO> detailList;

	protected DisplayImageOptions mOptions;
	private int mPadding;

	/**
	 * Each tile side is (screen width − 50 × density) / 4, truncated to an int. On a 1080 px
	 * screen at density 3 that is (1080 − 150) / 4 = 232 px, and the name padding is 4 × 3 = 12
	 * px.
	 */
	public FinderItemDetailAdapter(Context mContext,
			List<GoodsItemVO> detailList) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.detailList = detailList;
		DeviceConfig.Device device = DeviceConfig.getDevice(this.mContext);
		this.mWidth = (int) ((device.getWidth() - 50 * device.getDensity()) / 4);
		this.mPadding=(int) (4 * device.getDensity());
	}

	private Context mContext;
	private int mWidth;

	@Override
	public int getCount() {

		// Null and empty lists both give 0 rows.
		return (detailList != null && detailList.size() > 0) ? detailList.size()
				: 0;

	}

	public class ViewHolder {
		public TextView detailNameTv;
		public ImageView imageIv;
	}

	/**
	 * Replaces the list by reference, null allowed, and redraws.
	 */
	public void updateList(List<GoodsItemVO> dataList) {
		this.detailList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {

		return (detailList != null && detailList.size() > 0) ? detailList
				.get(position) : null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LinearLayout root = new LinearLayout(mContext);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundResource(R.drawable.selector_common_btn);
			ImageView imgHead = new ImageView(mContext);
			imgHead.setScaleType(ImageView.ScaleType.FIT_XY);
			imgHead.setImageResource(R.drawable.img_default);
			// Equal width and height make the image a square of mWidth pixels.
			android.widget.LinearLayout.LayoutParams lpHead = new LinearLayout.LayoutParams(
					mWidth, mWidth);

			TextView txtName = new TextView(mContext);
			txtName.setEllipsize(TextUtils.TruncateAt.END);
			txtName.setSingleLine(true);
			txtName.setPadding(0, mPadding, 0, mPadding);
			txtName.setTextColor(Color.parseColor("#848183"));
			txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			txtName.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(
					mWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

			root.addView(imgHead, lpHead);
			root.addView(txtName, lpName);
			holder.imageIv = imgHead;
			holder.detailNameTv = txtName;

			convertView = (View) root;

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// detailList is read without a null check, which relies on getCount returning 0 for a null
		// list.
		GoodsItemVO vo = detailList.get(position);
		// A blank URL resets the image to the default, so a recycled tile does not keep the
		// previous item's picture.
		if (StringUtil.isNotBlank(vo.getGoodImageUrl())) {
			mImageLoader.displayImage(vo.getGoodImageUrl(), holder.imageIv,
					Global.mDefaultOptions);

		} else {
			holder.imageIv.setImageResource(R.drawable.img_default);
		}
		// The name view is hidden on every bind, so only the image shows.
		holder.detailNameTv.setVisibility(View.GONE);

		return convertView;
	}

}

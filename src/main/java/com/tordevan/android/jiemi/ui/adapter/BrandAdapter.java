/*
 * Shows a list of brands, each row with a logo and a combined name, on an ArrayAdapter whose items
 * are replaced by updateList or extended by addList. getView reuses row views through a holder
 * kept in the view's tag, loads logos with the shared image loader and gives name backgrounds
 * alternating dark and white selectors by row position.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandAdapter extends ArrayAdapter<BrandVO> {

	private ImageLoader mImageLoader;

	public BrandAdapter(Context context, int resource, List<BrandVO> objects) {
		super(context, resource, objects);
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the list does not apply the row root's XML layout
			// parameters.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_brand,null);
			mViewHolder = new ViewHolder();
			mViewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
			mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		BrandVO item = getItem(position);
		// Only a null English name drops the slash; Chinese name A with English name B shows
		// "A/B", and an empty English name still gives "A/".
		if (item.getEnglishName() == null) {
			mViewHolder.tvName.setText(item.getChineseName());
		} else {
			mViewHolder.tvName.setText(item.getChineseName() + "/"+ item.getEnglishName());
		}

		// Visibility is set in both branches because a reused row may come from an item in the
		// other state.
		if (TextUtils.isEmpty(item.getImageUrl())) {
			mViewHolder.ivLogo.setVisibility(View.GONE);
		} else {
			mViewHolder.ivLogo.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(item.getImageUrl(), mViewHolder.ivLogo,Global.mDefaultOptions);
		}

		// Even positions (0, 2, 4, …) get the dark selector and odd ones the white, giving striped
		// rows.
		if ((position % 2 == 0) || position == 0) {
			mViewHolder.tvName.setBackgroundResource(R.drawable.selector_item_brand_default_dark);
		} else {
			mViewHolder.tvName.setBackgroundResource(R.drawable.selector_item_brand_default_white);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivLogo;
		TextView tvName;
	}

	/**
	 * clear() runs first, so a null list leaves the adapter empty. Notification is off while
	 * adding, so the list hears of the change once, from the final notifyDataSetChanged.
	 */
	public void updateList(List<BrandVO> list) {
		this.clear();
		if (list != null) {
			this.setNotifyOnChange(false);
			for (BrandVO collectionInfo : list) {
				this.add(collectionInfo);
			}
			this.setNotifyOnChange(true);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends after the existing items. Notification is switched back on and sent even when list
	 * is null.
	 */
	public void addList(List<BrandVO> list) {
		if (list != null) {
			this.setNotifyOnChange(false);
			for (BrandVO collectionInfo : list) {
				this.add(collectionInfo);
			}
		}
		this.setNotifyOnChange(true);
		notifyDataSetChanged();
	}

}

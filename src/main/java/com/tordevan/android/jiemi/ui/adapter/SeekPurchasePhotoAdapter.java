/*
 * Backs a four-column photo grid of local files or http URLs, in which the user either ticks
 * photos or picks a single one. imgList holds the selected paths; add and update mark incoming
 * items as checked when their path is already in it, so selections survive a reload, and remove
 * unticks a path. In tick mode a click toggles the item, keeps imgList in step, enforces
 * maxPicCount and then notifies the listener; in chooseMainPic mode a click goes straight to the
 * listener. The listener must be set before any click reaches onClick.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class SeekPurchasePhotoAdapter extends ArrayAdapter<LocalImgItem> implements View.OnClickListener {

	private DisplayMetrics metrics;
	private ImageLoader mImageLoader;

	/**
	 * Starts as the constructor's list and is replaced by each list passed to add or update.
	 */
	private List<LocalImgItem> mListItems;
	private DisplayImageOptions mPictureOptions;

	private OnPictrueCheckedChangeListener mOnPictrueCheckedChangeListener;
	private boolean chooseMainPic = false;
	/**
	 * The cap on selected paths that onClick enforces; setmaxPicCount changes it.
	 */
	private int maxPicCount = 8;
	/**
	 * Pixel gap between the four columns, used in the cell width calculation.
	 */
	private int space;
	/**
	 * Paths currently selected; the getter returns this same list, and the setter replaces it with
	 * the caller's list.
	 */
	private List<String> imgList;
	/**
	 * In onClick only type 2 picks the first cap message, and any other value shows the second.
	 */
	private int type = -1;

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public SeekPurchasePhotoAdapter(Context context, int resource, List<LocalImgItem> objects, boolean chooseMain, int space, int type) {
		super(context, resource, objects);
		this.space = space;
		this.type = type;
		mListItems = objects;
		imgList = new ArrayList<String>();
		mImageLoader = ImageLoader.getInstance();

		metrics = JMiUtil.getDisplay(getContext());

		// EXACTLY_STRETCHED scales each image to the view's size, considerExifParams applies the
		// EXIF orientation, and resetViewBeforeLoading clears a recycled cell's old image before
		// the new one loads.
		mPictureOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.cacheInMemory(true)
				.resetViewBeforeLoading(true)
				.bitmapConfig(BitmapUtils.getRGBConfig())
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();

		chooseMainPic = chooseMain;

	}

	public void setOnPictrueCheckedChangeListener(OnPictrueCheckedChangeListener onPictrueCheckedChangeListener) {
		mOnPictrueCheckedChangeListener = onPictrueCheckedChangeListener;
	}

	public void setmaxPicCount(int maxPicCount) {
		this.maxPicCount = maxPicCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_photo, null);
			mViewHolder = new ViewHolder();
			mViewHolder.imgPictrue = (ImageView) convertView.findViewById(R.id.components_picture_image);
			mViewHolder.imgPictrueChoose = (ImageView) convertView.findViewById(R.id.choose_img);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		LocalImgItem item = getItem(position);
		Log.d("position", position + "");
		// Four columns with three gaps; a 1080-pixel-wide screen with space 10 gives (1080 - 30) /
		// 4 = 262-pixel squares.
		int width = (metrics.widthPixels - space * 3) / 4;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewHolder.imgPictrue.getLayoutParams();
		params.width = width;
		params.height = width;
		mViewHolder.imgPictrue.setLayoutParams(params);
		if (item.getmImagePath().startsWith("http://")) {
			mImageLoader.displayImage(item.getmImagePath(), mViewHolder.imgPictrue, mPictureOptions);
		} else {
			mImageLoader.displayImage("file://" + item.getmImagePath(), mViewHolder.imgPictrue, mPictureOptions);
		}

		if (!chooseMainPic) {
			if (item.isChecked()) {
				mViewHolder.imgPictrueChoose.setBackgroundResource(R.drawable.choose_pic_p);
			} else {
				mViewHolder.imgPictrueChoose.setBackgroundResource(R.drawable.choose_pic_n);
			}
		} else {
			mViewHolder.imgPictrueChoose.setVisibility(View.GONE);
		}

		// In chooseMainPic mode the whole image takes clicks; otherwise only the badge does, and
		// the tag carries the item for onClick to read.
		if (chooseMainPic) {
			mViewHolder.imgPictrue.setTag(item);
			mViewHolder.imgPictrue.setOnClickListener(this);
		} else {
			mViewHolder.imgPictrueChoose.setTag(item);
			mViewHolder.imgPictrueChoose.setOnClickListener(this);
		}

		return convertView;
	}

	public void add(List<LocalImgItem> list) {

		// Null or empty input returns at once and leaves the current items and the notification
		// setting as they were.
		if (list == null || list.size() == 0) {
			return;
		}
		// Notifications are turned off so that each single add does not redraw the grid, and one
		// notifyDataSetChanged runs after the loop.
		setNotifyOnChange(false);
		for (LocalImgItem item : list) {
			if (imgList.contains(item.getmImagePath())) {
				item.setChecked(true);
			}
			// The argument is a LocalImgItem, so this calls ArrayAdapter's single-item add and not
			// this list method.
			add(item);
		}
		// mListItems then holds only this batch, not every item in the adapter. getImageList
		// works on this list.
		mListItems = list;
		setNotifyOnChange(true);
		notifyDataSetChanged();
	}

	public void update(List<LocalImgItem> list) {
		// Clears first, so a null or empty list leaves the grid empty.
		clear();
		if (list == null || list.size() == 0) {
			return;
		}
		setNotifyOnChange(false);
		for (LocalImgItem item : list) {
			if (imgList.contains(item.getmImagePath())) {
				item.setChecked(true);
			}
			add(item);
		}
		mListItems = list;
		setNotifyOnChange(true);
		notifyDataSetChanged();
	}

	/**
	 * Unticks the first displayed item with a matching path, drops the path and redraws; a path
	 * that matches no item is still removed from imgList, but the grid is not redrawn.
	 */
	public void remove(String imgPath) {
		for (int i = 0; i < getCount(); i++) {
			LocalImgItem item = getItem(i);
			if (item.getmImagePath().equals(imgPath)) {
				item.setChecked(false);
				imgList.remove(imgPath);
				notifyDataSetChanged();
				return;
			}
		}
		imgList.remove(imgPath);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.components_picture_image:
			case R.id.choose_img:
				LocalImgItem itemImgItem = (LocalImgItem) v.getTag();
				if (chooseMainPic) {
					mOnPictrueCheckedChangeListener.onCheckChange(itemImgItem);
				} else {
					// The cap blocks only new selections: with maxPicCount 8 and 8 paths selected,
					// tapping a ticked photo still unticks it, while tapping an unticked one shows
					// the toast and returns.
					if (imgList.size() == maxPicCount && !itemImgItem.isChecked()) {
						if (type == 2) {
							JMiUtil.toast("最大只能添加8张照片");
						} else {
							JMiUtil.toast("最大只能添加1张照片");
						}

						return;
					}

					itemImgItem.setChecked(!itemImgItem.isChecked());

					if (itemImgItem.isChecked()) {
						imgList.add(itemImgItem.getmImagePath());
						// The badge background is set directly on the clicked view, since no
						// notifyDataSetChanged runs on this path.
						v.setBackgroundResource(R.drawable.choose_pic_p);
					} else {
						imgList.remove(itemImgItem.getmImagePath());
						v.setBackgroundResource(R.drawable.choose_pic_n);
					}
					// The listener runs only after the item's checked flag and imgList are both
					// updated.
					mOnPictrueCheckedChangeListener.onCheckChange(itemImgItem);
				}

				break;

			default:
				break;
		}

	}

	class ViewHolder {
		ImageView imgPictrue;
		ImageView imgPictrueChoose;
	}

	public interface OnPictrueCheckedChangeListener {
		void onCheckChange(LocalImgItem item);
	}

	public ArrayList<Object> getImageList() {
		ArrayList<Object> imageList = new ArrayList<Object>();
		// The new ArrayList has its own structure, so adding or removing in it does not change
		// mListItems, but the items in it are the same objects.
		imageList.addAll(mListItems);
		return imageList;
	}

}

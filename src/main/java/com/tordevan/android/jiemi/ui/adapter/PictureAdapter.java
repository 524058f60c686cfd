/*
 * Backs a picture grid whose first entry opens the camera and whose later entries can be tapped to
 * preview or ticked to select, up to a limit. Selection state lives in maps, which keys image
 * paths to their 1-based pick order, and in mCount, the order number the next pick will receive.
 * Selecting and unselecting call notifyDataSetChanged, so getView redraws the badges from this
 * state. Images load asynchronously through the universal image loader. Its completion listener
 * compares each view's tag with the loaded path to catch views recycled mid-load. Previews open
 * the browse screen on a list with the camera entry removed.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.activity.PictureActivity;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class PictureAdapter extends AbstractAdapter {
	protected static final String TAG = PictureAdapter.class.getSimpleName();
	private static int RES_SELECTED = R.drawable.picture_selected;
	private static int RES_UNSELECTED = R.drawable.picture_unselected;
	private final PictureActivity mActivity;
	private final ArrayList<LocalImgItem> mImgItemList = new ArrayList<LocalImgItem>();
	private DisplayImageOptions mPictureOptions;
	/**
	 * Order number for the next selection, so the number of picked images is mCount - 1; it is
	 * reset to 1 whenever maps is cleared.
	 */
	private int mCount = 1;
	/**
	 * Image path to pick order, e.g. {a=1, b=2}; a TreeMap orders keys by path, not by pick order.
	 */
	private TreeMap<String, Integer> maps = new TreeMap<String, Integer>();
	private boolean isMutiCheck = true;
	/**
	 * Selection cap checked against mCount when picking; the constructor's value replaces this
	 * default.
	 */
	private int maxImages = 9;

	@SuppressWarnings("unused")
	private PictureAdapter(PictureActivity activity) {
		this.mActivity = activity;
	}

	public PictureAdapter(PictureActivity activity, boolean isMutiCheck, int maxImages) {
		this.isMutiCheck = isMutiCheck;
		mActivity = activity;
		this.maxImages = maxImages;
		// Thumbnails are cached in memory and on disk, and reset before loading so a recycled view
		// does not show its old picture while the new one loads.
		mPictureOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
			.showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheOnDisc(true)
			.considerExifParams(true).cacheInMemory(true).resetViewBeforeLoading(true)
			.bitmapConfig(BitmapUtils.getRGBConfig()).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
	}

	/** 获得图片的最大数量 */
	public int getMaxImages() {
		return maxImages;
	}

	/** 设置图片最大的数量 */
	public void setMaxImages(int maxImages) {
		this.maxImages = maxImages;
		LogUtil.i(tag, "in PictureAdapter method:setMaxImages maxImages " + maxImages);
	}

	@Override
	public int getCount() {
		if (mImgItemList != null && mImgItemList.size() > 0) {
			return mImgItemList.size();
		}
		return 0;
	}

	@Override
	public LocalImgItem getItem(int pos) {
		if (mImgItemList != null && mImgItemList.size() > 0) {
			return mImgItemList.get(pos);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup arg2) {
		LogUtil.d(tag, "PictureAdapter.getView is called! pos:" + pos);
		final Holder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_item_picture, null);
			holder = new Holder();
			holder.mItemImage = (ImageView) convertView.findViewById(R.id.components_picture_image);
			holder.mItemCornorPic = (ImageView) convertView.findViewById(R.id.components_cornor_pic);
			holder.mItemCornorText = (TextView) convertView.findViewById(R.id.components_cornor_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A position past the list end returns the view without binding it to any item.
		if (pos > mImgItemList.size() - 1) {
			LogUtil.e(tag + "activity", "pos > mImgItemList.size() - 1");
			return convertView;
		}
		final LocalImgItem item = mImgItemList.get(pos);
		if (item != null) {
			// The tag holds the expected URI, which onLoadingComplete compares with the URI it
			// loaded.
			holder.mItemImage.setTag("file://" + item.getmImagePath());
			// 第一项为拍照入口
			if (pos == 0) {
				holder.mItemImage.setImageResource(R.drawable.add_image_icon);
				holder.mItemImage.setAlpha(255);
				holder.mItemCornorPic.setVisibility(View.GONE);
				holder.mItemCornorText.setVisibility(View.GONE);
				holder.mItemImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mActivity.takePhoto();
					}
				});
			} else {
				// Only items with a non-blank path and an id other than -1 get the selection
				// badge.
				if (!StringUtil.isBlank(item.getmImagePath()) && -1 != item.getId()) {
					holder.mItemCornorPic.setVisibility(View.VISIBLE);
					if (!maps.containsKey(item.getmImagePath())) {
						holder.mItemImage.setAlpha(255);
						holder.mItemCornorPic.setImageResource(RES_UNSELECTED);
						updateSort(holder, 0);
					} else {
						// Selected thumbnails are drawn half transparent and show their pick
						// number.
						holder.mItemImage.setAlpha(128);
						holder.mItemCornorPic.setImageResource(RES_SELECTED);
						int mc = maps.get(item.getmImagePath());
						updateSort(holder, mc);
					}
				}
				String path = "file://" + item.getmImagePath();
				mImageLoader.displayImage(path, holder.mItemImage, mPictureOptions, mImageLoadListener);

				holder.mItemCornorText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.d(tag, " holder.mItemCornorText click******");
						// 单选模式下只能选择一张图片
						if (!isMutiCheck && mCount > 1 && !maps.containsKey(item.getmImagePath())) {
							return;
						}
						if (!maps.containsKey(item.getmImagePath())) {
							LogUtil.d(tag, "not contains the key, select it");
							// With maxImages 9, picks numbered 1 through 9 are allowed; the tenth
							// tap sees mCount 10 and shows the limit toast instead.
							if (mCount <= maxImages && -1 != item.getId()) {
								holder.mItemCornorPic.setImageResource(RES_SELECTED);
								addChoosedItem(item.getmImagePath(), mCount);
							} else if (mCount > maxImages) {
								JMiUtil.toast(mActivity, "最多只能选9张图片哦亲！");
							}
						} else {
							LogUtil.d(tag, "already contains the key, unselect it");
							Integer count = maps.get(item.getmImagePath());
							holder.mItemCornorPic.setImageResource(RES_UNSELECTED);
							if (-1 != item.getId() && null != count) {
								// Unpicking closes the gap in the numbering; with a=1, b=2, c=3,
								// unpicking b leaves a=1, c=2 and mCount drops from 4 to 3.
								reComputeSort(item.getmImagePath(), count);
								if (mCount < 1) {
									mCount = 1;
								} else {
									mCount--;
								}
								notifyDataSetChanged();
							}
						}
					}

				});
				if (holder.mItemImage.getVisibility() == View.VISIBLE) {
					holder.mItemImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (-1 != item.getId()) {
								// Passes pos - 1 because getImageList drops the camera entry at
								// index 0.
								IntentManager.goPictureBrowseActivity(mActivity, pos - 1, getImageList());
							}
						}

					});
				}

			}
		}
		return convertView;
	}

	/**
	 * Records key with the given order number and advances mCount; the caller passes the current
	 * mCount so numbers stay consecutive.
	 */
	public void addChoosedItem(String key, int count) {
		maps.put(key, count);
		mCount++;
		notifyDataSetChanged();
	}

	/**
	 * An mc of 0 marks an unselected item and shows an empty label.
	 */
	private void updateSort(Holder holder, int mc) {
		holder.mItemCornorText.setVisibility(View.VISIBLE);
		if (mc == 0) {
			holder.mItemCornorText.setText("");
		} else {
			holder.mItemCornorText.setText("" + mc);
		}
	}

	/**
	 * A null or empty list is ignored and the current items stay displayed.
	 */
	public void update(List<LocalImgItem> list) {
		if (list != null && list.size() > 0) {
			mImgItemList.clear();
			mImgItemList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public List<LocalImgItem> getData() {
		return mImgItemList;
	}

	/**
	 * Returns a new list without the camera entry at index 0, so indexes match position - 1 in the
	 * grid.
	 */
	public ArrayList<Object> getImageList() {
		ArrayList<Object> imageList = new ArrayList<Object>();
		imageList.addAll(mImgItemList);
		imageList.remove(0);
		return imageList;
	}

	/**
	 * Inserts just after the camera entry, so the list must already hold it. Existing picks are
	 * dropped and numbering restarts at 1.
	 */
	public void addAlbumItem(LocalImgItem item) {
		if (item != null) {
			maps.clear();
			mCount = 1;
			mImgItemList.add(1, item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Every value at or above sort moves down by one, including the removed entry's own value,
	 * before the entry itself is deleted.
	 */
	private void reComputeSort(String url, int sort) {
		Set<String> sets = maps.keySet();
		Iterator<String> it = sets.iterator();
		while (it.hasNext()) {
			String key = it.next();
			Integer value = maps.get(key);
			if (value >= sort) {
				maps.put(key, value - 1);
			}
		}
		maps.remove(url);
	}

	/**
	 * Empties both the items and the selection without notifying the view.
	 */
	public void clear() {
		mImgItemList.clear();
		maps.clear();
		mCount = 1;
	}

	/**
	 * 清空图片列表
	 */
	public void clearAndChoiceImages() {
		mImgItemList.clear();
	}

	class Holder {
		RelativeLayout mItemCheckLayout; // 图片选择
		ImageView mItemImage; // 缩略图
		ImageView mItemCornorPic; // 选择图标
		TextView mItemCornorText; // 文字序号
	}

	public TreeMap<String, Integer> getMaps() {
		return maps;
	}

	public void clearNums() {
		maps.clear();
		mCount = 1;
	}

	private final ImageLoadingListener mImageLoadListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String path, View view, Bitmap loadedImage) {
			LogUtil.d(tag, "onLoadingComplete, tag:" + view.getTag());
			// If the view's tag no longer matches the loaded URI, the view was rebound to another
			// item during the load, and it is set to the add icon at full opacity instead.
			if (!path.equals(view.getTag())) {
				((ImageView) view).setImageResource(R.drawable.add_image_icon);
				((ImageView) view).setAlpha(255);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	};
}

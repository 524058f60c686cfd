/*
 * Pages through full-screen, zoomable images held in a list of either LocalImgItem or
 * ProductImageVO objects, chosen by a flag fixed at construction. Each page is inflated when the
 * pager asks for it and is itself the key object the pager tracks; it is removed from the
 * container when destroyed. A page's path is normalised to a URI and handed to the shared image
 * loader, and tapping the image closes the hosting activity.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uk.co.senab.photoview.PhotoView;

import java.util.List;

public class PictureBrowseAdapter extends PagerAdapter {
	private Activity mActivity;
	private static final String tag = "PictureBrowseAdapter";
	/**
	 * Every element must match isLocalImagItem, since instantiateItem casts each one to that
	 * single type.
	 */
	private List<Object> images = null;
	private boolean isLocalImagItem; // 表示是否为本地图片数据，false表示图片数据为：ProductImageVO
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public PictureBrowseAdapter(Activity activity, List<Object> images, boolean isLocalImagItem) {
		mActivity = activity;
		this.images = images;
		this.isLocalImagItem = isLocalImagItem;
		initImageLoader();
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Full-size images skip both caches and are downsampled by powers of two to bound bitmap
		// memory.
		options = new DisplayImageOptions.Builder().cacheOnDisc(false)
			.considerExifParams(true).cacheInMemory(false)
			.resetViewBeforeLoading(false)
			.bitmapConfig(BitmapUtils.getRGBConfig())
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated page view itself as the key, so identity comparison
		// suffices.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(mActivity, R.layout.activity_multimg_viewpager_item, null);
		PhotoView ivItem = (PhotoView) itemView.findViewById(R.id.iv_viewpager_item);
		Object obj = images.get(position);
		String imgPath = "";
		// LocalImgItem supplies getmImagePath and ProductImageVO supplies getLocalCameraPath; a
		// mismatched flag throws ClassCastException here.
		if (isLocalImagItem) {
			imgPath = ((LocalImgItem) obj).getmImagePath();
		} else {
			imgPath = ((ProductImageVO) obj).getLocalCameraPath();
		}

		if (imgPath != null && !imgPath.startsWith("file://") && !imgPath.startsWith("http://")) {
			imgPath = "file://" + imgPath;
		}
		ivItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.d(tag, "gusture imageview onClicked !");
				mActivity.finish();
			}
		});
		LogUtil.d(tag, "Viewpager显示图片地址：" + imgPath);
		imageLoader.displayImage(imgPath, ivItem, options);
		container.addView(itemView);
		return itemView;
	}

	private final ImageLoadingListener mImageLoadListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			LogUtil.i(tag, "onLoadingStarted imageUri:" + imageUri + " view:" + view);
		}

		@Override
		public void onLoadingFailed(String imgPath, View view, FailReason failReason) {
			if (imgPath.startsWith("file://")) {
				imgPath.replaceAll("file://", "");
			}

		}

		@Override
		public void onLoadingComplete(String path, View view, Bitmap bm) {
			int degree = BitmapUtils.getBitmapDegree(path.replace("file://", ""));
			LogUtil.d("kaiwen", "onLoadingComplete, Viewpager显示图片地址："+ path +"   degree:"+degree);
			view.setRotation(degree);
			LogUtil.i(tag, "onLoadingComplete path" + path + " view " + view + " bm.height:" + bm.getHeight());
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			LogUtil.i(tag, "onLoadingCancelled ");
		}
	};
}

package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a product's image URLs as pager pages, one ImageView per URL built at construction and
 * reused for the adapter's life. Each position is reduced modulo the view count to pick its view,
 * which is attached to the container on instantiate and detached on destroy. setImages must be
 * called separately to load each view with a watermarked URL for the given user name. Tapping a
 * page opens the multi-image viewer on all URLs at that index.
 */
public class ProductDetailViewPagerAdapter extends PagerAdapter {
	private static final String tag = "HomeViewPagerAdapter";
	// 存储图片ImageView视图
	private List<ImageView> mImageViews;
	// 存储图片的路径
	private List<String> mImageList = null;
	// Activity对象
	private Activity mActivity;

	public ProductDetailViewPagerAdapter(Activity activity,
			List<String> bannerListt) {
		// The list is used as passed and must be non-null, because initImageView reads its size at
		// once.
		mActivity = activity;
		mImageList = bannerListt;
		initImageView();
	}

	/** 将图片路径转换成ImageView视图 **/
	private void initImageView() {
		mImageViews = new ArrayList<ImageView>();
		for (int i = 0; i < mImageList.size(); i++) {
			ImageView imageView = new ImageView(mActivity);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The default image is set as the background, so it stays behind whatever the loader
			// later draws.
			imageView.setBackgroundResource(R.drawable.img_default);
			mImageViews.add(imageView);
		}
		LogUtil.d(tag, "mImageViews.length====" + mImageViews.size());
	}

	/**
	 * Views and URLs share indexes, so the URL list must not change size after construction. Each
	 * view first goes through JMiUtil.recyleBtimap, then gets the watermarked, resized URL.
	 */
	public void setImages(String userName) {
		// 图片加载组件
		for (int i = 0; i < mImageList.size(); i++) {
			String imgUrl = ImageUtils.getSmallImageUrl(mImageList.get(i),
					"/w/800");
			JMiUtil.recyleBtimap(mImageViews.get(i));
			ImageLoader.getInstance().displayImage(
					JMiUtil.getWatermarkUrl(imgUrl, userName),
					mImageViews.get(i));
		}
	}

	@Override
	public int getCount() {
		if (mImageList != null && mImageList.size() > 0) {
			return mImageList.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.d(tag, "==destroyItem==position====" + position
				% mImageViews.size());
		// The same modulo as instantiateItem, so the view removed is the one that was added for
		// this position.
		container.removeView(mImageViews.get(position % mImageViews.size()));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three images, position 4 maps to view 1; getCount returns the list size, so in
		// practice positions stay below it.
		final int newPositon = position % mImageViews.size();
		LogUtil.d(tag, "==instantiateItem==newPositon====" + newPositon);
		mImageViews.get(newPositon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The viewer gets fresh ImgUrlVO wrappers around the raw URLs, not the resized,
				// watermarked ones loaded into the pages.
				List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
				for (int i = 0; i < mImageList.size(); i++) {
					ImgUrlVO imgUrlVO = new ImgUrlVO();
					imgUrlVO.setImgUrl(mImageList.get(i));
					imgUrlVOs.add(imgUrlVO);
				}
				IntentManager.goMultImgViewPagerActivity(mActivity, imgUrlVOs,
						newPositon);
			}
		});
		container.addView(mImageViews.get(newPositon));
		return mImageViews.get(newPositon);
	}
}

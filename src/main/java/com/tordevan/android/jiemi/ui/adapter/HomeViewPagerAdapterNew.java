/*
 * Powers a looping banner pager from a list of BannerVO. It creates a pool of ImageViews once,
 * assigns banner i modulo the banner count to view i, and loads each image at the "750x170" size.
 * When there is more than one banner, the pager sees Integer.MAX_VALUE pages, and every page
 * position is reduced modulo the pool size to pick a view to add or remove. A click on a view
 * opens the banner's activity URL in a web screen and logs a "hometab_banner" event, but only when
 * that URL is non-blank.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HomeViewPagerAdapterNew extends PagerAdapter {
	private final static String tag = "HomeViewPagerAdapterNew";
	
	protected List<ImageView> mImageViews;
	protected List<BannerVO> mBannerList = null;
	protected Activity mActivity;

	/**
	 * @param activity
	 * @param bannerListt
	 */
	public HomeViewPagerAdapterNew(Activity activity, List<BannerVO> bannerListt) {
		this.mActivity = activity;
		this.mBannerList = bannerListt;

		initImageView();
	}

	protected void initImageView() {

		mImageViews = new ArrayList<ImageView>();

		// Pools of fewer than four banners are doubled so that neighbouring attached pages never
		// need the same view. Example: 2 banners give 4 views.
		for (int i = 0; i < (mBannerList.size() >= 4 ? mBannerList.size() : (mBannerList.size() * 2)); i++) {
			ImageView imageView = new ImageView(mActivity);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.default_banner);
			mImageViews.add(imageView);

		}

		setImages();

	}
	
	protected void setImages(){
		//动态加载图片，重复利用
		for (int i = 0; i < mImageViews.size(); i++) {
			LogUtil.d(tag, "i % mBannerList.size()=="+(i % mBannerList.size()));
			// The banner index wraps around; example: with 2 banners, views 0 and 2 both show
			// banner 0.
			String imgUrl = ImageUtils.getSmallImageUrlNew((mBannerList.get(i	% mBannerList.size())).getBannerImg(), "750x170");
			ImageLoader.getInstance().displayImage(imgUrl,mImageViews.get(i), Global.mDefaultOptions);	
		}
	}

	@Override
	public int getCount() {
		//数据大于1，设置可以无限循环
		return mBannerList != null && mBannerList.size() > 1 ? Integer.MAX_VALUE : mBannerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.d(tag, "==destroyItem==position===="+(position % mImageViews.size()));
		container.removeView(mImageViews.get(position % mImageViews.size()));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 4 views, page 10 uses view 2. A fresh listener is bound on each call,
		// capturing this slot.
		final int  newPositon = position % mImageViews.size();
		LogUtil.d(tag, "==instantiateItem==newPositon===="+newPositon);
		mImageViews.get(newPositon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Reduces the view slot to a banner index; example: slot 3 with 2 banners is
				// banner 1.
				String activityUrl = mBannerList.get(newPositon % mBannerList.size()).getActivityUrl();
				if (StringUtil.isNotBlank(activityUrl)) {
					IntentManager.goWebActivity(mActivity, mBannerList.get(newPositon % mBannerList.size()).getContent(), activityUrl,  mBannerList.get(newPositon % mBannerList.size()).getBannerImg());
					Properties prop = new Properties();
					prop.put("banner_id", activityUrl);
					JMiStatUtil.trackCustomKVEvent(mActivity, "hometab_banner", prop);
				}
			}
		});
		container.addView(mImageViews.get(newPositon));
		return mImageViews.get(newPositon);
	}

}

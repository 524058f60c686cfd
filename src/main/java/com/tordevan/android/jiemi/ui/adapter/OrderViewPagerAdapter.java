/*
 * Feeds a ViewPager of order banners that can be swiped round and round. A fixed set of ImageViews
 * is built once in the constructor, and each view gets its banner image from the list.
 * instantiateItem and destroyItem map the pager's huge position range back onto that set with a
 * modulo. A tap on a page opens the banner's activity URL in a web page when it has one.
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
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * banner适配器
 * 
 */
public class OrderViewPagerAdapter extends PagerAdapter{
	
	private static final String tag = "HomeViewPagerAdapter";
	
	protected List<ImageView> mImageViews;
	
	protected List<BannerVO> mBannerList = null;
	
	protected Activity mActivity;
	
	public OrderViewPagerAdapter(Activity activity, List<BannerVO> bannerList ){
		mActivity = activity;
		mBannerList = bannerList;
		initImageView();
	}
		
	/**
	 * The list must be non-null here. With fewer than 4 banners, twice as many views as banners
	 * are built, so the pager has more distinct views to cycle through. For example, 3 banners
	 * give 6 views, and views 0 and 3 both show banner 0. Each view starts with the default banner
	 * as its background until its image loads.
	 */
	protected void initImageView(){
		mImageViews = new ArrayList<ImageView>();
		int size = mBannerList.size() >= 4 ? mBannerList.size() : (mBannerList.size() *2);
		for(int i=0; i<size; i++){
			ImageView img = new ImageView(mActivity);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setBackgroundResource(R.drawable.default_banner);
            mImageViews.add(img);
		}
		setImages();
    }

	/**
	 * View i shows banner i % banner count, loaded at an 800-wide size through ImageUtils.
	 */
	protected void setImages(){
		for(int i=0; i<mImageViews.size(); i++){
			LogUtil.d(tag,"i % mBannerList.size()=="+(i%mBannerList.size()));
			String url = ImageUtils.getSmallImageUrl(mBannerList.get(i%mBannerList.size()).getOrderBannerImgUrl(), "/w/800");
			ImageLoader.getInstance().displayImage(url,mImageViews.get(i),Global.mDefaultOptions);
		}
	}
	
	@Override
	public int getCount() {
		// With more than one banner, the count is Integer.MAX_VALUE, so any reachable position is
		// taken modulo the view count. With a single banner, the count is 1 and there is no
		// wrapping.
		return (mBannerList != null && mBannerList.size()>1 ) ? Integer.MAX_VALUE : mBannerList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override  
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.d(tag,"==destroyItem==position===="+position%mImageViews.size());
	    // Removes the same view that instantiateItem added for this position, found by the same
	    // modulo.
	    container.removeView(mImageViews.get(position % mImageViews.size()));  
	} 

	@Override  
	public Object instantiateItem(ViewGroup container, final int position) {
		// For example, with 6 views, position 13 uses view 1.
		final int newPositon = position % mImageViews.size();
		LogUtil.d(tag,"==instantiateItem==newPositon===="+newPositon);
		// The listener is replaced on each instantiation, so it always points at the banner this
		// view currently maps to.
		mImageViews.get(newPositon).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// newPositon is reduced again by the banner count, because the view set can be
				// twice the banner list's size.
				String activityUrl = mBannerList.get(newPositon % mBannerList.size()).getActivityUrl();
                if (StringUtil.isNotBlank(activityUrl)) {
                    IntentManager.goWebActivity(mActivity,mBannerList.get(newPositon % mBannerList.size()).getContent() ,
                            activityUrl,
                            mBannerList.get(newPositon % mBannerList.size()).getImageUrl());
                }
			}
		});
		container.addView(mImageViews.get(newPositon));  
	    return mImageViews.get(newPositon);  
	}
}

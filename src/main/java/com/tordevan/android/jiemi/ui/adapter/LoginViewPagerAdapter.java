/*
 * Banner pager for the login screen. It reuses HomeViewPagerAdapter but builds its own pool of
 * ImageViews and maps pager positions onto that pool by remainder.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;

import java.util.ArrayList;
import java.util.List;

public class LoginViewPagerAdapter extends HomeViewPagerAdapter {

    public LoginViewPagerAdapter(Activity activity, List<BannerVO> bannerListt) {
        super(activity, bannerListt);
    }

    @Override
    protected void initImageView() {
        mImageViews = new ArrayList<ImageView>();
        // The pool holds one view per banner, doubled when there are fewer than four banners: 3
        // banners give 6 views, while 5 give 5.
        int size = (mBannerList.size() >= 4 ? mBannerList.size() : (mBannerList.size() * 2));
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(imageView);
        }
        setImages();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager position wraps onto the pool; with 6 views, position 13 uses view 1.
        int newPositon = position % mImageViews.size();
        System.out.println("=====newPositon===="+newPositon);
        ImageView view = mImageViews.get(newPositon);
        container.addView(view);
        return view;
    }
}

/*
 * Pages through full-screen zoomable images, one page per ImgUrlVO, creating each page in
 * instantiateItem and removing it in destroyItem. Each page loads its URL through a loader
 * configured once by initImageLoader. While the load runs, the page shows a loading overlay with a
 * percentage, and it hides the overlay when the load completes, fails or is cancelled. A tap on
 * the image finishes the hosting activity.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter{

	private static final String tag = "MyViewPagerAdapter";
	/**
	 * Starts empty, so a null list passed to the constructor leaves zero pages rather than a null
	 * reference. A non-null list is used as given, not copied.
	 */
	private List<ImgUrlVO> imageList = new ArrayList<ImgUrlVO>();
	private Activity mActivity;
	private ImageLoader imageLoader;
	private DisplayImageOptions mOption;
	public MyViewPagerAdapter(Activity activity,List<ImgUrlVO> imageList) {
		this.mActivity = activity;
		if (imageList!=null) {
			this.imageList = imageList;
		}
		initImageLoader();
	}
	
	/**
	 * The options cache images on disk and in memory, scale them exactly to the view and keep the
	 * view's current image while a new one loads.
	 */
	private void initImageLoader(){
		imageLoader = ImageLoader.getInstance();
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		mOption = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.resetViewBeforeLoading(false)
				// 图片下载前是否重置，复位
				.bitmapConfig(BitmapUtils.getRGBConfig())
				.build();// 构建完成
	}
	
	@Override
	public int getCount() {
		return (imageList != null && imageList.size() > 0)  ? imageList.size() : 0;
	}
	
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// matches a page to its view.
			return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not reused. The removed view is dropped, and a new one is inflated if the user
		// pages back.
		container.removeView((View) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LogUtil.i("MyViewPagerAdapterlinsen", "instantiateItem, position:" + position);
		View itemView = View.inflate(mActivity, R.layout.activity_multimg_viewpager_item,null);
		PhotoView iv_item = (PhotoView) itemView.findViewById(R.id.iv_viewpager_item);
		final LinearLayout mLlLoadingRoot = (LinearLayout)itemView.findViewById(R.id.ll_loading_root);
		final TextView mIvLoading = (TextView)itemView.findViewById(R.id.tv_loading);
		String imgUrl = imageList.get(position).getImgUrl();
		iv_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(tag, "gusture imageview onClicked !");
				mActivity.finish();
			}
		});
		LogUtil.d("viewpager", "Viewpager显示图片地址："+imgUrl);
		// The listeners capture this page's own overlay and label, so a load's progress and
		// completion update only the page that started it.
		imageLoader.displayImage(imgUrl, iv_item, mOption, new ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                mLlLoadingRoot.setVisibility(View.GONE);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
                mLlLoadingRoot.setVisibility(View.GONE);
            }
            
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mLlLoadingRoot.setVisibility(View.GONE);
            }
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mLlLoadingRoot.setVisibility(View.VISIBLE);
                // Resets the label to 0 percent at the start of each load.
                mIvLoading.setText(mActivity.getString(R.string.common_loading)+0+"%");
            }
        }, new ImageLoadingProgressListener() {
            
            @Override
            public void onProgressUpdate(String imageUri, View view, int current,int total) {
                // Multiplying before dividing keeps integer precision. Example: current 30000 of
                // total 120000 gives 3000000 / 120000 = 25.
                int progressValue = current*100 / total;
                mIvLoading.setText(mActivity.getString(R.string.common_loading)+progressValue+"%");
            }
        });
		// The page must be added to the container before it is returned, because the pager matches
		// the returned object against its child views.
		container.addView(itemView);
		return itemView;
	}

}

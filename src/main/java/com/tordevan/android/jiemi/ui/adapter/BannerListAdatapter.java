/*
 * Feeds banner images to a list-style view. Each row is an image sized to 40% of the screen width
 * and loaded from the banner's image URL, and a tap opens a web screen for that banner. The
 * context must be an Activity, since both height calculations cast it to one to read the display.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;

import java.util.List;

/**
 * 首页促销广告栏
 */
public class BannerListAdatapter extends AbstractAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private List<BannerVO>bannerVOs;
	
	public BannerListAdatapter(Context context) {
		this.context = context;
		this.inflater=(LayoutInflater)context.getSystemService
        (Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The previous list is emptied before the new reference is stored, so any other holder of that
	 * old list also sees it empty. The new list is kept as given, not copied.
	 */
	public void update(final List<BannerVO> bannerVOs){
		if(this.bannerVOs!=null)
			this.bannerVOs.clear();
		this.bannerVOs = bannerVOs;
		notifyDataSetChanged();
	}

	/**
	 * Sets the image's height to 0.4 of the screen width, so a screen 1080 px wide gives 432 px.
	 * The view must already have layout params.
	 */
	private void setViewPagerLayoutParams(ImageView imageView) { 
		//获取当前Activity所在的窗体
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		//获取屏幕的宽
		int screenWidth = display.getWidth();
		//图片高度按比例缩放
		int screenHeight=(int)(screenWidth*0.4);
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		//计算控件的高度
		int ViewPagerHeight = screenHeight;
		//设置控件的高度
		layoutParams.height = ViewPagerHeight;
		//设置控件布局
		imageView.setLayoutParams(layoutParams);
	}
	
	@Override
	public int getCount() {
		return bannerVOs==null?0:bannerVOs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.banner, null);
			holder.bannerIv=(ImageView)convertView.findViewById(R.id.banner_iv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final BannerVO bannerVO=bannerVOs.get(position);
		//图片高度按比例缩放
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		// The height is worked out again on every bind as 40% of the width, truncated, so 720
		// gives 288.
		int screenHeight=(int)(screenWidth*0.4);
		ViewGroup.LayoutParams layoutParams = holder.bannerIv.getLayoutParams();
		int ViewPagerHeight = screenHeight;
		layoutParams.height = ViewPagerHeight;
		holder.bannerIv.setLayoutParams(layoutParams);
		
		mImageLoader.displayImage(bannerVO.getBannerImg(), holder.bannerIv, Global.mDefaultOptions);
		// A click passes the banner's content, activity URL and image to the web screen.
		holder.bannerIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.goWebActivity(context, bannerVO.getContent(), bannerVO.getActivityUrl(),bannerVO.getBannerImg());
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		public ImageView bannerIv;	
	}
}

/*
 * Shows a two-tab withdrawal detail screen: a ViewPager holds an "all" fragment at index 0 and a
 * "doing" fragment at index 1, and a bottom line image slides under the selected tab. The title
 * and back button come from ViewStubs that are inflated only the first time they are enabled. The
 * line's start position is set by initWidth, which runs through MyOpenTask only after onCreate has
 * returned. After that, each page change animates the line from the old tab's centre to the new
 * one, using the shared mCurrIndex and mBottomLineWidth.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.adapter.CommonPagerAdapter;
import com.tordevan.android.jiemi.ui.fragment.DrawDetailAllFragment;
import com.tordevan.android.jiemi.ui.fragment.DrawDetailDoingFragment;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;

public class DrawMoneyDetailActivity extends FragmentActivity implements View.OnClickListener {
	
	private static final String tag = "DrawMoneyDetailActivity";
	private ArrayList<Fragment> fragmentsList;
	private ImageView mIvBottomLine;
	private int mCurrIndex = 0;
	/**
	 * Width of one tab in pixels: half the screen width, set in initWidth.
	 */
	private int mBottomLineWidth;
	private int mOffset = 0;
	
	private ViewPager mPager;
	
	/**
	 * Each stub is paired with a flag because a ViewStub can be inflated only once; the flag stops
	 * a second inflate when the enable methods are called again.
	 */
	private ViewStub mStubTitle;
    private boolean mIsTitleInflate;
    private ViewStub mStubLeftNav;
    private boolean mIsLeftNavInflate;
    
    private TextView mTvDrawAmountTotal;

    /** Title (Normal). */
    private TextView mTxtNormalName;
    /** Nav (Left). */
    private TextView mTxtNavLeft;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_money_detail);
		
		initViews();
		initListeners();
	}
	/**
	 * The ViewPager must be found before initViewPager runs, and the stubs before the enable
	 * methods use them.
	 */
	protected void initViews() {
		mPager = (ViewPager) findViewById(R.id.vp_draw_detail);
		mIvBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		
		mTvDrawAmountTotal = (TextView) findViewById(R.id.tv_draw_money_total);
		
		mStubLeftNav = (ViewStub) findViewById(R.id.content_top_id_nav_left);
        mStubTitle = (ViewStub) findViewById(R.id.content_top_id_title);
    
        this.enableNormalTitle(true, getString(R.string.draw_money_detail));

		// The task runs initWidth on the UI thread after an empty background step, so the line is
		// positioned only after onCreate has returned.
		new MyOpenTask().start();
		initViewPager();
		
		this.enableBack(true);
	}
	
	/**
	 * Titles longer than 8 characters are cut to their first 8 plus "...". For example, a
	 * 10-character title shows as 8 characters and the ellipsis.
	 */
	public void enableNormalTitle(boolean enabled, String str){
		
		if (enabled){
			if (!mIsTitleInflate){
				mStubTitle.setLayoutResource(R.layout.layout_content_top_title_normal);
				mTxtNormalName = (TextView) mStubTitle.inflate();
				mTxtNormalName.setOnClickListener(this);
				 
				mIsTitleInflate = true;
			}
			if (mTxtNormalName != null){
				String name = StringUtil.nullToEmpty(str);
				if (name.length() > 8){
					name = name.substring(0, 8) + "...";
				}
				mTxtNormalName.setText(name);
				mTxtNormalName.setVisibility(View.VISIBLE);
			}
		}else{
			if (mTxtNormalName != null){
				mTxtNormalName.setVisibility(View.GONE);
			}
		}
	}
	
	
	public void enableBack(boolean enabled){
		if (enabled){
			if (!mIsLeftNavInflate){
				mStubLeftNav.setLayoutResource(R.layout.layout_content_top_nav_left);
				mTxtNavLeft = (TextView) mStubLeftNav.inflate();
				mTxtNavLeft.setOnClickListener(this);

				mIsLeftNavInflate = true;
			}
			if (mTxtNavLeft != null){
				Drawable drawable = getResources().getDrawable(R.drawable.btn_back_normal);
				// setCompoundDrawables draws the drawable within its own bounds, so the bounds
				// must be set first or nothing is shown.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mTxtNavLeft.setCompoundDrawables(drawable, null, null, null);
				mTxtNavLeft.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Unlike the one-argument version, a false argument hides the button. A non-positive resource
	 * id leaves the current icon and visibility unchanged.
	 */
	public void enableBack(boolean enabled, int drawable){
		if (enabled){
			if (!mIsLeftNavInflate){
				mStubLeftNav.setLayoutResource(R.layout.layout_content_top_nav_left);
				mTxtNavLeft = (TextView) mStubLeftNav.inflate();
				mTxtNavLeft.setOnClickListener(this);

				mIsLeftNavInflate = true;
			}
			if (mTxtNavLeft != null && drawable > 0){
				Drawable d = this.getResources().getDrawable(drawable);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				mTxtNavLeft.setCompoundDrawables(d, null, null, null);
				mTxtNavLeft.setVisibility(View.VISIBLE);
			}
		}else{
			if (mTxtNavLeft != null){
				mTxtNavLeft.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Needs initViews to have run; otherwise the total TextView is still null.
	 */
	public void setAmout(String amount){
		mTvDrawAmountTotal.setText(amount);
	}
	
	private void initWidth() {
		mIvBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// With a 1080-pixel-wide screen, each tab is 540 pixels wide.
		mBottomLineWidth = (screenW / 2);

		Log.i(tag, "mIvBottomLine.getWidth()=" + mIvBottomLine.getWidth());
		int x = mBottomLineWidth / 2;
		// 将底线移到第一个标签的中间
		Animation animation = new TranslateAnimation(0, x - mIvBottomLine.getWidth()/2, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		mIvBottomLine.startAnimation(animation);
		mOffset = mBottomLineWidth / 2;
	}
	/**
	 * Fragment order here must match the indices used in onClick: 0 for all, 1 for doing.
	 */
	private void initViewPager() {
		fragmentsList = new ArrayList<Fragment>();
		
		Fragment drawDetailAllFragment = DrawDetailAllFragment.newInstance();
		Fragment drawDetailDouingFragment = DrawDetailDoingFragment.newInstance();
		
		fragmentsList.add(drawDetailAllFragment);
		fragmentsList.add(drawDetailDouingFragment);
		
		mPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setCurrentItem(0);// 设置起始选中的页数
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	protected void initListeners() {
		findViewById(R.id.tv_draw_info_all).setOnClickListener(this);
		findViewById(R.id.tv_draw_doing).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_draw_info_all:
			// setCurrentItem triggers onPageSelected, which slides the line under this tab.
			mPager.setCurrentItem(0);
			break;
		case R.id.tv_draw_doing:
			mPager.setCurrentItem(1);
			break;
		case R.id.content_top_id_nav_left_name:
			this.finish();
			break;		
		// The title view also uses this listener but has no case, so tapping it does nothing.
		default:
			break;
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// orig_x is the offset that centres the line within a tab; the tab index times the tab
			// width is added to it.
			int orig_x = mBottomLineWidth / 2 - mIvBottomLine.getWidth()/2 ;
			// In the 1080/100 example, moving from page 0 to page 1 animates from 220 to 760. The
			// start uses mCurrIndex, so it must be read before mCurrIndex is updated.
			Animation animation = new TranslateAnimation(mBottomLineWidth
					* mCurrIndex + orig_x, mBottomLineWidth * arg0 + orig_x, 0, 0);
			mCurrIndex = arg0;
			// Without fill-after, the line would jump back to its layout position when the
			// animation ends.
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);
			mIvBottomLine.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	private class MyOpenTask extends AsyncTask<Integer, Integer, Integer>{
	
		public MyOpenTask(){
			
		}
		
		@Override
		protected void onCancelled(){
			super.onCancelled();
		}
		
		public void start(){
			this.execute(0);
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			return 1;
		}
		
		@Override
		protected void onPostExecute(Integer result){
			super.onPostExecute(result);			
			initWidth();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

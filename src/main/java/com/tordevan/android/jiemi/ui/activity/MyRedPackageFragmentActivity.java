/*
 * Hosts two swipeable pages in a ViewPager, red packages at position 0 and store coupons at
 * position 1. Tapping either title text selects its page, and ViewpageChange restyles the titles
 * whenever the selected page changes. The rules link opens a tip screen for whichever page is
 * current. MyPagerAdapter creates the fragments lazily and keeps them in fields of the activity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.MyRedPackageFragment;
import com.tordevan.android.jiemi.ui.fragment.MyStoreCouponsFragment;

public class MyRedPackageFragmentActivity extends BaseFragmentActivity implements View.OnClickListener{
	private ViewPager viewPager;
	private TextView  myredPackage,myStoreCoupons,rulesTv;
	private View allView,myView;
	private MyRedPackageFragment myRedPackageFragment;
	private MyStoreCouponsFragment myStoreCouponsFragment;
	private ImageView backImg;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_redpackage_layout);
		
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		myredPackage = (TextView)findViewById(R.id.my_redpackage);
		myStoreCoupons = (TextView)findViewById(R.id.store_coupons);
		allView = findViewById(R.id.all_view);
		myView = findViewById(R.id.my_view);
		backImg = (ImageView)findViewById(R.id.iv_back);
		rulesTv = (TextView)findViewById(R.id.rules);
		
		myredPackage.setOnClickListener(this);
		myStoreCoupons.setOnClickListener(this);
		backImg.setOnClickListener(this);
		rulesTv.setOnClickListener(this);
		
		// The page listener is attached before the initial setCurrentItem, so jumping to another
		// page also updates the title styling.
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewpageChange());
		
		// Example: type 1 opens on the coupons page; 0 or a missing extra leaves the pager on its
		// first page with the layout's initial styling.
		int type =  getIntent().getIntExtra("type", 0);
		if(type != 0){
			viewPager.setCurrentItem(type);
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.my_redpackage:
				viewPager.setCurrentItem(0);
				break;
			case R.id.store_coupons:
				viewPager.setCurrentItem(1);
				break;
			case R.id.rules:
				// Passes the current page index, 0 or 1, so the tip matches the visible page.
				if(viewPager.getCurrentItem() == 0){
					IntentManager.goRedPackageTipActivity(MyRedPackageFragmentActivity.this, 0);
				}else{
					IntentManager.goRedPackageTipActivity(MyRedPackageFragmentActivity.this, 1);
				}
				break;
		}
	}
	
	/**
	 * Each position's fragment is created the first time the pager asks for it and is reused after
	 * that through the activity's fields.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter{
		public MyPagerAdapter(FragmentManager fm){
			super( fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			Fragment fragment = null;
			switch(arg0){
				case 0:
					if(myRedPackageFragment == null){
						myRedPackageFragment = new MyRedPackageFragment();
					}
					fragment = myRedPackageFragment;
					break;
				case 1:
					if(myStoreCouponsFragment == null){
						myStoreCouponsFragment = new MyStoreCouponsFragment();
					}
					fragment = myStoreCouponsFragment;
					break;
				// getCount returns 2, which limits positions to 0 and 1, so the pager never
				// reaches this branch.
				default:
					fragment = myRedPackageFragment;
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
		
		 
	}
	
	class ViewpageChange implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			 
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Position 0 shows allView and colours the red package title rose red; position 1
			// shows myView and colours the coupons title; the other title turns light gray.
			switch(arg0){
				case 0:
					allView.setVisibility(View.VISIBLE);
					myView.setVisibility(View.GONE);
					myredPackage.setTextColor(getResources().getColor(R.color.common_rose_red));
					myStoreCoupons.setTextColor(getResources().getColor(R.color.common_gray_light_n));
					break;
				case 1:
					allView.setVisibility(View.GONE);
					myView.setVisibility(View.VISIBLE);
					myStoreCoupons.setTextColor(getResources().getColor(R.color.common_rose_red));
					myredPackage.setTextColor(getResources().getColor(R.color.common_gray_light_n));
					break;
			}
		}
		
	}

}

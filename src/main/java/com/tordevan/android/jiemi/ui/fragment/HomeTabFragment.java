/*
 * Builds the home tab: a top bar with search, cart badge and a "more" popup, a strip of category
 * items built from a navigation list, and a container that shows either the main feed fragment or
 * one shared category feed fragment. The main feed calls back through the setTab, setBanners,
 * updateCar and gotoFlashFragment interfaces. Banners and flash requests are passed on to
 * listeners set by setBanner and setGotoFlash. Views are looked up by findViewById before initView
 * measures the top bar and adds or shows the feed in a child fragment transaction.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeHeadNavigationVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeTabListVO;
import com.tordevan.android.jiemi.pageIndicator.PagerSlidingTabStrip;
import com.tordevan.android.jiemi.ui.activity.CountryWallActivity;
import com.tordevan.android.jiemi.ui.adapter.HomeSortAdapter;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.HomeAddPopupWindow;
import com.tordevan.android.jiemi.ui.widget.HomeSelectPopupWindow;
import com.tordevan.android.jiemi.upgrade.CheckUpdateManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HomeTabFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener,HomeFeedsFragmentNew.updateCar,HomeFeedsFragmentNew.gotoFlashFragment,HomeFeedsFragmentNew.setTab,HomeFeedsFragmentNew.setBanner{
	 
	/**
	 * Static, so it is shared by every instance and replaced each time one is constructed; the
	 * pager adapter takes its page count and titles from it.
	 */
	public static List<String> tabTitle;
	
	private PagerSlidingTabStrip mHscV;
	private FrameLayout mViewPager;
	/**
	 * Despite its name, it holds the last ViewPager scroll state passed to
	 * onPageScrollStateChanged.
	 */
	private int mCurrentPosition = 0;
	private TabFragmentPagerAdapter mAdapter;
	public HomeFeedsFragmentNew mFirstFragment = null;
	private HomeFeedsTabFragment feedsTabFragment = null;
	private HomeFollowFragment mSecondFragment = null;
	private StreetBeatFragment mThirdFragment = null;
	/**
	 * Category pages reached at pager positions 3 and up, indexed at position minus 3.
	 */
	private List<HomeFeedsSortFragment> homeFeedsSortFragments;
	private onItemClick itemclick;
	private TextView mCartCount;
	private RelativeLayout reTopBar;
	private ImageView carIv;
	private ImageView cartIv;
	private HomeSelectPopupWindow menuWindow;
	private LinearLayout searchLl;
	private LinearLayout linTop;
	private TranslateAnimation topDownAnimation;
	private TranslateAnimation topUpAnimation;
	private boolean isTopBarHide;
	private int mScorllTopBarDelta;
	private HomeSortAdapter sortAdapter;
	private LinearLayout sort;
	private List<HomeHeadNavigationVO> tabList;
	private LayoutInflater inflater;
	private ImageView category;
	private setNewUpBanner setBanner;
	private gotoFlashFragment flashFragment;

	public HomeTabFragment() {
		this(null);
	}

	/**
	 * Each construction resets the static tabTitle to a single entry, so the adapter's getCount
	 * returns 1 until titles are added elsewhere.
	 */
	public HomeTabFragment(List<HomeTabListVO> homeTableList) {
		super();

		tabTitle = new ArrayList<String>();
		tabTitle.add("关注");
		
		homeFeedsSortFragments = new ArrayList<HomeFeedsSortFragment>();
	}
	public void setBanner(setNewUpBanner banner){
		setBanner = banner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout goes into the container owned by the base class, and the base root
		// view, not this layout, is returned to the framework.
		mFragmentView = inflater.inflate(R.layout.fragment_base_home, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findViewById has to run first, because initView and loadAnimation measure linTop and
		// reTopBar, which it assigns.
		findViewById();
		initView();
		CheckUpdateManager.getInstance().autoCheckUpdate(mMainActivity);
	}

	private FragmentManager fragmentManager;
	/**
	 * Timestamps and touch counter used by onDoubleClickListener to pair touches.
	 */
	private long firClick = 0;
	private long secClick = 0;
	private int count = 0;

	// Two touches within 2 seconds scroll the first feed list back to the top
	private View.OnTouchListener onDoubleClickListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The counter resets after every second touch, in time or not, so touches pair
				// off: touches at 0 ms and 2500 ms do nothing, and the next touch starts a new
				// pair.
				count++;
				if (count == 1) {
					firClick = System.currentTimeMillis();
				} else if (count == 2) {
					secClick = System.currentTimeMillis();
					if (secClick - firClick < 2000) {
						mFirstFragment.getmListView().getRefreshableView().setSelection(0);
					}
					count = 0;
					firClick = 0;
					secClick = 0;
				}
			}
			return true;
		}
	};

	private void initView() {
		enableTop(false);

		mAdapter = new TabFragmentPagerAdapter(getActivity().getSupportFragmentManager());
		
		carIv = (ImageView) mFragmentView.findViewById(R.id.cart_anim);
		sort = (LinearLayout) mFragmentView.findViewById(R.id.sort);
		category = (ImageView) mFragmentView.findViewById(R.id.category);
		mViewPager = (FrameLayout) mFragmentView.findViewById(R.id.mViewPager);

		mHscV = (PagerSlidingTabStrip) mFragmentView.findViewById(R.id.mHsv);
		mHscV.home();
		
		loadAnimation();
		// Width 0 EXACTLY and height UNSPECIFIED give the bar's natural height before layout. That
		// height becomes top padding, so the feed starts below the top bar, and it is kept as the
		// scroll delta.
		linTop.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.EXACTLY), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mViewPager.setPadding(0, linTop.getMeasuredHeight(), 0 , 0);
		mScorllTopBarDelta = linTop.getMeasuredHeight();
		 
		// Child fragments live in this fragment's own manager. Everything is hidden first and then
		// exactly one feed is shown. Because mFirstFragment is kept in a field, a repeated
		// initView shows it again instead of adding a second copy.
		fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragment(fragmentTransaction);
		if (mFirstFragment == null) {
			mFirstFragment = new HomeFeedsFragmentNew();
			mFirstFragment.setTab(this);
			mFirstFragment.setBanner(this);
			mFirstFragment.setupdatecar(this);
			fragmentTransaction.add(R.id.mViewPager, mFirstFragment);
		} else {
			fragmentTransaction.show(mFirstFragment);
		}
		// Allowing state loss lets this commit run after the activity has saved its state, without
		// throwing.
		fragmentTransaction.commitAllowingStateLoss();
		category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.goCategoryActivity(mMainActivity);
			}
		});
	}

	/**
	 * Hides whichever of the two feed fragments exist; both callers then show one, so at most one
	 * is visible.
	 */
	private void hideFragment(FragmentTransaction fragmentTransaction) {
		if (mFirstFragment != null) {
			fragmentTransaction.hide(mFirstFragment);
		}
		if (feedsTabFragment != null){
			fragmentTransaction.hide(feedsTabFragment);
		}
	}



	//外部控制更新当前tab
	public void update(){
		// Re-runs the full setup, which re-registers listeners and re-measures the top bar; an
		// existing main feed is only shown again.
		findViewById();
		initView();
	}
	
	/**
	 * Positions map 0 to the follow fragment, 1 to the main feed and 2 to the street fragment.
	 * Higher positions index the category list at position minus 3, so position 4 uses index 1.
	 */
	public void updateViewOfSubFragment(int position) {
		switch(position) {
		case 0:
			mSecondFragment.updateViewForOuterControl();
			break;
		case 1:
			mFirstFragment.updateViewForOuterControl();
			break;
		case 2:
			mThirdFragment.updateViewForOuterControl();
			break;
		default:
			homeFeedsSortFragments.get(position - 3).updateViewForOuterControl();
			break;
		}
	}
	
	public void setGotoFlash(gotoFlashFragment flashFragment){
		this.flashFragment = flashFragment;
	}

	private void findViewById(){
		linTop = (LinearLayout) mFragmentView.findViewById(R.id.lin_top);
		reTopBar = (RelativeLayout) mFragmentView.findViewById(R.id.re_top_bar);
		mFragmentView.findViewById(R.id.home_top_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HomeAddPopupWindow popupWindow = new HomeAddPopupWindow(mMainActivity);
				int[] location = new int[2];
				view.getLocationInWindow(location);
				// The popup is placed at the button's window coordinates, shifted down by the
				// status bar height minus 4 pixels.
				popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,location[0], location[1]+ JMiUtil.getstatusHeight(mMainActivity)-4);
			}
		});
		// Cart and search clicks go to this fragment's onClick below.
		mFragmentView.findViewById(R.id.home_top_shopping_cart).setOnClickListener(this);
		mCartCount = (TextView) mFragmentView.findViewById(R.id.home_top_shopping_cart_count);
		cartIv = (ImageView) mFragmentView.findViewById(R.id.home_top_shopping_cart_iv);
		searchLl = (LinearLayout) mFragmentView.findViewById(R.id.search_ll);
		searchLl.setOnClickListener(this);
	}

	/**
	 * Hands out lazily created, cached fragments. destroyItem is overridden with an empty body, so
	 * pages that leave the pager are not detached.
	 */
	private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch(position) {
			case 0:
				LogUtil.d(tag, " getItem() of fragment,pos:" + position);
				// Created here, the main feed gets only the cart callback, not the tab or banner
				// callbacks set in initView.
				if(mFirstFragment==null){
					mFirstFragment = new HomeFeedsFragmentNew();
					mFirstFragment.setupdatecar(HomeTabFragment.this);
				}
				return mFirstFragment;
			case 1:
				LogUtil.d(tag, " getItem() of fragment,pos:" + position);
				if (mSecondFragment == null) {
					mSecondFragment = new HomeFollowFragment();
				}
				return mSecondFragment;
			case 2:
				LogUtil.d(tag, " getItem() of fragment,pos:" + position);
				if (mThirdFragment == null) {
					mThirdFragment = new StreetBeatFragment();
				}
				return mThirdFragment;
			default:
				return homeFeedsSortFragments.get(position - 3);
			}
			
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle.get(position);
		}

		@Override
		public int getCount() {
			return tabTitle.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The badge and icon are hidden when there is no user info or the count is zero; otherwise
		// the count is shown as text.
		if (Global.getUserInfo() == null || Global.getUserInfo().getCartCount() == 0) {
			mCartCount.setVisibility(View.GONE);
			cartIv.setVisibility(View.GONE);
		} else {
			mCartCount.setText(Global.getUserInfo().getCartCount() + "");
			mCartCount.setVisibility(View.VISIBLE);
			cartIv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Left empty, so both tracked events carry no properties.
		Properties prop = new Properties();
		switch (v.getId()) {
			case R.id.search_ll:
				IntentManager.goSearchSellerActivity(mMainActivity);
				JMiStatUtil.trackCustomKVEvent(getActivity(), "hometab_tab", prop);
				break;
			case R.id.home_top_shopping_cart:
				if(Global.isGuest_User()){
					IntentManager.goPleaseLoginFirstActivity(mMainActivity);
					// Guests go to the login screen and return early, so the base onClick is not
					// called for them.
					return;
				}
				IntentManager.goShoppingCartActivity(mMainActivity);
				JMiStatUtil.trackCustomKVEvent(getActivity(), "hometab_tab", prop);
				break;
			case R.id.home_top_more:
				IntentManager.goSingActivity(mMainActivity);
				break;
			default:
				break;
		}
		// All other clicks, including unmatched ids, also reach the base class handler.
		super.onClick(v);
	}
	
	public void startTimer() {
		// Does nothing until the main feed exists.
		if (mFirstFragment != null) {
			mFirstFragment.startTimer();
		}
	}
	
	public void stopTimer() {
		if(mFirstFragment != null) {
			mFirstFragment.stopTimer();
		}
	}

    private  int downY;

    public void dispatchTouchEvent(MotionEvent ev){

    	switch(ev.getAction()){
    	case MotionEvent.ACTION_DOWN:
    		downY = (int)ev.getRawX();  

            break;  
        case MotionEvent.ACTION_MOVE:
            int lastY = (int)ev.getRawX();  
              
            if(lastY-downY > 30){
            }
            break;
    	}
    }
    
    private void goCountryWallActivity(){
		
		// overridePendingTransition must follow startActivity directly to slide the new screen in
		// from the left.
		Intent intent = new Intent(mMainActivity, CountryWallActivity.class);		
		startActivity(intent);
		
		mMainActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_left);
	}

	private void loadAnimation() {
		reTopBar.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.EXACTLY), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Both animations move by the bar's measured height over 200 ms; for a 120 px bar, down
		// slides from -120 to 0 and up slides from 0 to -120.
		topDownAnimation = new TranslateAnimation(0.0f, 0.0f, -reTopBar.getMeasuredHeight(), 0.0f);
		topDownAnimation.setDuration(200);

		topUpAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -reTopBar.getMeasuredHeight());
		topUpAnimation.setDuration(200);
	}

	/**
	 * Receiver for banners that the main feed reports through setBanners.
	 */
	public interface setNewUpBanner{
		void setBanner(BannerVO banner);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Timers restart whenever scrolling settles. They stop only when the previous stored state
		// was 0 (idle), that is, on the first change out of idle.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			startTimer();
		} else if (mCurrentPosition == 0 && state != ViewPager.SCROLL_STATE_IDLE){
			stopTimer();
		}
		mCurrentPosition = state;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	@Override
	public void onPageSelected(int position) {
		Properties prop = new Properties();
		// Logs the selected page title. Position 0 then lazily creates the follow fragment, or
		// refreshes it if it exists.
		prop.put("subtab_name", tabTitle.get(position));
		JMiStatUtil.trackCustomKVEvent(getActivity(), "hometab_subtab", prop);
		
		if (position == 0) {
			if (mSecondFragment == null) {
				mSecondFragment = new HomeFollowFragment();
			} else {
				mSecondFragment.updateViewForOuterControl();
			}
		} 
	}

	@Override
	public void updateCar() {
		 startCartAnim();
	}

	 private void startCartAnim() { 
		 // The flying-cart image is shown only while the animation runs; cartAnimListener hides it
		 // and refreshes the badge when it ends.
		 Animation mAnimation = AnimationUtils.loadAnimation(mMainActivity, R.anim.cart_anim);    
	     mAnimation.setAnimationListener(cartAnimListener);
	     carIv.setVisibility(View.VISIBLE);
	     carIv.startAnimation(mAnimation);
	 }
	 
	 Animation.AnimationListener cartAnimListener = new Animation.AnimationListener() {
	   
		@Override
		public void onAnimationStart(Animation animation) {
		 
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			 carIv.setVisibility(View.GONE);
			 refreshShoppingCartCount();
		}
	 };
	 
	 private void refreshShoppingCartCount() {	           
	        // Unlike onResume, this only updates when the count is non-zero and leaves the badge
	        // unchanged otherwise.
	        if (Global.getUserInfo() != null && Global.getUserInfo().getCartCount() != 0) {
	        	mCartCount.setText(Global.getUserInfo().getCartCount() + "");
	        	mCartCount.setVisibility(View.VISIBLE);
				cartIv.setVisibility(View.VISIBLE);
	        }
	    }

	@Override
	public void gotoFlashFragment(String id) {
		// Has no null check, so setGotoFlash must be called before the main feed requests a flash
		// page.
		flashFragment.gotoFlashFragment(id);
	}


	private Drawable loadImageFromNetwork(String imageUrl)
	{
		// Opens and decodes the URL stream synchronously; if opening or decoding fails, null is
		// returned after logging.
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(
					new URL(imageUrl).openStream(), "image.jpg");
		} catch (IOException e) {
			Log.d("test", e.getMessage());
		}
		if (drawable == null) {
			Log.d("test", "null drawable");
		} else {
			Log.d("test", "not null drawable");
		}

		return drawable ;
	}

	@Override
	public void setTab(List<HomeHeadNavigationVO> tabList) {
		this.tabList = tabList;
		inflater = LayoutInflater.from(getActivity());
		if(tabList!=null&&tabList.size()>0){
			sort.removeAllViews();
			views = new ArrayList<View>();
			// One extra leading "all" item is built, so view i matches tabList entry i-1: three
			// entries give four views, and tapping view 2 uses tabList.get(1). The "all" item
			// starts highlighted.
			for(int i=0;i<tabList.size()+1;i++){
				View view = inflater.inflate(R.layout.home_sort_item, null);
				if(i==0){
					ImageView img = (ImageView)view.findViewById(R.id.img);
					TextView name = (TextView)view.findViewById(R.id.name);
					View line = view.findViewById(R.id.line);
					img.setBackgroundResource(R.drawable.all_p);
					line.setVisibility(View.VISIBLE);
					name.setText("全部");
					name.setTextColor(getResources().getColor(R.color.common_rose_red));
				}else{
					ImageView img = (ImageView)view.findViewById(R.id.img);
					TextView name = (TextView)view.findViewById(R.id.name);
					View line = view.findViewById(R.id.line);
					line.setVisibility(View.GONE);
					name.setText(tabList.get(i-1).getName());
					mImageLoader.displayImage(ImageUtils.getSmallImageUrl(tabList.get(i-1).getImgUrl(), "/w/140"),img, Global.mDefaultOptions);
				}
				// Each view calls whatever itemclick is current when it is tapped, not the
				// listener that existed when the view was built.
				final int p = i;
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(itemclick!=null){
							itemclick.onClick(p);
						}
						
					}
				});
				views.add(view);
				sort.addView(view);
			}
		}

		// A new listener replaces the old one on every call with a non-empty list, so the
		// remembered selection goes back to 0. A null or empty list keeps the existing views and listener.
		if(tabList==null||tabList.size()==0){
			return;
		}
		itemclick = new onItemClick() {

			// Index in views of the highlighted item; 0 matches the "all" item that setTab
			// highlights.
			public int changedPosition = 0;

			@Override
			public void onClick(int position) {
				setSortChanged(position);
			}

			public void setSortChanged(int position){



				// Index 0 has no tabList entry, so checked flags are changed only for positions 1
				// and up, at position minus 1.
				if(changedPosition != 0){
					(tabList.get(changedPosition - 1)).setChecked(false);
				}
				if (position != 0){
					(tabList.get(position - 1)).setChecked(true);
				}
				// Restyling runs before changedPosition is updated. Tapping the already selected
				// item resets that view and then highlights it again.
				notifiChanged(changedPosition,position);

				changedPosition = position;
			}

			public void notifiChanged(int changedPosition,int position){
				View view = views.get(changedPosition);
				ImageView img = (ImageView)view.findViewById(R.id.img);
				TextView name = (TextView)view.findViewById(R.id.name);
				View line = view.findViewById(R.id.line);

				// The previous item goes gray and loses its underline, using the plain image URL;
				// the new item uses the checked image URL.
				name.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				line.setVisibility(View.GONE);

				if(changedPosition == 0){
					img.setBackgroundResource(R.drawable.all_n);
				}else{
					mImageLoader.displayImage(ImageUtils.getSmallImageUrl(tabList
									.get(changedPosition - 1).getImgUrl(),
									"/w/140"), img, Global.mDefaultOptions);
				}


				View vi = views.get(position);
				ImageView i = (ImageView)vi.findViewById(R.id.img);
				TextView n = (TextView)vi.findViewById(R.id.name);
				View l = vi.findViewById(R.id.line);
				l.setVisibility(View.VISIBLE);
				n.setTextColor(getResources().getColor(R.color.common_rose_red));

				if(position == 0){
					i.setBackgroundResource(R.drawable.all_p);
				}else{
					mImageLoader.displayImage(ImageUtils.getSmallImageUrl(tabList
									.get(position - 1).getCheckedImgUrl(),
							"/w/140"), i, Global.mDefaultOptions);
				}

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				hideFragment(fragmentTransaction);

				if (position == 0) {

					if (mFirstFragment == null) {
						mFirstFragment = new HomeFeedsFragmentNew();
						mFirstFragment.setupdatecar(HomeTabFragment.this);
						fragmentTransaction.add(R.id.mViewPager, mFirstFragment);
					} else {
						fragmentTransaction.show(mFirstFragment);
					}

				} else{
					// All category positions share one HomeFeedsTabFragment, which is reconfigured
					// with the chosen entry's id, banner image and banner URL instead of being
					// recreated.
					if (feedsTabFragment == null) {
						feedsTabFragment = new HomeFeedsTabFragment();
						feedsTabFragment.setId(tabList.get(position - 1).getId(),tabList.get(position - 1).getBannerImg(),tabList.get(position - 1).getBannerUrl());
						fragmentTransaction.add(R.id.mViewPager, feedsTabFragment);
					} else {
						feedsTabFragment.setId(tabList.get(position - 1).getId(),tabList.get(position - 1).getBannerImg(),tabList.get(position - 1).getBannerUrl());
						fragmentTransaction.show(feedsTabFragment);
					}
				}
				fragmentTransaction.commitAllowingStateLoss();
				if (position != 0) {
					// asked after the commit, which makes a new fragment's list before any answer can come
					feedsTabFragment.update();
				}
			}
		};
	}

	@Override
	public void setBanners(BannerVO newUpBanner) {
		// A banner is dropped when no receiver has been set through setBanner.
		if(setBanner != null){
			setBanner.setBanner(newUpBanner);
		}
	}

	public interface gotoFlashFragment{
		void gotoFlashFragment(String id);
	}

	public interface onItemClick{
		void onClick(int position);
	}

	/**
	 * Strip item views in display order; index 0 is the "all" item and index i matches tabList
	 * entry i-1.
	 */
	private List<View> views;
}

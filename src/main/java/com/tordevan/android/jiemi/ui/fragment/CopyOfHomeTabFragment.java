/*
 * Hosts a home screen whose top bar holds a search box, a cart button with a count badge and a
 * more button that opens a popup, above a ViewPager paired with a PagerSlidingTabStrip. The
 * pager's page count comes from the static tabTitle list, which the constructor sets to a single
 * title. getItem builds each page fragment lazily and caches it in a field, so
 * updateViewOfSubFragment and the timer calls can reach it later. onViewCreated must call
 * findViewById before initView, because initView measures linTop and reTopBar, which findViewById
 * looks up. The feeds page calls back through updateCar to play a cart animation that ends by
 * refreshing the badge, and gotoFlashFragment is passed on to the listener set by setGotoFlash.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeTabListVO;
import com.tordevan.android.jiemi.pageIndicator.PagerSlidingTabStrip;
import com.tordevan.android.jiemi.ui.activity.CountryWallActivity;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.HomeAddPopupWindow;
import com.tordevan.android.jiemi.ui.widget.HomeSelectPopupWindow;
import com.tordevan.android.jiemi.upgrade.CheckUpdateManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CopyOfHomeTabFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener,
		HomeFeedsFragmentNew.updateCar, HomeFeedsFragmentNew.gotoFlashFragment {
	
	private ViewPager mViewPager;
	private TabFragmentPagerAdapter mAdapter;
	private RelativeLayout reTopBar;
	private LinearLayout linTop;
	
	private PagerSlidingTabStrip mHscV;
	private FragmentManager fragmentManager;
	private HomeSelectPopupWindow menuWindow;
	private int mCurrentPosition = 0;
	
	public HomeFeedsFragmentNew mFirstFragment = null;
	/**
	 * Static, so every instance shares it, and each constructor call replaces it with a fresh
	 * one-entry list; getCount and getPageTitle read it, and onPageSelected uses it to name the
	 * tracked subtab.
	 */
	public static List<String> tabTitle;
	public HomeFeedsTabFragment tabFragment = null;
	/**
	 * Positions 3 and up map to index position minus 3 of this list in both getItem and
	 * updateViewOfSubFragment.
	 */
	private List<HomeFeedsSortFragment> homeFeedsSortFragments;
	private HomeFollowFragment mSecondFragment = null;
	private StreetBeatFragment mThirdFragment =null;
	/**
	 * Height of linTop as measured in initView.
	 */
	private int mScorllTopBarDelta;
	private boolean isTopBarHide;
	private int downY;
	/**
	 * Double-tap state for onDoubleClickListener: the number of ACTION_DOWN events since the last
	 * reset, and the times of the first and second.
	 */
	private long firClick=0,secClick=0;
	private int count=0;
	private gotoFlashFragment flashFragment;

	public CopyOfHomeTabFragment() {
		this(null);
	}

	/**
	 * The homeTableList argument is not read; the tab titles always start as a single entry.
	 */
	public CopyOfHomeTabFragment(List<HomeTabListVO> homeTableList) {
		tabTitle = new ArrayList<String>();
		tabTitle.add("关注");
		homeFeedsSortFragments = new ArrayList<HomeFeedsSortFragment>();
	}
	private LinearLayout searchLl;
	private ImageView cartIv;
	private ImageView carIv;

	// 切换fragment的接口类
	public void setGotoFlash(gotoFlashFragment flashFragment) {
		this.flashFragment = flashFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout goes into mContainLayout from the base class, and the base class's root view
		// is returned rather than the inflated layout itself.
		mFragmentView = inflater.inflate(R.layout.fragment_base_home, container, false);
		mContainLayout.addView(mFragmentView);
		
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: findViewById assigns linTop and reTopBar, which initView and
		// loadAnimation measure.
		findViewById();
		initView();
		CheckUpdateManager.getInstance().autoCheckUpdate(mMainActivity);
	}



	private void initView() {

		enableTop(false);
		mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
		carIv = (ImageView) mFragmentView.findViewById(R.id.cart_anim);
		mViewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
		mHscV = (PagerSlidingTabStrip) mFragmentView.findViewById(R.id.mHsv);
		mHscV.home();
		loadAnimation();
		// Measures linTop with an exact width of 0 and an unspecified height to get a height
		// before layout has run; that height becomes the pager's top padding so pages start below
		// the bar.
		linTop.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mViewPager.setPadding(0, linTop.getMeasuredHeight(), 0, 0);
		mScorllTopBarDelta = linTop.getMeasuredHeight();
		mViewPager.setAdapter(mAdapter);
		mHscV.setViewPager(mViewPager);
		mHscV.setOnPageChangeListener(this);
	}
	/**
	 * Positions map as in getItem: 0 to HomeFeedsFragmentNew, 1 to HomeFeedsTabFragment, 2 to
	 * StreetBeatFragment, 3 and up into homeFeedsSortFragments. The fragment for the position must
	 * already exist, since these fields start null and only getItem fills them.
	 */
	public void updateViewOfSubFragment(int position){
		switch (position){
			case 0:
				mFirstFragment.updateViewForOuterControl();
				break;
			case 1:
				tabFragment.update();
				break;
			case 2:
				mThirdFragment.updateViewForOuterControl();
				break;
			default:
				homeFeedsSortFragments.get(position-3).updateViewForOuterControl();
				break;
		}

	}
	private void findViewById() {
		linTop = (LinearLayout) mFragmentView.findViewById(R.id.lin_top);
		reTopBar = (RelativeLayout) mFragmentView.findViewById(R.id.re_top_bar);
		// 更多
		mFragmentView.findViewById(R.id.home_top_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				HomeAddPopupWindow popupWindow = new HomeAddPopupWindow(mMainActivity);
				int[] location = new int[2];
				arg0.getLocationInWindow(location);
				// Anchors the popup at the button's window coordinates, with no gravity, shifted
				// down by the status bar height minus 4 pixels; e.g. a button at y=60 with a
				// 24-pixel status bar puts the popup at y=80.
				popupWindow.showAtLocation(arg0, 0,location[0], location[1]+JMiUtil.getstatusHeight(mMainActivity)-4);
			}
		});
		//购物车
		mFragmentView.findViewById(R.id.home_top_shopping_cart).setOnClickListener(this);
		//购物车数量
		mCartCount = (TextView) mFragmentView.findViewById(R.id.home_top_shopping_cart_count);
		//购物车红点
		cartIv = (ImageView) mFragmentView.findViewById(R.id.home_top_shopping_cart_iv);

		searchLl = (LinearLayout) mFragmentView.findViewById(R.id.search_ll);
		searchLl.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The badge and red dot show only when user info exists with a nonzero cart count; e.g. a
		// count of 3 shows "3", while missing user info or a count of 0 hides both.
		if (Global.getUserInfo() != null && Global.getUserInfo().getCartCount()!=0) {
			mCartCount.setText(new StringBuilder().append(Global.getUserInfo().getCartCount()).toString());
			mCartCount.setVisibility(View.VISIBLE);
			cartIv.setVisibility(View.VISIBLE);
		} else {
			mCartCount.setVisibility(View.GONE);
			cartIv.setVisibility(View.GONE);
		}
	}
	private TextView mCartCount;

	@Override
	public void onClick(View v) {
		// prop stays empty for both tracked events. The home_top_more view gets its own listener
		// in findViewById, so its case below runs only if another caller passes that view in.
		Properties prop = new Properties();
		switch (v.getId()) {
		case R.id.search_ll:
			IntentManager.goSearchSellerActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "hometab_tab", prop);
			break;
		//购物车
		case R.id.home_top_shopping_cart:
			// Guests are sent to the login prompt and the method returns early, so no event is
			// tracked and super.onClick is skipped.
			if (Global.isGuest_User()) {
				IntentManager.goPleaseLoginFirstActivity(mMainActivity);
				return;
			}
			IntentManager.goShoppingCartActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "hometab_tab",prop);
			break;
		case R.id.home_top_more:
			IntentManager.goSingActivity(mMainActivity);
			break;
		default:
			break;
		}
		super.onClick(v);

	}
	
	/**
	 * Both timer methods do nothing until getItem has created the page-0 fragment.
	 */
	public void startTimer() {
		if (mFirstFragment != null) {
			mFirstFragment.startTimer();
		}
	}

	public void stopTimer() {
		if (mFirstFragment != null) {
			mFirstFragment.stopTimer();
		}
	}
	/**
	 * 手势的监听
	 * @param event
	 */
	
	
	public void dispatchTouchEvent(MotionEvent event) {
		// Stores the raw X coordinate in downY on ACTION_DOWN; ACTION_MOVE compares the new raw X
		// against it with a 30-pixel margin either way.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downY = (int) event.getRawX();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			int lastY = (int) event.getRawX();
			if (lastY - downY > 30) {
			} else if (lastY - downY < -30) {
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
	}

	private TranslateAnimation topUpAnimation; // top slide up animation

	private void goCountryWallActivity() {
		Intent intent = new Intent(mMainActivity, CountryWallActivity.class);
		startActivity(intent);
		// Called after startActivity so the slide transition applies to this launch.
		mMainActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_left);
		
	}
	private TranslateAnimation topDownAnimation; // top slide down animation

	private void loadAnimation() {
		// Measured the same way as linTop. Both 200 ms animations move the bar by its full height:
		// topDownAnimation slides it from above into place, and topUpAnimation slides it from
		// place to above.
		reTopBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		topDownAnimation = new TranslateAnimation(0, 0, -reTopBar.getMeasuredHeight(), 0);
		topDownAnimation.setDuration(200);

		topUpAnimation = new TranslateAnimation(0, 0, 0, -reTopBar.getMeasuredHeight());
		topUpAnimation.setDuration(200);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// The argument is the pager's scroll state, where 0 is idle, and mCurrentPosition keeps
		// the previous state. The timer restarts on every return to idle and stops only on leaving
		// idle; e.g. 0 to 1 stops it, 1 to 2 does nothing, 2 to 0 restarts it.
		if (arg0 == 0) {
			startTimer();
		} else if (mCurrentPosition == 0 && arg0 != 0) {
			stopTimer();
		}

		mCurrentPosition = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		Properties prop = new Properties();
		// The subtab name is the title at the selected index, so tabTitle needs an entry for every
		// page.
		prop.put("subtab_name", tabTitle.get(arg0));
		JMiStatUtil.trackCustomKVEvent(getActivity(), "hometab_subtab", prop);
		// Selecting page 0 refreshes the fragment shown there once it exists.
		if (arg0==0){
            if (mFirstFragment!=null){
				mFirstFragment.updateViewForOuterControl();
			}
        }
	}

	/**
	 * Besides the support library adapter's own caching in the child FragmentManager, getItem
	 * keeps each page in a field of the outer fragment.
	 */
	private class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg) {
			Fragment fragment;
			switch (arg) {
			case 0:
				LogUtil.d(tag, " getItem() of fragment,pos:" + arg);
				// Created once, and this fragment is registered as its updateCar callback so cart
				// updates come back here.
				if (mFirstFragment == null) {
					mFirstFragment = new HomeFeedsFragmentNew();
					mFirstFragment.setupdatecar(CopyOfHomeTabFragment.this);
				}
				fragment = mFirstFragment;
				break;

			case 1:
				LogUtil.d(tag, " getItem() of fragment,pos:" + arg);
				if (tabFragment == null) {
					tabFragment = new HomeFeedsTabFragment();
				}
				fragment = tabFragment;
				break;

			case 2:
				LogUtil.d(tag, " getItem() of fragment,pos:" + arg);
				if (mThirdFragment == null) {
					mThirdFragment = new StreetBeatFragment();
				}
				fragment = mThirdFragment;
				break;
			default:
				// e.g. position 4 gives entry 1 of homeFeedsSortFragments.
				fragment = homeFeedsSortFragments.get(arg - 3);
				break;
			}

			return fragment;

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle.get(position);
		}

		@Override
		public int getCount() {
			return tabTitle.size();
		}

		/**
		 * The empty body replaces the superclass behavior, so pages that scroll out of range are
		 * not detached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	};


	@Override
	public void updateCar() {
		startCartAnim();
	}
	private void startCartAnim(){
		// carIv is shown for the animation; cartAnimListener hides it and refreshes the badge when
		// the animation ends.
		Animation mAnimation = AnimationUtils.loadAnimation(mMainActivity, R.anim.cart_anim);
		mAnimation.setAnimationListener(cartAnimListener);
		carIv.setVisibility(View.VISIBLE);
		carIv.startAnimation(mAnimation);
	}
	Animation.AnimationListener cartAnimListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			carIv.setVisibility(View.GONE);
			refreshShoppingCartCount();
		}
	};
	private void refreshShoppingCartCount(){
		// Unlike onResume, this only shows the badge; a count of 0 or missing user info leaves the
		// current visibility as it is.
		if (Global.getUserInfo() != null && Global.getUserInfo().getCartCount()!=0) {
			mCartCount.setVisibility(View.VISIBLE);
			mCartCount.setText(new StringBuilder().append(Global.getUserInfo().getCartCount()).toString());
			cartIv.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Counts ACTION_DOWN events: a second down within 2000 ms of the first scrolls the feeds list
	 * to the top, and any second down resets the count and both times. Returning true consumes
	 * every event. mFirstFragment must already exist.
	 */
	private View.OnTouchListener onDoubleClickListener=new View.OnTouchListener() {//双击listView返回顶部
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction()==MotionEvent.ACTION_DOWN){
				count++;
				if (count==1){
					firClick=System.currentTimeMillis();
				}else if (count==2){
					secClick=System.currentTimeMillis();
					if (secClick-firClick<2000){
						//双击事件
						mFirstFragment.getmListView().getRefreshableView().setSelection(0);
					}
					count=0;
					firClick=0;
					secClick=0;
				}
			}
			return true;
		}
	};


	@Override
	public void gotoFlashFragment(String id) {
		// flashFragment must be set through setGotoFlash before the feeds fragment calls this.
		flashFragment.gotoFlashFragment(id);
	}

	public interface gotoFlashFragment {
		public void gotoFlashFragment(String id);
	}
}

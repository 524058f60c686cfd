/*
 * Builds the discovery tab: a top bar with the discovery title above a ViewPager driven by a
 * PagerSlidingTabStrip. The constructor fixes the pages: a follow page first, then one
 * HomeFeedsSortFragment per HomeTabListVO, in list order. tabTitle's size sets the page count.
 * When the fragment is recreated, only the titles come back from the saved bundle. Returning to
 * page 0 asks the follow fragment to refresh.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeTabListVO;
import com.tordevan.android.jiemi.pageIndicator.PagerSlidingTabStrip;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页签: 第一页"关注"(HomeFollowFragment, 带上新banner), 其后每个服务端页签一页HomeFeedsSortFragment
 */
public class NewHomeTabFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {

	/**
	 * Entry i is the title of page i. Entry 0 is the follow page, so for i of 1 or more the page
	 * is homeFeedsSortFragments at index i-1.
	 */
	private List<String> tabTitle;
	private List<HomeFeedsSortFragment> homeFeedsSortFragments;
	/**
	 * Created lazily in getItem, so a banner set after construction but before the first getItem
	 * still reaches it.
	 */
	private HomeFollowFragment mFollowFragment = null;
	private BannerVO bannerUrl;
	private PagerSlidingTabStrip mHscV;
	private ViewPager mViewPager;

	public NewHomeTabFragment() {
		// The no-argument path leaves only the follow page until onCreate restores the saved
		// titles.
		this(null);
	}

	/**
	 * 页签列表为空(尚未取到)时只有"关注"一页
	 */
	public NewHomeTabFragment(List<HomeTabListVO> homeTableList) {
		super();
		tabTitle = new ArrayList<String>();
		tabTitle.add("关注");
		homeFeedsSortFragments = new ArrayList<HomeFeedsSortFragment>();
		if (homeTableList != null) {
			for (HomeTabListVO tab : homeTableList) {
				tabTitle.add(tab.getName());
				// Fragments are added in the same order as their titles, which keeps the two lists
				// aligned.
				homeFeedsSortFragments.add(new HomeFeedsSortFragment(tab.getTabValue(), tab.getType(), tab.getValue()));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时(无参构造)取回页签标题; 各页的fragment已随子FragmentManager恢复, 适配器按tag找回
		if (savedInstanceState != null) {
			tabTitle = savedInstanceState.getStringArrayList("tabTitle");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast holds because tabTitle is always an ArrayList, whether built in the constructor
		// or restored from a bundle.
		outState.putStringArrayList("tabTitle", (ArrayList<String>) tabTitle);
	}

	/**
	 * 关注页的头部banner, 须在关注页创建前设置
	 */
	public void setBannerUrl(BannerVO bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.fragment_base_home_new, container, false);
		// The page content goes into the base class's container, and the base class's root view is
		// what gets returned.
		mContainLayout.addView(mFragmentView);
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		enableTop(true);
		mTopBar.enableNormalTitle(true, R.string.discovery_title);
		mHscV = (PagerSlidingTabStrip) mFragmentView.findViewById(R.id.mHsv);
		mViewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
		// 每页的视图都留着: HomeFeedsSortFragment只在未取到数据时加载, 视图被销毁后再显示会是空白
		mViewPager.setOffscreenPageLimit(tabTitle.size());
		mViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager()));
		mHscV.setViewPager(mViewPager);
		mHscV.setOnPageChangeListener(this);
	}

	private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				// Once created the fragment is reused, so a banner set after this point does not
				// reach it.
				if (mFollowFragment == null) {
					mFollowFragment = new HomeFollowFragment();
					mFollowFragment.setBannerUrl(bannerUrl);
				}
				return mFollowFragment;
			}
			// Position 1 maps to index 0 of the feed fragments.
			return homeFeedsSortFragments.get(position - 1);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle.get(position);
		}

		@Override
		public int getCount() {
			return tabTitle.size();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 回到关注页时刷新
		if (position == 0 && mFollowFragment != null) {
			mFollowFragment.updateViewForOuterControl();
		}
	}
}

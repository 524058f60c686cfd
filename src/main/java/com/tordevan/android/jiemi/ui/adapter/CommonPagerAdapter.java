/*
 * Gives a ViewPager the fragments from a caller-owned list, one per position. A null list yields
 * zero pages.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的通用Fragment适配器，每页一个给定的Fragment
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragmentList;

	public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		mFragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when that position's fragment is not already held
		// by the manager.
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList != null ? mFragmentList.size() : 0;
	}
}

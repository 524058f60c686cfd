/*
 * Contract for an indicator that follows a ViewPager's pages and forwards page changes to another
 * listener.
 */
package com.tordevan.android.jiemi.pageIndicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void notifyDataSetChanged();
	
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void setCurrentItem(int item);
	
}

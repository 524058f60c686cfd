/*
 * Pages are views built beforehand and kept in the list. The pager adds a page's view on demand
 * and uses that same view as the page key, which makes the identity check in isViewFromObject
 * hold. destroyItem removes the view without discarding it, so paging back re-adds the same view.
 */
package com.tordevan.android.jiemi.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情面板的翻页，每页是一个已经建好的表情格子View
 */
public class ExpressionPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ExpressionPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
}

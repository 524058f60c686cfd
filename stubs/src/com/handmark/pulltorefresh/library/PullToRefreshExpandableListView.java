/*
 * Stand-in for the pull-to-refresh library's PullToRefreshExpandableListView
 * (com.handmark.pulltorefresh.library): an ExpandableListView that refreshes and loads more by
 * pulling (see PullToRefreshBase). Layouts name it by full class name; the layout's attributes
 * also go to the inner ExpandableListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ExpandableListView(context, attrs);
	}
}

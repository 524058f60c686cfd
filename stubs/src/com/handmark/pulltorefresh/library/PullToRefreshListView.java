/*
 * Stand-in for the pull-to-refresh library's PullToRefreshListView
 * (com.handmark.pulltorefresh.library): a ListView that refreshes and loads more by pulling (see
 * PullToRefreshBase). setscro comes from the customised copy the app used: the list tells a srco
 * whether it has scrolled at least showAt pixels down, counted while its first row (the header)
 * is in view and taken as headerEnd once that row has left the view. Layouts name it by full
 * class name; the layout's attributes also go to the inner ListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	private volatile srco mScro;
	private volatile int mScroShowAt;
	private volatile int mScroHeaderEnd;
	private Boolean mScroShown;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	/** May be called from any thread; the first report follows on the main thread. */
	public void setscro(srco listener, int showAt, int headerEnd) {
		mScroShowAt = showAt;
		mScroHeaderEnd = headerEnd;
		mScro = listener;
		post(new Runnable() {
			@Override
			public void run() {
				mScroShown = null;
				reportScroll();
			}
		});
	}

	@Override
	protected void onRefreshableViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		reportScroll();
	}

	private void reportScroll() {
		srco listener = mScro;
		if (listener == null) {
			return;
		}
		ListView list = getRefreshableView();
		int offset;
		if (list.getChildCount() == 0) {
			offset = 0;
		} else if (list.getFirstVisiblePosition() == 0) {
			offset = -list.getChildAt(0).getTop();
		} else {
			offset = Math.max(mScroHeaderEnd, mScroShowAt);
		}
		boolean show = offset >= mScroShowAt;
		if (mScroShown == null || mScroShown.booleanValue() != show) {
			mScroShown = show;
			listener.scro(show);
		}
	}
}

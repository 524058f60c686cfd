/*
 * Turns a list into one that refreshes when pulled down and loads more when pulled up at its end.
 * Touch moves in onTouchEvent grow the header's height or the footer's bottom margin, and they set
 * the READY or NORMAL state. On release, a pull past the threshold starts a refresh or a load, and
 * a shared Scroller, driven by computeScroll, eases the pulled bar back. mScrollBack records which
 * bar the Scroller is moving. The onScroll callbacks keep mTotalItemCount current for the
 * end-of-list checks and feed the two extra listeners.
 */
package com.tordevan.android.jiemi.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 下拉刷新、上拉加载更多的列表. Pulling the list down at its top shows the header; let go past the
 * header's own height, it turns to "loading" and the listener's onRefresh runs until stopRefresh.
 * With load-more on, a footer ends the list: pulling it up, tapping it or coming to rest at the
 * bottom of the list runs onLoadMore until stopLoadMore. The firstVisible and WhichVisible
 * listeners hear, on every scroll, whether the first row is fully shown and which row is first.
 */
public class XListView extends PLA_AdapterView<ListAdapter> implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface firstVisible {
		void firstVisible(boolean visible);
	}

	public interface WhichVisible {
		void whichVisible(int which);
	}

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	/**
	 * Milliseconds the header or footer takes to ease back after a release.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * A footer pull beyond this many dp arms load-more; at density 2.0 that is 100 px.
	 */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;
	/**
	 * Finger travel is divided by this, so a 90 px drag moves a bar by 50 px and pulling feels
	 * heavier than scrolling.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private final Scroller mScroller;
	private int mScrollBack;
	/**
	 * -1 means no touch is being tracked; the next event then starts a fresh baseline, so the
	 * first move computes a zero delta.
	 */
	private float mLastY = -1;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;
	private firstVisible mFirstVisible;
	private WhichVisible mWhichVisible;

	private final HeaderView mHeaderView;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private final FooterView mFooterView;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;
	private final int mPullLoadMoreDelta;
	/**
	 * Copied from the last onScroll and 0 until the first one; the end-of-list tests compare the
	 * last visible position with this minus one.
	 */
	private int mTotalItemCount;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		// The view registers itself with the base class, and the override below only stores the
		// caller's listener, so this view always sees scrolls first and forwards them.
		super.setOnScrollListener(this);
		mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * getResources().getDisplayMetrics().density);
		mHeaderView = new HeaderView(context);
		addHeaderView(mHeaderView, null, false);
		mFooterView = new FooterView(context);
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, after any footer the screen adds itself
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Uses INVISIBLE rather than GONE, so the header content keeps its measured height.
		mHeaderView.mContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Clears any load still marked running, so the footer becomes idle and tappable again.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(FooterView.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// With mPullRefreshing now false, the header eases back to height 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(FooterView.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderView.mTime.setText(getContext().getString(R.string.xlistview_header_last_time, time));
	}

	/** Shows the header loading, for a load the screen has started itself. */
	public void setFristStartLoad() {
		if (!mEnablePullRefresh) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setState(HeaderView.STATE_REFRESHING);
		// getContentHeight measures the content itself if it has not been laid out yet, so this
		// works before the first layout pass.
		mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
		setSelection(0);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setFirstVisible(firstVisible listener) {
		mFirstVisible = listener;
	}

	public void setWhichVisible(WhichVisible listener) {
		mWhichVisible = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	private void updateHeaderHeight(float delta) {
		// The setter clamps the height at zero, so dragging back up past fully closed leaves the
		// header at 0.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// Strictly greater: a pull that exactly equals the content height stays NORMAL and
			// does not refresh on release.
			mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
					? HeaderView.STATE_READY : HeaderView.STATE_NORMAL);
		}
		// Keeps the list pinned at its top while the header grows, so the pull enlarges the header
		// instead of scrolling rows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below its content height is left as it is; only the
		// overshoot eases back.
		if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
			return;
		}
		// Example: refreshing, with height 300 and content 120, the Scroller runs from 300 by -180
		// over 400 ms; when not refreshing, it runs to 0.
		int finalHeight = mPullRefreshing ? mHeaderView.getContentHeight() : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// delta arrives already negated by onTouchEvent, so an upward finger movement makes it
		// positive and grows the margin.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			mFooterView.setState(height > mPullLoadMoreDelta ? FooterView.STATE_READY : FooterView.STATE_NORMAL);
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Guards against a second onLoadMore while one is still running, whether the trigger was a
		// tap, a pull or coming to rest.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(FooterView.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header case wins when both could apply. It also takes upward moves while the
			// header is open, so pushing back up shrinks the header before the list scrolls.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Covers UP, CANCEL and any other action: tracking ends, and the pulled bars are settled.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
					// The flag is set before onRefresh runs, so a listener that calls stopRefresh
					// synchronously clears it again.
					mPullRefreshing = true;
					mHeaderView.setState(HeaderView.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// For example, at density 2.0 a margin of 120 px exceeds the 100 px threshold and
				// loads; a margin of 80 px only eases back.
				if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame applies the current Y to whichever bar mScrollBack
		// names; postInvalidate requests another frame until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count must exceed the number of header and footer rows, so a list with no data rows
		// does not load more when it comes to rest.
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
				&& mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == mTotalItemCount - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mFirstVisible != null) {
			View first = getChildAt(0);
			// True when no child is present; otherwise position 0 must sit fully below the top
			// padding, so a partly scrolled first row reports false.
			mFirstVisible.firstVisible(firstVisibleItem == 0 && (first == null || first.getTop() >= getPaddingTop()));
		}
		if (mWhichVisible != null) {
			mWhichVisible.whichVisible(firstVisibleItem);
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/** The pull-down bar: its shown height grows with the pull, from zero. */
	private static class HeaderView extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_REFRESHING = 2;

		private final LinearLayout mContainer;
		final View mContent;
		final TextView mTime;
		private final TextView mHint;
		private final ProgressBar mProgress;
		/**
		 * Starts at -1 so the constructor's setState(STATE_NORMAL) is not skipped by the equality
		 * check.
		 */
		private int mState = -1;

		HeaderView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
			// The container starts at height 0, so the header is hidden until a pull changes this
			// height.
			addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			mContent = mContainer.findViewById(R.id.xlistview_header_content);
			mHint = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
			mTime = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
			mProgress = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
			setState(STATE_NORMAL);
		}

		void setState(int state) {
			if (state == mState) {
				return;
			}
			mState = state;
			mProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
			mHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
							: R.string.xlistview_header_hint_normal);
		}

		int getContentHeight() {
			// A height of 0 means the content has not been laid out; it is then measured
			// unconstrained to get its natural height.
			if (mContent.getHeight() > 0) {
				return mContent.getHeight();
			}
			mContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			return mContent.getMeasuredHeight();
		}

		void setVisibleHeight(int height) {
			ViewGroup.LayoutParams params = mContainer.getLayoutParams();
			params.height = Math.max(0, height);
			mContainer.setLayoutParams(params);
		}

		int getVisibleHeight() {
			return mContainer.getLayoutParams().height;
		}
	}

	/** The load-more bar: pulled up, it rises by its bottom margin. */
	private static class FooterView extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_LOADING = 2;

		private final View mContent;
		private final TextView mHint;
		private final ProgressBar mProgress;

		FooterView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			LinearLayout footer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
			addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mContent = footer.findViewById(R.id.xlistview_footer_content);
			mHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
			mProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
			setState(STATE_NORMAL);
		}

		/**
		 * No equality check here, so repeating a state just resets the same views. LOADING
		 * replaces the hint with the progress bar.
		 */
		void setState(int state) {
			mProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			mHint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
			mHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}

		void setBottomMargin(int height) {
			LayoutParams params = (LayoutParams) mContent.getLayoutParams();
			// Negative values clamp to 0, so the footer never sinks below its resting position.
			params.bottomMargin = Math.max(0, height);
			mContent.setLayoutParams(params);
		}

		int getBottomMargin() {
			return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
		}

		void hide() {
			LayoutParams params = (LayoutParams) mContent.getLayoutParams();
			// Zero height together with GONE keeps the footer content from taking room while
			// load-more is off.
			params.height = 0;
			mContent.setLayoutParams(params);
			mContent.setVisibility(View.GONE);
		}

		void show() {
			LayoutParams params = (LayoutParams) mContent.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			mContent.setLayoutParams(params);
			mContent.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh.library).
 * The app used a customised copy that no registry serves; this is a small working replacement.
 * A vertical layout: a bar, the refreshable view, a bar. Pulling down while the view shows its
 * start, or up while it shows its end, further than the threshold and letting go starts a
 * refresh: the bar stays shown with its refreshing text and the listener is called
 * (OnRefreshListener.onRefresh, or OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh);
 * onRefreshComplete hides it again. The default mode is BOTH. Subclasses make the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0;
	private static final int FROM_START = 1;
	private static final int FROM_END = 2;
	/** A pull counts half the finger's travel. */
	private static final float FRICTION = 2.0f;

	/** The refreshable view; the app's code reads it directly too. */
	public final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final LoadingLayout mFooter;
	private final int mTouchSlop;
	private final int mThreshold;

	private Mode mMode = Mode.BOTH;
	private boolean mPullEnabled = true;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private int mPulling = NONE;
	private float mInitialY;
	private float mPullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = Math.round(64 * getResources().getDisplayMetrics().density);

		mHeader = new LoadingLayout(context, false);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		// the view takes the layout's attributes, but not its id, visibility or padding
		mRefreshableView.setId(View.generateViewId());
		mRefreshableView.setVisibility(VISIBLE);
		mRefreshableView.setPadding(0, 0, 0, 0);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		mFooter = new LoadingLayout(context, true);
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Makes the view that scrolls and refreshes. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True while the view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** True while the view shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** The texts and picture of both bars. */
	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeader.setLastUpdatedLabel(label);
				mFooter.setLastUpdatedLabel(label);
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				mHeader.setLoadingDrawable(drawable);
				mFooter.setLoadingDrawable(drawable == null ? null : drawable.getConstantState() != null
						? drawable.getConstantState().newDrawable() : drawable);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				mHeader.setPullLabel(pullLabel);
				mFooter.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				mHeader.setRefreshingLabel(refreshingLabel);
				mFooter.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				mHeader.setReleaseLabel(releaseLabel);
				mFooter.setReleaseLabel(releaseLabel);
			}
		};
	}

	public void setMode(Mode mode) {
		mMode = mode != null ? mode : Mode.DISABLED;
	}

	/** false: no pull starts a refresh, whatever the mode. */
	public void setPullToRefreshEnabled(boolean enable) {
		mPullEnabled = enable;
	}

	/** This replacement draws no over-scroll, so there is nothing to switch. */
	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** True while the bar below the view is shown (pulling up or loading more). */
	public boolean isFooterShown() {
		return mFooter.getVisibility() == VISIBLE;
	}

	/** Ends the refresh: the bar is hidden again. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mPulling = NONE;
		mHeader.hide();
		mFooter.hide();
	}

	private boolean canPull() {
		return mPullEnabled && !mRefreshing && mMode != Mode.DISABLED;
	}

	/** Starts a pull when the finger has moved far enough in a direction the view is ready for. */
	private boolean startPull(float y) {
		float dy = y - mInitialY;
		if (dy > mTouchSlop && mMode.showsStart() && isReadyForPullStart()) {
			mPulling = FROM_START;
		} else if (dy < -mTouchSlop && mMode.showsEnd() && isReadyForPullEnd()) {
			mPulling = FROM_END;
		} else {
			return false;
		}
		mInitialY = y;
		mPullDistance = 0;
		bar().showPulling(false);
		return true;
	}

	private LoadingLayout bar() {
		return mPulling == FROM_END ? mFooter : mHeader;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mPulling = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			return mPulling != NONE || startPull(ev.getY());
		default:
			break;
		}
		return mPulling != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mPulling = NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPulling == NONE && !startPull(ev.getY())) {
				return true;
			}
			float travel = ev.getY() - mInitialY;
			mPullDistance = Math.max(0, (mPulling == FROM_START ? travel : -travel) / FRICTION);
			bar().showPulling(mPullDistance >= mThreshold);
			return true;
		case MotionEvent.ACTION_UP:
			if (mPulling != NONE) {
				if (mPullDistance >= mThreshold) {
					startRefreshing(mPulling == FROM_END);
				} else {
					bar().hide();
					mPulling = NONE;
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mPulling != NONE) {
				bar().hide();
				mPulling = NONE;
			}
			return true;
		default:
			return true;
		}
	}

	private void startRefreshing(boolean fromEnd) {
		mRefreshing = true;
		mPulling = NONE;
		(fromEnd ? mFooter : mHeader).showRefreshing();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromEnd) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}
}

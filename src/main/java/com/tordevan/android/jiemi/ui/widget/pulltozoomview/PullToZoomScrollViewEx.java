/*
 * Moves its inflated children into a ScrollView it builds itself, so the picture, the overlay and
 * the content scroll as one page. onInterceptTouchEvent takes over a downward drag only while that
 * ScrollView is at its top. onTouchEvent then sets the header box to its rest height plus half the
 * pull, and on release hands over to restoreHeader's animation. mHeaderHeight is the rest height
 * these steps share.
 */
package com.tordevan.android.jiemi.ui.widget.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉放大的ScrollView. Its XML children are, in order, the zoom view (a picture), the header view
 * drawn over it, and the scrolling content; with two children there is no header view. They are
 * put in a ScrollView (getRootView): the zoom and header views in a header box of the size given
 * by setHeaderLayoutParams, the content below it. Pulling down at the top stretches the header box
 * (the picture grows with it) and letting go springs it back; with parallax on, the picture moves
 * at half speed while the page scrolls.
 */
public class PullToZoomScrollViewEx extends LinearLayout implements IPullToZoom<ScrollView> {

	/**
	 * The pulled distance is divided by this, so a 100 px drag stretches the header by 50 px.
	 */
	private static final float FRICTION = 2.0f;

	private final ScrollView mRootView;
	private final LinearLayout mScrollContainer;
	private final FrameLayout mHeaderContainer;
	private final int mTouchSlop;
	private View mZoomView;
	private View mHeaderView;
	/**
	 * Rest height of the header box in pixels. A value of 0 or less, as the WRAP_CONTENT and
	 * MATCH_PARENT constants are, is replaced by the box's laid-out height when a pull starts.
	 */
	private int mHeaderHeight;
	private boolean isParallax = true;
	private boolean isZoomEnabled = true;
	private boolean isHideHeader = false;
	private boolean isZooming = false;
	private float mDownY;
	/**
	 * Spring-back animation, kept so that a new pull can cancel it rather than fight the finger
	 * over the height.
	 */
	private ValueAnimator mRestore;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRootView = new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (isParallax && mZoomView != null) {
					// Shifting the picture down by half the scroll makes it leave the screen at
					// half the content's speed: scrolled 200 px, it sits 100 px lower in its box.
					mZoomView.setTranslationY(t / 2f);
				}
			}
		};
		mRootView.setFillViewport(true);
		mScrollContainer = new LinearLayout(context);
		mScrollContainer.setOrientation(VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		mScrollContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRootView.addView(mScrollContainer, new ScrollView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are copied out first because removeAllViews empties the list the loop
		// reads; each then gets its new parent.
		List<View> children = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			children.add(getChildAt(i));
		}
		removeAllViews();
		if (children.size() > 0) {
			mZoomView = children.get(0);
			mHeaderContainer.addView(mZoomView);
		}
		// Only a third child makes the middle one an overlay; with two children, the second is the
		// content.
		if (children.size() > 2) {
			mHeaderView = children.get(1);
			mHeaderContainer.addView(mHeaderView);
		}
		if (children.size() > 1) {
			View content = children.get(children.size() - 1);
			mScrollContainer.addView(content);
		}
		addView(mRootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Size of the header box; the zoom view fills it. */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		mHeaderHeight = params.height;
		mHeaderContainer.setLayoutParams(params);
		if (mZoomView != null) {
			mZoomView.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void setParallax(boolean parallax) {
		isParallax = parallax;
		if (!parallax && mZoomView != null) {
			mZoomView.setTranslationY(0);
		}
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		isZoomEnabled = zoomEnabled;
	}

	@Override
	public ScrollView getRootView() {
		return mRootView;
	}

	@Override
	public View getZoomView() {
		return mZoomView;
	}

	@Override
	public View getHeaderView() {
		return mHeaderView;
	}

	@Override
	public boolean isZooming() {
		return isZooming;
	}

	@Override
	public boolean isPullToZoomEnabled() {
		return isZoomEnabled;
	}

	@Override
	public boolean isParallax() {
		return isParallax;
	}

	@Override
	public boolean isHideHeader() {
		return isHideHeader;
	}

	/** This view reads no attributes: the zoom, header and content views are its XML children. */
	@Override
	public void handleStyledAttributes(TypedArray attrs) {
	}

	private boolean isReadyForZoom() {
		// A zoom starts only with the page at its very top; once scrolled, the ScrollView handles
		// the drag.
		return isZoomEnabled && mZoomView != null && mRootView.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			isZooming = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isZooming && isReadyForZoom() && ev.getY() - mDownY > mTouchSlop) {
				startZoom(ev.getY());
			}
			break;
		default:
			break;
		}
		// Returning true steals the rest of the gesture from the ScrollView, which gets a cancel,
		// and this view's onTouchEvent receives the later moves.
		return isZooming;
	}

	private void startZoom(float y) {
		if (mRestore != null) {
			mRestore.cancel();
		}
		if (mHeaderHeight <= 0) {
			mHeaderHeight = mHeaderContainer.getHeight();
		}
		// The pull is measured from where zooming began, not from the down point, so the header
		// does not jump by the slop.
		mDownY = y;
		isZooming = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// Claiming the down only when a zoom could start lets this view keep the gesture when
			// no child took it.
			return isReadyForZoom();
		case MotionEvent.ACTION_MOVE:
			if (!isZooming) {
				if (isReadyForZoom() && ev.getY() - mDownY > mTouchSlop) {
					startZoom(ev.getY());
				} else {
					return false;
				}
			}
			// With a rest height of 300 px and a 120 px pull, the header is 360 px. Dragging back
			// above the start point leaves it at 300 px, never less.
			setHeaderHeight(mHeaderHeight + (int) (Math.max(0, ev.getY() - mDownY) / FRICTION));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isZooming) {
				isZooming = false;
				restoreHeader();
				return true;
			}
			return false;
		default:
			return isZooming;
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
		params.height = height;
		mHeaderContainer.setLayoutParams(params);
	}

	private void restoreHeader() {
		int from = mHeaderContainer.getHeight();
		// Nothing was stretched, so the rest height is set at once, without animating.
		if (from <= mHeaderHeight) {
			setHeaderHeight(mHeaderHeight);
			return;
		}
		mRestore = ValueAnimator.ofInt(from, mHeaderHeight);
		mRestore.setDuration(200);
		mRestore.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mRestore.start();
	}
}

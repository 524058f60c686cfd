/*
 * Part of the pull-to-refresh stand-in (com.handmark.pulltorefresh.library): the bar shown above
 * the list (pulling down) or below it (pulling up): a picture, a spinner while refreshing, the
 * state text and an optional second line.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the bar in code as one concrete LinearLayout of a still picture, a spinner and two texts
 * with fixed default labels, unlike the library, where LoadingLayout is an abstract FrameLayout
 * inflated from a layout resource, with subclasses that rotate or flip the picture while pulling.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ImageView mImage;
	private final ProgressBar mProgress;
	private final TextView mLabel;
	private final TextView mSubLabel;
	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	LoadingLayout(Context context, boolean atEnd) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int pad = dp(8);
		setPadding(pad, pad, pad, pad);
		setMinimumHeight(dp(48));

		mImage = new ImageView(context);
		mImage.setVisibility(GONE);
		addView(mImage, new LayoutParams(dp(24), dp(24)));

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(GONE);
		addView(mProgress, new LayoutParams(dp(24), dp(24)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(pad, 0, 0, 0);
		mLabel = new TextView(context);
		mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mLabel.setTextColor(0xFF555555);
		texts.addView(mLabel);
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mSubLabel.setTextColor(0xFF888888);
		mSubLabel.setVisibility(GONE);
		texts.addView(mSubLabel);
		addView(texts);

		mPullLabel = atEnd ? "上拉加载更多" : "下拉刷新";
		mReleaseLabel = atEnd ? "松开加载更多" : "松开刷新";
		mRefreshingLabel = atEnd ? "正在加载..." : "正在刷新...";
		setVisibility(GONE);
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	void showPulling(boolean releaseToRefresh) {
		mProgress.setVisibility(GONE);
		mImage.setVisibility(mImage.getDrawable() != null ? VISIBLE : GONE);
		mLabel.setText(releaseToRefresh ? mReleaseLabel : mPullLabel);
		setVisibility(VISIBLE);
	}

	void showRefreshing() {
		mImage.setVisibility(GONE);
		mProgress.setVisibility(VISIBLE);
		mLabel.setText(mRefreshingLabel);
		setVisibility(VISIBLE);
	}

	void hide() {
		mProgress.setVisibility(GONE);
		setVisibility(GONE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mImage.setImageDrawable(drawable);
		if (drawable == null) {
			mImage.setVisibility(GONE);
		}
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		if (mProgress.getVisibility() == View.VISIBLE) {
			mLabel.setText(refreshingLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}
}

/*
 * Stand-in for the pull-to-refresh library's ILoadingLayout (com.handmark.pulltorefresh.library):
 * the texts and picture of the bar shown while pulling and refreshing.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	/** A second line, e.g. the time of the last refresh. */
	void setLastUpdatedLabel(CharSequence label);

	/** The picture beside the texts; null for none. */
	void setLoadingDrawable(Drawable drawable);

	/** Shown while pulling, before the pull is long enough. */
	void setPullLabel(CharSequence pullLabel);

	/** Shown while refreshing. */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** Shown once the pull is long enough that letting go refreshes. */
	void setReleaseLabel(CharSequence releaseLabel);
}

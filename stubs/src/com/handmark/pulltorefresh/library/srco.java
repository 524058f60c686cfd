/*
 * Stand-in for the pull-to-refresh library's srco (com.handmark.pulltorefresh.library), an
 * interface of the customised copy the app used: told by PullToRefreshListView (see setscro)
 * whether the list has scrolled past the given point, so that a pinned bar can be shown.
 */
package com.handmark.pulltorefresh.library;

public interface srco {

	void scro(boolean show);
}

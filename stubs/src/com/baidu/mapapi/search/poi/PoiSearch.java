/*
 * Stand-in for the map search SDK's PoiSearch (com.baidu.mapapi.search.poi). There is no map
 * search service here: a search finds nothing and reports nothing.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	private OnGetPoiSearchResultListener mListener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		mListener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return false;
	}

	public void destroy() {
		mListener = null;
	}
}

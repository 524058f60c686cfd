/*
 * Stand-in for the map search SDK's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi).
 * The map search service is not part of this build; the app's code only hands this type on.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
}

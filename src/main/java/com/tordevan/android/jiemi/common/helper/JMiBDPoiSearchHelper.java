/*
 * Holds one PoiSearch, created in the constructor with the given listener attached. searchNearby
 * forwards each request, and results come back through that listener. cancle calls destroy on the
 * search object, and the helper has no way to create another one.
 */
package com.tordevan.android.jiemi.common.helper;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

public class JMiBDPoiSearchHelper {
	
	private PoiSearch mPoiSearch = null;
	public JMiBDPoiSearchHelper(OnGetPoiSearchResultListener listener)
	{
		// 初始化搜索模块，注册搜索事件监听    
        mPoiSearch = PoiSearch.newInstance();    
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
	}
	
	public void searchNearby(PoiNearbySearchOption nearbySearchOption){
		mPoiSearch.searchNearby(nearbySearchOption);
	}
	
	public void cancle(){
		mPoiSearch.destroy();
	}
}

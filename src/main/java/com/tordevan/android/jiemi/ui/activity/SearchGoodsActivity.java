/*
 * Searches the current user's own items of one kind, "daigou" goods or "jiepai" items, and keeps a
 * separate keyword history for each kind in preferences. onCreate picks the preference key from
 * the "type" extra before calling super.onCreate, so the key is set before any base-class setup
 * runs. initDatas loads the saved keywords for that key into mHistoryAdapter, and clearHistroy
 * deletes them. onSearch sends a SearchProductReq with the cached user's uid, the kind string and
 * the keyword, and onResponse hands the product list to a UserGoodsAdapter or shows a toast.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchProductResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.SearchHistoryAdapter;
import com.tordevan.android.jiemi.ui.adapter.UserGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchGoodsActivity extends SearchBaseActivity {
	/**
	 * Two keys keep the two kinds' histories apart.
	 */
	private static final String SEARCH_GOODS_HISTORY = "search_goods_history";
	private static final String SEARCH_JIEPAI_HISTORY = "search_jiepai_history";
	/**
	 * Raw "type" extra, 0 when absent; it is mapped through EUserGoodsTypeStatus.valueOf on each
	 * use and also passed to the adapter.
	 */
	private int mGoodsType;
	private UserGoodsAdapter mAdapter;
	public static final int REQUEST_GET_GOODS = 1;
	/**
	 * Preference key chosen in onCreate and used by initDatas and clearHistroy.
	 */
	private String search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so that search already holds its key when base-class setup
		// runs.
		mGoodsType = getIntent().getIntExtra("type", 0);
		EUserGoodsTypeStatus type = EUserGoodsTypeStatus.valueOf(mGoodsType);
		switch (type) {
		case GOODS_STATUS_GOODS:
			search = SEARCH_GOODS_HISTORY;
			break;
		case GOODS_STATUS_JIEPAI:
			search = SEARCH_JIEPAI_HISTORY;
			break;
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initDatas() {
		super.initDatas();
		rl_search_history.setVisibility(View.GONE);
		mAdapter = new UserGoodsAdapter(this, null, mGoodsType);
		mAdapter.setSearch();
		searchList.setAdapter(mAdapter);

		// getData is given an empty HashSet as its default, and the null check still guards a null
		// return. HashSet has no defined order, so history entries appear in no particular order.
		Set<String> set = (Set<String>) JMiPreferences.getData(this, search,
				new HashSet<String>());
		if (set != null) {
			List<SearchHistoryAdapter.ItemSearchHistory> list = new ArrayList<SearchHistoryAdapter.ItemSearchHistory>();
			SearchHistoryAdapter.ItemSearchHistory history;
			for (String s : set) {
				history = new SearchHistoryAdapter.ItemSearchHistory();
				history.setHistory(s);
				list.add(history);
			}
			mHistoryAdapter.updateList(list);
		}
	}

	@Override
	protected void onSearch(String keyword) {
		super.onSearch(keyword);
		EUserGoodsTypeStatus type = EUserGoodsTypeStatus.valueOf(mGoodsType);
		switch (type) {
		case GOODS_STATUS_GOODS: {
			SearchProductReq goodsReq = new SearchProductReq(Global
					.getUserInfo().getUid(), "daigou", keyword);
			HttpLoader.getDefault(this).searchProductByUser(goodsReq,
					new SearchProductHandler(this, REQUEST_GET_GOODS));
		}
			break;
		case GOODS_STATUS_JIEPAI: {
			SearchProductReq jiepaiReq = new SearchProductReq(Global
					.getUserInfo().getUid(), "jiepai", keyword);
			HttpLoader.getDefault(this).searchProductByUser(jiepaiReq,
					new SearchProductHandler(this, REQUEST_GET_GOODS));
		}
			break;
		// Any other type sends no request.
		default:
			break;
		}
	}

	@Override
	protected void clearHistroy() {
		super.clearHistroy();
		// Removes only the stored set for this kind, then empties the visible list and redraws it.
		JMiPreferences.removeKey(this, search);
		mHistoryAdapter.clear();
		mHistoryAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int what, Object jsonObject, Object userData) {
		switch (what) {
		case SearchGoodsActivity.REQUEST_GET_GOODS:
			SearchProductResp resp = (SearchProductResp) jsonObject;
			// Here the response data is the product list itself, with no wrapper object.
			List<GoodsItemVO> mList = resp.getData();
			mAdapter.updateList(mList);
			break;

		case RESPONSE_DONE:
			JMiUtil.toast(this,
					getResources().getString(R.string.search_goods_failure));
			break;

		case RESPONSE_FAIL:
			JMiUtil.toast(this,
					getResources().getString(R.string.search_goods_failure));
			break;

		case RESPONSE_ERROR:
			JMiUtil.toast(this, getResources().getString(
					R.string.common_network_failure));
			break;
		default:
			break;
		}
	}

}

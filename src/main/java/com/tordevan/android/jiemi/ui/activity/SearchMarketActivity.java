/*
 * Filters a market list, supplied by the caller, by name on the device and returns the tapped
 * market. onCreate reads the list from EXTRA_MARKET_LIST, and onSearch keeps only the entries
 * whose name contains the keyword. Tapping a row saves the current search text to the history set
 * in preferences, then finishes with RESULT_OK and the market under EXTRA_MARKET. initDatas shows
 * the saved keywords through mHistoryAdapter, and clearHistroy deletes them.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tordevan.android.jiemi.data.domain.bizentity.MarketVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.MarketAdapter;
import com.tordevan.android.jiemi.ui.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchMarketActivity extends SearchBaseActivity implements
        HttpResponseListener {
    private static final String SEARCH_MARKET_HISTORY = "search_market_history";
    public static final String EXTRA_MARKET = "extra_market";
    public static final String EXTRA_MARKET_LIST = "extra_market_list";
    /**
     * Full list from the caller; searches never reach the server, and each one scans this list.
     */
    private List<MarketVO> mList;
    private MarketAdapter mAdapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent itt = getIntent();

        if (itt != null) {
            mList = (List<MarketVO>) itt.getSerializableExtra(EXTRA_MARKET_LIST);

        }

    }

    @Override
    protected void initDatas() {
        super.initDatas();
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The row's MarketVO comes from the adapter at the tapped position.
                MarketVO vo = (MarketVO) parent.getItemAtPosition(position);
                // The stored set is read, the keyword added, and the whole set written back. A
                // repeated keyword is kept once because it is a Set.
                Set<String> set = (Set<String>) JMiPreferences.getData(
                        SearchMarketActivity.this, SEARCH_MARKET_HISTORY,
                        new HashSet<String>());
                if (set == null) {
                    set = new HashSet<String>();
                }
                // Empty text is not saved, so tapping a row without searching leaves the history
                // as it was.
                if (!TextUtils.isEmpty(edtSearch.getText())) {
                    set.add(edtSearch.getText().toString());
                }
                JMiPreferences.saveData(SearchMarketActivity.this,
                        SEARCH_MARKET_HISTORY, set);
                Intent itt = new Intent();
                itt.putExtra(EXTRA_MARKET, vo);
                setResult(RESULT_OK, itt);
                finish();

            }
        });
        mAdapter = new MarketAdapter(this);
        searchList.setAdapter(mAdapter);

        // An empty HashSet is the default; HashSet has no defined order, so history entries appear
        // in no particular order.
        Set<String> set = (Set<String>) JMiPreferences.getData(this,
                SEARCH_MARKET_HISTORY, new HashSet<String>());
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
        // contains is a case-sensitive substring match: "Mall" matches "City Mall" but not "city
        // mall", and an empty keyword matches every entry.
        List<MarketVO> list = new ArrayList<MarketVO>();
        for (MarketVO vo : mList) {
            if (vo.getName().contains(keyword)) {
                list.add(vo);
            }
        }
        mAdapter.update(list);
    }

    @Override
    protected void clearHistroy() {
        super.clearHistroy();
        // Deletes the stored keywords, then empties the visible list and redraws it.
        JMiPreferences.removeKey(this, SEARCH_MARKET_HISTORY);
        mHistoryAdapter.clear();
        mHistoryAdapter.notifyDataSetChanged();
    }

}

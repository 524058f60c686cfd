/*
 * A category picker screen: typing runs onSearch, which lists stored categories matching the text
 * and puts the typed text itself first when it is not already among them. Tapping a row either
 * returns that category to the caller or, for a new name, asks the server to add it, and
 * onResponse then stores and returns the server's category. Every tap also records the search text
 * in a preference set, which initDatas loads into the history list and clearHistroy erases.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AddCategoryHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AddCategoryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddCategoryResp;
import com.tordevan.android.jiemi.data.localsetting.db.dao.CategoryDao;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.CategoryAdapter;
import com.tordevan.android.jiemi.ui.adapter.SearchHistoryAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchCategoryActivity extends SearchBaseActivity {

    /**
     * Preference key for the saved set of search texts; the tap handler, initDatas and
     * clearHistroy all share it.
     */
    private static final String SEARCH_CATEGORY_HISTORY = "search_category_history";
    public static final String EXTRA_CATEGORY = "extra_category";
    private CategoryAdapter mAdapter;
    private CategoryDao dao;
    private String parentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dao = new CategoryDao(this);
        Intent itt = getIntent();
        if(itt != null){
            // May remain null; it is sent with any add request as the new category's parent.
            parentId = itt.getStringExtra("parentId");
        }

    }

    protected void initDatas() {
        super.initDatas();
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryInforVO vo = (CategoryInforVO) parent.getItemAtPosition(position);

                // The first entry is the typed text; add it on the server if it is not a known category
                List<CategoryInforVO> list = dao.getCategory(vo.getName());
                // Only the first row, with no stored category under that name, goes to the server;
                // any other row, including a first row that already exists locally, is returned at
                // once.
                if (position == 0 && list.size() == 0) {
                    HttpLoader.getDefault(getApplicationContext()).getAddCategory(new AddCategoryReq(vo.getName(),parentId),
                            new AddCategoryHandler(SearchCategoryActivity.this, null));
                } else {
                    Intent itt = new Intent();
                    itt.putExtra(EXTRA_CATEGORY, vo);
                    setResult(RESULT_OK, itt);
                    finish();
                }

                // This runs after either branch, because finish() does not stop the handler, so
                // history is saved even when the activity is closing.
                Set<String> set = (Set<String>) JMiPreferences.getData(SearchCategoryActivity.this,
                        SEARCH_CATEGORY_HISTORY, new HashSet<String>());
                if (set == null) {
                    set = new HashSet<String>();
                }

                // The set ignores duplicates, so a text searched twice is kept once.
                if (!TextUtils.isEmpty(edtSearch.getText())) {
                    set.add(edtSearch.getText().toString());
                }
                JMiPreferences.saveData(SearchCategoryActivity.this, SEARCH_CATEGORY_HISTORY, set);
            }
        });

        List<CategoryInforVO> mList = new ArrayList<CategoryInforVO>();
        // Starts empty; rows appear only once onSearch supplies results.
        mAdapter = new CategoryAdapter(this, mList, mList.size());
        searchList.setAdapter(mAdapter);

        Set<String> set = (Set<String>) JMiPreferences.getData(this, SEARCH_CATEGORY_HISTORY,
                new HashSet<String>());
        if (set != null) {
            List<SearchHistoryAdapter.ItemSearchHistory> list = new ArrayList<SearchHistoryAdapter.ItemSearchHistory>();
            // Rows follow the set's iteration order, not the order in which the searches were
            // made.
            for (String str : set) {
                SearchHistoryAdapter.ItemSearchHistory item = new SearchHistoryAdapter.ItemSearchHistory();
                item.setHistory(str);
                list.add(item);
            }
            mHistoryAdapter.updateList(list);
        }
    }

    @Override
    protected void onSearch(String str) {
        super.onSearch(str);
        List<CategoryInforVO> mList = dao.getCategory(str);
        if (mList != null) {
            if (!TextUtils.isEmpty(str)) {
                CategoryInforVO vo = new CategoryInforVO();
                vo.setName(str);
                // Whether the typed entry counts as already present depends on CategoryInforVO's
                // equality, which is applied to a name-only object.
                if (!mList.contains(vo)) {
                    mList.add(0, vo);
                }
            }
            mAdapter.updateList(mList);
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
        case RESPONSE_SUCCESS:
            // Requests sent with AddCategoryHandler report back here.
            CategoryInforVO vo = ((AddCategoryResp) jsonObject).getData();
            // With no category in the reply the screen stays open so the user can pick again.
            if (vo == null) {
                JMiUtil.toast("添加品类失败");
                return;
            }
            // Saving it locally lets later searches find it, so tapping it again returns it
            // instead of resending an add request.
            dao.addCategory(vo);

            Intent itt = new Intent();
            Bundle bundle = new Bundle();
            // Uses the same extra key as the tap path, so the caller reads both results the same
            // way.
            bundle.putSerializable(EXTRA_CATEGORY, vo);
            itt.putExtras(bundle);
            setResult(RESULT_OK, itt);
            finish();
            break;
        case RESPONSE_DONE:
            JMiUtil.toast("列表中已经存在该品类！");
            break;
        case RESPONSE_ERROR:
            JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
            break;
        }
    }

    protected void clearHistroy() {
        super.clearHistroy();
        // Removing the key empties the stored history; the adapter is cleared as well so the
        // visible list matches.
        JMiPreferences.removeKey(this, SEARCH_CATEGORY_HISTORY);
        mHistoryAdapter.clear();
        mHistoryAdapter.notifyDataSetChanged();
    }
}

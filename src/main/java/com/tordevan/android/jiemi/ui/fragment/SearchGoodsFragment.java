/*
 * Lists goods found by a keyword search: search sends the keywords and mPage to the manager, which
 * reports back through the listener this registers in onViewCreated. On success, MODE_TYPE 0
 * replaces the rows, with a toast naming the keywords when nothing matched, and any other mode
 * appends them; in both cases closeListView follows.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.manager.SearchManager;
import com.tordevan.android.jiemi.ui.adapter.UserGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods search results fed by the SearchManager passed to the constructor (its own one when the
 * system made it anew).
 */
public class SearchGoodsFragment extends BaseSearchFragment implements SearchManager.OnSearchGoodsListener {

    private SearchManager mSearchManager;
    private UserGoodsAdapter mAdapter;

    public SearchGoodsFragment() {
    }

    public SearchGoodsFragment(SearchManager searchManager) {
        this.mSearchManager = searchManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made anew by the system, no manager was passed in: search through one of its own.
        if (mSearchManager == null) {
            mSearchManager = new SearchManager(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.fragment_discover_country_seller, container, false);
        mContainLayout.addView(mFragmentView);
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        // The adapter starts with an empty list and the GOODS_STATUS_UNKNOWN status value.
        mAdapter = new UserGoodsAdapter(mMainActivity, new ArrayList<GoodsItemVO>(), EUserGoodsTypeStatus.GOODS_STATUS_UNKNOWN.getValue());
        mListView.setAdapter(mAdapter);
    }

    private void initListener() {
        // onCreate has run by now, so the manager exists even when none was passed in.
        mSearchManager.setOnSearchGoodsListener(this);
    }

    @Override
    public void search(String keyWords) {
        super.search(keyWords);
        // Every page in the first page's order (0, as listed), not in an order named by the page number.
        mSearchManager.searchGoods(keyWords, mPage, 0);
    }

    @Override
    public void onSearchGoodsSuccess(List<GoodsItemVO> list) {
        // The empty-result toast shows only in mode 0; an empty list in the other mode appends
        // nothing, silently.
        if (MODE_TYPE == 0) {
            if (list.isEmpty()) {
                JMiUtil.toast(getActivity(), "没有找到与\"" + mKeyWords + "\"相关的宝贝" );
            }
            mAdapter.updateList(list);
        } else {
            mAdapter.addList(list);
        }
        closeListView();
    }

    @Override
    public void onSearchGoodsFail(String error) {
        // On failure the error text is shown and the rows already listed stay.
        JMiUtil.toast(mMainActivity, error);
        closeListView();
    }

}

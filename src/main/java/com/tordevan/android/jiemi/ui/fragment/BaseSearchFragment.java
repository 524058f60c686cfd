/*
 * Base for keyword-search list fragments: the XListView's pull-down and load-more callbacks set
 * mPage and MODE_TYPE and then call search with the stored keywords. Here search only stores the
 * keywords, so an overriding search can read mPage and MODE_TYPE to choose between replacing and
 * appending results. closeListView stamps the refresh time and stops both list indicators 400 ms
 * later through the application's main-thread helper.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.xlistview.XListView;

public class BaseSearchFragment extends BaseTabFragment implements HttpResponseListener {
    public static final int REFRESH_MODE = 0;
    public static final int LOADMORE_MODE = 1;
    /**
     * Page and mode are kept per instance, so each list pages on its own.
     */
    public int mPage = 0;
    public int MODE_TYPE = REFRESH_MODE;
    protected XListView mListView;
    protected String mKeyWords = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTop();
        initPullToRefreshListView();
    }

    private void initTop() {
        enableTop(false);
    }

    public void search(String keyWords) {
        mKeyWords = keyWords;
    }

    private void initPullToRefreshListView() {
        // mFragmentView must already hold the inflated layout, which is why this runs from
        // onViewCreated after super.
        mListView = (XListView) mFragmentView.findViewById(R.id.fragment_home_listview);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(mixListViewListener);
    }

    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            mPage = 0;
            MODE_TYPE = REFRESH_MODE;
            search(mKeyWords);
        }

        @Override
        public void onLoadMore() {
            // The page advances before the request goes out, so from page 0 a load-more searches
            // page 1 whether or not any reply has arrived.
            mPage++;
            MODE_TYPE = LOADMORE_MODE;
            search(mKeyWords);
        }
    };

    protected void closeListView() {
        mListView.setRefreshTime(DateUtils.getShortNow());
        JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        }, 400L);
    }
}

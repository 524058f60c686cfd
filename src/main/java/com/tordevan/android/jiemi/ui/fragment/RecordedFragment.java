/*
 * Shows the user's sign-in records in a PullToRefreshListView, paged by a counter with 10 rows per
 * request. onViewCreated builds the adapter and calls updateViewForOuterControl, which resets to
 * page 0 and sends the first request. Pulling down also starts again at page 0, and pulling up
 * asks for the current page only when rows are already shown. onResponse replaces the rows for
 * page 0 and appends them for later pages, and it moves the counter on only when a page had rows.
 * A timestamp is read from preferences and kept, but the request is built only from page, size and
 * the constant 2.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.GetSignRecordVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSignRecordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSignRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSignRecordResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.SignRecordAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class RecordedFragment extends BaseTabFragment implements HttpResponseListener {

    /**
     * Request type passed to GetSignRecordHandler and matched in onResponse.
     */
    private final static int REQUEST_SIGN_RECORD = 0;
    private final static int PAGE_SIZE = 10;
    private SignRecordAdapter mAdapter;
    private PullToRefreshListView mListView;
    private LinearLayout exChangeLl;

    /**
     * Read from the "home_tuijian" preference (default 0) and stored again by getFeed; the request
     * does not use it.
     */
    private long mTimeStamp = 0;

    GetSignRecordVO mFeedList = null;
    /**
     * Page the next request asks for; 0 means the response replaces the list rather than
     * appending.
     */
    private int currentPage = 0;


    public PullToRefreshListView getmListView() {
        return mListView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(tag, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(tag, "onStop");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.fragment_sign_record, container, false);
        exChangeLl = (LinearLayout) mFragmentView.findViewById(R.id.exchange_ll);
        // The exchange area in this layout is kept hidden.
        exChangeLl.setVisibility(View.GONE);
        mContainLayout.addView(mFragmentView);

        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        mAdapter = new SignRecordAdapter(mMainActivity);
        mListView.setAdapter(mAdapter);
        updateViewForOuterControl();
        LogUtil.i(tag, "onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i(tag, "onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(tag, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(tag, "onDestroyView");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        enableTop(false);
        mListView = (PullToRefreshListView) mFragmentView.findViewById(R.id.fragment_sign_record_listview);
        // The inner ListView gets a transparent selector.
        mListView.mRefreshableView.setSelector(R.color.common_transparent);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header's last-updated label is set to the current date and time before the
                // request goes out.
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Going back to page 0 makes the response replace the rows.
                currentPage = 0;
                getFeed(mTimeStamp);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no rows yet, no request is sent: the footer closes after 200 ms and the
                // no-more toast shows at once.
                if (mAdapter.getCount() > 0) {
                    getFeed(mTimeStamp);
                } else {
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 200);

                    JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
                }
            }
        });

    }


    private void updateView() {
        // Reads the stored timestamp with 0L as default, then requests the current page.
        mTimeStamp = (long) JMiPreferences.getData(mMainActivity, "home_tuijian", 0L);
        getFeed(mTimeStamp);
    }

    public void updateViewForOuterControl() {
        LogUtil.d(tag, "updateViewForOuterControl is called");
        // Callable from outside to reload from page 0.
        currentPage = 0;
        updateView();
    }

    private void getFeed(long timeStamp) {
        // Keeps the timestamp; the request below uses only the page, PAGE_SIZE and 2.
        mTimeStamp = timeStamp;
        HttpLoader.getDefault(mMainActivity).getSignRecord(
                new GetSignRecordReq(currentPage, PAGE_SIZE, 2),
                new GetSignRecordHandler(this, REQUEST_SIGN_RECORD));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Without user data the type stays -1, and the response is ignored.
        int type = -1;
        if (userData != null) {
            type = (int) userData;
        }

        if (type == REQUEST_SIGN_RECORD) {
            switch (code) {
                case HttpLoader.LOADING:
                    // A wait dialog shows while the request loads and is closed by every outcome
                    // below.
                    DialogUtil.showWaitDialog(mMainActivity);
                    break;

                case HttpLoader.STATUS_OK:
                    DialogUtil.cancelWaitDialog();
                    mListView.onRefreshComplete();
                    mFeedList = ((GetSignRecordResp) jsonObject).getData();
                    if (mFeedList != null) {
                        // Example: page 0 with 10 rows replaces the list and currentPage becomes
                        // 1; page 1 with 4 rows is appended and it becomes 2; an empty page 2
                        // changes nothing and the counter stays 2.
                        if (mFeedList.getSignList().size() > 0) {
                            if (currentPage == 0) {
                                mAdapter.updateList(mFeedList.getSignList());
                            } else {
                                mAdapter.addList(mFeedList.getSignList());
                            }
                            currentPage++;
                        } else if (currentPage == 0) {
                            mAdapter.updateList(mFeedList.getSignList());
                        }
                    }

                    break;

                // Errors only close the dialog and the pull indicator, with no message.
                case HttpLoader.STATUS_ERROR:
                case HttpLoader.STATUS_OTHER:
                    DialogUtil.cancelWaitDialog();
                    mListView.onRefreshComplete();
                    break;

                case HttpLoader.STATUS_NETWORK_UNAVALIABLE:
                    DialogUtil.cancelWaitDialog();
                    // The pull indicator closes after 200 ms; the dialog closes and the toast
                    // shows at once.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 200);
                    JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {

        // No ids are handled here; every click reaches the base class.
        switch (v.getId()) {


            default:
                break;
        }

        super.onClick(v);
    }


}

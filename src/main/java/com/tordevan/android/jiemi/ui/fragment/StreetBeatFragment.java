/*
 * Loads a paged feed of FeedCardVO cards from the server into an XListView and opens the product
 * detail page when a card that has a SKU is tapped. The first page is requested when the view is
 * built, again through updateViewForOuterControl while no page is held, and on pull-to-refresh;
 * pull-up load-more asks for the next page. Every request goes through getStreeBeat and comes back
 * to onResponse, where the type carried in userData decides whether the adapter's rows are
 * replaced or appended to. saveResponse keeps the paging cursor (startRow, endRow, requestType)
 * from each reply and stores the server's timestamp in preferences for later refreshes.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.StreeBeatVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStreeBeatHanlder;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStreeBeatReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStreeBeatResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.StreetBeatAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.xlistview.PLA_AdapterView;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class StreetBeatFragment extends BaseTabFragment implements HttpResponseListener{

    /**
     * Server timestamp from a first-page reply, kept in preferences under STREEBEAT_OLDTIME and
     * sent with the request made by updateView.
     */
    private Long oldTime = 0L;
    /**
     * Timestamp sent with refresh and load-more requests; it is assigned only in onRefresh, so
     * until the first pull-to-refresh a load-more sends 0.
     */
    private Long nowTime = 0L;
    
    private static final int PAGE_SIZE = 10;

    private StreetBeatAdapter mAdapter;
    
    /**
     * Passed as the canPurchase flag of every request this fragment makes.
     */
    private static final boolean CANPURCHASE = false;

    /**
     * Handler tag for an initial load or refresh; on success onResponse replaces the adapter's
     * rows.
     */
    private static final int REQUEST_STREE_BEAT_FIRST = 0;

    /**
     * Handler tag for load-more; also the initial requestType value sent in the request body.
     */
    private static final int REQUEST_STREE_BEAT_NONFIRST = 1;

    private static final String STREEBEAT_OLDTIME = "stree_beat_oldtime";

    private XListView mListView;

    /**
     * Holds only the page from the latest reply, not the accumulated rows, which live in the
     * adapter; after a reply it may be null if the server sent no list.
     */
    private List<FeedCardVO> mFeedList = new ArrayList<FeedCardVO>();

    private boolean isFirstRequest = true;

    private TextView tvNewMessage;
    
    /**
     * Width in pixels of one card's content, pushed to the adapter once the list has been laid
     * out.
     */
    private int columnWidth = 0;

    private String tag = getClass().getSimpleName();

    /**
     * Paging cursor copied from each reply by saveResponse; 0 means the next reply is for a first
     * page, which makes saveResponse store the server time.
     */
    private int startRow = 0;

    private int endRow = 0;

    /**
     * Server-supplied request type echoed back on the next load-more; starts as NONFIRST.
     */
    private int requestType = REQUEST_STREE_BEAT_NONFIRST;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_street_beat, null);
        tvNewMessage = (TextView) view.findViewById(R.id.tv_new_message);
        mListView = (XListView) view.findViewById(R.id.list);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(mixListViewListener);
        mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                FeedCardVO item = (FeedCardVO) parent.getItemAtPosition(position);
                if (item != null && item.getSku() != null)
                    IntentManager.goProductDetailActivity(getActivity(), item.getSku(), false, null);
            }

        });
        // The column width is known only after layout; this callback runs after onCreateView has
        // created mAdapter below, so mAdapter is already set when it runs.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	// Column width minus padding on both sides, e.g. a 360 px column with 8 px padding
            	// gives 344 px.
            	columnWidth = mListView.getColumnWidth() - getActivity().getResources().getDimensionPixelSize(R.dimen.size_column_padding)*2;
                
                // Removing the listener keeps this to one run; the removal method was renamed at
                // API 16, hence the version check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                mAdapter.setColumnWidth(columnWidth);
            }
        });
        mAdapter = new StreetBeatAdapter(getActivity(), R.layout.row_stree_beat, mFeedList);
        mListView.setAdapter(mAdapter);
        updateViewForOuterControl();
        return view;
    }

    /**
     * Requests the first page only while no page is held, so an empty last load-more page, which
     * leaves mFeedList empty, makes the next call reload from the top.
     */
    public void updateViewForOuterControl() {
        LogUtil.d(tag, "updateViewForOuterControl is called");
        if (mFeedList == null || mFeedList.size() == 0) {
            updateView();
        }
    }

    private void updateView() {
        // Restores the saved server time, 0 on first launch, to send with the first-page request.
        oldTime = (Long) JMiPreferences.getData(getActivity(), STREEBEAT_OLDTIME, 0L);
        // FIRST is the handler tag, while NONFIRST is the requestType sent in the request;
        // startRow is whatever the last reply left, 0 on a fresh fragment.
        getStreeBeat(startRow, PAGE_SIZE, PAGE_SIZE, CANPURCHASE, REQUEST_STREE_BEAT_FIRST, REQUEST_STREE_BEAT_NONFIRST,
                oldTime);
    }

    /**
     * @param startRow 开始行
     * @param endRow 结束行
     * @param type 首次请求还是加载更多
     */
    private void getStreeBeat(int startRow, int endRow, int sizes, boolean canPurchase, int type, int requestType,
            long oldTime) {
        // Page in the log is endRow / PAGE_SIZE, with anything up to 10 counted as page 1; e.g.
        // endRow 30 logs page 3.
        LogUtil.i(tag, "HttpLoader.getStreeBeat API is called,timeStap=" + startRow + "  type="
                + (REQUEST_STREE_BEAT_FIRST == type ? "FIRST" : "NONFIRST") + "  page="
                + (endRow <= PAGE_SIZE ? 1 : endRow / PAGE_SIZE));
        // type goes to the handler and requestType to the request; onResponse compares userData
        // with the same two constants.
        HttpLoader.getDefault(getActivity()).getStreeBeat(
                new GetStreeBeatReq(startRow, endRow, sizes, canPurchase, requestType, oldTime), new GetStreeBeatHanlder(
                        this, type));

    }

    private void saveResponse(StreeBeatVO vo) {
        // startRow still holds the value used for the request here, so the server's nowtime is
        // stored only for a first-page reply.
        if (startRow == 0) {
            oldTime = vo.getNowtime();
            JMiPreferences.saveData(getActivity(), STREEBEAT_OLDTIME, oldTime);
        }
        // These three values drive the next onLoadMore request.
        startRow = vo.getStartRow();
        endRow = vo.getEndRow();
        requestType = vo.getType();

        // 试画出new message
        if (vo.getNewNumber() > 0) {
            String newMsg = getActivity().getString(R.string.home_update_new_feeds, vo.getNewNumber());
            tvNewMessage.setText(newMsg);
            tvNewMessage.setVisibility(View.VISIBLE);
            // The banner with the number of new cards is hidden again 3 seconds later.
            new Handler().postDelayed(new Runnable(){

                @Override
                public void run() {
                    tvNewMessage.setVisibility(View.GONE);                    
                }
                
            }, 3000);
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the type given to GetStreeBeatHanlder: FIRST for an initial load or refresh,
        // NONFIRST for load-more.
        int type = (Integer) userData;
        LogUtil.i(tag,
                "onResponse from FragmentStreeBeat. code=" + code + ", type = "
                        + (type == REQUEST_STREE_BEAT_FIRST ? "REQUEST_STREE_BEAT_FIRST" : "REQUEST_STREE_BEAT_NONFIRST"));
        if (type == REQUEST_STREE_BEAT_FIRST)
            switch (code) {
                case RESPONSE_START: {
                    mListView.setFristStartLoad();
                    break;
                }
                case RESPONSE_SUCCESS: {
                    DialogUtil.cancelWaitDialog();
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    GetStreeBeatResp resp = (GetStreeBeatResp) jsonObject;
                    StreeBeatVO vo = resp.getData();
                    // Replaces the field with the reply's list, which saveResponse's log and the
                    // checks below then use.
                    mFeedList = vo.getList();

                    saveResponse(vo);

                    if (mFeedList != null && mFeedList.size() > 0) {
                        LogUtil.d(tag,
                                "mList.size():" + mFeedList.size() + "REQ_FIRST--startRow:" + startRow
                                        + "  mFeedList.get(0).getCreateAt()" + mFeedList.get(0).getCreateAt());
                        // A non-empty page replaces all adapter rows; an empty or null one clears
                        // the list.
                        mAdapter.updateList(mFeedList);
                    } else {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                // Done and fail stop only the footer and the dialog; the pull-down header is
                // stopped on success or error.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    mListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);

                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                default:
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        else {
            switch (code) {
                case RESPONSE_SUCCESS: {
                    GetStreeBeatResp resp = (GetStreeBeatResp) jsonObject;
                    StreeBeatVO vo = resp.getData();
                    // The field now holds only this page, while the adapter keeps the earlier
                    // ones.
                    mFeedList = vo.getList();

                    saveResponse(vo);

                    if (mFeedList != null && mFeedList.size() > 0) {
                        LogUtil.d(tag,
                                "mList.size():" + mFeedList.size() + "REQ_NON_FIRST--startRow:" + startRow
                                        + "  mFeedList.get(0).getCreateAt()" + mFeedList.get(0).getCreateAt());
                        mAdapter.addList(mFeedList);
                    } else {
                        // An empty page means there is nothing more to load; the footer is still
                        // stopped below.
                        JMiUtil.toast(getActivity(), R.string.home_no_nore_feed);
                    }
                    mListView.stopLoadMore();
                    break;
                }
                case RESPONSE_DONE:
                case RESPONSE_FAIL: {
                    mListView.stopLoadMore();
                    JMiUtil.toast(getActivity(), R.string.home_get_feed_failure);
                    break;
                    
                }
                case RESPONSE_ERROR: {
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);

                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                }
                default:
                    break;
            }
        }
        if (mAdapter != null) {
            LogUtil.d(tag, "adapter.size:" + mAdapter.getCount());
        }
    }

    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Resetting to 0 makes the reply count as a first page, so saveResponse stores the new
            // server time.
            startRow = 0;
            nowTime = (Long) JMiPreferences.getData(getActivity(), STREEBEAT_OLDTIME, 0L);
            getStreeBeat(startRow, PAGE_SIZE, PAGE_SIZE, CANPURCHASE, REQUEST_STREE_BEAT_FIRST,
                    REQUEST_STREE_BEAT_NONFIRST, nowTime);
        }

        @Override
        public void onLoadMore() {

            // Uses the cursor and requestType left by the last reply, plus nowTime, which stays 0
            // until a refresh has run.
            getStreeBeat(startRow, endRow, PAGE_SIZE, CANPURCHASE, REQUEST_STREE_BEAT_NONFIRST, requestType, nowTime);

        }
    };
    
    public static StreetBeatFragment newInstance() {
        return new StreetBeatFragment();
    }

}

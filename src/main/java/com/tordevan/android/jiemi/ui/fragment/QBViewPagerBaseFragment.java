/*
 * Shows one flash-sale session's product list in an XListView, fetched page by page for the
 * session id given to the constructor or restored from saved state. onViewCreated sends the first
 * request, and each pull-up load-more asks for the current page. onResponse tells the two kinds of
 * request apart by the type handed to the handler as user data, then replaces or appends the
 * adapter rows. When the server flags the session as ended, a marker row (interFace 1) is
 * appended. When a later page comes back empty and this is not the last session, the next-session
 * hint shows, and the following pull-up calls the next callback instead of requesting. canScrollUp
 * reports the first-item visibility that XListView feeds in through firstVisible.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBproNewVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdNewRequest;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdNewResp;
import com.tordevan.android.jiemi.ui.adapter.QBListAdapterNew;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

public class QBViewPagerBaseFragment extends BaseTabFragment
        implements HttpResponseListener, OverScrollableScrollView.OverScrollController, XListView.firstVisible {

    public final static int BANNER_PLAY_LOOP = 121;

    /**
     * Page size sent with every request for this session.
     */
    private final static int HOME_FEED_PAGE_SIZE = 10;

    /**
     * Request types, passed to GetQBByIdNewHandler and read back in onResponse; REQUEST_FEED_FIRST
     * also serves as page 0 in the first request.
     */
    private final static int REQUEST_FEED_FIRST = 0;
    private final static int REQUEST_FEED_NONFIRST = 1;
    public XListView getmListView() {
        return mListView;
    }

    private XListView mListView;
    private QBListAdapterNew mAdapter;

    /**
     * Holds only the most recently received page, never the whole list shown.
     */
    private List<QBProductNewVO> mDataList = null;
    private String mSessionId;
    /**
     * Page number the next load-more request asks for: set to 1 after the first page arrives,
     * raised by one after each later page, and back to 0 once the server reports the end.
     */
    private int page = 0;
    /**
     * Last value XListView gave through firstVisible; returned by canScrollUp.
     */
    private boolean mCanScrollUp = false;
    TextView nextTv ;
    /**
     * Once set by an isEnd response it stays true and makes every later request send isNext 1.
     */
    private boolean end = false ;//是否结束
    private next next;
    /**
     * Set when a load-more page comes back empty while more sessions follow; the next pull-up then
     * calls next.next() instead of requesting, and clears it.
     */
    private boolean bottom = false;//上拉到头加载
    /**
     * Taken from the constructor or saved state; true stops the empty-page case from arming the
     * next-session step.
     */
    private boolean ends = false;//最后一场 用于协助判断是否有下一场

    public QBViewPagerBaseFragment(){}

    /**
     * Callback supplied by the host, run to move on to the following session.
     */
    public interface next{
        public void next();
    }

    /**
     * Only this constructor sets the adapter, session id, next-session callback and the
     * last-session flag. With the no-arg constructor, onViewCreated sets a null adapter, unless the
     * page is made anew from its saved state, which keeps the session id and the last-session flag
     * and makes the adapter anew.
     */
    public QBViewPagerBaseFragment(QBListAdapterNew adapterNew,String id,next nexts,boolean end){
        mAdapter = adapterNew;
        mSessionId = id;
        next = nexts;
        ends = end;
    }


    public static QBViewPagerBaseFragment newInstance() {
        return new QBViewPagerBaseFragment();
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
        if (savedInstanceState != null) {
            mSessionId = savedInstanceState.getString("sessionId");
            ends = savedInstanceState.getBoolean("ends");
            if (mAdapter == null) {
                mAdapter = new QBListAdapterNew(getActivity());
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated content goes into the base class's container, and the base root view is
        // returned.
        mFragmentView = inflater.inflate(R.layout.mviewpage_layout, container, false);
        mContainLayout.addView(mFragmentView);

        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        // Any touch on the container hides the next-session hint; returning false lets the touch
        // carry on to the list.
        mContainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nextTv.setVisibility(View.GONE);
                return false;
            }
        });
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        mTopBar.enableBack(true);
        mTopBar.enableNormalTitle(true, "整点闪购");
        mListView.setAdapter(mAdapter);
        LogUtil.i(tag, "onViewCreated");
        // Without a session id no request is sent and the list stays as the adapter has it.
        if (StringUtil.isNotBlank(mSessionId)) {
            sendHttpRequest(REQUEST_FEED_FIRST, REQUEST_FEED_FIRST);
        }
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
        outState.putString("sessionId", mSessionId);
        outState.putBoolean("ends", ends);
    }

    private void initViews() {
        enableTop(false);
        mListView = (XListView) mFragmentView.findViewById(R.id.fragment_home_listview);
        // Only pull-up loading is on; with pull-down off, the list grows only through onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(mixListViewListener);
        // Feeds first-item visibility into firstVisible, which backs canScrollUp.
        mListView.setFirstVisible(this);
        nextTv = (TextView) mFragmentView.findViewById(R.id.next);
    }

    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            sendHttpRequest(REQUEST_FEED_FIRST, REQUEST_FEED_FIRST);
        }

        @Override
        public void onLoadMore() {
            // Normal case: request the page held in the field, as a non-first request so rows are
            // appended.
            if (!bottom) {
                sendHttpRequest(page, REQUEST_FEED_NONFIRST);
            }else{
                // After 200 ms the footer stops, the flag and hint are cleared and the next
                // session is asked for; the toast shows at once.
                JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopLoadMore();
                        bottom = false;
                        nextTv.setVisibility(View.GONE);
                        if (next!=null){
                            next.next();
                        }
                    }
                }, 200);
                JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
            }

        }
    };

    /**
     * isCurrent is 1 when this session id equals the id held in HomeFeedsFragment.currentIdString;
     * isNext is 1 once the end flag is set.
     */
    private void sendHttpRequest(final int page, final int type) {
        int isCurrent = 0;
        if(StringUtil.isNotBlank(HomeFeedsFragment.currentIdString) && mSessionId.equals(HomeFeedsFragment.currentIdString)){
            isCurrent = 1;
        }
        int isNext = 0;
        if(end){
            isNext = 1;
        }
        HttpLoader.getDefault(mMainActivity).getQBByIdNew(
                new GetQBByIdNewRequest(mSessionId, page, HOME_FEED_PAGE_SIZE, isCurrent,isNext),
                new GetQBByIdNewHandler(this, type));
    }


    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // The type given to GetQBByIdNewHandler comes back here as user data.
        int type = (int) userData;
        if (type == REQUEST_FEED_FIRST) {
            switch (code) {
                case HttpLoader.LOADING:
                    break;

                case HttpLoader.STATUS_OK:
                    DialogUtil.cancelWaitDialog();
                    // Page 0 has just loaded, so the next load-more asks for page 1.
                    page = 1;
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

                    QBproNewVO qbProVO = ((GetQBByIdNewResp) jsonObject).getData();
                    mDataList = qbProVO.getFlashSalesProduct();
                    // On the last page an extra row with interFace 1 is appended to the received
                    // list, which must therefore accept add; with a null list nothing is added.
                    if (qbProVO.getIsEnd() == 1){
                        end = true;
                        if (mDataList!=null){
                            QBProductNewVO productNewVO = new QBProductNewVO();
                            productNewVO.setInterFace(1);
                            mDataList.add(productNewVO);
                        }
                    }
                    // An empty or missing first page leaves the rows already in the adapter as
                    // they were.
                    if (mDataList != null && mDataList.size() > 0) {
                        mAdapter.updateList(mDataList);
                    }
                    break;

                case HttpLoader.STATUS_ERROR:
                case HttpLoader.STATUS_OTHER:
                    mListView.stopRefresh();
                    DialogUtil.cancelWaitDialog();
                    // The server's moreInfo text is added to the toast only when the response is a
                    // BaseResponse; otherwise it is empty.
                    JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;

                case HttpLoader.STATUS_NETWORK_UNAVALIABLE:
                    // The refresh header is stopped after 200 ms, while the toast shows at once.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.stopRefresh();
                        }
                    }, 200);
                    JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        } else {
            switch (code) {
                case HttpLoader.LOADING:
                    break;
                case HttpLoader.STATUS_OK:
                    mListView.stopLoadMore();
                    // Example: after the first page, page is 1; this request asked for 1, so on
                    // success page becomes 2.
                    page++;
                    QBproNewVO vo = ((GetQBByIdNewResp) jsonObject).getData();
                    mDataList = vo.getFlashSalesProduct();
                    if (vo.getIsEnd() == 1){
                        end = true;
                        // The end of the session sends the counter back to 0.
                        page = 0;
                        if (mDataList!=null){
                            QBProductNewVO productNewVO = new QBProductNewVO();
                            productNewVO.setInterFace(1);
                            mDataList.add(productNewVO);
                        }
                    }
                    // An ending page is never empty here, because the marker row was added; only
                    // an empty or missing list without that marker reaches the next-session
                    // branch.
                    if (mDataList != null && mDataList.size() > 0) {
                        mAdapter.addList(mDataList);
                    }else{
                        if (!ends) {//判断是否有下一场
                            bottom = true;
                            nextTv.setVisibility(View.VISIBLE);

                        }

                    }
                    break;

                case HttpLoader.STATUS_ERROR:
                case HttpLoader.STATUS_OTHER:
                    mListView.stopLoadMore();
                    // Load-more failures show the toast without the server's detail text.
                    JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure);
                    break;

                case HttpLoader.STATUS_NETWORK_UNAVALIABLE:
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.stopLoadMore();
                        }
                    }, 200);
                    JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }

        // Logs the adapter's row count after every response, whatever its type.
        if (mAdapter != null) {
            LogUtil.d(tag, "adapter.size:" + mAdapter.getCount());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean canScrollUp() {
        return mCanScrollUp;
    }

    @Override
    public void firstVisible(boolean visible) {
        mCanScrollUp = visible;
    }
}

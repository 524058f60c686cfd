/*
 * Shows a paged list of purchase requests under a one-line report banner that changes on a timer,
 * with buttons for the rules page and for publishing a new request. onCreateView builds the views
 * and asks for the report once. onResume reloads the first list page, and pull-to-refresh and
 * load-more go through getSeekingPurchasing. Both HTTP calls answer through onResponse, which
 * tells them apart by the userData tag: 1 for the list, REQUEST_GET_HOME_ORDER for the report.
 * Once the report holds entries, a Timer posts message 0x00 to the main-thread handler every 15
 * seconds to swap the banner text, and onPause cancels that Timer.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseRrportVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSeekPurchaseReprotHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSeekPurchaseReprotReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSeekPurchaseReprotResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseListResp;
import com.tordevan.android.jiemi.ui.adapter.SeekPurchaseListAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Clicks on the rules and release views reach onClick because onCreateView registers the fragment
 * itself as their listener.
 */
public class SeekPurchFragment extends BaseTabFragment {
    private TextView purchasingReport;
    private XListView mListView;
    private ImageView releaseTv;
    private TextView rulesTv;
    private LinearLayout nullIv;

    /**
     * Kept in a field so the dialog's own button listeners can cancel the same instance they
     * belong to.
     */
    private ConfirmDialog confirmDialog;

    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
    /**
     * The Timer and its task drive the banner rotation. They are created in onResume when a report
     * is already held, or when the report response arrives, and stopped in onPause.
     */
    private Timer timerPintuan;
    private TimerTask timerTaskPintuan;

    /**
     * The base fragment supplies the root and container views. This inflates fragment_seek into
     * mContainLayout, wires the list and buttons, and returns the base root rather than the
     * inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        enableTop(false);
        mFragmentView = inflater.inflate(R.layout.fragment_seek, container, false);
        mContainLayout.addView(mFragmentView);
        purchasingReport = (TextView) mFragmentView.findViewById(R.id.purchasing_report);
        mListView = (XListView) mFragmentView.findViewById(R.id.mlistview);
        // Both gestures go to mListViewListener, which turns them into page requests.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(mListViewListener);

        releaseTv = (ImageView) mFragmentView.findViewById(R.id.release_tv);
        rulesTv = (TextView) mFragmentView.findViewById(R.id.rules_tv);
        nullIv = (LinearLayout) mFragmentView.findViewById(R.id.null_iv);
        releaseTv.setOnClickListener(this);
        rulesTv.setOnClickListener(this);
        // The report is fetched only when the view is created; the list itself is loaded from
        // onResume, so it is refetched each time the fragment comes back.
        getSeekPurchaseReprot();
        return mRootFragmentView;
    }

    /**
     * Not a request code for the server: it is passed as userData so onResponse can recognise the
     * report reply apart from list replies tagged 1.
     */
    private static final int REQUEST_GET_HOME_ORDER = 0x10;

    private void getSeekPurchaseReprot() {
        final GetSeekPurchaseReprotReq req = new GetSeekPurchaseReprotReq();
        HttpLoader.getDefault(mMainActivity).getSeekPurchaseReprotReq(req, new GetSeekPurchaseReprotHandler(this, REQUEST_GET_HOME_ORDER));

    }

    /**
     * The adapter is created lazily on the first non-empty page-0 reply. page is the index of the
     * next page to ask for, and size is the page length used to decide whether more rows can
     * exist.
     */
    private SeekPurchaseListAdapter mAdapter;
    private int page = 0;
    private int size = 10;

    /**
     * Every list request carries tag 1, and onResponse uses the shared page field, not these
     * arguments, to choose between replacing and appending rows.
     */
    private void getSeekingPurchasing(int pageOn, int sizen) {
        final SeekPurchaseListReq req = new SeekPurchaseListReq(pageOn, sizen);
        HttpLoader.getDefault(mMainActivity).getSeekingPurchasingListReq(req, new SeekPurchaseListHandler(this, 1));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
     }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rules_tv://规则
                IntentManager.goWebActivity(mMainActivity, "求代购规则", "http://s.marketplace.example/seekingpurchase", false);
                break;
            case R.id.release_tv://发布
                // Publishing needs a bound phone number. Without one, a confirm dialog offers to
                // go to the phone check screen, and both of its buttons close it.
                if (StringUtil.isNotBlank(Global.getUserInfo().getPhone()))
                    IntentManager.goReleaseSeekingPurchasingActivity(mMainActivity);
                else {
                    confirmDialog = new ConfirmDialog(mMainActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            IntentManager.goRegCheckPhoneActivity(mMainActivity, 2);
                            confirmDialog.cancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            confirmDialog.cancel();
                        }
                    }, getString(R.string.bind_phon));
                    confirmDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull gestures on the list: refresh restarts from page 0, and load-more asks for the next
     * page only when the last page looks full.
     */
    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Resetting page before the request makes the reply replace the adapter contents
            // instead of appending to them.
            page = 0;
            getSeekingPurchasing(0, 10);
        }

        @Override
        public void onLoadMore() {
            // A full last page suggests more rows exist. With 20 rows, 20 % 10 == 0, so page 2 is
            // requested; with 15 rows the last page was short, so no request is sent and the user
            // is told there is no more.
            if (mAdapter.getCount() > 0 && mAdapter.getCount() % size == 0) {
                getSeekingPurchasing(page, size);
            } else {
                // The load-more footer is stopped after 200 ms through the application's
                // main-thread helper, since no response will arrive to stop it.
                JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopLoadMore();
                    }
                }, 200);
                JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        getSeekingPurchasing(0, 10);
        // Restarts the rotation only when a report is already held, as after returning from
        // another screen. On first creation purchaseRrportVO is still null here, and the report
        // reply starts the timer instead.
        if (purchaseRrportVO!=null&&purchaseRrportVO.getSeekingPurchasingCreate() != null && purchaseRrportVO.getSeekingPurchasingCreate().size() > 0) {// rotate the report text every 15 seconds
            timerPintuan = new Timer();
            timerTaskPintuan = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0x00);
                }
            };
            timerPintuan.schedule(timerTaskPintuan, 0, 15000);
        }
    }

    /**
     * Counts banner updates, starting at 1, so every third tick can show a different kind of
     * message.
     */
    private int messageCount = 1;

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(tag, "onPause");
        // Cancelling the Timer stops further ticks while the fragment is hidden; onResume or a new
        // report reply creates a fresh one.
        if (timerPintuan != null) {
            timerPintuan.cancel();
        }
    }

    private SeekPurchaseRrportVO purchaseRrportVO;
    /**
     * Runs on the main thread, so the TimerTask, which runs on the Timer's own thread, sends it a
     * message instead of touching the TextView itself.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x00:
                    // With messageCount at 1 and 2 the banner shows a random create entry; at 3 it
                    // shows a random success entry paired with a random waiter entry, then the
                    // cycle repeats at 4, 5, 6. Each index is Math.random() times the list size,
                    // truncated, so it falls in 0 to size minus 1.
                    if (messageCount % 3 == 0)
                        purchasingReport.setText(getResources().getString(R.string.seek_purchase_msg_text, purchaseRrportVO.getSeekingPurchasingSuccess().get((int) (Math.random() * (purchaseRrportVO.getSeekingPurchasingSuccess().size()))), purchaseRrportVO.getWaiter().get((int) (Math.random() * (purchaseRrportVO.getWaiter().size())))));
                    else
                        purchasingReport.setText(getResources().getString(R.string.seek_msg_text, purchaseRrportVO.getSeekingPurchasingCreate().get((int) (Math.random() * (purchaseRrportVO.getSeekingPurchasingCreate().size())))));
                    messageCount++;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared callback for both requests. userData carries the tag passed to the handler, and it
     * stays 0 when userData is null, so such a reply matches neither branch.
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = 0;
        if (userData != null) {
            type = (int) userData;
        }
        if (type == 1) {
            switch (code) {
                case RESPONSE_SUCCESS: {
                    DialogUtil.cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    SeekPurchaseListResp mb = (SeekPurchaseListResp) jsonObject;
                    List<SeekPurchaseVO> seekingPurchasingVOS = mb.getData();
                    // An empty first page swaps the list for the empty-state view. An empty later
                    // page changes nothing, so rows already shown stay visible.
                    if (page == 0 && (seekingPurchasingVOS == null || seekingPurchasingVOS.size() <= 0)) {
                        nullIv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    if (seekingPurchasingVOS != null && seekingPurchasingVOS.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        nullIv.setVisibility(View.GONE);
                        // Page 0 replaces the adapter contents, covering refresh and resume; any
                        // later page is appended.
                        if (page == 0) {
                            if (mAdapter == null) {
                                mAdapter = new SeekPurchaseListAdapter(mMainActivity);
                                mListView.setAdapter(mAdapter);
                            }
                            mAdapter.updateList(seekingPurchasingVOS);
                        } else {
                            mAdapter.addList(seekingPurchasingVOS);
                        }
                        // The page index advances only when rows arrived, so an empty reply does
                        // not skip a page on the next load-more.
                        page++;
                    }
                    break;
                }
                // DONE and FAIL are handled the same way: stop both list indicators and show the
                // server's extra message when the reply is a BaseResponse, or an empty string
                // otherwise.
                case RESPONSE_DONE: {
                    DialogUtil.cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    JMiUtil.toast(mMainActivity, R.string.request_sms_code_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                }
                case RESPONSE_FAIL: {
                    DialogUtil.cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    JMiUtil.toast(mMainActivity, R.string.request_sms_code_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                }
                // Network errors show a fixed message, since no server reply is available.
                case RESPONSE_ERROR: {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
                    break;
                }
                default:
                    break;
            }
        } else if (type == REQUEST_GET_HOME_ORDER) {
            switch (code) {
                case RESPONSE_SUCCESS: {
                    GetSeekPurchaseReprotResp mb = (GetSeekPurchaseReprotResp) jsonObject;
                    purchaseRrportVO = mb.getData();
                    // The rotation starts only when the create list has entries, because every
                    // tick with a count not divisible by 3 reads from that list.
                    if (purchaseRrportVO != null && purchaseRrportVO.getSeekingPurchasingCreate() != null && purchaseRrportVO.getSeekingPurchasingCreate().size() > 0) {// rotate the report text every 15 seconds
                        // Any earlier task is cancelled before a new Timer is created, so a
                        // repeated report reply does not leave two tasks posting.
                        if (timerTaskPintuan != null)
                            timerTaskPintuan.cancel();
                        timerPintuan = new Timer();
                        timerTaskPintuan = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0x00);
                            }
                        };
                        // Zero delay shows the first banner text at once, then every 15000 ms.
                        timerPintuan.schedule(timerTaskPintuan, 0, 15000);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}

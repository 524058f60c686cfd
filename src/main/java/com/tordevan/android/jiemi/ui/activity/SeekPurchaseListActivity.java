/*
 * Shows the user's seek-purchase requests page by page in a pull-to-refresh list, with a rotating
 * report line above it. onCreate wires the views and asks once for the report, and onResume
 * reloads page 0 of the list. Both replies arrive in onResponse, which tells them apart by the tag
 * each handler was built with: 1 for the list and REQUEST_GET_HOME_ORDER for the report. A report
 * with at least one created entry starts a Timer that posts message 0 to the main-thread handler
 * every 15 seconds, and the handler picks new report text each time. onPause stops that timer.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SeekPurchaseListActivity extends BaseActivity {

    private XListView mListView;
    /**
     * Index of the next page to request. It is reset to 0 on refresh or resume and goes up only
     * when a reply brings at least one item, so a page 0 reply goes to updateList and later pages
     * go to addList.
     */
    private int page = 0;
    /**
     * Page size. Load-more asks for another page only when the adapter holds an exact multiple of
     * it: 20 items with size 10 means page 2 is next, while 15 items means the end was reached.
     */
    private int size = 10;
    /**
     * Tag handed to the report request's handler and matched in onResponse to separate report
     * replies from list replies, which use 1.
     */
    private static final int REQUEST_GET_HOME_ORDER = 16;
    private SeekPurchaseListAdapter mAdapter;
    private TextView purchasingReport;
    private LinearLayout nullIv;
    private LinearLayout release;//发布
    /**
     * Timer and task that drive the report rotation; both are replaced whenever rotation restarts,
     * and the timer is cancelled in onPause.
     */
    private Timer timerPintuan;
    private TimerTask timerTaskPintuan;
    /**
     * Kept in a field so the dialog's own button listeners can cancel it.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Last report from the server; null until the report request succeeds, and read by the handler
     * to build each rotating line.
     */
    private SeekPurchaseRrportVO purchaseRrportVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeking_purchasing_list);
        purchasingReport = (TextView) findViewById(R.id.purchasing_report);
        mListView = (XListView) findViewById(R.id.mlistview);
        // Both pull gestures report through mListViewListener, which either resets or keeps page
        // before asking for data.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(mListViewListener);
        release = (LinearLayout) findViewById(R.id.release);
        nullIv = (LinearLayout) findViewById(R.id.null_iv);
        release.setOnClickListener(this);
        // The report is requested only here, so its data is fetched once per activity instance;
        // the list itself is loaded from onResume.
        getSeekPurchaseReprot();
    }

    /**
     * 查询求代购
     */
    private void getSeekPurchaseReprot() {
        // The reply comes back to onResponse tagged REQUEST_GET_HOME_ORDER.
        HttpLoader.getDefault(this).getSeekPurchaseReprotReq(new GetSeekPurchaseReprotReq(), new GetSeekPurchaseReprotHandler(this, REQUEST_GET_HOME_ORDER));
    }

    /**
     * 获取求代购潮品列表
     */
    private void getSeekingPurchasing(int page,int size){
        // Tag 1 routes the reply to the list branch of onResponse; page and size go into the
        // request unchanged.
        HttpLoader.getDefault(this).getSeekingPurchasingListReq(new SeekPurchaseListReq(page, size), new SeekPurchaseListHandler(this, 1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.release:
                //发布求代购
                if(StringUtil.isNotBlank(Global.getUserInfo().getPhone())){
                    IntentManager.goReleaseSeekingPurchasingActivity(this);
                }else{
                    // Confirming opens phone verification; either button closes the dialog.
                    confirmDialog = new ConfirmDialog(this,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentManager.goRegCheckPhoneActivity(SeekPurchaseListActivity.this,2);
                            confirmDialog.cancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                        }
                    },getString(R.string.bind_phon));
                    confirmDialog.show();
                }
                break;
        }
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true,R.string.my_qdg);
        // The right navigation button opens the rules page in the in-app web screen.
        enableRightNav(true, R.string.rules_n);
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                IntentManager.goWebActivity(SeekPurchaseListActivity.this,"求代购规则","http://s.shop.example/seekingpurchase" , false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询列表页
        page = 0;
        getSeekingPurchasing(0,10);
        //默认开启拼图滚动
        if(purchaseRrportVO!=null&&purchaseRrportVO.getSeekingPurchasingCreate()!=null&&purchaseRrportVO.getSeekingPurchasingCreate().size()>0){
            timerPintuan = new Timer();
            timerTaskPintuan = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            // Delay 0 and period 15000 ms: the first line is shown at once, then a new one every
            // 15 seconds. TimerTask runs on the timer's own thread, so it only posts to handler,
            // which changes the view on the main thread.
            timerPintuan.schedule(timerTaskPintuan, 0, 15000);// 定时任务
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(tag, "onPause");
        // Rotation stops while the screen is hidden. A cancelled Timer cannot schedule again, so
        // onResume and the report reply always build a new one.
        if(timerPintuan!=null){
            timerPintuan.cancel();
        }
    }

    @Override
    public void onResponse(int what, Object data, Object userData) {
        // flag stays 0 when userData is null, which matches neither branch, so such a reply is
        // ignored.
        int flag=0;
        if(userData!=null){
            flag = (int) userData;
        }
        if(flag==1){
            switch (what) {
                case RESPONSE_SUCCESS:
                    // Every outcome stops both the refresh and the load-more indicators so the
                    // list can be pulled again.
                    DialogUtil.cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    SeekPurchaseListResp resp= (SeekPurchaseListResp) data;
                    List<SeekPurchaseVO> seekingPurchasingVOS=resp.getData();
                    // An empty first page switches to the empty-state view; an empty later page
                    // changes nothing and leaves page as it is.
                    if(page==0&&(seekingPurchasingVOS==null||seekingPurchasingVOS.size()<=0)){
                        nullIv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    if(seekingPurchasingVOS!=null&&seekingPurchasingVOS.size()>0){
                        mListView.setVisibility(View.VISIBLE);
                        nullIv.setVisibility(View.GONE);
                        if(page==0){
                            // The adapter is created on the first non-empty first page and then
                            // reused.
                            if(mAdapter==null){
                                mAdapter=new SeekPurchaseListAdapter(this);
                                mListView.setAdapter(mAdapter);
                            }
                            mAdapter.updateList(seekingPurchasingVOS);
                        }else{
                            mAdapter.addList(seekingPurchasingVOS);
                        }
                        // Advance only after a non-empty reply: after page 0 and page 1 both
                        // succeed, page is 2, which is the page load-more asks for next.
                        page++;
                    }
                    break;
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // The server's moreInfo text is shown when the reply is a BaseResponse;
                    // otherwise an empty string is passed.
                    JMiUtil.toast(this, R.string.request_sms_code_fail,
                            data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    JMiUtil.toast(this, R.string.request_sms_code_fail,
                            data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;
                // Network errors carry no server message, so a fixed text is shown.
                case RESPONSE_ERROR:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        }else if(flag==REQUEST_GET_HOME_ORDER){
            switch (what) {
                case RESPONSE_SUCCESS:
                    GetSeekPurchaseReprotResp resp = (GetSeekPurchaseReprotResp) data;
                    purchaseRrportVO=resp.getData();
                    if(purchaseRrportVO!=null&&purchaseRrportVO.getSeekingPurchasingCreate()!=null&&purchaseRrportVO.getSeekingPurchasingCreate().size()>0){
                        // The running task is cancelled before a new one is scheduled so two tasks
                        // do not post lines at once.
                        if(timerTaskPintuan!=null){
                            timerTaskPintuan.cancel();
                        }
                        timerPintuan = new Timer();
                        timerTaskPintuan = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0);
                            }
                        };
                        timerPintuan.schedule(timerTaskPintuan, 0, 15000);// 定时任务
                    }
                    break;
            }
        }
    }

    /**
     * 获取新数据
     */
    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        // Pull-down restarts at page 0, so the reply goes through updateList.
        public void onRefresh() {
            page = 0;
            getSeekingPurchasing(page,size);
        }

        public void onLoadMore() {
            // An empty adapter, or a count that is not a multiple of size (a partial last page),
            // is treated as no more data.
            if (mAdapter.getCount() > 0&&mAdapter.getCount()%size==0) {
                getSeekingPurchasing(page,size);
                LogUtil.d(tag,"PAGE_SIZE====20");
            } else {
                // Instead of a request, the load-more indicator is stopped after 200 ms on the
                // main thread and a no-more-data toast is shown.
                JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopLoadMore();
                    }
                }, 200);
                JMiUtil.toast(SeekPurchaseListActivity.this, R.string.home_no_nore_feed);
            }
        }
    };

    /**
     * handler
     * 处理播报
     */
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so timer messages are
        // handled there and may update purchasingReport.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //切换动画   0才进行切换
                    if (Math.random() * 10 % 3 == 0) {
                        purchasingReport.setText(getResources().getString(R.string.seek_purchase_msg_text,
                                purchaseRrportVO.getSeekingPurchasingSuccess().get((int) (Math.random() * (purchaseRrportVO.getSeekingPurchasingSuccess().size()))),
                                purchaseRrportVO.getWaiter().get((int) (Math.random() * (purchaseRrportVO.getWaiter().size()))))
                        );
                    } else {
                        purchasingReport.setText(getResources().getString(R.string.seek_msg_text,
                                purchaseRrportVO.getSeekingPurchasingCreate().get((int) (Math.random() * (purchaseRrportVO.getSeekingPurchasingCreate().size())))
                                ));
                    }
                    break;
            }
        }
    };
}

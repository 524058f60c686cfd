/*
 * Shows a paged, pull-to-refresh list of evaluations for one item whose id comes from the
 * launching intent. initDatas reads the id and sends the first request, and each result returns
 * through onResponse, which replaces the list on page 0 or appends to it, then advances the page.
 * The page counter and the loading and refreshPending flags are shared between the list listener
 * and onResponse. A refresh pulled while a request is in flight is deferred until that request
 * ends, then replaced by a fresh page-0 request.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderProEvaluationVo;
import com.tordevan.android.jiemi.data.domain.bizentity.ProEvaluationListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderProEvaluationHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderProEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderProEvaluationResp;
import com.tordevan.android.jiemi.ui.adapter.OrderProEvaluationAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderProEvaluationListViewActivity extends BaseActivity {
    private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;
    private String proId;
    /**
     * Next page to request; starts at 0 and only goes up after a successful, non-empty page.
     */
    private int page;
    /**
     * True from sending a request until any non-start response for it arrives.
     */
    private boolean loading;
    /**
     * Set when the user pulls to refresh while loading is true, so the refresh runs after the
     * current request ends.
     */
    private boolean refreshPending;

    private XListView xListView;
    private OrderProEvaluationAdapter orderProEvaluationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_order_pro_evaluation_layout);
    }

    @Override
    protected void initViews() {
        xListView = (XListView) findViewById(R.id.pro_evaluation_list);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(mixListViewListener);
    }


    @Override
    protected void initDatas() {
        proId = getIntent().getStringExtra("id");
        getOrderEvaluation();
    }

    private void getOrderEvaluation() {
        loading = true;
        // Sends the current value of page, so callers set page before calling.
        GetOrderProEvaluationReq getOrderProEvaluationReq = new GetOrderProEvaluationReq(proId, page);
        // The handler is tagged with the request constant, which comes back as userData in
        // onResponse.
        HttpLoader.getDefault(this).getOrderProEvalutionList(getOrderProEvaluationReq, new GetOrderProEvaluationHandler(this, REQUEST_ORDER_PRO_EVALUATION_LIST));
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(getString(R.string.order_pro_evaluation_title));
        setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // A response with no tag is treated as this list's request.
        if (userData == null) {
            userData = REQUEST_ORDER_PRO_EVALUATION_LIST;
        }
        int request = (int) userData;
        if (request == REQUEST_ORDER_PRO_EVALUATION_LIST) {
            // Any code other than start ends the load. If a refresh was deferred, this result is
            // dropped: with page 2 and a load-more in flight when the user pulled, page is reset
            // to 0 and a new request replaces the list.
            if (code != RESPONSE_START) {
                loading = false;
                if (refreshPending) {
                    refreshPending = false;
                    xListView.stopLoadMore();
                    page = 0;
                    getOrderEvaluation();
                    return;
                }
            }
            switch (code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS: // 成功
                    DialogUtil.cancelWaitDialog();
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    ProEvaluationListVO evaluationListVO = ((GetOrderProEvaluationResp) jsonObject).getData();
                    List<OrderProEvaluationVo> proEvaluationVos = evaluationListVO.getShareOrderList();
                    // On a null or empty page, page stays unchanged, so the next load-more asks
                    // for the same page; on page 0 an existing adapter is emptied so stale rows
                    // disappear.
                    if (proEvaluationVos != null && proEvaluationVos.size() > 0) {
                        if (page == 0) {
                            // The adapter is created on the first non-empty page 0, using the
                            // server's now value and the screen width; later refreshes reuse it.
                            if (orderProEvaluationAdapter == null) {
                                orderProEvaluationAdapter = new OrderProEvaluationAdapter(this, evaluationListVO.getNow(), getResources().getDisplayMetrics().widthPixels);
                                xListView.setAdapter(orderProEvaluationAdapter);
                            }
                            orderProEvaluationAdapter.updateList(proEvaluationVos);
                        } else {
                            // When page is above 0, the adapter exists, because page only advances
                            // after a non-empty page 0 created it.
                            orderProEvaluationAdapter.addList(proEvaluationVos);
                        }
                        page++;
                    } else if (page == 0 && orderProEvaluationAdapter != null) {
                        orderProEvaluationAdapter.updateList(new ArrayList<OrderProEvaluationVo>());
                    }
                    break;
                case RESPONSE_DONE:// 失败
                case RESPONSE_FAIL: // 错误
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    // The toast's extra text is the server's moreInfo only when the payload is a
                    // BaseResponse, otherwise empty.
                    JMiUtil.toast(this, R.string.order_pro_evaluation_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    // The list's refresh and load-more indicators are stopped 200 ms later on the
                    // main thread rather than at once.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            xListView.stopRefresh();
                            xListView.stopLoadMore();
                        }
                    },200L);
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        }
    }
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            if (loading) {
                refreshPending = true;
                return;
            }
            // A refresh restarts from the first page, and onResponse then replaces the list
            // instead of appending.
            page = 0;
            getOrderEvaluation();
        }

        @Override
        public void onLoadMore() {
            // Requests the current page, which is the one after the last non-empty page received.
            getOrderEvaluation();
        }
    };
}

/*
 * A bottom-styled dialog that loads the user's earlier products page by page into a
 * pull-to-refresh swipe list. The confirm button passes the adapter's products to a
 * GetOldProductSelect callback and cancels the dialog. Paging lives in currentPage: a pull-down
 * resets it to 0, and each successful response increments it. Page 0 replaces the list, and later
 * pages append to it. Responses come back through onResponse, tagged with LOGISTICSHISTORYPRODUCT.
 * A separate service adapter supplies the ids and price read by getServiceid and getPrice.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsServiceVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductResp;
import com.tordevan.android.jiemi.ui.adapter.AddServicesAdpater;
import com.tordevan.android.jiemi.ui.adapter.LogisticsHistoryProductAdapter;
import com.tordevan.android.jiemi.ui.widget.PullToRefreshSwipeListView;
import com.tordevan.android.jiemi.ui.widget.SwipeListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsHistoryProductDialog extends Dialog implements HttpResponseListener,
        LogisticsHistoryProductAdapter.NotifyChange, LogisticsHistoryProductAdapter.NumChange {

    private final Context mContext;
    private TextView mSure;
    private PullToRefreshSwipeListView pullToRefreshListView;
    private LogisticsHistoryProductAdapter logisticsHistoryProductAdapter;
    private AddServicesAdpater addServicesAdpater;
    /**
     * The next page to request, starting at 0 and advanced only on success.
     */
    private int currentPage;
    public static final int LOGISTICSHISTORYPRODUCT = 1;
    /**
     * Items requested per page.
     */
    public static final int PAGE_SIZE = 10;
    private GetOldProductSelect getOldProductSelect;

    public LogisticsHistoryProductDialog(Context context, GetOldProductSelect getOldProductSelect) {
        super(context, R.style.MyDialogStyleBottom);
        this.mContext = context;
        this.getOldProductSelect = getOldProductSelect;
        // Created with an empty list; getServiceid and getPrice read from it.
        addServicesAdpater = new AddServicesAdpater(context, 0, new ArrayList<LogisticsServiceVO>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the first request are created in onCreate, so loading starts when the dialog
        // is first shown.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_logistics_history_product_dialog);

        pullToRefreshListView = (PullToRefreshSwipeListView) findViewById(R.id.product_list);
        mSure = (TextView) findViewById(R.id.sure);
        // The dialog serves as both the NotifyChange and NumChange callbacks, whose bodies are
        // empty here.
        logisticsHistoryProductAdapter = new LogisticsHistoryProductAdapter(mContext, this, this);

        pullToRefreshListView.getRefreshableView()
                .setAdapter(logisticsHistoryProductAdapter);

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when getProducts is non-empty, but the dialog cancels in
                // either case.
                if (logisticsHistoryProductAdapter.getProducts().size() > 0) {
                   getOldProductSelect.getOldProductSelect(logisticsHistoryProductAdapter.getProducts());
                }
                LogisticsHistoryProductDialog.this.cancel();
            }
        });
        // The initial load requests page 0, before any refresh listener is attached.
        getProduct();
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            com.handmark.pulltorefresh.library.PullToRefreshBase<SwipeListView> refreshView) {
                        // The last-updated label shows the current date and time in abbreviated
                        // form.
                        String label = DateUtils.formatDateTime(mContext
                                        .getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // 下拉刷新设置页数为：0
                        currentPage = 0;

                        getProduct();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            com.handmark.pulltorefresh.library.PullToRefreshBase<SwipeListView> refreshView) {
                        // Loading more needs at least one item already listed; otherwise the
                        // refresh indicator is closed after 200 ms and a no-more-data toast is
                        // shown.
                        if (logisticsHistoryProductAdapter.getCount() > 0) {
                            getProduct();
                        } else {
                            JMiApplication.getInstance()
                                    .executeInMainThreadWithDelay(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    pullToRefreshListView
                                                            .onRefreshComplete();
                                                }
                                            }, 200);
                            JMiUtil.toast(mContext,
                                    R.string.home_no_nore_feed);
                        }
                    }
                });
    }

    /**
     * Sends the currentPage value at call time. Example: after the first success currentPage is 1,
     * so a pull-up asks for page 1 with size 10.
     */
    private void getProduct() {
        GetLogisticsHistoryProductReq getLogisticsHistoryProductReq = new GetLogisticsHistoryProductReq();
        getLogisticsHistoryProductReq.setPage(currentPage);
        getLogisticsHistoryProductReq.setSize(PAGE_SIZE);
        HttpLoader.getDefault(mContext).getLogisticsHistoryProduct(getLogisticsHistoryProductReq, new GetLogisticsHistoryProductHandler(this, LOGISTICSHISTORYPRODUCT));
    }

    /**
     * Joins the selected service ids with commas, with no trailing comma: "3", "7", "9" gives
     * "3,7,9", and no ids gives "".
     */
    public String getServiceid() {
        if (addServicesAdpater.getIdStrings().size() > 0) {
            String s = "";
            List<String> strings = addServicesAdpater.getIdStrings();
            for (int i = 0; i < strings.size(); i++) {
                if (i < (strings.size() - 1)) {
                    s += strings.get(i) + ",";
                } else {
                    s += strings.get(i);
                }
            }
            return s;
        }
        return "";
    }

    public double getPrice() {
        return addServicesAdpater.getPrice();
    }

    @Override
    public void notifyChange() {

    }

    @Override
    public void numChange(int num) {

    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // The user data is the action id given to the handler in getProduct.
        final int actionId = (Integer) userData;
        switch (actionId) {
            case LOGISTICSHISTORYPRODUCT:
                switch (code) {
                    case RESPONSE_START:
                        // mContext must be an Activity here, or the cast throws.
                        DialogUtil.showWaitDialog((Activity) mContext);
                        break;
                    case RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        pullToRefreshListView.onRefreshComplete();
                        final List<ProductVO> orderPVO = ((GetLogisticsHistoryProductResp) jsonObject)
                                .getData();
                        // Trace: the first load (page 0) replaces the list and currentPage becomes
                        // 1. A pull-up then appends page 1 and currentPage becomes 2. A pull-down
                        // resets to 0 and replaces the list again.
                        if (currentPage > 0) {
                            logisticsHistoryProductAdapter.addList(orderPVO);
                        } else {
                            logisticsHistoryProductAdapter.updateList(orderPVO);
                        }
                        currentPage++;
                        logisticsHistoryProductAdapter.notifyDataSetChanged();
                        break;
                    case RESPONSE_DONE:
                        pullToRefreshListView.onRefreshComplete();
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.logistics_failure);
                        break;
                    case RESPONSE_FAIL:
                        pullToRefreshListView.onRefreshComplete();
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.logistics_failure);
                        break;
                    case RESPONSE_ERROR:
                        pullToRefreshListView.onRefreshComplete();
                        JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Receives the product list when the user confirms.
     */
    public interface  GetOldProductSelect{
        void getOldProductSelect(List<ProductVO> products);
    }
}

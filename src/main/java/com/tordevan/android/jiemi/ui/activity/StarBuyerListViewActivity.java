/*
 * Paged list of star sellers in a pull-to-refresh XListView. getstarSeller requests the current
 * page and sets loading. For request id 0, onResponse clears loading and then either restarts from
 * page 0, if a refresh arrived mid-request, or applies the result: page 0 replaces the adapter
 * contents, later pages are appended, and page advances after each non-empty page. Pull to refresh
 * resets page to 0, and load-more requests the page at the current counter. Failures stop both
 * list indicators and show a toast.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.StarSellerVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStarSellerHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStarSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStarSellerResp;
import com.tordevan.android.jiemi.ui.adapter.StarBuyerAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StarBuyerListViewActivity extends BaseActivity {
    /**
     * Request id handed to the handler; onResponse also treats a null userData as this id.
     */
    private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;
    private XListView xListView;
    private StarBuyerAdapter starBuyerAdapter;
    /**
     * Zero-based index of the next page to request; it is incremented only after a non-empty
     * success.
     */
    private int page;
    /**
     * True from sending a request until any callback other than start arrives.
     */
    private boolean loading;
    /**
     * Records a refresh asked for while a request was in flight, so that the refresh runs after
     * that request ends.
     */
    private boolean refreshPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_hot_pro_layout);
    }

    @Override
    protected void initViews() {
        xListView = (XListView) findViewById(R.id.pro_list);
        // Load-more is enabled from the start; after an empty page the counter is unchanged, so
        // the next load-more asks for that same page again.
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(mixListViewListener);

    }

    @Override
    protected void initDatas() {
        getstarSeller();
    }
    private void getstarSeller() {
        loading = true;
        // The page number is read at send time, so a refresh must reset page before calling this.
        GetStarSellerReq getStarSellerReq = new GetStarSellerReq(page);
        HttpLoader.getDefault(this).getStarSellerList(getStarSellerReq, new GetStarSellerHandler(this, REQUEST_ORDER_PRO_EVALUATION_LIST));
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(getString(R.string.start_buyer));
        setOnBackListener(new BaseActivity.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = 0;
        if (userData != null) {
            type = (Integer) userData;
        }
        if (type == 0) {
            // Any code other than start ends the in-flight request. A pending refresh discards
            // this response, errors included, and sends page 0 instead. Example: load-more for
            // page 2 is in flight, the user pulls to refresh, the page-2 reply arrives, page
            // becomes 0 and a fresh request goes out.
            if (code != RESPONSE_START) {
                loading = false;
                if (refreshPending) {
                    refreshPending = false;
                    xListView.stopLoadMore();
                    page = 0;
                    getstarSeller();
                    return;
                }
            }
            switch (code) {
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    List<StarSellerVO> starSellerVOs = (List) ((GetStarSellerResp) jsonObject).getData();
                    if (starSellerVOs != null && starSellerVOs.size() > 0) {
                        if (page == 0) {
                            // The adapter is created the first time a first page arrives
                            // non-empty, so until then the list has no adapter.
                            if (starBuyerAdapter == null){
                                starBuyerAdapter = new StarBuyerAdapter(this);
                                xListView.setAdapter(starBuyerAdapter);
                            }
                            starBuyerAdapter.updateList(starSellerVOs);
                        } else {
                            starBuyerAdapter.addList(starSellerVOs);
                        }
                        // Example: once pages 0 and 1 have loaded, page is 2, so the next
                        // load-more asks for page 2.
                        page++;
                    } else if (page == 0 && starBuyerAdapter != null) {
                        starBuyerAdapter.updateList(new ArrayList<StarSellerVO>());
                    }
                    break;
                case RESPONSE_START:
                    break;

                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    // The server's extra message is appended when the response is a BaseResponse.
                    JMiUtil.toast(this, R.string.get_stat_seller_failure,
                            (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    // On a network error the indicators stop 200 ms later on the main thread
                    // instead of at once.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            xListView.stopRefresh();
                            xListView.stopLoadMore();
                        }
                    }, 200);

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
            // A refresh during a request is deferred through refreshPending rather than sending a
            // second request.
            if (loading) {
                refreshPending = true;
                return;
            }
            page = 0;
            getstarSeller();
        }

        @Override
        public void onLoadMore() {
            // Requests the page at the current counter; unlike refresh, it does not check loading.
            getstarSeller();

        }
    };
}

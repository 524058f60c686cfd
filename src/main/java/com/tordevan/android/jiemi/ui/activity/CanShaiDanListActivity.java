/*
 * Shows a paged list of items the user can pick one of, loaded from the server a page at a time
 * into an XListView. onResume resets the page counter to 0 and requests the first page, and the
 * list's load-more callback requests the page after the last one received. onResponse handles
 * replies tagged with REQUEST_ORDER_PRO_EVALUATION_LIST: a page-0 reply replaces the adapter
 * contents or shows the empty view, and later pages are appended. The page counter advances only
 * after a successful reply with non-null data. The next button sends the adapter's chosen item's
 * order and product ids on to the evaluation screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.ShaiDanProVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCanShaiDanListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCanShaiDanListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCanShaiDanListResp;
import com.tordevan.android.jiemi.ui.adapter.CanShaiDanListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

/**
 * @category 可晒单商品列表页面
 */
public class CanShaiDanListActivity extends BaseActivity{
    private XListView xListView;
    private CanShaiDanListAdapter canShaiDanListAdapter;
    /**
     * Passed to the handler and read back as userData in onResponse, so onResponse can tell
     * replies to the list request from others.
     */
    private static final int REQUEST_ORDER_PRO_EVALUATION_LIST=0;
    private TextView cancleTv;
    private TextView nextTv;
    LinearLayout noContentLl;
    /**
     * Zero-based index of the next page to request; set to 0 on resume and refresh, and
     * incremented only in the success branch of onResponse.
     */
    private int page;
    private TextView goShopTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	}

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_canshaidan_layout);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Every return to the screen restarts from page 0, so the reply replaces the list instead
        // of appending to it.
        page=0;
        getdate();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        xListView = (XListView) findViewById(R.id.pro_list);
        cancleTv= (TextView) findViewById(R.id.cancle_tv);
        nextTv= (TextView) findViewById(R.id.next_tv);
        noContentLl = (LinearLayout) findViewById(R.id.no_get);
        goShopTv= (TextView) findViewById(R.id.go_shop);

        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(mixListViewListener);
        cancleTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        // Pull-to-refresh is off, so paging only moves forward through load-more, and onResume
        // does the reset.
        xListView.setPullRefreshEnable(false);
        goShopTv.setOnClickListener(this);
    }

    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            page = 0;
            getdate();
        }

        @Override
        public void onLoadMore() {
            // page is not changed here because onResponse already advanced it; after page 0
            // succeeds, page is 1 and this call asks for page 1.
            getdate();
        }
    };


    /**
     * Builds a request for the current page; the reply arrives in onResponse carrying
     * REQUEST_ORDER_PRO_EVALUATION_LIST as userData.
     */
    private void getdate() {
        GetCanShaiDanListReq getCanShaiDanListReq=new GetCanShaiDanListReq(page);
        HttpLoader.getDefault(this).getCanShaiDanList(getCanShaiDanListReq, new GetCanShaiDanListHandler(this, REQUEST_ORDER_PRO_EVALUATION_LIST));
    }

    @Override
    protected void initTop() {
        enableTop(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // A null userData leaves type at 0, which equals REQUEST_ORDER_PRO_EVALUATION_LIST, so
        // such a reply is handled as a list reply.
        int type = 0;
        if (userData != null) {
            type = (Integer) userData;
        }
        if (type == REQUEST_ORDER_PRO_EVALUATION_LIST) {
            switch (code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

                    List<ShaiDanProVO> goodsNewVOs = (List) ((GetCanShaiDanListResp) jsonObject).getData();
                    if (goodsNewVOs != null) {
                        // A page-0 reply replaces the contents; the adapter is created and
                        // attached the first time a non-empty page 0 arrives.
                        if (page == 0) {
                            if (goodsNewVOs.size() > 0) {
                                if (canShaiDanListAdapter == null) {
                                    canShaiDanListAdapter = new CanShaiDanListAdapter(this);
                                    xListView.setAdapter(canShaiDanListAdapter);
                                }
                                canShaiDanListAdapter.updateList(goodsNewVOs);
                                noContentLl.setVisibility(View.GONE);
                                xListView.setVisibility(View.VISIBLE);
                            } else {
                                noContentLl.setVisibility(View.VISIBLE);
                                xListView.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended, which needs the adapter created by an
                            // earlier non-empty page-0 reply.
                            canShaiDanListAdapter.addList(goodsNewVOs);
                        }
                        // Advances even when the list is empty: an empty page 0 shows the empty
                        // view and still moves page to 1.
                        page++;
                    } else {
                        // Null data on page 0 shows the empty view; on later pages nothing changes
                        // and page stays the same, so the next load-more asks for the same page
                        // again.
                        if (page == 0) {
                            noContentLl.setVisibility(View.VISIBLE);
                            xListView.setVisibility(View.GONE);
                        }
                    }
                    break;
                // DONE and FAIL are handled alike: stop both indicators and toast the failure,
                // adding the server's moreInfo when the reply is a BaseResponse, otherwise an
                // empty string.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_sort_goods_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    // On a network error the indicators are stopped 200 ms later on the main
                    // thread, while the dialog is closed and the toast shown at once.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cancle_tv:
                finish();
                break;
            case R.id.next_tv: /*下一步*/
                // Ignored unless the adapter exists and has a chosen item; the order id and
                // product id go to the evaluation screen with null as the last argument, and this
                // screen then closes.
                if(canShaiDanListAdapter != null && canShaiDanListAdapter.getChoose()!= null){
                    IntentManager.goSendProOrderEvaluationActivity(this, canShaiDanListAdapter.getChoose().getOrderId(), canShaiDanListAdapter.getChoose().getProductId(), null);
                    finish();
                }
                break;
            case R.id.go_shop:
                IntentManager.goMainFragmentActivity(this, 2);
                break;
            default:
                break;
        }
    }
}

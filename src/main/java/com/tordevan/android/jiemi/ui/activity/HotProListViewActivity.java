/*
 * Shows a paged product list in an XListView with pull-to-refresh and load-more. Both gestures
 * call getOrderEvaluation, which requests the current page: refresh first sets page to 0, while
 * load-more sends page unchanged. page moves forward in onResponse. A non-empty result for page 0
 * replaces the adapter's list, creating the adapter on first use, and results for later pages are
 * appended. After either, page is incremented.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.HotProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHotProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHotProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHotProResp;
import com.tordevan.android.jiemi.ui.adapter.HotProAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

/**
 * 热门商品列表界面
 */
public class HotProListViewActivity extends BaseActivity {
    private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;
    private HotProAdapter hotProAdapter;
    private XListView xListView;
    /**
     * Next page to request; it moves forward only in onResponse after a non-empty result, so it
     * also counts the pages loaded so far.
     */
    private int page;
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            page = 0;
            getOrderEvaluation();
        }


        @Override
        public void onLoadMore() {
            // page is not changed here because it already points past the last loaded page. For
            // example, page 0 returns items and page becomes 1, so load-more asks for page 1.
            getOrderEvaluation();
        }
    };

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
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(mixListViewListener);
    }

    @Override
    protected void initDatas() {
        getOrderEvaluation();
    }

    private void getOrderEvaluation(){
        GetHotProReq getHotProReq = new GetHotProReq(page);
        HttpLoader.getDefault(this).getHotProList(getHotProReq,new GetHotProHandler(this,REQUEST_ORDER_PRO_EVALUATION_LIST));
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(getString(R.string.hot_pro_title));
        setOnBackListener(new BaseActivity.OnBackListener() {
            @SuppressWarnings ("deprecation")
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = 0;
        // A null userData leaves type at 0, which equals the request tag, so the response is
        // handled as this request.
        if(userData!=null){
            type = (Integer)userData;
        }
        if (type == REQUEST_ORDER_PRO_EVALUATION_LIST){
            switch(code){
                case RESPONSE_START :
                    break;
                case RESPONSE_SUCCESS :
                    DialogUtil.cancelWaitDialog();
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    xListView.setRefreshTime(DateUtils.formatDate(new Date(),"yyyy-MM-dd HH:mm"));
                    GetHotProResp getHotProResp = (GetHotProResp)jsonObject;
                    List<HotProductVO> proEvaluationVos = getHotProResp.getData();
                    // A null or empty result leaves the adapter and page untouched, so the next
                    // load-more asks for the same page again.
                    if(proEvaluationVos!=null&&proEvaluationVos.size()>0){
                        // page is 0 after the first load or a refresh; the adapter is created and
                        // attached only once, and updateList replaces its rows. Later pages always
                        // find an adapter, because page leaves 0 only after this block has run.
                        if(page==0){
                            if(hotProAdapter == null){
                                hotProAdapter  = new HotProAdapter(this);
                                xListView.setAdapter(hotProAdapter);
                            }
                            hotProAdapter.updateList(proEvaluationVos);
                        }else{

                            hotProAdapter.addList(proEvaluationVos);
                        }
                        // Advances only after the data is stored: for example, page 2 returns
                        // items, they are appended and page becomes 3.
                        page++;
                    }
                    break;
                case RESPONSE_DONE :
                // A parse failure and a request failure are handled alike; page is unchanged, so a
                // retry asks for the same page.
                case RESPONSE_FAIL :
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.myorder_pro_evaluation_failure, (jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
                    break;
                case RESPONSE_ERROR :
                    DialogUtil.cancelWaitDialog();
                    // With no network the stop calls run on the main thread after 200 ms, and the
                    // toast shows at once.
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
}

/*
 * Sets up a paged list screen on an XListView with a header row, pull-to-refresh and load-more.
 * Each refresh or load-more sends a request with the current page through HttpLoader. onResponse
 * ends the refresh and load-more animations, stamps the refresh time on success or shows a toast
 * on failure. The right nav icon opens the create-group screen, and back finishes the activity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyOrderProEvaluationHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyOrderProEvaluationReq;
import com.tordevan.android.jiemi.ui.adapter.GroupChatAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;

/**
 * 群聊列表界面
 */
public class GroupChatActivity extends BaseActivity {
    /**
     * Handler tag that identifies the paged list request in onResponse.
     */
    private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;
    private GroupChatAdapter groupChatAdapter;
    private XListView xListView;
    /**
     * Zero-based page number sent with each request; it starts at the int default of 0 and only
     * the listener changes it.
     */
    private int page;
    /**
     * Pull-to-refresh resets page to 0 before fetching. Load-more advances page by one before
     * fetching.
     */
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            page = 0;
            getOrderEvaluation();
        }


        @Override
        public void onLoadMore() {
            page++;
            getOrderEvaluation();
        }
    };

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
        // Header row inflated with no parent and added to the top of the list.
        View headView = View.inflate(this,R.layout.group_chat_head_layout,null);
        xListView.addHeaderView(headView);
        // Enables the load-more footer, which drives onLoadMore.
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(mixListViewListener);
    }

    @Override
    protected void initDatas() {
        // The first load uses page 0, the field's default.
        getOrderEvaluation();
    }

    private void getOrderEvaluation(){
        GetMyOrderProEvaluationReq getOrderProEvaluationReq = new GetMyOrderProEvaluationReq(page);
        HttpLoader.getDefault(this).getMyOrderProEvalutionList(getOrderProEvaluationReq,new GetMyOrderProEvaluationHandler(this,REQUEST_ORDER_PRO_EVALUATION_LIST));
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(getString(R.string.group_title));
        setOnBackListener(new BaseActivity.OnBackListener() {
            @SuppressWarnings ("deprecation")
            @Override
            public void onBack() {
                finish();
            }
        });
        enableRightDrawableNav(true, R.drawable.add_group_chat);
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                IntentManager.goCreateGroupActivity(GroupChatActivity.this);
            }
        });
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // type stays 0 when userData is null, which equals REQUEST_ORDER_PRO_EVALUATION_LIST, so
        // such a response also takes this branch.
        int type = 0;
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
                    // On success only the list's refresh state and its time stamp change; the
                    // stamp is the current time formatted as yyyy-MM-dd HH:mm.
                    xListView.setRefreshTime(DateUtils.formatDate(new Date(),"yyyy-MM-dd HH:mm"));
                    break;
                // A parse failure and a request failure are handled the same way: stop both
                // animations, close the wait dialog and show a toast. The toast adds the
                // response's moreInfo when the payload is a BaseResponse and an empty string
                // otherwise.
                case RESPONSE_DONE :
                case RESPONSE_FAIL :
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.myorder_pro_evaluation_failure, (jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
                    break;
                case RESPONSE_ERROR :
                    DialogUtil.cancelWaitDialog();
                    // With no network the animations are stopped on the main thread after a 200 ms
                    // delay, while the toast shows at once.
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
                    // Any other code only closes the wait dialog.
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        }
    }
}

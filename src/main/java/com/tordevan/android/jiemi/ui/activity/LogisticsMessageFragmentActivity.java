/*
 * Shows the logistics details of one order by hosting LogisticsOrderMessageFragmentNew in the
 * center layout and loading the data over HTTP. onCreate reads the "orderId" extra and starts the
 * request, then finds or adds the fragment and registers itself as the fragment's back callback.
 * The response comes back through onResponse, which passes the loaded LogisticsMessageVO to the
 * fragment. The fragment's setter writes straight to its views, so those views have to exist
 * before a successful response is delivered.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsMessageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsMessageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsMessageResp;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

public class LogisticsMessageFragmentActivity extends BaseFragmentActivity implements HttpResponseListener, WaitWeighFragment.BackPriceFragment, LogisticsOrderMessageFragment.BackFragment,LogisticsOrderMessageFragmentNew.BackFragmentNew {

    /**
     * Given to the handler as its second argument. onResponse treats a callback code equal to this
     * value as the successful logistics result.
     */
    private static final int LOGISTICS_MESSAGE = 1;
    private FragmentManager mFragmentManager;
    private WaitWeighFragment waitWeighFragment;
    private LogisticsOrderMessageFragment logisticsOrderMessageFragment;
    private LogisticsOrderMessageFragmentNew logisticsOrderMessageFragmentNew;
    /**
     * Holds the most recent data passed to the fragment, which may be null.
     */
    private LogisticsMessageVO logisticsMessageVO;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null if the starting intent has no "orderId" extra; the value goes unchecked into
        // the request.
        orderId=getIntent().getStringExtra("orderId");

        setContentView(R.layout.activity_fragment_logistics);
        // The shared layout has a tab bar, but this screen shows only one fragment, so the bar is
        // hidden.
        findViewById(R.id.tab_widget).setVisibility(View.GONE);
        mFragmentManager = getSupportFragmentManager();
        //物流信息请求
        LogisticsMessageReq logisticsMessageReq=new LogisticsMessageReq(orderId);
        HttpLoader.getDefault(this).getLogisticsMessage(logisticsMessageReq,new LogisticsMessageHandler(this,LOGISTICS_MESSAGE));

        // After the activity is recreated, the fragment manager may already hold the fragment in
        // center_layout. Reusing it avoids adding a second copy.
        logisticsOrderMessageFragmentNew = (LogisticsOrderMessageFragmentNew) mFragmentManager.findFragmentById(R.id.center_layout);
        if (logisticsOrderMessageFragmentNew == null) {
            logisticsOrderMessageFragmentNew = new LogisticsOrderMessageFragmentNew();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.add(R.id.center_layout,logisticsOrderMessageFragmentNew);
            // Commits even if state has already been saved. The add is queued, not applied at
            // once.
            ft.commitAllowingStateLoss();
        }
        // Placed outside the if so that a reused fragment also gets this activity as its callback.
        logisticsOrderMessageFragmentNew.setBackPriceFragment(this);
    }

    @Override
    public void onResponse(int code, Object response, Object userData) {
        // START shows the wait dialog. DONE and FAIL both close it and show the same failure
        // toast. ERROR only shows a network toast and leaves any dialog open. Other codes are
        // ignored.
        switch (code){
            case LOGISTICS_MESSAGE:
                DialogUtil.cancelWaitDialog();
                // The cast assumes the successful response is a LogisticsMessageResp. A null
                // getData() is handed on, and the fragment then only stores it.
                LogisticsMessageResp logisticsMessageResp=(LogisticsMessageResp)response;
                logisticsMessageVO=logisticsMessageResp.getData();
                logisticsOrderMessageFragmentNew.setlogisticsMessageVO(logisticsMessageVO);
                break;
            case RESPONSE_START:
                DialogUtil.showWaitDialog(this);
                break;
            case RESPONSE_DONE:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(this,R.string.get_logistics_message_failure);
                break;
            case RESPONSE_FAIL:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(this,R.string.get_logistics_message_failure);
                break;
            case RESPONSE_ERROR:
                JMiUtil.toast(this,R.string.common_network_unavaiable);
                break;
        }
    }

    /**
     * Both back callbacks, old and new fragment style, close the whole activity.
     */
    @Override
    public void backPriceFragment() {
        finish();
    }

    @Override
    public void backPriceFragmentNew() {
        finish();
    }
}

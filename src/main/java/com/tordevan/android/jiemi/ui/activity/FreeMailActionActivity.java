/*
 * Shows the current free-postage rule and its period, and opens the settings screen when its row
 * is tapped. Each onResume fetches the rule again through HttpLoader, so coming back from settings
 * shows fresh values. onResponse builds the rule text from the two switches in FreeMailVO and
 * fills the name and time views. After each handled code the reply is also passed to the base
 * class.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.FreeMailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFreeMailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFreeMailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFreeMailResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * 免邮活动 Activity
 */
public class FreeMailActionActivity extends BaseActivity {

    /**
     * Request tag carried as userData; onResponse acts only on replies that carry it.
     */
    private static final int IS_SUCCESS = 1;

    private LinearLayout setLayout;
    private TextView nameTv;
    private TextView timeTv;
    private FreeMailVO freeMailVO;

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_free_mail_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLayout = (LinearLayout) findViewById(R.id.set_ll);
        nameTv = (TextView) findViewById(R.id.action_name);
        timeTv = (TextView) findViewById(R.id.time);
    }

    @Override
    protected void initListeners() {
        setLayout.setOnClickListener(this);
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.exemption_from_postage);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the settings row opens the setup screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_ll:
                IntentManager.goSetFreeMailActionActivity(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not once at creation, reloads the rule after a return from
        // goSetFreeMailActionActivity; the request takes no parameters.
        GetFreeMailReq getFreeMailReq = new GetFreeMailReq();
        HttpLoader.getDefault(this).getFreeMailReq(getFreeMailReq, new GetFreeMailHandler(this, IS_SUCCESS));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData must be a non-null Integer. Replies with any other tag are ignored and do not
        // reach the base class.
        Integer type = (Integer) userData;
        if (type == IS_SUCCESS) {
            switch (code) {
                case RESPONSE_START:
                    // Before request
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    // Success
                    cancelWaitDialog();
                    freeMailVO = ((GetFreeMailResp) jsonObject).getData();
                    if (freeMailVO != null){
                        String name;
                        // The text depends on the switches. Amount on alone gives the amount
                        // threshold via formatMoney, and number on alone gives the item count. Any
                        // other mix gives the combined text. For example, amountSwitch 1 and
                        // numberSwitch 0 gives the amount text, while 1 and 1, or 0 and 0, both
                        // give the combined text.
                        if (freeMailVO.getAmountSwitch() == 1 && freeMailVO.getNumberSwitch() != 1){
                            name = getString(R.string.money_full_freemail, JMiUtil.formatMoney(freeMailVO.getFullAmount()));
                        }else if (freeMailVO.getAmountSwitch() != 1 && freeMailVO.getNumberSwitch() == 1){
                            name = getString(R.string.num_full_freemail, freeMailVO.getFullNumber());
                        }else {
                            name = getString(R.string.money_num_full_freemail, JMiUtil.formatMoney(freeMailVO.getFullAmount()), freeMailVO.getFullNumber());
                        }
                        nameTv.setText(name);
                        timeTv.setText(getString(R.string.store_coupons_tims, freeMailVO.getStartStr(), freeMailVO.getEndStr()));
                    }else{
                        JMiUtil.toast(
                                FreeMailActionActivity.this,
                                R.string.add_store_coupon_fail,
                                (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""
                        );
                    }
                    break;
                case RESPONSE_DONE:
                    // Business error
                    cancelWaitDialog();
                    JMiUtil.toast(
                            FreeMailActionActivity.this,
                            R.string.add_store_coupon_fail,
                            (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""
                    );
                    break;
                case RESPONSE_FAIL:
                    // Response parse error
                    cancelWaitDialog();
                    JMiUtil.toast(FreeMailActionActivity.this, R.string.add_store_coupon_fail);
                    break;
                // Handled codes break out and reach the super call after the switch, while default
                // calls super and returns, so the base class sees each code once.
                default:
                    super.onResponse(code, jsonObject, userData);
                    return;
            }
            super.onResponse(code, jsonObject, userData);
        }
    }
}

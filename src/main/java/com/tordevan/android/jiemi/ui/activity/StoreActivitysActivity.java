/*
 * Menu screen with three rows for store promotions: full-reduction events, coupon issuing and
 * free-shipping events. initViews finds the rows, and initListeners routes their taps to onClick,
 * which opens the matching screen through IntentManager by view id. Back finishes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;

/**
 * 描述：店铺活动
 */
public class StoreActivitysActivity extends BaseActivity {
    /**
     * onClick identifies each row by its layout id, not by these fields.
     */
    private RelativeLayout storeFullReduction,storeCoupons,exemptionFromPostage; //满减活动 优惠券发放 包邮活动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Base click handling runs before the row switch; ids not listed here get no extra
        // handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.store_coupons:
                IntentManager.goAuthStoreCouponsFragmentActivity(this);
                break;
            case R.id.store_full_reduction:
                IntentManager.goActiveRecordActivity(this);
                break;
            case R.id.exemption_from_postage:
                IntentManager.goFreeMailActiveListActivity(this);

                break;
        }
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.store_activitys);
        setOnBackListener(new OnBackListener() {
            
            @Override
            public void onBack() {

                finish();
            }
        });
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_store_activitys);
    }

    @Override
    protected void initViews() {
        storeFullReduction = (RelativeLayout)findViewById(R.id.store_full_reduction);
        storeCoupons = (RelativeLayout)findViewById(R.id.store_coupons);
        exemptionFromPostage = (RelativeLayout)findViewById(R.id.exemption_from_postage);
    }

    @Override
    protected void initListeners() {
        // This activity is the listener for all three rows, so a new row needs both a listener
        // here and a case in onClick.
        storeFullReduction.setOnClickListener(this);
        storeCoupons.setOnClickListener(this);
        exemptionFromPostage.setOnClickListener(this);
    }
}

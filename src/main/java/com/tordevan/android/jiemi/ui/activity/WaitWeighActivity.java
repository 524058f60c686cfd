/*
 * Sets the awaiting-weigh layout, gives the title bar a back button and the awaiting-weigh title,
 * and looks up five text views. The class sets no text on those views, and its data and listener
 * hooks only call the base class.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 *
 * @ClassName: WaitWeighActivity
 * @Description: 待称重
 * 
 */
public class WaitWeighActivity extends BaseActivity {
    private TextView tvLogistics;
    private TextView tvCourierCompany;
    private TextView tvExpressNo;
    private TextView tvAddServicesCost;
    private TextView tvTotal;

    /**
     * <P>
     * This is containLayout
     * </P>
     * 
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initLayouts()
     */
    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_wait_weigh);
    }

    /**
     * <P>
     * TitleBar
     * </P>
     * 
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initTop()
     */
    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.wait_weight);
    }

    /**
     * <P>
     * Find subView
     * </P>
     * 
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        super.initViews();
        // findViewById returns null for these ids unless the activity_wait_weigh layout set in
        // initLayouts is already the content view.
        tvLogistics = (TextView) findViewById(R.id.tv_logistics);
        tvCourierCompany = (TextView) findViewById(R.id.tv_courier_company);
        tvExpressNo = (TextView) findViewById(R.id.tv_express_no);
        tvAddServicesCost = (TextView) findViewById(R.id.tv_add_services_cost);
        tvTotal = (TextView) findViewById(R.id.tv_total);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
}

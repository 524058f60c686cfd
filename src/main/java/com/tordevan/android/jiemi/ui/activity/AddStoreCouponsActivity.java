/*
 * Shows the add_store_coupons_layout screen and adds no behaviour beyond BaseActivity.
 */
package com.tordevan.android.jiemi.ui.activity;

import com.tordevan.android.jiemi.R;

public class AddStoreCouponsActivity extends BaseActivity {


    @Override
    protected void initLayouts() {
        setContentView(R.layout.add_store_coupons_layout);
    }
}

/*
 * Shows the brand screen by inflating brand_activity_layout; nothing else is set up.
 */
package com.tordevan.android.jiemi.ui.activity;

import com.tordevan.android.jiemi.R;

public class BrandActivity extends BaseActivity {
	protected void initLayouts() {
		setContentView(R.layout.brand_activity_layout);
	}
}

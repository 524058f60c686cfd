/*
 * Shows the purchase-request rules screen: onCreate fills its one text view with the config share
 * text fetched with arguments 113 and 0, and the top bar's back button just finishes the activity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * @title 求购规则
 */
public class SeekPurchaseRulesActivity extends BaseActivity implements BaseActivity.OnBackListener {
	private TextView seekRule;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_purchase_rules);
		seekRule = (TextView) findViewById(R.id.seek_rules);
		String content = ConfigManager.getInstance().getShareText(113, 0); 
		// A blank config value leaves whatever text the layout gives the view.
		if(StringUtil.isNotBlank(content)) {
			seekRule.setText(content);
		}
	}
	
	protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.seek_purchase_rules);
        setOnBackListener(this);
    }
	
	@Override
	public void onBack() {
		finish();
	}
}

/*
 * Shows an activity's sign-up rules and its description, read from the intent's "rule" and "desc"
 * strings, each put into its own formatted resource string and TextView.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/** 活动规则，活动说明，活动要求的页面**/
public class RegistrationRulesActivity extends BaseActivity implements BaseActivity.OnBackListener {
	private String desc;/**活动创建的说明**/
	private String ruleString;/**活动报名规则**/
	private TextView describe;/**说明**/
	private TextView require;/**活动要求**/
	@Override
	protected void onCreate(Bundle onSaveBundle) {
		super.onCreate(onSaveBundle);
	}
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_registration_rules);
	}

	@Override
	protected void initViews() {
			describe = (TextView) findViewById(R.id.describe);
			require = (TextView)findViewById(R.id.require);
	}

	@Override
	protected void initDatas() {
		// Writes into the TextViews found in initViews, so initViews must have run first.
		ruleString = getIntent().getStringExtra("rule");
		desc = getIntent().getStringExtra("desc");
		require.setText(getString(R.string.action_require, ruleString));
		describe.setText(getString(R.string.action_desc, desc));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	protected void initTop(){
		super.initTop();
		enableBack(true);
		enableNormalTitle(true, R.string.huodong_baoming_rules);
		setOnBackListener(this);
	}
	@Override
	public void onBack() {
		finish();
	}
}

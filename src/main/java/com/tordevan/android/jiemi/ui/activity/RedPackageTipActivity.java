/*
 * A full-screen tip that picks a configured share text from the intent's "type" extra. Type 0 uses
 * the red-bag share type, types 1 to 4 use share type 111 with indices 0 to 3, and any touch
 * closes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class RedPackageTipActivity extends BaseActivity {

	private TextView redTv;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		// No title bar; the inflated view is the whole window content.
		enableTop(false);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initLayouts() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_redpackage_tip, null);
		redTv = (TextView) view.findViewById(R.id.red);
		type = getIntent().getIntExtra("type", 0);
		String text = "";
		// Types outside 0 to 4 leave text empty, so the layout's default text is shown.
		if(type == 0){
			text = ConfigManager.getInstance().getShareText(EShareType.REDBAG.getValue(), 0);
		}else{
			if(type == 1){
				text = ConfigManager.getInstance().getShareText(111, 0);
			}
			if(type == 2){
				text = ConfigManager.getInstance().getShareText(111, 1);
			}
			if(type == 3){
				text = ConfigManager.getInstance().getShareText(111, 2);
			}
			if(type == 4){
				text = ConfigManager.getInstance().getShareText(111, 3);
			}
		}
		
		if(StringUtil.isNotBlank(text)){
			redTv.setText(text);
		}
		getWindow().setContentView(view);
	}

	@Override
	protected void initErrorView() {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch anywhere on the screen dismisses it.
		finish();
		return true;
	}

}

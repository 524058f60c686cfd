/*
 * Shows the transit-warehouse layout with a back button and a titled top bar. Pressing submit only
 * shows a tip dialog; no request is sent and the bound text views are never filled here.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;

public class ToTransitWarehouseActivity extends BaseActivity {
	
	private TextView tvLogistics;
	private TextView tvWareHouseAddress;
	private Button btnSureSubmit;
	private ConfirmDialog mDialog;

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_to_transit_warehouse);
	}
	
	@Override
	protected void initTop() {
		super.initTop();
		enableBack(true);
		enableNormalTitle(true, R.string.to_transit_warehouse);
	}

	@Override
	protected void initViews() {
		super.initViews();
		tvLogistics = (TextView) findViewById(R.id.tv_logistics_number);
		tvWareHouseAddress = (TextView) findViewById(R.id.tv_warehouse_address);
		btnSureSubmit = (Button) findViewById(R.id.btn_sure_submit);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// The tip dialog has one labelled button that just dismisses it; the second label is empty
		// and has no listener.
		mDialog = new ConfirmDialog(this, "好的", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		}, "", null, getString(R.string.weigh_submit_tip));
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		btnSureSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mDialog is made in initDatas, so that step must have run before this click can
				// work.
				mDialog.show();
			}
		});
	}
	
	 

}

/*
 * Hosts a six-step shipping flow as fragments stacked in one container: carrier choice, program,
 * address, product, transit warehouse and wait-weigh. Order data comes from the launching intent.
 * Each step calls back into this activity through the interfaces it implements. Each forward
 * method hides the current fragment, adds the next one on its first visit or shows it again,
 * re-attaches its callbacks and records the step in position. Each back callback reverses one
 * hide/show pair. The flow ends with RESULT_OK from the last step's callback or from the ship
 * activity's result.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;

/** 物流选择
 */

public class LogisticsFragmentActivity extends BaseFragmentActivity implements LogisticsFragment.ChangeFragment,LogisticsFragment.BackFragment,
							LogisticsProgramFragment.ChangeAddressFragment,LogisticsProgramFragment.BackProgramFragment,EditAddressFragment.ChangeProductFragment,
							EditAddressFragment.BackProductFragment,EditProductFragment.BackTransitWarehouseFragment,
							EditProductFragment.ChangeTransitWarehouseFragment,ToTransitWarehouseFragment.ChangeWaitWeighFragment,
							ToTransitWarehouseFragment.BackWaitWeighFragment,WaitWeighFragment.BackPriceFragment {

	private FragmentManager mFragmentManager;
	private LogisticsFragment logisticsFragment;
	private LogisticsProgramFragment logisticsProgramFragment;
	private EditAddressFragment editAddressFragment;
	private EditProductFragment editProductFragment;
	private ToTransitWarehouseFragment toTransitWarehouseFragment;
	/**
	 * Each step fragment is null until its first visit, and it is kept afterwards so that hide and
	 * show reuse it with its state intact.
	 */
	private WaitWeighFragment waitWeighFragment;
	/**
	 * Visible step: 0 carrier choice, 1 program, 2 address, 3 product, 4 transit warehouse, 5 wait weigh;
	 * onBackPressed dispatches on it.
	 */
	private int position = 0;
	private String orderId;
	/**
	 * amount and price default to 0 when the extras are missing, and they reach the product step
	 * as strings: a price of 12.5 becomes "12.5", and the default becomes "0.0".
	 */
	private int amount;
	private String productId;
	private double price;
	private OrderDetailVO mOrderDetailVO;
	private AddressVO addressVO;
	/**
	 * Captured from the program step each time the flow moves on to the address step, then handed
	 * to the transit warehouse step.
	 */
	private String logisticsId;
	private OrderItemVO orderItemVO;
	
	/**
	 * Request code the ship activity returns with; a RESULT_OK under it finishes this activity.
	 */
	public static final int REQUEST_CODE_SHIP = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		addressVO =(AddressVO) getIntent().getSerializableExtra("addressVO");
		amount = getIntent().getIntExtra("amount", 0);
		price = getIntent().getDoubleExtra("price",0.00);
		productId = getIntent().getStringExtra("productId");
		mOrderDetailVO = (OrderDetailVO) getIntent().getSerializableExtra("detailVO");
		orderItemVO = (OrderItemVO) getIntent().getSerializableExtra("orderItemVO");
		setContentView(R.layout.activity_fragment_logistics);
		// The tab strip in the shared layout is hidden, because this flow has no tabs.
		findViewById(R.id.tab_widget).setVisibility(View.GONE);
		mFragmentManager = getSupportFragmentManager();
		// A single transaction removes any restored fragments and adds a fresh step 0, so they
		// never overlap in the container.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Restored step fragments have no callbacks or data, so the flow starts again from step 0.
		if(savedInstanceState != null && mFragmentManager.getFragments() != null){
			for(Fragment fragment : mFragmentManager.getFragments()){
				if(fragment != null){
					transaction.remove(fragment);
				}
			}
		}
		// Step 0 gets its order id, callbacks and address before being added, since it reads them
		// on user actions.
		logisticsFragment = new LogisticsFragment();
		logisticsFragment.setorderId(orderId);
		logisticsFragment.setChange(this);
		logisticsFragment.setBack(this);
		logisticsFragment.setAddressVo(addressVO);
		transaction.add(R.id.center_layout, logisticsFragment);

		// commitAllowingStateLoss lets the commit go through even after the state has been saved,
		// at the cost that the change may not survive a restore.
		transaction.commitAllowingStateLoss();

	}

	@Override
	public void changeFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(logisticsFragment);
		if(logisticsProgramFragment==null){
			logisticsProgramFragment = new LogisticsProgramFragment();
			transaction.add(R.id.center_layout, logisticsProgramFragment);
		}else{
			transaction.show(logisticsProgramFragment);
		}
		position = 1;
		// These setters run on every visit, so the program step always holds current callbacks.
		logisticsProgramFragment.setOrderId(orderId);
		logisticsProgramFragment.setChange(this);
		logisticsProgramFragment.setBackProgramFragment(this);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void backFragment() {
		// Leaving from step 0 sets no result, so the caller gets the default cancelled result.
		finish();
	}

	@Override
	public void backProgramFragment() {
		position = 0;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(logisticsProgramFragment);
		transaction.show(logisticsFragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void changeAddressFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if(editAddressFragment == null){
			editAddressFragment = new EditAddressFragment();
			transaction.add(R.id.center_layout, editAddressFragment);
			// The address and order id are set only on creation; later visits keep whatever the
			// fragment already holds.
			editAddressFragment.setAddress(addressVO);
			editAddressFragment.setOrderId(orderId);
		}else{
			transaction.show(editAddressFragment);
		}
		position = 2;
		editAddressFragment.setProductChange(this);
		editAddressFragment.setBackProductFragment(this);
		// The program step's choice is read again on each forward move, so a selection changed
		// after going back is picked up.
		logisticsId = logisticsProgramFragment.getlogisticsId();
		transaction.hide(logisticsProgramFragment);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void backProductFragment() {
		position = 1;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(editAddressFragment);
		transaction.show(logisticsProgramFragment);
		transaction.commitAllowingStateLoss();
		
	}
	
	@Override
	public void changeProductFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(editAddressFragment);
		if(editProductFragment==null){
			editProductFragment = new EditProductFragment();
			transaction.add(R.id.center_layout, editProductFragment);
			// Product data is handed over only when the fragment is created, with amount and price
			// converted to text.
			editProductFragment.setOrderId(orderId,String.valueOf(amount),String.valueOf(price),productId,mOrderDetailVO,orderItemVO);
		}else{
			transaction.show(editProductFragment);
		}
		position = 3;
		editProductFragment.setTransitWarehouseChange(this);
		editProductFragment.setBackTransitWarehouseFragment(this);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void changeTransitWarehouseFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(editProductFragment);
		if(toTransitWarehouseFragment==null){
			toTransitWarehouseFragment = new ToTransitWarehouseFragment();
			transaction.add(R.id.center_layout, toTransitWarehouseFragment);
		}else{
			transaction.show(toTransitWarehouseFragment);
		}
		position = 4;
		// The logistics id and order id are set on every visit, so a newly chosen carrier reaches
		// this step.
		toTransitWarehouseFragment.setlogisticsId(logisticsId);
		toTransitWarehouseFragment.setOrderId(orderId);
		toTransitWarehouseFragment.setWaitWeighChange(this);
		toTransitWarehouseFragment.setBackWaitWeighFragment(this);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void backTransitWarehouseFragment() {
		position = 2;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(editProductFragment);
		transaction.show(editAddressFragment);
		transaction.commitAllowingStateLoss();
	}
	
	
	@Override
	public void backWaitWeighFragment() {
		position = 3;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(toTransitWarehouseFragment);
		transaction.show(editProductFragment);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void changeWaitWeighFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(toTransitWarehouseFragment);
		if(waitWeighFragment==null){
			waitWeighFragment = new WaitWeighFragment();
			transaction.add(R.id.center_layout, waitWeighFragment);
		}else{
			transaction.show(waitWeighFragment);
		}
		// The logistics object is read from the transit step at the moment of switching.
		position = 5;
		waitWeighFragment.setlogisticsMessageVO(toTransitWarehouseFragment.getLogisticsVo());
		waitWeighFragment.setBackPriceFragment(this);
		transaction.commitAllowingStateLoss();
	}
	@Override
	public void backPriceFragment() {
		// The last step's callback closes the flow and reports success to the caller.
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onBackPressed(){
		
		// Each case decrements position first, then lets the visible step run its own back
		// handling. At step 0 or 5 the activity closes with RESULT_OK.
		switch (position) {
		case 1:
			position = 0;
			logisticsProgramFragment.Back();
			break;
		case 2:
			position = 1;
			editAddressFragment.back();
			break;
		case 3:
			position = 2;
			editProductFragment.back();
			break;
		case 4:
			position = 3;
			toTransitWarehouseFragment.back();
			break;
		default:
			setResult(RESULT_OK);
			super.onBackPressed();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == EditAddressFragment.REQUEST_CODE_AREA){
				// The area picker's choice comes back in the "result" extra and goes to the
				// address step.
				editAddressFragment.setReceiveArea(data.getStringExtra("result"));
			}else if(requestCode == REQUEST_CODE_SHIP){
				// A confirmed ship result closes the whole flow with RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
}

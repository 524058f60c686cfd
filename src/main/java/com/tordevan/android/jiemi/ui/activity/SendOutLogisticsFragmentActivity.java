/*
 * Runs a multi-step shipping flow inside one activity by stacking step fragments in center_layout.
 * It hides and shows these fragments instead of replacing them, and a step fragment is created
 * only when its field is still null. Each step fragment reports its forward and back moves through
 * the callback interfaces this class implements. Each callback hides the current fragment, shows
 * or creates the next one, wires its callbacks and updates position, which onBackPressed uses to
 * pass the back key to the visible step. With no orderId a new shipment starts at the program
 * step; an existing order starts at the address or transit-warehouse step, depending on its
 * status.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.ELoigisticsOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.fragment.SendEditAddressFragment;
import com.tordevan.android.jiemi.ui.fragment.SendEditProductFragment;
import com.tordevan.android.jiemi.ui.fragment.SendLogisticsProgramFragment;
import com.tordevan.android.jiemi.ui.fragment.SendToTransitWarehouseFragment;
import com.tordevan.android.jiemi.ui.fragment.SendWaitWeighFragment;
import com.tordevan.android.jiemi.ui.fragment.SureChooseProductFragment;

import java.util.List;

public class SendOutLogisticsFragmentActivity extends BaseFragmentActivity
		implements SendLogisticsProgramFragment.ChangeAddressFragment, SendLogisticsProgramFragment.BackProgramFragment, SendEditAddressFragment.ChangeProductFragment, SendEditAddressFragment.BackSureProductFragment,
		SendEditProductFragment.ChangeTransitWarehouseFragment, SendEditProductFragment.BackTransitWarehouseFragment,SendToTransitWarehouseFragment.ChangeWaitWeighFragment,SendToTransitWarehouseFragment.BackWaitWeighFragment,SendWaitWeighFragment.BackPriceFragment,SureChooseProductFragment.BackSendEditProductFragment,
		SureChooseProductFragment.ChangeToTransitWarehouseFragment {
	private SendLogisticsProgramFragment sendlogisticsProgramFragment;
	private SendEditProductFragment sendeditProductFragment;
	private SendEditAddressFragment sendeditAddressFragment;
	private SureChooseProductFragment sureChooseProductFragment;
	private SendToTransitWarehouseFragment toTransitWarehouseFragment;
	private SendWaitWeighFragment waitWeighFragment;
	private FragmentManager mFragmentManager;
	/**
	 * Step shown: 1 program, 2 product edit, 3 product confirm, 4 address edit, 5 transit
	 * warehouse. 0 means back leaves the activity. The wait-weigh step sets 0, so back from it
	 * leaves the activity.
	 */
	private int position = 0;
	private String orderId;
	private String logisticsId;
	/**
	 * True only when the flow started without an orderId. Then back from the address and transit
	 * steps goes to the earlier step; otherwise those steps close the activity, because the
	 * earlier steps were never created.
	 */
	private boolean newSendLogistics = false;
	private String orderStatus;
	/**
	 * Request codes matched in onActivityResult; a result for REQUEST_CODE_SHIP closes the whole
	 * flow with RESULT_OK.
	 */
	public static final int REQUEST_CODE_SHIP = 100;
	public static final int REQUEST_SCAN_NUM = 101;
	public static final int REQUEST_CONTACT = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		orderStatus = getIntent().getStringExtra("orderStatus");
		setContentView(R.layout.activity_fragment_logistics);
		findViewById(R.id.tab_widget).setVisibility(View.GONE);
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Restored step fragments have no callbacks or data, so the flow starts again at its first step.
		if(savedInstanceState != null && mFragmentManager.getFragments() != null){
			for(Fragment fragment : mFragmentManager.getFragments()){
				if(fragment != null){
					transaction.remove(fragment);
				}
			}
		}
		// When an orderId is given, orderStatus must be non-null. A status that matches neither
		// case adds no fragment and leaves position at 0, so the back key leaves at once.
		if(orderId!=null){
			if(orderStatus.equals(ELoigisticsOrderStatus.WAITING_FOR_DELIVERY.toString())){

				position = 5;
				toTransitWarehouseFragment = new SendToTransitWarehouseFragment();
				toTransitWarehouseFragment.setOrderId(orderId);
				toTransitWarehouseFragment.setWaitWeighChange(this);
				toTransitWarehouseFragment.setBackWaitWeighFragment(this);
				transaction.add(R.id.center_layout,  toTransitWarehouseFragment);
			}else if(orderStatus.equals(ELoigisticsOrderStatus.WAITING_FOR_IDINFO.toString())){

				position = 4;
				sendeditAddressFragment = new SendEditAddressFragment();
				transaction.add(R.id.center_layout, sendeditAddressFragment);
				sendeditAddressFragment.setOrderId(orderId);
				sendeditAddressFragment.setcompletion(true);
				sendeditAddressFragment.setProductChange(this);
				sendeditAddressFragment.setBackProductFragment(this);
			}
		}else{
			position = 1;
			sendlogisticsProgramFragment = new SendLogisticsProgramFragment();
			sendlogisticsProgramFragment.setBackProgramFragment(this);
			sendlogisticsProgramFragment.setChange(this);
			newSendLogistics = true;
			transaction.add(R.id.center_layout, sendlogisticsProgramFragment);
		}
		transaction.commitAllowingStateLoss();
	}
	@Override
	public void backProgramFragment() {
		finish();
	}
	/**
	 * Moves from the program step to product editing (step 2). On first creation, the order id is
	 * taken from the program fragment and kept for later steps. Callbacks are wired again on every
	 * entry.
	 */
	@Override
	public void changeAddressFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		 transaction.hide(sendlogisticsProgramFragment);
		if (sendeditProductFragment == null) {
			sendeditProductFragment = new SendEditProductFragment();
			orderId = sendlogisticsProgramFragment.getorderId();
			transaction.add(R.id.center_layout, sendeditProductFragment);
			sendeditProductFragment.setOrderId(orderId);
		} else {
			transaction.show(sendeditProductFragment);
		}
		position = 2;
		sendeditProductFragment.setTransitWarehouseChange(this);
		sendeditProductFragment.setBackTransitWarehouseFragment(this);
		transaction.commitAllowingStateLoss();
	}
	/**
	 * Back from the address step. In a new shipment it returns to product confirmation (step 3);
	 * otherwise the address step was the first step, so the activity closes.
	 */
	@Override
	public void backProductFragment() {
		if (newSendLogistics) {
			position = 3;
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			 transaction.hide(sendeditAddressFragment);
			transaction.show(sureChooseProductFragment);
			transaction.commitAllowingStateLoss();
		} else {
			finish();
		}
		
	}
	/**
	 * Forward from the address step. With nowSend true it opens the transit-warehouse step,
	 * refreshing the fragment if it already exists, and passes the current orderId each time. With
	 * false it closes the activity.
	 */
	@Override
	public void changeProductFragment(boolean nowSend) {
		if (nowSend) {
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			 transaction.hide(sendeditAddressFragment);
			if (toTransitWarehouseFragment == null) {
				toTransitWarehouseFragment = new SendToTransitWarehouseFragment();
				transaction.add(R.id.center_layout,  toTransitWarehouseFragment);
			} else {
				transaction.show(toTransitWarehouseFragment);
				toTransitWarehouseFragment.refrash();
			}
			position = 5;
			toTransitWarehouseFragment.setOrderId(orderId);
			toTransitWarehouseFragment.setWaitWeighChange(this);
			toTransitWarehouseFragment.setBackWaitWeighFragment(this);
			transaction.commitAllowingStateLoss();
		}else{
			finish();
		}
		
	}
	/**
	 * Forward from product editing to product confirmation with the chosen products. It also
	 * records logisticsId from the program fragment, which exists here because product editing is
	 * only created from the program step.
	 */
	@Override
	public void changeTransitWarehouseFragment(List<ProductVO> orderPVOs) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (sureChooseProductFragment == null) {
			sureChooseProductFragment = new SureChooseProductFragment();
			transaction.add(R.id.center_layout, sureChooseProductFragment);
			sureChooseProductFragment.setOrderId(orderId);
		} else {
			transaction.show(sureChooseProductFragment);
		}
		position = 3;
		sureChooseProductFragment.setTransitWarehouseChange(this);
		sureChooseProductFragment.setBackTransitWarehouseFragment(this);
		sureChooseProductFragment.setProductVO(orderPVOs);
		logisticsId = sendlogisticsProgramFragment.getlogisticsId();
		transaction.hide(sendeditProductFragment);
		transaction.commitAllowingStateLoss();
	}
	/**
	 * Back from product editing to the program step.
	 */
	@Override
	public void backTransitWarehouseFragment() {
		position = 1;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		 transaction.hide(sendeditProductFragment);
		transaction.show(sendlogisticsProgramFragment);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Back from the transit step: to the address step in a new shipment, otherwise the activity
	 * closes.
	 */
	@Override
	public void backWaitWeighFragment() {
		if (newSendLogistics) {
			position = 4;
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			 transaction.hide(toTransitWarehouseFragment);
			transaction.show(sendeditAddressFragment);
			transaction.commitAllowingStateLoss();
		} else {
			finish();
		}
	}
	
	/**
	 * Forward to the wait-weigh step. Position becomes 0, so the next back key falls to the
	 * default branch and leaves with RESULT_OK. With nowSend false the activity closes.
	 */
	@Override
	public void changeWaitWeighFragment(boolean nowSend) {
		if(nowSend){
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			 transaction.hide(toTransitWarehouseFragment);
			if (waitWeighFragment == null) {
				waitWeighFragment = new SendWaitWeighFragment();
				transaction.add(R.id.center_layout, waitWeighFragment);
			} else {
				transaction.show(waitWeighFragment);
			}
			position = 0;
			waitWeighFragment.setOrderId(orderId);
			waitWeighFragment.setBackPriceFragment(this);
			transaction.commitAllowingStateLoss();
		}else{
			finish();
		}
	}
	
	/**
	 * The final step has finished, and RESULT_OK tells the caller that the shipment went through.
	 */
	@Override
	public void backPriceFragment() {
		setResult(RESULT_OK);
		finish();
	}
	/**
	 * Position is moved down one step before the fragment's own back method runs. For example, at
	 * step 3 it becomes 2 and then SureChooseProductFragment.back() is called. Steps 4 and 5 close
	 * the activity unless this is a new shipment.
	 */
	@Override
	public void onBackPressed() {
		switch (position) {
		case 1:
			position = 0;
			sendlogisticsProgramFragment.Back();
			break;
		case 2:
			position = 1;
			sendeditProductFragment.back();
			break;
		case 3:
			position = 2;
			sureChooseProductFragment.back();
			break;
		case 4:
			if (newSendLogistics) {
				position = 3;
				sendeditAddressFragment.back();
			} else {
				finish();
			}
			break;
		case 5:
			if (newSendLogistics) {
				position = 4;
				toTransitWarehouseFragment.back();
			} else {
				finish();
			}
			break;
		// Position 0 covers the program step after backing out of it, the wait-weigh step, and the
		// case with no step; all of them leave with RESULT_OK.
		default:
			this.setResult(RESULT_OK);
			super.onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are sent by request code to the fragment that uses them. Area, contact and
		// ID-photo results go to the address fragment, and scanned numbers go to the transit
		// fragment. Results that are not OK are ignored, and gallery results also need the intent
		// for the image URI.
		if (resultCode == RESULT_OK) {
			if (requestCode == SendEditAddressFragment.REQUEST_CODE_AREA) {
				sendeditAddressFragment.setReceiveArea(data.getStringExtra("result"),data.getStringExtra("province"),data.getStringExtra("city"),data.getStringExtra("district"));
			} else if (requestCode == REQUEST_CODE_SHIP) {
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == CustomerPhotoEditDialog.ACTION_PICKED) { // image picked from the gallery
				if (data == null) {
					return;
				}
				sendeditAddressFragment.setPhotoPositive(data.getData());	
			}  else if (requestCode == CustomerPhotoEditDialog.ACTION_CAMERA) { // photo taken with the camera
				sendeditAddressFragment.setPhoto();
			}  else if (requestCode == REQUEST_SCAN_NUM) {
				toTransitWarehouseFragment.setNum(data.getStringExtra("num"));
			} else if (requestCode == REQUEST_CONTACT) {
				sendeditAddressFragment.setName(data.getStringExtra("name"),data.getStringExtra("phone"));
			}
		}
	}
	/**
	 * Back from product confirmation to product editing, passing the current product list back so
	 * the earlier choices are kept.
	 */
	@Override
	public void backSendEditProductFragment(List<ProductVO> orderPVO) {
		position = 2;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(sureChooseProductFragment);
		sendeditProductFragment.setProduct(orderPVO);
		transaction.show(sendeditProductFragment);
		transaction.commitAllowingStateLoss();
	}
	/**
	 * Forward from product confirmation to the address step. The address fragment is created with
	 * the order id on first use, and logisticsId is read again from the program fragment.
	 */
	@Override
	public void changetoTransitWarehouseFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.hide(sureChooseProductFragment);
		if (sendeditAddressFragment == null) {
			sendeditAddressFragment = new SendEditAddressFragment();
			transaction.add(R.id.center_layout, sendeditAddressFragment);
			sendeditAddressFragment.setOrderId(orderId);
		} else {
			transaction.show(sendeditAddressFragment);
		}position = 4;
		sendeditAddressFragment.setProductChange(this);
		sendeditAddressFragment.setBackProductFragment(this);
		logisticsId = sendlogisticsProgramFragment.getlogisticsId();
		transaction.commitAllowingStateLoss();
	}

}

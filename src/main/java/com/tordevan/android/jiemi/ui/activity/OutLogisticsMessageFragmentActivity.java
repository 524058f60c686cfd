/*
 * Shows the detail of one logistics order, chosen by the orderId and orderStatus intent extras.
 * Orders whose status ends with the waiting-for-ID-info value or equals the cancelled value get
 * the ID card fragment; all others get the weigh/price fragment. Either fragment closes the
 * activity through its callback. onResponse turns request progress codes into a wait dialog and
 * toasts.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.ELoigisticsOrderStatus;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.SendIdCardFragment;
import com.tordevan.android.jiemi.ui.fragment.SendWaitWeighFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * 快件信息详情 Activity
 */
public class OutLogisticsMessageFragmentActivity
		extends BaseFragmentActivity
		implements HttpResponseListener, SendWaitWeighFragment.BackPriceFragment, SendIdCardFragment.Finish {

	private SendWaitWeighFragment logisticsOrderMessageFragmentNew;
	private SendIdCardFragment sendIdCardFragment;
	private FragmentManager mFragmentManager;
	private String orderId;
	private String orderStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		// The orderStatus extra must be present, because the branch below calls methods on it.
		orderStatus = getIntent().getStringExtra("orderStatus");

		setContentView(R.layout.activity_fragment_logistics);

		// The tab widget from the shared layout is hidden since only one fragment is shown here.
		findViewById(R.id.tab_widget).setVisibility(View.GONE);
		mFragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();

		// The first test uses endsWith, so any status string ending with the waiting-for-ID-info
		// text qualifies, while the cancelled value must match exactly.
		if (!(orderStatus.endsWith(ELoigisticsOrderStatus.WAITING_FOR_IDINFO.toString()) || orderStatus
				.equals(ELoigisticsOrderStatus.CANCLE.toString()))) {
			logisticsOrderMessageFragmentNew = new SendWaitWeighFragment();
			// Registering this activity lets the fragment call backPriceFragment, which finishes
			// the activity.
			logisticsOrderMessageFragmentNew.setBackPriceFragment(this);
			logisticsOrderMessageFragmentNew.setOrderId(orderId);
			logisticsOrderMessageFragmentNew.setWaitWeight(false);
			logisticsOrderMessageFragmentNew.setOrderStatus(orderStatus);
			// Replace swaps out whatever fragment is already in the container.
			transaction.replace(R.id.center_layout, logisticsOrderMessageFragmentNew);
		} else {
			sendIdCardFragment = new SendIdCardFragment();
			sendIdCardFragment.setOrderId(orderId, this, orderStatus);
			transaction.replace(R.id.center_layout, sendIdCardFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// START opens the wait dialog; SUCCESS closes it; DONE and FAIL close it and show the same
		// failure toast; ERROR shows the network-unavailable toast.
		switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.get_logistics_message_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.get_logistics_message_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			default:
				break;
		}

	}

	@Override
	public void backPriceFragment() {
		finish();
	}

	@Override
	public void finishActivity() {
		finish();
	}
}

/*
 * Shows one logistics order either as waiting to be weighed or as ready to pay, inside the shell
 * layout that BaseTabFragment provides. The caller hands over the order with
 * setlogisticsMessageVO, and the back and price callbacks through their setters, before the view
 * is built. onCreateView inflates this screen into the base content area, and onViewCreated fills
 * it through initViews. A positive weight switches the screen into its pay state. The top bar back
 * button is routed to the BackPriceFragment callback.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsMessageVO;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.LogUtil;

/**
 * 系统描述:等待称重
 * <br>
 */
public class WaitWeighFragment extends BaseTabFragment implements LSTopBar.OnBackListener{
	/**
	 * D单号
	 */
	private TextView tvLogisticsNum;

	/**
	 * D快递公司
	 */
	private TextView tvCourierCompany;
	/**
	 * D预报单号
	 */
	private TextView tvExpressNo;

	/**
	 * D增值服务费
	 */
	private TextView tvAddServicesCost;
	/**
	 * D物流总费用
	 */
	private TextView tvTotal;
	private TextView productWeight;
	private TextView logisticsPrice;
	private TextView message;
	private TextView blank;
	private Button logisticsFee;
	/**
	 * Read only in initViews, so it must be set before onViewCreated runs; when it is null, every
	 * field keeps its layout default.
	 */
	private LogisticsMessageVO logisticsMessageVO;

	private ChangePriceFragment changePriceFragment;
	private BackPriceFragment backPriceFragment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run first: it builds mRootFragmentView and sets mContainLayout and mTopBar, which
		// the next line and onViewCreated use.
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.activity_wait_weigh, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		// The shell root is returned, not mFragmentView, because this screen's layout now sits
		// inside the shell's content container.
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set before initViews so that the pay title chosen there for a weighed order replaces
		// this one.
		mTopBar.enableNormalTitle(true, R.string.wait_weight);
		initViews();
		mTopBar.enableBack(true);
		mTopBar.setOnBackListener(this);

	}

	protected void initViews() {
		tvLogisticsNum = (TextView) mFragmentView.findViewById(R.id.tv_logistics_num);
		tvCourierCompany = (TextView) mFragmentView.findViewById(R.id.tv_courier_company);
		tvExpressNo = (TextView) mFragmentView.findViewById(R.id.tv_express_no);
		tvAddServicesCost = (TextView) mFragmentView.findViewById(R.id.tv_add_services_cost);
		tvTotal = (TextView) mFragmentView.findViewById(R.id.tv_total);
		productWeight = (TextView) mFragmentView.findViewById(R.id.weight);
		logisticsPrice = (TextView) mFragmentView.findViewById(R.id.logistics_price);
		message = (TextView) mFragmentView.findViewById(R.id.message);
		blank= (TextView) mFragmentView.findViewById(R.id.blank);
		logisticsFee= (Button) mFragmentView.findViewById(R.id.logistics_fee);

		if (logisticsMessageVO != null) {
			tvLogisticsNum.setText(logisticsMessageVO.getHawbno());
			tvCourierCompany.setText(logisticsMessageVO.getSendCompany()
					+ "快递公司");
			tvExpressNo.setText(logisticsMessageVO.getPreExpress());
			tvAddServicesCost.setText(getString(R.string.logistics_fee,
					logisticsMessageVO.getJmVASFee()));
			// A weight of 0 or less means the parcel is not weighed yet. The weight, fee, total
			// and pay button then keep their layout state, and only the wait title is set.
			if (logisticsMessageVO.getWeight() > 0) {
				productWeight.setText(String.valueOf(logisticsMessageVO
						.getWeight()));
				logisticsPrice.setText(String.valueOf(logisticsMessageVO
						.getJmLogisticsfee()));
				message.setVisibility(View.GONE);
				blank.setVisibility(View.VISIBLE);
				logisticsFee.setVisibility(View.VISIBLE);
				mTopBar.enableNormalTitle(true, R.string.common_pay);
				// The total is computed from the logistics fee and the value-added service fee
				// that tvAddServicesCost also shows.
				tvTotal.setText(String.valueOf(logisticsMessageVO
                        .getJmLogisticsfee()
                        + logisticsMessageVO.getJmVASFee()));
			}
			else {
				mTopBar.enableNormalTitle(true,R.string.wait_weight);
			}
		}

	}

	public void setlogisticsMessageVO(LogisticsMessageVO logisticsMessageVO) {
		this.logisticsMessageVO = logisticsMessageVO;
	}


	@Override
	public void onBack() {
		// Back handling is left to the callback set through setBackPriceFragment, so it must be
		// set before the back button can be pressed.
		backPriceFragment.backPriceFragment();
	}
	/**
	 * Callback slot registered through setPriceChange and held in changePriceFragment.
	 */
	public interface ChangePriceFragment{
		void changePriceFragment();
	}

	public interface BackPriceFragment{
		void backPriceFragment();
	}
	public void setBackPriceFragment(BackPriceFragment backPriceFragment){
		this.backPriceFragment=backPriceFragment;
	}

	public void setPriceChange(ChangePriceFragment changePriceFragment){
		this.changePriceFragment=changePriceFragment;
	}
}

/*
 * Shows a shipment's weighing and payment details from a LogisticsMessageVO handed in by setter.
 * onCreateView inflates the layout into the base class's container, and onViewCreated sets the
 * title and fills the views once through initViews. A VO with a positive weight switches the
 * screen to payment mode: weight, fee and total appear and the title becomes pay. The back button
 * is forwarded to a host-supplied BackPriceFragment callback.
 */
package com.tordevan.android.jiemi.ui.activity;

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

public class WaitWeighFragment extends BaseTabFragment implements LSTopBar.OnBackListener {

    private TextView tvLogisticsNum;
    private TextView tvCourierCompany;
    private TextView tvExpressNo;
    private TextView tvAddServicesCost;
    private TextView tvTotal;
    private LogisticsMessageVO logisticsMessageVO;
    private Button logisticsFee;
    private TextView blank;
    private TextView message;
    private TextView productWeight;
    private TextView logisticsPrice;
    private ChangePriceFragment changePriceFragment;
    private BackPriceFragment backPriceFragment;

    public interface ChangePriceFragment{
        void changePriceFragment();
    }
    /**
     * Host callback that onBack runs when the top bar's back button is pressed.
     */
    public interface BackPriceFragment{
        void backPriceFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * <P>
     * This is containLayout
     * </P>
     *
     * @see BaseTabFragment#onCreateView(LayoutInflater, ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching and added to the base class's mContainLayout by
        // hand. The method returns mRootFragmentView, so onViewCreated receives that root, not the
        // inflated layout.
        mFragmentView = inflater.inflate(R.layout.activity_wait_weigh,
                container, false);
        mContainLayout.addView(mFragmentView);
        // Runtime.maxMemory reports the heap ceiling in bytes.
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
    }

    /**
     * <p>
     * initViews
     * </p>
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The awaiting-weigh title is set before initViews, which may replace it with the pay
        // title once a weight is known.
        getmTopBar().enableNormalTitle(true, R.string.wait_weight);
        initViews();
        getmTopBar().enableBack(true);
        getmTopBar().setOnBackListener(this);
    }


    /**
     * <p>
     * Find subView
     * </p>
     */
    protected void initViews() {
        tvLogisticsNum = (TextView) mFragmentView.findViewById(R.id.tv_logistics_num);
        tvCourierCompany = (TextView) mFragmentView.findViewById(R.id.tv_courier_company);
        tvExpressNo = (TextView) mFragmentView.findViewById(R.id.tv_express_no);
        tvAddServicesCost = (TextView) mFragmentView.findViewById(R.id.tv_add_services_cost);
        tvTotal = (TextView) mFragmentView.findViewById(R.id.tv_total);
        productWeight = (TextView) mFragmentView.findViewById(R.id.weight);//产品重量
        logisticsPrice = (TextView) mFragmentView.findViewById(R.id.logistics_price);//运费
        message = (TextView) mFragmentView.findViewById(R.id.message);
        blank = (TextView) mFragmentView.findViewById(R.id.blank);
        logisticsFee = (Button) mFragmentView.findViewById(R.id.logistics_fee);
        // Without a VO, every view keeps the text and visibility defined in the layout.
        if (logisticsMessageVO!= null) {
            tvLogisticsNum.setText(logisticsMessageVO.getHawbno());
            // Shows the company name followed by a fixed suffix.
            tvCourierCompany.setText(logisticsMessageVO.getSendCompany() + "快递公司");
            tvExpressNo.setText(logisticsMessageVO.getPreExpress());
            tvAddServicesCost.setText(getString(R.string.logistics_fee, logisticsMessageVO.getJmVASFee()));
            //已有重量时显示重量、运费和合计，标题改为付款
            if (logisticsMessageVO.getWeight() > 0.0){
                productWeight.setText(String.valueOf(logisticsMessageVO.getWeight()));
                logisticsPrice.setText(String.valueOf(logisticsMessageVO.getJmLogisticsfee()));
                message.setVisibility(View.GONE);
                blank.setVisibility(View.VISIBLE);
                logisticsFee.setVisibility(View.VISIBLE);
                getmTopBar().enableNormalTitle(true, R.string.common_pay);
                // The total is String.valueOf of the two fee getters combined with +.
                tvTotal.setText(String.valueOf(logisticsMessageVO.getJmLogisticsfee() + logisticsMessageVO.getJmVASFee()));

            }else {
                getmTopBar().enableNormalTitle(true, R.string.wait_weight);

            }

        }

    }

    /**
     * Must be called before onViewCreated, because initViews reads the VO only once; a later call
     * leaves the views unchanged.
     */
    public void setlogisticsMessageVO(LogisticsMessageVO logisticsMessageVO) {
        this.logisticsMessageVO = logisticsMessageVO;
    }

    /**
     * 返回按钮监听
     */
    @Override
    public void onBack() {
        // setBackPriceFragment must be called first, because the callback is invoked here without
        // a null check.
        backPriceFragment.backPriceFragment();
    }

    public void setBackPriceFragment(BackPriceFragment backPriceFragment){
        this.backPriceFragment = backPriceFragment;
    }
    public void setPriceChange(ChangePriceFragment changePriceFragment){
        this.changePriceFragment = changePriceFragment;
    }
}

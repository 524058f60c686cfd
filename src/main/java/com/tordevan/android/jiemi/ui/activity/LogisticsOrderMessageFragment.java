/*
 * Shows an order's tracking number, the sender name and a list of logistics status entries inside
 * the frame that BaseTabFragment supplies. The host has to call setlogisticsMessageVO before the
 * view is created, because initViews reads that object during onViewCreated. The host also has to
 * call setBackPriceFragment, so the top bar's back button can be forwarded.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsMessageVO;
import com.tordevan.android.jiemi.ui.adapter.AddOrderMessageAdpater;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class LogisticsOrderMessageFragment extends BaseTabFragment implements LSTopBar.OnBackListener{

    private TextView tvLogisticsNum;
    private TextView tvSender;
    private ListView message;
    private AddOrderMessageAdpater addOrderMessageAdpater;
    private LogisticsMessageVO logisticsMessageVO;
    /**
     * Receives the back press. It is set by the host, and onBack needs it to be non-null.
     */
    private BackFragment backPriceFragment;
    public interface BackFragment{
        void backPriceFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The content is inflated into the base class's mContainLayout, and the base root view is
        // returned. initViews searches mFragmentView, not the returned root.
        mFragmentView = inflater.inflate(R.layout.activity_order_logistics_message, container,
                false);
        mContainLayout.addView(mFragmentView);
        // Logs the VM's maximum heap size each time the view is created.
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the top bar is configured. It fails if logisticsMessageVO has not been set
        // yet.
        initViews();
        getmTopBar().enableNormalTitle(true, R.string.logistics_order_message);
        getmTopBar().enableBack(true);
        getmTopBar().setOnBackListener(this);
    }

    protected void initViews() {
        tvLogisticsNum = (TextView) mFragmentView.findViewById(R.id.number_of_logistics);
        tvSender = (TextView) mFragmentView.findViewById(R.id.logistics_sender);
        message = (ListView) mFragmentView.findViewById(R.id.message);
        tvLogisticsNum.setText(logisticsMessageVO.getHawbno());
        // The sender comes from the cached user's bank name, not from the logistics data.
        tvSender.setText(Global.getUserInfo().getBankName());

        // The adapter wraps the status list from the value object and receives 0 as its second
        // argument.
        addOrderMessageAdpater = new AddOrderMessageAdpater(getActivity(), 0, logisticsMessageVO.getLogisticsStatus());
        message.setAdapter(addOrderMessageAdpater);
    }

    public void setlogisticsMessageVO(LogisticsMessageVO logisticsMessageVO) {
        this.logisticsMessageVO = logisticsMessageVO;
    }

    @Override
    public void onBack() {
        // The host must have registered a callback through setBackPriceFragment first.
        backPriceFragment.backPriceFragment();
    }

    public void setBackPriceFragment(BackFragment backPriceFragment) {
        this.backPriceFragment = backPriceFragment;
    }

    public void setPriceChange( ChangePriceFragment changePriceFragment){
    }

    public interface ChangePriceFragment {
        void changePriceFragment();
    }
}

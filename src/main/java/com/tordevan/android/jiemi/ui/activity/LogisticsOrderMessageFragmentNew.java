/*
 * Shows an order's logistics details and lets the user copy the express number through a context
 * menu. The details are tracking and express numbers, courier, weight and fees, sender, and a
 * status list. onViewCreated only looks up the views; nothing is filled in until the host pushes
 * data through setlogisticsMessageVO, which therefore has to run after the view exists. A non-null
 * push also sets up the clipboard and registers the express-number view for the context menu. The
 * menu offers a single copy item that writes the text to whichever clipboard API was chosen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

public class LogisticsOrderMessageFragmentNew extends BaseTabFragment implements LSTopBar.OnBackListener{

    private TextView tvLogisticsNum;
    private TextView tvCourierCompany;
    private TextView tvExpressNo;
    private TextView tvAddServicesCost;
    private TextView tvTotal;

    private TextView logisticsPrice;
    private TextView productWeight;
    private TextView tvSender;
    private ListView message;
    private TextView messageTv;
    /**
     * Divider below the message text. Both are hidden once a weight is known.
     */
    private View line;
    private AddOrderMessageAdpater addOrderMessageAdpater;
    private LogisticsMessageVO logisticsMessageVO;
    private BackFragmentNew backPriceFragment;
    public interface BackFragmentNew{
        void backPriceFragmentNew();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the wait-weigh layout into the base container. The view lookups in initViews
        // depend on that layout's ids.
        mFragmentView = inflater.inflate(R.layout.activity_wait_weigh_message, container,
                false);
        mContainLayout.addView(mFragmentView);
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getmTopBar().enableNormalTitle(true, R.string.logistics_order_message);
        getmTopBar().enableBack(true);
        getmTopBar().setOnBackListener(this);
    }

    /**
     * Only caches view references. Filling them is left to setlogisticsMessageVO.
     */
    protected void initViews() {
        tvLogisticsNum = (TextView) mFragmentView.findViewById(R.id.tv_logistics_num);
        tvCourierCompany = (TextView) mFragmentView.findViewById(R.id.tv_courier_company);
        tvExpressNo = (TextView) mFragmentView.findViewById(R.id.tv_express_no);

        tvAddServicesCost = (TextView) mFragmentView.findViewById(R.id.tv_add_services_cost);
        tvTotal = (TextView) mFragmentView.findViewById(R.id.tv_total);

        productWeight=(TextView)mFragmentView.findViewById(R.id.weight);

        logisticsPrice=(TextView)mFragmentView.findViewById(R.id.logistics_price);
        messageTv=(TextView)mFragmentView.findViewById(R.id.message_text);
        line=mFragmentView.findViewById(R.id.message_text_line);

        tvSender = (TextView) mFragmentView.findViewById(R.id.logistics_sender);
        message = (ListView) mFragmentView.findViewById(R.id.message);

    }

    public void setlogisticsMessageVO(LogisticsMessageVO logisticsMessageVO) {
        this.logisticsMessageVO = logisticsMessageVO;

        // With null data only the field is stored. The views keep their layout defaults, and the
        // express number is not made copyable.
        if(logisticsMessageVO != null){
            tvLogisticsNum.setText(logisticsMessageVO.getHawbno());
            // Appends a fixed Chinese suffix meaning "courier company" to the company name.
            tvCourierCompany.setText(logisticsMessageVO.getSendCompany()+"快递公司");
            tvExpressNo.setText(logisticsMessageVO.getPreExpress());
            // 有称重数据时显示重量与费用
            if(logisticsMessageVO.getWeight()>0.00) {
                messageTv.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                productWeight.setText(getString(R.string.logistics_weigh,logisticsMessageVO.getWeight()));
                logisticsPrice.setText(getString(R.string.logistics_fee,logisticsMessageVO.getJmLogisticsfee()));
                tvTotal.setText(getString(R.string.logistics_fee,(logisticsMessageVO.getJmLogisticsfee() + logisticsMessageVO.getJmVASFee())));
                tvAddServicesCost.setText(getString(R.string.logistics_fee,logisticsMessageVO.getJmVASFee()));

            }

            tvLogisticsNum.setText(logisticsMessageVO.getHawbno());
            // The sender is taken from the cached user's bank name.
            tvSender.setText(Global.getUserInfo().getBankName());

            // A new adapter is built on every non-null call, so the list always reflects the
            // latest status entries.
            addOrderMessageAdpater = new AddOrderMessageAdpater(getActivity(), 0, logisticsMessageVO.getLogisticsStatus());
            message.setAdapter(addOrderMessageAdpater);

            // Runs only after data has arrived, so the express number becomes copyable only once
            // it is shown.
            initCopyManager();
        }
    }

    @Override
    public void onBack() {
        backPriceFragment.backPriceFragmentNew();
    }

    public void setBackPriceFragment(BackFragmentNew backPriceFragment) {
        this.backPriceFragment = backPriceFragment;
    }

    public void setPriceChange( ChangePriceFragment changePriceFragment){
    }
    public interface ChangePriceFragment {
        void changePriceFragment();
    }

    /**
     * Only one of the two clipboard fields is set, chosen by the API level in initCopyManager.
     */
    private ClipboardManager mClipboardHighSDK;
    private android.text.ClipboardManager mClipboardLowSDK;
    /**
     * Stays true until initCopyManager runs. It selects which clipboard field the copy action
     * uses.
     */
    private boolean isSDKMaxThen11 = true;


    private void initCopyManager(){
        // API levels above HONEYCOMB (level 11) use the android.content ClipboardManager, and
        // older ones use the android.text version. Both come from the same system service; only
        // the cast differs.
        isSDKMaxThen11 = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
        if (isSDKMaxThen11) {
            mClipboardHighSDK = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            mClipboardLowSDK = (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Long-pressing the express number then opens the context menu built below.
        registerForContextMenu(tvExpressNo);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds one "copy" item, reusing the adc_confirm_add id resource as its item id, with group
        // 0 and order 0.
        menu.add(0, R.id.adc_confirm_add, 0, getString(R.string.copy));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean rs = false;
        switch (item.getItemId()) {
            case R.id.adc_confirm_add:
                // The flag chooses the matching manager. The menu can only open after
                // initCopyManager has set that manager.
                if(isSDKMaxThen11) {
                    mClipboardHighSDK.setText(tvExpressNo.getText());
                } else {
                    mClipboardLowSDK.setText(tvExpressNo.getText());
                }
                rs = true;
                break;
            default:
                // Items this fragment does not own are passed to the base class.
                rs  = super.onContextItemSelected(item);
                break;
        }
        return rs;
    }
}

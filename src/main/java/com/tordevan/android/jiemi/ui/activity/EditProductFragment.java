/*
 * Collects product details for one order and submits them all. Each item's amount, price and name
 * are edited in a LogisticsProductAdapter list, alongside a total weight and a description. The
 * host must call setOrderId before the view is created, because initViews builds the adapter from
 * the order and item objects passed there, and it must also set both callbacks. onNavRight
 * validates every item and the weight, then sends the adapter's product list. onResponse advances
 * through ChangeTransitWarehouseFragment only when the response data is true; otherwise it shows a
 * failure toast.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsProductResp;
import com.tordevan.android.jiemi.ui.adapter.LogisticsProductAdapter;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class EditProductFragment extends BaseTabFragment implements LSTopBar.OnBackListener, LSTopBar.OnNavRightListener {

    private String orderId;

    private EditText mProductWeightET;

    private EditText mProductDescET;

    private ListView productLv;

    private String preProductNum;

    private String preProductPrice;

    private String productId;

    private OrderDetailVO orderDetailVO;

    private OrderItemVO orderItemVO;

    private String preProductWeight;

    private String preProductDesc = "";

    private String preProductName = "";

    private BackTransitWarehouseFragment backTransitWarehouseFragment;


    private ChangeTransitWarehouseFragment changeTransitWarehouseFragment;

    private LogisticsProductAdapter logisticsProductAdapter;

    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The form goes into the base class's container, and the base root view, not the inflated
        // form, is what this method returns.
        mFragmentView = inflater.inflate(R.layout.activity_input_commodity_information, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());

        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getmTopBar().enableNormalTitle(true, R.string.logistics_write_product_msg);
        getmTopBar().enableBack(true);
        getmTopBar().setOnBackListener(this);
        getmTopBar().enableRightNav(true, R.string.common_next);
        getmTopBar().setOnNavRightListener(this);

    }

    /**
     * Must run before onViewCreated, because initViews passes orderDetailVO and orderItemVO to the
     * adapter; orderId goes into the submit request.
     */
    public void setOrderId(String orderId, String amount, String price, String productId, OrderDetailVO orderDetailVO, OrderItemVO orderItemVO) {
        this.orderId = orderId;
        this.preProductNum = amount;
        this.preProductPrice = price;
        this.productId = productId;
        this.orderDetailVO = orderDetailVO;
        this.orderItemVO = orderItemVO;
    }

    protected void initViews() {

        mProductWeightET = (EditText) mFragmentView.findViewById(R.id.product_weight);
        mProductDescET = (EditText) mFragmentView.findViewById(R.id.product_mark);
        productLv = (ListView) mFragmentView.findViewById(R.id.product_list);
        // The adapter holds the editable product list that onNavRight validates and sends.
        logisticsProductAdapter = new LogisticsProductAdapter(getActivity(), orderDetailVO, orderItemVO);

        productLv.setAdapter(logisticsProductAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    private static final int LOGISTICS_PRODUCT_ADDRESS = 1;


    /**
     * Every path ends in exactly one super.onResponse call. Handled codes break to the call after
     * the switch, and other codes delegate and return. RESPONSE_DONE also shows the failure toast.
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        boolean result;
        Integer integer = (Integer) userData;

        switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                result = ((LogisticsProductResp) jsonObject).getData();
                // The response data is the server's accept flag; only true moves on to the
                // transit-warehouse step.
                if (result) {
                    changeTransitWarehouseFragment.changeTransitWarehouseFragment();
                } else {
                    JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
                }

                break;
            case RESPONSE_DONE:
                cancelWaitDialog();
                JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
                break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
                return;
        }
        super.onResponse(code, jsonObject, userData);
    }


    @Override
    public void onBack() {
        // Requires setBackTransitWarehouseFragment to have been called first; back() relies on the
        // same callback.
        backTransitWarehouseFragment.backTransitWarehouseFragment();
    }

    public void back() {
        backTransitWarehouseFragment.backTransitWarehouseFragment();
    }


    public void setBackTransitWarehouseFragment(BackTransitWarehouseFragment backTransitWarehouseFragment) {
        this.backTransitWarehouseFragment = backTransitWarehouseFragment;
    }

    public interface BackTransitWarehouseFragment {
        void backTransitWarehouseFragment();
    }

    public void setTransitWarehouseChange(ChangeTransitWarehouseFragment changeTransitWarehouseFragment) {
        this.changeTransitWarehouseFragment = changeTransitWarehouseFragment;
    }

    public interface ChangeTransitWarehouseFragment {
        void changeTransitWarehouseFragment();
    }

    @Override
    public void onNavRight() {
        // Walks the items in order and stops at the first one with a blank amount, price or name,
        // so each tap shows at most one toast.
        for (int i = 0; i < logisticsProductAdapter.getProduct().size(); i++) {
            if (StringUtil.isBlank(String.valueOf(logisticsProductAdapter.getProduct().get(i).getAmount()))) {

                JMiUtil.toast(getActivity(), R.string.logistics_write_product_num_failure);
                return;
            }

            if (StringUtil.isBlank(String.valueOf(logisticsProductAdapter.getProduct().get(i).getPrice()))) {
                JMiUtil.toast(getActivity(), R.string.logistics_write_product_price_failure);
                return;
            }
            if (StringUtil.isBlank(logisticsProductAdapter.getProduct().get(i).getProductName())) {
                JMiUtil.toast(getActivity(), R.string.logistics_write_product_name_failure);
                return;
            }
        }
        // A blank weight only shows a toast; the else branch keeps the request from being sent.
        // The description is not checked and may be empty.
        if (StringUtil.isBlank(mProductWeightET.getText().toString())) {

            JMiUtil.toast(getActivity(), R.string.logistics_write_product_weigh_failure);
        } else {
            // There is no change detection here: every tap with valid input sends the full product
            // list, the weight and the description.
            preProductWeight = mProductWeightET.getText().toString();
            preProductDesc = mProductDescET.getText().toString();

            LogisticsProductReq logisticsProductReq = new LogisticsProductReq(orderId, logisticsProductAdapter.getProduct(), preProductWeight, preProductDesc);
            // userData 1 matches LOGISTICS_PRODUCT_ADDRESS, but onResponse does not branch on it.
            HttpLoader.getDefault(getActivity())
                    .getLogisticsProduct(logisticsProductReq, new LogisticsProductHandler(this, 1));
        }

    }
}

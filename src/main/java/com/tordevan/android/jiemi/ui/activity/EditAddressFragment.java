/*
 * Lets the user fill in sender and receiver address details for one order, posts them, and then
 * hands control to the next step through a callback. Before the view is created, the host must
 * call setAddress, whose receiver values seed both the form and the change baselines, and must
 * also set the order id and both callbacks. initViews fetches the user's stored sender address,
 * and that response fills the sender detail and phone. onNavRight validates the form and sends
 * only fields that differ from the pre* baselines. onResponse then either advances through
 * ChangeProductFragment or restores the baselines, and the static send/success flags force a
 * resend after an unconfirmed submit.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsAddressResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsRSAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsRSAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsRSAddressResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * Acts as its own click handler and top-bar listener; both network results arrive through
 * onResponse, with the request type passed as userData.
 */
public class EditAddressFragment extends BaseTabFragment implements LSTopBar.OnBackListener, LSTopBar.OnNavRightListener {

    private String orderId;
    private EditText mSendNameET;

    private EditText mSendPhoneET;

    private EditText mSendDetailAddressET;

    private EditText mReceiveNameET;

    private EditText mReceivePhoneET;

    private TextView mReceiveAreaET;

    private EditText mReceiveDetailAddressET;

    private TextView mTVAddressLocation;

    private BackProductFragment backProductFragment;


    private ChangeProductFragment changeProductFragment;

    private static final int REQUEST_ADD_ADDRESS = 119;
    public static final int REQUEST_CODE_AREA = 1;

    private AddressVO addressVO;


    /**
     * Receiver baselines hold the last loaded or sent value of each field. onNavRight compares the
     * form against them, and a failed submit restores them from addressVO.
     */
    private String preRecName;

    private String preRecPhone;

    private String preRecDetAdr;

    private String preRecAdr;

    /**
     * Sender baselines start empty. If the stored-address fetch yields nothing, any non-blank
     * sender text counts as changed and is sent.
     */
    private String preSendDetAdr = "";

    private String preSendPhone = "";

    private AddressVO userAddress;

    /**
     * Static, so the value outlives this fragment and is shared by all instances. It becomes true
     * only when the submit response data is true, and each send in onNavRight resets it to false.
     */
    private static boolean success = false;

    /**
     * Set when any submit request starts; while success is still false, it makes onNavRight resend
     * even when no field has changed.
     */
    private static boolean send = false;

    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The form goes into the base class's container, and the base root view, not the inflated
        // form, is what this method returns.
        mFragmentView = inflater.inflate(R.layout.activity_edit_sender_address, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());

        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getmTopBar().enableNormalTitle(true, R.string.logistics_write_sender_msg);
        getmTopBar().enableBack(true);
        getmTopBar().setOnBackListener(this);
        getmTopBar().enableRightNav(true, R.string.common_next);
        getmTopBar().setOnNavRightListener(this);
    }

    /**
     * Must run before onViewCreated, because initViews reads addressVO to fill the receiver
     * fields; it also seeds the receiver baselines so that untouched fields are not sent.
     */
    public void setAddress(AddressVO addressVO) {
        this.addressVO = addressVO;
        preRecName = addressVO.getConsignee();
        preRecPhone = addressVO.getPhone();
        preRecDetAdr = addressVO.getDetailAddress();
        preRecAdr = addressVO.getAddressArea();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    protected void initViews() {
        mSendNameET = (EditText) mFragmentView.findViewById(R.id.address_name_et);
        mSendPhoneET = (EditText) mFragmentView.findViewById(R.id.address_phone_et);

        mSendDetailAddressET = (EditText) mFragmentView.findViewById(R.id.address_address_et);

        mReceiveNameET = (EditText) mFragmentView.findViewById(R.id.receive_address_name_et);
        mReceivePhoneET = (EditText) mFragmentView.findViewById(R.id.receive_address_phone_et);
        mReceiveAreaET = (TextView) mFragmentView.findViewById(R.id.address_area_et);
        mReceiveDetailAddressET = (EditText) mFragmentView.findViewById(R.id.receive_address);
        mTVAddressLocation = (TextView) mFragmentView.findViewById(R.id.address_location);

        // The sender name is shown here, but onNavRight neither validates nor sends it.
        mSendNameET.setText(Global.getUserInfo().getBankName());
        mReceiveNameET.setText(addressVO.getConsignee());
        mReceivePhoneET.setText(addressVO.getPhone());
        mReceiveAreaET.setText(addressVO.getAddressArea());
        mReceiveDetailAddressET.setText(addressVO.getDetailAddress());

        // Tapping the area row opens the area picker; the chosen text comes back through
        // setReceiveArea.
        mFragmentView.findViewById(R.id.address_area_area).setOnClickListener(this);

        Drawable drawable = getResources().getDrawable(R.drawable.address_location);
        // Fixed 40x40 px bounds are needed because setCompoundDrawables draws a drawable only
        // within bounds already set on it.
        drawable.setBounds(0, 0, 40, 40);
        mTVAddressLocation.setCompoundDrawables(null, drawable, null, null);

        // userData 1 routes this response to the LOGISTICS_ADDRESS branch of onResponse.
        LogisticsAddressReq logisticsAddressReq = new LogisticsAddressReq(Global.getUserId());
        HttpLoader.getDefault(getActivity())
                .getLogisticsAddress(logisticsAddressReq, new LogisticsAddressHandler(this, 1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_area_area:
                IntentManager.goAdminiAreaActivity(getActivity(), REQUEST_CODE_AREA);
                break;
            default:
                break;

        }
    }

    /**
     * A blank result is ignored, so the current area text stays. A new area differs from preRecAdr
     * and is sent on the next submit.
     */
    public void setReceiveArea(String address) {
        if (StringUtil.isNotBlank(address)) {
            mReceiveAreaET.setText(address);
        }
    }

    /**
     * These tags match the literal userData given to the two handlers: 1 for the sender-address
     * fetch and 2 for the submit.
     */
    private static final int LOGISTICS_ADDRESS = 1;

    private static final int LOGISTICS_RS_ADDRESS = 2;

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        boolean addressboolean;

        Integer type = (Integer) userData;
        if (type == LOGISTICS_ADDRESS) {
            switch (code) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    userAddress = ((LogisticsAddressResp) jsonObject).getData();

                    // Only a non-blank detail address counts as a stored address; otherwise the
                    // sender fields and their baselines stay as they were.
                    if (userAddress != null && StringUtil.isNotBlank(userAddress.getDetailAddress())) {
                        mSendDetailAddressET.setText(userAddress.getDetailAddress());
                        preSendDetAdr = userAddress.getDetailAddress();
                        mSendPhoneET.setText(userAddress.getSellerPhone());
                        preSendPhone = userAddress.getSellerPhone();

                    }
                    break;
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                case RESPONSE_ERROR:
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                default:
                    break;

            }

        } else {
            switch (code) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();

                    // The data is the server's accept flag. True advances to the next step; false
                    // restores the baselines, so every field that differs from the loaded values
                    // is sent again.
                    addressboolean = ((LogisticsRSAddressResp) jsonObject).getData();
                    if (addressboolean) {
                        success = true;
                        changeProductFragment.changeProductFragment();
                    } else {
                        preRecName = addressVO.getConsignee();
                        preRecPhone = addressVO.getPhone();
                        preRecDetAdr = addressVO.getDetailAddress();
                        preRecAdr = addressVO.getAddressArea();
                        // Unlike resetBaselines, this branch keeps the sender baselines when
                        // userAddress is null, and it copies the detail address even when that
                        // address is blank.
                        if (userAddress != null) {
                            preSendDetAdr = userAddress.getDetailAddress();
                            preSendPhone = userAddress.getSellerPhone();
                        }

                    }

                    break;
                // RESPONSE_DONE is handled here like a failure: it shows the write-failure toast
                // and restores the baselines.
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.logistics_write_address_failure);
                    resetBaselines();
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.logistics_write_address_failure);
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    resetBaselines();
                    break;
                // The baselines are not restored here, but send stays true and success stays
                // false, so the next tap still resends.
                case RESPONSE_ERROR:
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Puts each baseline back to the loaded values: receiver fields come from addressVO, and
     * sender fields come from userAddress, or are set to empty when no stored detail address
     * exists. Any form value that differs is then included in the next submit.
     */
    private void resetBaselines() {
        preRecName = addressVO.getConsignee();
        preRecPhone = addressVO.getPhone();
        preRecDetAdr = addressVO.getDetailAddress();
        preRecAdr = addressVO.getAddressArea();
        if (userAddress != null && StringUtil.isNotBlank(userAddress.getDetailAddress())) {
            preSendDetAdr = userAddress.getDetailAddress();
            preSendPhone = userAddress.getSellerPhone();
        } else {
            preSendDetAdr = "";
            preSendPhone = "";
        }
    }

    @Override
    public void onBack() {
        // Requires setBackProductFragment to have been called first; back() relies on the same
        // callback.
        backProductFragment.backProductFragment();
    }

    public void back() {
        backProductFragment.backProductFragment();
    }


    public void setBackProductFragment(BackProductFragment backProductFragment) {
        this.backProductFragment = backProductFragment;
    }

    public interface BackProductFragment {
        void backProductFragment();
    }

    public void setProductChange(ChangeProductFragment changeProductFragment) {
        this.changeProductFragment = changeProductFragment;
    }

    public interface ChangeProductFragment {
        void changeProductFragment();
    }

    /**
     * Checks sender detail, receiver name, receiver phone, receiver detail and sender phone in
     * that order. It stops at the first blank field with that field's own toast; the receiver area
     * is not checked.
     */
    @Override
    public void onNavRight() {

        if (StringUtil.isBlank(mSendDetailAddressET.getText().toString())) {
            JMiUtil.toast(getActivity(), R.string.logistics_write_send_failure);
            return;
        }
        if (StringUtil.isBlank(mReceiveNameET.getText().toString())) {
            JMiUtil.toast(getActivity(), R.string.logistics_write_rec_name_failure);
            return;
        }

        if (StringUtil.isBlank(mReceivePhoneET.getText().toString())) {
            JMiUtil.toast(getActivity(), R.string.logistics_write_rec_phone_failure);
            return;
        }
        if (StringUtil.isBlank(mReceiveDetailAddressET.getText().toString())) {
            JMiUtil.toast(getActivity(), R.string.logistics_write_rec_det_address_failure);
            return;
        }
        if (StringUtil.isBlank(mSendPhoneET.getText().toString())) {
            JMiUtil.toast(getActivity(), R.string.logistics_write_sender_phone);
            return;
        }
        // Only fields changed since the last submit are sent; unchanged ones stay empty.
        String sendDetAdr = "";
        String receName = "";
        String recePhone = "";
        String receDetAdr = "";
        String receAdr = "";
        String sendPhone = "";

        // Each comparison moves the baseline to the current text before the server answers; a
        // failed response later restores it.
        if (!mSendDetailAddressET.getText().toString().equals(preSendDetAdr)) {
            preSendDetAdr = mSendDetailAddressET.getText().toString();
            sendDetAdr = preSendDetAdr;
        }

        if (!mSendPhoneET.getText().toString().equals(preSendPhone)) {
            preSendPhone = mSendPhoneET.getText().toString();
            sendPhone = preSendPhone;
        }
        if (!mReceiveNameET.getText().toString().equals(preRecName)) {
            preRecName = mReceiveNameET.getText().toString();
            receName = preRecName;
        }

        if (!mReceivePhoneET.getText().toString().equals(preRecPhone)) {
            preRecPhone = mReceivePhoneET.getText().toString();
            recePhone = preRecPhone;
        }

        if (!mReceiveDetailAddressET.getText().toString().equals(preRecDetAdr)) {
            preRecDetAdr = mReceiveDetailAddressET.getText().toString();
            receDetAdr = preRecDetAdr;
        }

        if (!mReceiveAreaET.getText().toString().equals(preRecAdr)) {
            preRecAdr = mReceiveAreaET.getText().toString();
            receAdr = preRecAdr;
        }

        // Example: after a submit that ends in RESPONSE_ERROR, the baselines already equal the
        // form, so all six diff strings are empty. Because send is true and success is false, a
        // request with all six address fields empty still goes out. With no change and no pending
        // submit, the step advances directly.
        if (StringUtil.isNotBlank(sendDetAdr) ||
                StringUtil.isNotBlank(receName) ||
                StringUtil.isNotBlank(recePhone) ||
                StringUtil.isNotBlank(receDetAdr) ||
                StringUtil.isNotBlank(receAdr) ||
                StringUtil.isNotBlank(sendPhone) ||
                (send && !success)
                ) {
            LogisticsRSAddressReq logisticsRSAddressReq = new LogisticsRSAddressReq(Global.getUserId(), sendDetAdr, orderId, receName, recePhone, receAdr, receDetAdr, sendPhone);
            HttpLoader.getDefault(getActivity())
                    .getLogisticsRSAddress(logisticsRSAddressReq, new LogisticsRSAddressHandler(this, 2));
            // Marks a pending submit; only a true response sets success again.
            send = true;
            success = false;
        } else {
            changeProductFragment.changeProductFragment();
        }
    }
}

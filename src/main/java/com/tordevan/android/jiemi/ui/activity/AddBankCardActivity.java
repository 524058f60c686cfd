/*
 * Screen for adding a new bank card or editing an existing one, depending on the "isEditMode" and
 * "domain_item" extras. initDatas loads the full bank list, and onResponse routes every network
 * callback by the Integer request code each handler was built with. The bank names feed a
 * single-choice dialog, and the opening area comes back from a separate picker activity as
 * province and city. The confirm button checks the inputs and sends either an add or a modify
 * request. On success the activity returns the saved card under "add_bank_card_result" and
 * finishes.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BankCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BankVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AddBankCardResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllBankHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllBankReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllBankResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyBankCardResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrAddBankCardHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrAddBankCardReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class AddBankCardActivity extends BaseActivity implements BaseActivity.OnFailureListener {

    /**
     * Request codes. The three network codes are passed as userData to the HTTP handlers and come
     * back in onResponse to pick the branch. The area code is matched in onActivityResult.
     */
    private static final int REQUEST_CODE_OPENINGBANK_AREA = 0x36;// 选择开户地 requestCode
    private static final int REQUEST_GET_BANK = 0x137;
    private static final int REQUEST_MODIFY_BANKCARD = 0x136;
    private static final int REQUEST_ADD_BANKCARD = 0x138;

    /**
     * City name that getTotalArea leaves out when it builds the area label.
     */
    private static final String CITY_FILTER_NAME = "市辖区";

    private EditText et_accountNumber;
    private EditText mEtFillBranch;
    private TextView mTvAddBankCardTip2;
    private TextView mTvSelectBank;
    private TextView mTvArea;
    private Button confirm_add;

    /**
     * Set only from the area picker result. In modify mode the picker row has no listener, so
     * these stay null, and the modify request does not send them.
     */
    private String mProvince;
    private String mCity;

    /**
     * Same indices as mBankList: mBankNames[i] is mBankList.get(i).getName(). It stays null until
     * the bank list loads, and the bank dialog needs it to open.
     */
    private String[] mBankNames;
    private String mRealName;
    private boolean mIsModifyMode = false;
    private BankCardVO mBankCardVO;
    private List<BankVO> mBankList;

    /**
     * Row picked in the bank dialog. showDialog resets it on each opening.
     */
    private int chooseIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode and the card are read before super.onCreate, so both fields are already set
        // when the base class starts and when the title and button text are chosen.
        if (getIntent() != null) {
            mIsModifyMode = getIntent().getBooleanExtra("isEditMode", false);
            mBankCardVO = (BankCardVO) getIntent().getSerializableExtra("domain_item");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, mIsModifyMode?R.string.modify_bank_card:R.string.add_bank_card);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_add_bank_card);
    }

    @Override
    protected void initViews() {
        // The user's name from the cached user info goes into an HTML notice. nullToEmpty keeps a
        // missing name from being formatted as "null".
        mRealName = Global.getUserInfo().getBankName();
        mTvAddBankCardTip2 = (TextView) findViewById(R.id.tv_add_bankCard_tip2);
        mTvAddBankCardTip2.setText(Html.fromHtml(getString(R.string.add_bank_notice, StringUtil.nullToEmpty(mRealName))));
        mTvSelectBank = (TextView) findViewById(R.id.adc_select_bank);
        mTvArea = (TextView) findViewById(R.id.adc_select_opening_bank_area);
        et_accountNumber = (EditText) findViewById(R.id.adc_accountNumber);
        confirm_add = (Button) findViewById(R.id.adc_confirm_add);
        confirm_add.setText(mIsModifyMode?R.string.confirm_modify_bank_card:R.string.confirm_add_bank_card);
        mEtFillBranch = (EditText) findViewById(R.id.adc_fill_branch);

        // Fills in the form from the card being edited. The area text joins province and city
        // directly, without the duplicate and filter checks in getTotalArea.
        if(mIsModifyMode && mBankCardVO != null){
            mTvSelectBank.setText(mBankCardVO.getBankName());
            mTvArea.setText(new StringBuilder(StringUtil.nullToEmpty(mBankCardVO.getProvince())).append(StringUtil.nullToEmpty(mBankCardVO.getCity())).toString());
            mEtFillBranch.setText(mBankCardVO.getOpeningBank());
            et_accountNumber.setText(mBankCardVO.getAccountNumber());
        }
        enableFailure(true, false);
        setOnFailureListener(this);
    }

    @Override
    protected void initDatas() {
        // Responses come back to onResponse tagged REQUEST_GET_BANK. onFailed calls this method
        // again to retry.
        HttpLoader.getDefault(this).getAllBank(new GetAllBankReq(), new GetAllBankHandler(this, REQUEST_GET_BANK));
    }

    @Override
    protected void initListeners() {
        // In modify mode the bank and area rows get a null listener, so only the branch and the
        // account number can be changed.
        findViewById(R.id.ll_select_bank).setOnClickListener(mIsModifyMode ? null :this);
        confirm_add.setOnClickListener(this);
        findViewById(R.id.ll_select_bank_area).setOnClickListener(mIsModifyMode ? null :this);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Every handler built here passes an Integer request code as userData, so the unboxing
        // cast selects the branch.
        Integer type = (Integer) userData;
        if (type.intValue() == REQUEST_GET_BANK) {
            switch (code) {
                case RESPONSE_START:
                    enableFailure(true, false);
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    enableFailure(false, false);
                    cancelWaitDialog();
                    List<BankVO> vo = ((GetAllBankResp) jsonObject).getData();
                    // A null or empty bank list counts as a failure. It shows the failure view in
                    // the same way as the error cases.
                    if (vo != null && vo.size() > 0) {
                        mBankList = vo;
                        mBankNames = new String[mBankList.size()];
                        for (int i = 0; i < mBankList.size(); i++) {
                            mBankNames[i] = mBankList.get(i).getName();
                        }
                    } else {
                        enableFailure(true, true);
                    }
                    break;
                case RESPONSE_DONE:
                    // For RESPONSE_DONE the server's moreInfo is added to the toast when the
                    // payload is a BaseResponse. Otherwise an empty string is passed.
                    JMiUtil.toast(this, R.string.get_bank_info_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    enableFailure(true, true);
                    cancelWaitDialog();
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.get_bank_info_fail);
                    enableFailure(true, true);
                    cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    enableFailure(true, true);
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        } else if(type.intValue() == REQUEST_MODIFY_BANKCARD){
            switch (code) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    BankCardVO bankCardVo = ((ModifyBankCardResp) jsonObject).getData();
                    // The card counts as saved only when the returned card has a non-blank id.
                    // Otherwise a failure toast is shown and the form stays open for another try.
                    if(bankCardVo != null && StringUtil.isNotBlank(bankCardVo.getId())){
                        JMiUtil.toast(this, R.string.modify_bank_success);
                        // The launching intent is reused as the result, so its original extras go
                        // back to the caller together with the saved card.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("add_bank_card_result", bankCardVo);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        JMiUtil.toast(this, R.string.modify_bank_fail);
                    }
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, R.string.modify_bank_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    cancelWaitDialog();
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.modify_bank_fail);
                    cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        } else if(type.intValue() == REQUEST_ADD_BANKCARD){
            switch (code) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // Same success rule as modify: a non-blank id on the returned card is required
                    // before the result is set and the screen closes.
                    BankCardVO bankCardVo = ((AddBankCardResp) jsonObject).getData();
                    if(bankCardVo != null && StringUtil.isNotBlank(bankCardVo.getId())){
                        JMiUtil.toast(this, R.string.add_bank_success);
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("add_bank_card_result", bankCardVo);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        JMiUtil.toast(this, R.string.add_bank_fail);
                    }
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, R.string.add_bank_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    cancelWaitDialog();
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.add_bank_fail);
                    cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_bank:
                LogUtil.i(tag, "adc_select_bank 1");
                // Taps do nothing until the bank list has loaded and mBankNames is filled.
                if (mBankNames != null && mBankNames.length > 0) {
                    LogUtil.i(tag, "adc_select_bank 1");
                    showDialog();
                }
                break;
            case R.id.ll_select_bank_area:
                /** 选择开户地区 */
                IntentManager.goOpeningBankAreaActivity(this, REQUEST_CODE_OPENINGBANK_AREA);
                break;
            case R.id.adc_confirm_add:
                // All four inputs are trimmed. They are checked in the order bank, area, branch,
                // number, and the first failing check shows its toast and stops the click.
                String accountNumber = et_accountNumber.getText().toString().trim();
                String select_bank = mTvSelectBank.getText().toString().trim();
                String branchBank = mEtFillBranch.getText().toString().trim();
                String areaBank = mTvArea.getText().toString().trim();

                if (StringUtil.isBlank(select_bank)) {
                    JMiUtil.toast(this, getResources().getString(R.string.select_bank));
                    break;
                }
                if (StringUtil.isBlank(areaBank)) {
                    JMiUtil.toast(this, getResources().getString(R.string.select_bank_area));
                    break;
                }
                if (StringUtil.isBlank(branchBank)) {
                    JMiUtil.toast(this, getResources().getString(R.string.branch_bank_cannot_empty));
                    break;
                }
                if (StringUtil.isBlank(accountNumber)) {
                    JMiUtil.toast(this, getResources().getString(R.string.bank_card_number_blank_tip));
                    break;
                }
                // Trimmed length must be from 15 to 20 characters inclusive. A 16-character number
                // passes and a 14-character one fails. Nothing here checks that the characters are
                // digits.
                if(accountNumber.length() < 15 || accountNumber.length() > 20){
                    JMiUtil.toast(this, getResources().getString(R.string.bank_card_number_length_tip));
                    break;
                }
                // Add request: it uses the cached user's uid and name as owner and account name,
                // plus the chosen bank, the branch and the picked province and city.
                if(mIsModifyMode == false){
                    HttpLoader
                            .getDefault(this)
                            .modifyOrAddBankCard(
                                    new ModifyOrAddBankCardReq(Global.getUserInfo().getUid(), accountNumber,
                                                Global.getUserInfo().getBankName(), select_bank, branchBank, mProvince, mCity),
                                    new ModifyOrAddBankCardHandler(ModifyOrAddBankCardHandler.OperateType.ADD, this, REQUEST_ADD_BANKCARD));
                }else if(mIsModifyMode && mBankCardVO != null){
                    // The edited card is changed in place before sending. The modify request
                    // carries the card's id and userId, but no province or city.
                    mBankCardVO.setAccountNumber(accountNumber);
                    mBankCardVO.setBankName(select_bank);
                    mBankCardVO.setOpeningBank(branchBank);
                    HttpLoader
                            .getDefault(this)
                            .modifyOrAddBankCard(
                                    new ModifyOrAddBankCardReq(mBankCardVO.getId(), mBankCardVO.getUserId(), accountNumber, mBankCardVO.getAccountName(), select_bank, branchBank),
                                    new ModifyOrAddBankCardHandler(ModifyOrAddBankCardHandler.OperateType.MODIFY, this, REQUEST_MODIFY_BANKCARD));
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_OPENINGBANK_AREA:
                if (resultCode == RESULT_OK) {
                    // The extras are read only on RESULT_OK. A blank combined area leaves the
                    // previous label unchanged.
                    mCity = data.getStringExtra("city");
                    mProvince = data.getStringExtra("province");
                    String area = getTotalArea();
                    if (StringUtil.isBlank(area) == false) {
                        mTvArea.setText(area);
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the area label from province and city. For example, province "A" with city "B" gives
     * "AB". City "A" (the same as the province) gives "A". A city equal to CITY_FILTER_NAME is
     * dropped. A blank province gives "" even when a city is set.
     */
    private String getTotalArea() {
        StringBuilder sb = new StringBuilder();

        if (StringUtil.isNotBlank(mProvince)) {

            sb.append(mProvince);
            if (StringUtil.isNotBlank(mCity)
                    && !mCity.equals(mProvince)
                    && !mCity.equals(CITY_FILTER_NAME)) {
                sb.append(mCity);
            }
        }
        return sb.toString();
    }

    @Override
    protected void initErrorView() {
    }

    // 弹出框
    protected void showDialog() {

        // Reset to 0 to match the preselected row passed to setSingleChoiceItems. Pressing OK
        // without tapping a row therefore picks the first bank.
        chooseIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_bank));
        builder.setSingleChoiceItems(mBankNames, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseIndex = which;
            }
        });
        builder.setPositiveButton("确 定 ", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the bank's name is kept as the label text. The request later sends this
                // name, not an entry from mBankList.
                mTvSelectBank.setText(mBankNames[chooseIndex]);
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void onFailed() {
        // Retry after a failed load requests the bank list again.
        initDatas();
    }
}

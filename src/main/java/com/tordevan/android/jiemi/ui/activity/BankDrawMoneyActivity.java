/*
 * Withdraws money to a bank card. initDatas reads the available balance string and a serialized
 * BankCardVO list from the intent and gives the cards to MyBankCardAdapter, which tracks the
 * selected card. The confirm button runs checkAndConfirm, which validates the amount and opens a
 * ConfirmDialog. The dialog's submit listener builds a DrawMoneyReq from the user info and the
 * adapter's selection and sends it. onResponse finishes with RESULT_OK only when the server
 * returns true, and cards added or edited elsewhere come back through onActivityResult into the
 * adapter.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BankCardVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DrwaMoneyResp;
import com.tordevan.android.jiemi.ui.adapter.MyBankCardAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现到银行卡：从 "my_bank_card" 里选一张卡（可添加、编辑），输入金额，确认后以 BANK 方式提交 drawMoney。
 * 金额规则同 AlipayDrawMoneyActivity：100 到 10000 之间，不超过 "available_draw_money"，余额剩不到 100 时先提醒。
 */
public class BankDrawMoneyActivity extends BaseActivity {

    /**
     * Request code for adding a card from this screen; onActivityResult compares it with the edit
     * code to choose between adding and updating an item.
     */
    private static final int REQUEST_CODE_ADD_BANK_CARD = 0x39;
    /** MyBankCardAdapter 编辑银行卡时用的 requestCode */
    private static final int REQUEST_CODE_EDIT_BANK_CARD = 154;

    private ListView mLvBankCards;
    private TextView mTvAvaiableDrawMoney;
    private EditText mEtDrawMoneyAmount;
    private Button mBtnConfirm;

    private MyBankCardAdapter mAdapter;
    private ConfirmDialog mConfirmDialog;
    /**
     * Available balance exactly as received in the intent; checkAndConfirm parses it as a double.
     */
    private String mAvaiableCount;
    /**
     * Amount accepted by checkAndConfirm, kept until the dialog's submit listener runs, because
     * the request is built only after the user confirms.
     */
    private String mDrawMoneyAmount;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.draw_money_to_bankCard_title);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_bank_draw_money);
    }

    @Override
    protected void initViews() {
        mLvBankCards = (ListView) findViewById(R.id.lv_draw_bank_cards);
        mTvAvaiableDrawMoney = (TextView) findViewById(R.id.tv_avaiable_draw_money);
        mEtDrawMoneyAmount = (EditText) findViewById(R.id.et_enter_draw_money_amount);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm_draw_money);
    }

    @Override
    protected void initDatas() {
        mAvaiableCount = getIntent().getStringExtra("available_draw_money");
        List<BankCardVO> cards = (List<BankCardVO>) getIntent().getSerializableExtra("my_bank_card");
        mAdapter = new MyBankCardAdapter(this, cards);
        mLvBankCards.setAdapter(mAdapter);
        // The balance is inserted into a string resource and passed through Html.fromHtml, so
        // markup in that resource is rendered.
        mTvAvaiableDrawMoney.setText(Html.fromHtml(getString(R.string.available_draw_money_amount, mAvaiableCount)));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_draw_add_bank_card).setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_draw_add_bank_card:
            IntentManager.goAddBankCardActivity(this, REQUEST_CODE_ADD_BANK_CARD, null, false);
            break;
        case R.id.btn_confirm_draw_money:
            checkAndConfirm();
            break;
        default:
            break;
        }
    }

    /**
     * Checks run in order: a card is selected, the amount is not blank, it parses as a number, it
     * lies within 100 to 10000, and it does not exceed the balance. The first failure shows a
     * toast and stops. Example: with 150 available, 120 passes and the dialog warns because 30
     * would remain; 90 fails the range check.
     */
    private void checkAndConfirm() {
        if (StringUtil.isBlank(mAdapter.getSelectedAccountNumber())) {
            JMiUtil.toast(this, getString(R.string.choose_bank_card));
            return;
        }
        String amount = mEtDrawMoneyAmount.getText().toString().trim();
        if (StringUtil.isBlank(amount)) {
            JMiUtil.toast(this, getString(R.string.amount_cannot_empty));
            return;
        }
        double amountDrawMoney;
        try {
            amountDrawMoney = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            JMiUtil.toast(this, getString(R.string.draw_money_range_tip));
            return;
        }
        double amountAvaiable = Double.parseDouble(mAvaiableCount);
        // Both bounds are inclusive, so exactly 100 or 10000 passes this check.
        if (amountDrawMoney < 100 || amountDrawMoney > 10000) {
            JMiUtil.toast(this, getString(R.string.draw_money_range_tip));
        } else if (amountDrawMoney > amountAvaiable) {
            JMiUtil.toast(this, getString(R.string.more_than_avaiable_amount_tip));
        } else {
            // The trimmed text is stored rather than the double, so the request's BigDecimal is
            // built from exactly what was typed; for example, "150.50" stays 150.50.
            mDrawMoneyAmount = amount;
            // 提完剩不到 100 时提醒以后无法再提；否则确认提现金额和银行卡
            String content = amountAvaiable - amountDrawMoney < 100 ? getString(R.string.disabale_draw_next_tip)
                    : getString(R.string.bank_draw_money_confirm, amount, mAdapter.getSelectedDrawTo());
            // Kept in a field because both the submit and the cancel listener dismiss it.
            mConfirmDialog = new ConfirmDialog(this, getString(R.string.confrim_draw_money), mSubmitListener,
                    getString(R.string.common_cancel), mCancelListener, content);
            mConfirmDialog.show();
        }
    }

    /**
     * Runs only after confirmation. It reads the card from the adapter at tap time and uses the
     * bankName from the user info as the account name.
     */
    private View.OnClickListener mSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mConfirmDialog.dismiss();
            DrawMoneyReq req = new DrawMoneyReq();
            req.setUid(Global.getUserInfo().getUid());
            req.setAccountName(Global.getUserInfo().getBankName());
            req.setAccountNumber(mAdapter.getSelectedAccountNumber());
            req.setBankName(mAdapter.getSelectedBankName());
            req.setOpeningBank(mAdapter.getOpeningBank());
            req.setProvince(mAdapter.getProvince());
            req.setCity(mAdapter.getCity());
            // Depends on mDrawMoneyAmount having been set by checkAndConfirm before the dialog was
            // shown.
            req.setDrawMoneyAmount(new BigDecimal(mDrawMoneyAmount));
            req.setBankType(DrawMoneyReq.BANK_TYPE);
            // No userData is passed, and onResponse below handles each code without checking
            // userData.
            HttpLoader.getDefault(BankDrawMoneyActivity.this).drawMoney(req, new DrawMoneyHandler(BankDrawMoneyActivity.this, null));
        }
    };

    private View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mConfirmDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Added and edited cards both come back under "add_bank_card_result"; a result that is not
        // OK or has no data changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            BankCardVO card = (BankCardVO) data.getSerializableExtra("add_bank_card_result");
            if (requestCode == REQUEST_CODE_EDIT_BANK_CARD) {
                mAdapter.updateItem(card);
            } else if (requestCode == REQUEST_CODE_ADD_BANK_CARD) {
                mAdapter.addItemAndGetDefaultData(card);
            }
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
        case RESPONSE_START:
            showWaitDialog();
            break;
        case RESPONSE_SUCCESS:
            cancelWaitDialog();
            Boolean isOK = ((DrwaMoneyResp) jsonObject).getData();
            // The null check comes before unboxing, so a missing data value counts as a failure.
            if (isOK != null && isOK) {
                JMiUtil.toast(this, getString(R.string.draw_money_success_tip));
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                JMiUtil.toast(this, getString(R.string.draw_money_failure_tip));
            }
            break;
        case RESPONSE_DONE:
            cancelWaitDialog();
            JMiUtil.toast(this, R.string.draw_money_failure_tip, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
            break;
        case RESPONSE_FAIL:
            cancelWaitDialog();
            JMiUtil.toast(this, getString(R.string.draw_money_failure_tip));
            break;
        default:
            // Codes this screen does not handle go to the base class.
            super.onResponse(code, jsonObject, userData);
            break;
        }
    }
}

/*
 * Account withdrawal hub. initDatas requests account info, and the reply tagged with
 * REQUEST_ACCOUNT_INFO fills the available, total income and frozen amounts and is kept in
 * mAccountInfo. The bank and Alipay entries first pass checkCanDraw, then pass the available
 * amount as a plain number string to the draw screens, along with the cards or the first Alipay
 * account. Any screen that returns RESULT_OK triggers a new account info request, so the shown
 * balances are reloaded.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AccountInfoVO;
import com.tordevan.android.jiemi.data.domain.bizentity.AlipayAccountVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAccountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAccountInfoResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAccoutInfoReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 账户提现：显示可提现余额、累计收益和冻结金额（getAccountInfo），
 * 进入提现到银行卡、提现到支付宝、提现明细和添加银行卡。提现前须先填写真实姓名（EditextNameActivity type 1）。
 */
public class DrawMoneyAboutActivity extends BaseActivity {

    /**
     * userData tag that onResponse uses to recognise account info replies; replies with other tags
     * go to the base class.
     */
    private static final int REQUEST_ACCOUNT_INFO = 1;
    /**
     * onActivityResult does not tell these three codes apart; it only checks the result code.
     */
    private static final int REQUEST_CODE_DRAW = 0x40;
    private static final int REQUEST_CODE_REAL_NAME = 0x41;
    private static final int REQUEST_CODE_ADD_BANK_CARD = 0x42;

    private TextView mTvAvailable;
    private TextView mTvTotalIncome;
    private TextView mTvFreeze;

    /**
     * Null until a successful reply carries data; checkCanDraw relies on this to block the draw
     * screens until then.
     */
    private AccountInfoVO mAccountInfo;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.account_withdrawals);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_draw_money_about);
    }

    @Override
    protected void initViews() {
        mTvAvailable = (TextView) findViewById(R.id.tv_draw_available);
        mTvTotalIncome = (TextView) findViewById(R.id.tv_draw_total_income);
        mTvFreeze = (TextView) findViewById(R.id.tv_draw_freeze);
    }

    @Override
    protected void initDatas() {
        getAccountInfo();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_draw_to_bank).setOnClickListener(this);
        findViewById(R.id.tv_draw_to_alipay).setOnClickListener(this);
        findViewById(R.id.tv_draw_detail).setOnClickListener(this);
        findViewById(R.id.tv_draw_add_bank_card).setOnClickListener(this);
    }

    private void getAccountInfo() {
        HttpLoader.getDefault(this).getAccountInfo(new GetAccoutInfoReq(), new GetAccountHandler(this, REQUEST_ACCOUNT_INFO));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_draw_to_bank:
            if (checkCanDraw()) {
                // checkCanDraw returned true, so mAccountInfo is non-null here.
                IntentManager.goDrawMoneyActivity(this, getAvailable(), mAccountInfo.getMyBankCard(), REQUEST_CODE_DRAW);
            }
            break;
        case R.id.tv_draw_to_alipay:
            if (checkCanDraw()) {
                List<AlipayAccountVO> alipays = mAccountInfo.getMyAlipayCounts();
                // Only the first Alipay account is passed on; when there is none, null is passed.
                String account = (alipays != null && !alipays.isEmpty()) ? alipays.get(0).getAccountNumber() : null;
                IntentManager.goAlipayDrawMoneyActivity(this, getAvailable(), account, REQUEST_CODE_DRAW);
            }
            break;
        case R.id.tv_draw_detail:
            IntentManager.goDrawMoneyDetailActivity(this);
            break;
        case R.id.tv_draw_add_bank_card:
            IntentManager.goAddBankCardActivity(this, REQUEST_CODE_ADD_BANK_CARD, null, false);
            break;
        default:
            break;
        }
    }

    /**
     * 账户信息已到且填过真实姓名才可提现；没填时先去填写。
     */
    private boolean checkCanDraw() {
        // The real name is read from the user info's bankName. If it is blank, the name editor
        // opens and false is returned even when account info is already loaded.
        if (StringUtil.isBlank(Global.getUserInfo().getBankName())) {
            JMiUtil.toast(this, R.string.no_bank_name_tip);
            Intent intent = new Intent(this, EditextNameActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_CODE_REAL_NAME);
            return false;
        }
        // With a name on file, a tap made before the account info arrives does nothing and shows
        // no tip.
        return mAccountInfo != null;
    }

    /**
     * 可提现余额的纯数字写法，提现页按数字解析。
     */
    private String getAvailable() {
        // A null income becomes "0", and toPlainString avoids exponent form; for example, 1E+3
        // becomes "1000".
        BigDecimal income = mAccountInfo.getMyIncome();
        return income == null ? "0" : income.toPlainString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 提现、填姓名或加卡之后重新取账户信息
        if (resultCode == RESULT_OK) {
            getAccountInfo();
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Only replies tagged REQUEST_ACCOUNT_INFO are handled here; untagged or differently
        // tagged replies go to the base class.
        if (userData != null && (Integer) userData == REQUEST_ACCOUNT_INFO) {
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                // Replaced even when data is null, which blocks drawing again until a later reply
                // carries data; the text views then keep their old values.
                mAccountInfo = ((GetAccountInfoResp) jsonObject).getData();
                if (mAccountInfo != null) {
                    mTvAvailable.setText(money(mAccountInfo.getMyIncome()));
                    mTvTotalIncome.setText(money(mAccountInfo.getIncomeTotal()));
                    mTvFreeze.setText(money(mAccountInfo.getFreeze()));
                }
                break;
            case RESPONSE_DONE:
                cancelWaitDialog();
                // The server's moreInfo is shown with the failure tip when the body is a
                // BaseResponse, and an empty string otherwise.
                JMiUtil.toast(this, R.string.account_info_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.account_info_failure);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
                break;
            }
        } else {
            super.onResponse(code, jsonObject, userData);
        }
    }

    /**
     * Display form of an amount; a null field is shown as zero.
     */
    private String money(BigDecimal value) {
        return JMiUtil.formatMoney(value == null ? BigDecimal.ZERO : value);
    }
}

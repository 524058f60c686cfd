/*
 * Last of three seller-verification steps: the user types a check-money amount and submits it for
 * the current uid. On start the screen loads the seller's verification info, which fills the
 * second tip with the real name. Both requests report back through one onResponse and are told
 * apart by the request id each handler was built with, which comes back as userData. The submit
 * reply either confirms success in a dialog, asks for another try, or opens a dialog telling the
 * user to redo verification. The OK button of both dialogs closes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthSellerCheckMoneyVO;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthSellerInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellInfoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellInfoResp;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerCheckMoneyHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerCheckMoneyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerCheckMoneyResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 卖家认证-确认打款金额界面
 *
 */

public class ConfirmCheckMoneyActivity extends BaseActivity{

    /** 请求 - 卖家认证信息*/
    public static final int REQUEST_AUTH_SELLER_INFO = 18;
    /** 请求 - 提交打款金额 */
    public static final int REQUEST_CONFIRM_CHECK_MONEY = 19;
    private EditText mEtEnterCheckMoney;
    private TextView mTvTip1;
    private TextView mTvTip2;

    private String mAlipayAccount;

    /**
     * Both dialogs are built on first need and then kept. The success dialog is shown only when it
     * is first built, while the re-auth dialog is shown on every matching reply.
     */
    private ConfirmDialog mReAuthDialog;
    private ConfirmDialog mSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(getIntent()!=null){
            mAlipayAccount = getIntent().getStringExtra("alipay_account");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.confirm_check_money);
        enableRightNav(true,R.string.common_commit);
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                String checkMoneyAmount = mEtEnterCheckMoney.getText().toString().trim();
                // Only a blank entry is rejected here; any other trimmed text, numeric or not, is
                // sent as the amount.
                if (StringUtil.isBlank(checkMoneyAmount)) {
                    JMiUtil.toast(ConfirmCheckMoneyActivity.this, getString(R.string.fill_check_money));
                    mEtEnterCheckMoney.requestFocus();
                }else{
                    // The request id REQUEST_CONFIRM_CHECK_MONEY travels with the handler and is
                    // what routes the reply in onResponse.
                    HttpLoader.getDefault(ConfirmCheckMoneyActivity.this).authSellerCheckMoney(new AuthSellerCheckMoneyReq(Global.getUserInfo().getUid(),checkMoneyAmount), new AuthSellerCheckMoneyHandler(ConfirmCheckMoneyActivity.this, REQUEST_CONFIRM_CHECK_MONEY));
                }
            }
        });
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_auth_check_money);
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.tv_seller_auth_setup_1)).setText(R.string.fill_alipay_account);
        ((TextView)findViewById(R.id.tv_seller_auth_setup_2)).setText(R.string.upload_identify_info);
        ((TextView)findViewById(R.id.tv_seller_auth_setup_3)).setText(R.string.confirm_check_money);

        // Highlights step three and dims step one in the progress header; step two keeps whatever
        // the layout defines.
        TextView step1 = (TextView) findViewById(R.id.seller_auth_step1);
        TextView step3 = (TextView) findViewById(R.id.seller_auth_step3);
        step3.setBackgroundResource(R.drawable.step_auth_seller_select);
        step3.setTextColor(getResources().getColor(R.color.common_orange));
        step1.setBackgroundResource(R.drawable.step_auth_seller_unselect);
        step1.setTextColor(getResources().getColor(R.color.common_white));

        // 提示语
        mTvTip1 = (TextView) findViewById(R.id.tv_auth_check_money_tip_1);
        mTvTip2 = (TextView) findViewById(R.id.tv_auth_check_money_tip_2);
        // 填写打款金额
        mEtEnterCheckMoney = (EditText) findViewById(R.id.et_enter_draw_money_amount);
        // The first tip is HTML from a template filled with the cached Alipay account after
        // StringUtil.nullToEmpty.
        mTvTip1.setText(Html.fromHtml(getString(R.string.auth_account_safety_tip,StringUtil.nullToEmpty(Global.getUserInfo().getAlipayAccount()))));
    }

    @Override
    protected void initDatas() {
        // This load only fills the second tip; the submit button sends its request whether or not
        // the info has arrived.
        getAuthSellerInfo();
    }

    /**
     * 获取卖家认证信息
     */
    private void getAuthSellerInfo() {
        AuthSellInfoReq req = new AuthSellInfoReq(Global.getUserInfo().getUid());
        HttpLoader.getDefault(this).getAuthSellerInfo(req, new AuthSellInfoHandler(this,REQUEST_AUTH_SELLER_INFO));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initErrorView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private View.OnClickListener mConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shared OK action of both dialogs: it dismisses the re-auth dialog if showing, then
            // finishes the screen, so either dialog's button ends this step.
            if(mReAuthDialog!=null&&mReAuthDialog.isShowing())
                 mReAuthDialog.dismiss();
            finish();

        }
    };

    /**
     * Any cancel of either dialog also finishes the screen. The back key and outside touches do
     * not cancel them, because both dialogs are set non-cancelable.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };

    @Override
    public void onResponse(int returnCode, Object jsonObject, Object userData) {
        // Each handler was built with its request id, so userData carries that id back, and the
        // two blocks below match it against the two ids.
        Integer id = (Integer) userData;
        if ( id == REQUEST_CONFIRM_CHECK_MONEY){
            switch (returnCode){
                case RESPONSE_START:{
                    showWaitDialog();
                }
                break;
                case RESPONSE_SUCCESS: {
                    cancelWaitDialog();
                    AuthSellerCheckMoneyVO authSellerCheckMoneyVO = ((AuthSellerCheckMoneyResp) jsonObject).getData();
                    if(authSellerCheckMoneyVO!=null){
                        // The outcome depends on result and the returned checkTime. True with
                        // checkTime up to 3 means success. False with fewer than 3 means a wrong
                        // amount, so the user can try again. False with 3 or more opens the
                        // re-auth dialog. For example, false with checkTime 2 only shows a toast,
                        // while false with 3 shows the dialog. True with checkTime above 3 matches
                        // no branch, so nothing more is shown.
                        if(authSellerCheckMoneyVO.isResult()&&authSellerCheckMoneyVO.getCheckTime()<=3){
                            JMiUtil.toast(this, getResources().getString(R.string.auth_seller_success));
                            // 提示认证成功
                            if(mSuccessDialog == null){
                                mSuccessDialog = new ConfirmDialog(this,this.getString(R.string.common_ok), mConfirmListener, null,null,R.string.authe_success_tip,null);
                                mSuccessDialog.setTitle(R.string.authe_success);
                                mSuccessDialog.setCancelable(false);
                                mSuccessDialog.setCanceledOnTouchOutside(false);
                                mSuccessDialog.setOnCancelListener(mOnCancelListener);
                                mSuccessDialog.show();
                            }
                        }else if(!authSellerCheckMoneyVO.isResult()&&authSellerCheckMoneyVO.getCheckTime()<3){
                            JMiUtil.toast(this, getResources().getString(R.string.auth_seller_enter_checkMoney_error));
                        }else if(!authSellerCheckMoneyVO.isResult()&&authSellerCheckMoneyVO.getCheckTime()>=3){
                            if(mReAuthDialog == null){
                                mReAuthDialog = new ConfirmDialog(this, this.getString(R.string.common_ok), mConfirmListener, null,null,R.string.re_auth_seller,null);
                                mReAuthDialog.setCancelable(false);
                                mReAuthDialog.setCanceledOnTouchOutside(false);
                                mReAuthDialog.setOnCancelListener(mOnCancelListener);
                            }
                            mReAuthDialog.show();
                        }
                    }else {
                        // A reply without data shows the response's moreInfo text, or an empty
                        // toast when the object is not a BaseResponse.
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ?((BaseResponse)jsonObject).getMoreInfo():"");
                    }
                }
                    break;
                // DONE and FAIL are both reported to the user as a wrong amount.
                case RESPONSE_DONE: {
                    cancelWaitDialog();
                    JMiUtil.toast(this, getResources().getString(R.string.auth_seller_enter_checkMoney_error));
                }
                    break;
                case RESPONSE_FAIL:{
                    cancelWaitDialog();
                    JMiUtil.toast(this, getResources().getString(R.string.auth_seller_enter_checkMoney_error));
                }
                    break;
                default: {
                    super.onResponse(returnCode, jsonObject, userData);
                }
                break;
            }
        }
        if(id == REQUEST_AUTH_SELLER_INFO){
            switch (returnCode){
                case RESPONSE_START:{
                    showWaitDialog();
                }
                    break;
                case RESPONSE_SUCCESS: {
                    cancelWaitDialog();
                    // Only the real name is used, filled into the second tip; a null info object
                    // leaves the tip as laid out.
                    AuthSellerInfoVO authSellerInfoVO = ((AuthSellInfoResp) jsonObject).getData();
                    if(authSellerInfoVO!=null){
                        mTvTip2.setText(Html.fromHtml(getString(R.string.auth_check_money_tip,StringUtil.nullToEmpty(authSellerInfoVO.getRealName()))));
                    }
                }
                    break;
                // Failures here only close the wait dialog, since the tip is the only thing this
                // reply feeds.
                case RESPONSE_DONE: {
                    cancelWaitDialog();
                }
                    break;
                case RESPONSE_FAIL:{
                    cancelWaitDialog();
                }
                    break;
                default: {
                    super.onResponse(returnCode, jsonObject, userData);
                }
                    break;
            }
        }
    }
}

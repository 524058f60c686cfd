/*
 * Pays for an order's logistics with Alipay or WeChat Pay, then looks up the order ids that still
 * need an ID-card photo. The pay button reads the radio choice and sends a signing request for the
 * "orderId" extra. The signed OrderVO comes back in onResponse, is stored in mOrderVO, and is
 * handed to the chosen payment SDK according to payType. A successful Alipay callback or a
 * successful onResp both call getOrderId. That lookup's response either opens a confirm dialog
 * leading to the ID-card upload screen, for exactly one id, or shows a toast, for several.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderIdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderIdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderIdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSignHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSignResp;
import com.tordevan.android.jiemi.pay.IPayCB;
import com.tordevan.android.jiemi.pay.alipay.AlipayUtils;
import com.tordevan.android.jiemi.pay.alipay.common.Result;
import com.tordevan.android.jiemi.ui.dialog.ChooseRedPackageDialog;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.widget.CustomOrderAddressView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.wxapi.WXPayUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LogisticsPayActivity extends BaseActivity implements IWXAPIEventHandler{

    private RadioGroup rgPay;
    private Button mBtnPay;
    private TextView orderNum;
    private TextView money;
    private String orderId;//订单号
    private AddressVO addressVO;//地址
    private LinearLayout mRedPackageLayoutRoot;
    private RelativeLayout mRlRedPackageRoot;
    private TextView mTvRedPackageTip;
    private ChooseRedPackageDialog mChooseRpDialog;
    private OrderVO mOrderVO;
    private List<RedPackageVO> mRedPackagelist;
    private List<RedPackageVO> mCanRedPackagelist;
    private List<String> mSelectedRedPackagIds;
    private double mTotalPrice;
    private int payType;
    private String mSellerIds;
    private ConfirmDialog confirmDialog;
    /**
     * Passed to the signing request's handler. onResponse reads it back from userData to route the
     * result to the signing branch.
     */
    private final int REQUEST_USE_RED_PACKAGE = 1;
    /**
     * Tags the order-id lookup, so onResponse can tell its callbacks apart from the signing ones.
     */
    private final int REQUEST_GET_ORDERID = 2;
    private double mTotalRedPrice=0;//红包总金额
    private final DecimalFormat mPriceDF = new DecimalFormat("#0.00");
    private int typeRedPage=3;//优惠券类型
    private double redPageMin=0;//优惠券消费金额

    /** * 支付方式 - 支付宝 */
    public static final int ALIPAY = 0;
    /** * 支付方式 - 微信支付 */
    public static final int WX_PAY = 1;
    /** * 支付方式-微信支付 */
    public static final String WX_PAY_NAME = "WEIXIN";
    /** * 支付方式-阿里支付 */
    public static final String ALIPAY_NAME = "ALIPAY";
    /**
     * Log tag used by onResp.
     */
    public static final String TAG = LogisticsPayActivity.class.getSimpleName();

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.common_pay);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initViews() {
        rgPay = (RadioGroup) findViewById(R.id.rg_pay);
        orderNum = (TextView) findViewById(R.id.order_num);
        money = (TextView) findViewById(R.id.money);
        mBtnPay = (Button) findViewById(R.id.pay);

        CustomOrderAddressView mAddressView = (CustomOrderAddressView) findViewById(R.id.order_pay_address);
        mAddressView.setOnClick(this,false);
        // When no address is set, the address view is hidden entirely.
        if(addressVO!=null){
            mAddressView.fillAddress(addressVO);
            mAddressView.setVisibility(View.VISIBLE);
        } else {
            mAddressView.setVisibility(View.GONE);
        }

        mRedPackageLayoutRoot = (LinearLayout)findViewById(R.id.layout_order_use_redpackage_root);
        mRlRedPackageRoot = (RelativeLayout)findViewById(R.id.rl_order_redpackage_root);
        mTvRedPackageTip = (TextView)findViewById(R.id.tv_order_redpackage_tip);

        initListeners();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // orderId is read before super.onCreate so that it is already set while the base class's
        // onCreate runs.
        Intent intent = getIntent();
        if(intent != null){
            orderId = intent.getStringExtra("orderId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        mRlRedPackageRoot.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // The two checks are independent, but at most one radio button is checked. If
                // neither is checked, nothing is sent. payType is stored for pay() to read when
                // the signing response arrives.
                if (rgPay.getCheckedRadioButtonId() == R.id.rb_alipay) {
                    sendSingn(ALIPAY_NAME);
                    payType = ALIPAY;
                }
                if (rgPay.getCheckedRadioButtonId() == R.id.rb_we_chat) {
                    sendSingn(WX_PAY_NAME);
                    payType = WX_PAY;
                }
                break;
            default:
                break;
        }
        // Every click is also passed to the base class after the pay handling.
        super.onClick(v);
    }
    /**
     * 支付签名
     * @param payType 支付方式
     */
    private void sendSingn(String payType) {

        LogisticsSignReq req=new LogisticsSignReq(orderId,payType);
        // The handler carries REQUEST_USE_RED_PACKAGE as user data, which onResponse uses to
        // recognise the signing result.
        HttpLoader.getDefault(this).SignLogistics(req,new LogisticsSignHandler(this,REQUEST_USE_RED_PACKAGE));
    }

    /**
     * 去支付
     */
    private void pay(final int type){
        // Any type other than ALIPAY or WX_PAY does nothing.
        switch (type) {
            case ALIPAY:
                aliPay();
                break;
            case WX_PAY:
                WXPayUtil.wxPay(this,mOrderVO);
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝
     */
    private void aliPay(){
        AlipayUtils.processPay(this, mOrderVO, new IPayCB() {
            @Override
            public void callback(final String rs) {
                submit(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("AlipayUtils", "------> pay.callback.input=" + rs);
                        // Result splits the raw callback string. results[0] is read as the status
                        // code and results[1] as the message shown to the user.
                        Result result = new Result(rs);
                        String[] results = result.getResult();
                        String code = results[0];
                        String tip = results[1];
                        Log.d("AlipayUtils", "------> pay.callback.result= code[" + code + "],tip[" + tip + "]");
                        // "9000" is Alipay's payment-success status. Only then is the order-id
                        // lookup started.
                        if (code.equals("9000")){
                            getOrderId();
                            JMiUtil.toast(LogisticsPayActivity.this, tip);
                        } else{
                            JMiUtil.toast(LogisticsPayActivity.this, tip);
                            finish();
                        }
                        // The activity finishes on any result other than "9000"; on success it stays to show the lookup result.
                    }
                });
            }
        });
    }


    /**
     * 获取orderId
     */
    private void getOrderId() {
        // The lookup is keyed by the trade number of the signed order. mOrderVO is always set
        // here, because both payment paths run only after pay().
        GetOrderIdReq req = new GetOrderIdReq(mOrderVO.getTradeNo());
        HttpLoader.getDefault(this).getOrderId(req, new GetOrderIdHandler(this, REQUEST_GET_ORDERID));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Responses without user data keep type -1, skip both branches, and go only to the base
        // class.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        // In the signing branch, START and other codes are not handled here; they reach the base
        // class at the end.
        if (type == REQUEST_USE_RED_PACKAGE) {
            switch (code) {
                case RESPONSE_SUCCESS:
                    LogisticsSignResp baseResponses = (LogisticsSignResp) jsonObject;
                    OrderVO orderVo = baseResponses.getData();
                    // If the signing response has no order data, nothing further happens and no
                    // toast is shown.
                    if (orderVo != null) {
                        mOrderVO = orderVo;
                        pay(payType);
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    // Uses the server's moreInfo when the response is a BaseResponse, and an empty
                    // string otherwise.
                    String moreInfo = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
                    JMiUtil.toast(this, moreInfo);
                    break;
            }
        } else if (type == REQUEST_GET_ORDERID) {
            switch (code) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    GetOrderIdResp resp = (GetOrderIdResp) jsonObject;
                    List<String> data = resp.getData();
                    // Exactly one id opens the confirm dialog. More than one shows a toast. An
                    // empty or null list does nothing.
                    if (data != null && data.size() == 1) {
                        confirmDialog = new ConfirmDialog(this, new OkClick(data.get(0)), new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The cancel button only dismisses the dialog.
                                confirmDialog.cancel();
                            }
                        }, getResources().getString(R.string.dialog_idcard_pic_message));
                        confirmDialog.show();
                    } else if (data != null && data.size() > 1) {
                        JMiUtil.toast(this, R.string.idcard_pic_message, 1);
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    String moreInfo = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
                    JMiUtil.toast(this, getString(R.string.get_orderid_failure) + moreInfo);
                    break;
                // Returns straight after delegating, so that unhandled codes are not passed to the
                // base class a second time below.
                default:
                    super.onResponse(code, jsonObject, userData);
                    return;
            }
        }
        // Handled codes from both branches reach the base class here as well.
        super.onResponse(code, jsonObject, userData);
    }

    @Override
    public void onReq(BaseReq arg0) {}

    @Override
    public void onResp(BaseResp arg0) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + arg0.errCode);
        // Only a response whose type is 5 and whose errCode is ERR_OK starts the lookup. Any other
        // response is only logged.
        if (arg0.getType() == 5 && arg0.errCode == BaseResp.ErrCode.ERR_OK) {
            getOrderId();
        }
    }

    /**
     * 点击确定 弹出的 Dialog
     *
     */
    class OkClick implements View.OnClickListener{

        /**
         * Order id carried from the lookup result to the upload screen.
         */
        String orderString;

        public OkClick(String order) {
            this.orderString = order;
        }

        @Override
        public void onClick(View arg0) {

            // The dialog is closed before the ID-card upload screen opens. The current user id
            // goes with it, and the last two arguments are null.
            confirmDialog.cancel();
            IntentManager.goSendIdCardActivity(LogisticsPayActivity.this, orderString, Global.getUserId(),null, null);
        }
    }
}

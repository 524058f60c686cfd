/*
 * Collects a promotional price and a stock count for a product, plus a per-person purchase limit
 * for type 0 promotions, and submits them as a promotion entry. initViews reads the product,
 * promotion id and type from the intent and fills the product header. It also adds watchers that
 * warn as soon as the price or stock goes out of range. The create button repeats those checks,
 * builds a SendActionReq and sends it. onResponse closes the screen when the server reports
 * success and otherwise shows a failure message.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SendActionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendActionResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;

/**
 * 发送活动
 */
public class RegistrationInfoActivity extends BaseActivity implements BaseActivity.OnBackListener {
    private ImageView ivHead;
    private TextView proName;
    private TextView proPrice;
    private RelativeLayout proLink;
    private EditText etInventory;
    private EditText etPrice;
    private TextView sendTv;
    private GoodsItemVO goodsItemVO;
    /**
     * Promotion id from the "id" extra, passed unchanged into the request.
     */
    private String actionId;
    private EditText etCount;
    private RelativeLayout et_countRl;
    private View et_countline;
    /**
     * Promotion type from the intent, defaulting to 0. Type 1 hides the per-person limit field,
     * and only type 0 sends a limit.
     */
    private int activeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_registration_info);
    }

    @Override
    protected void initViews() {
        goodsItemVO = (GoodsItemVO) getIntent().getSerializableExtra("goodsItemVO");
        actionId = getIntent().getStringExtra("id");
        activeType = getIntent().getIntExtra("activeType", 0);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        proName = (TextView) findViewById(R.id.pro_name);
        proPrice = (TextView) findViewById(R.id.pro_price);
        proLink = (RelativeLayout) findViewById(R.id.pro_link);
        proLink.setOnClickListener(this);
        etPrice = (EditText) findViewById(R.id.et_price);
        etInventory = (EditText) findViewById(R.id.et_inventory);
        etCount = (EditText) findViewById(R.id.et_count);

        sendTv = (TextView) findViewById(R.id.btn_create);
        et_countRl = (RelativeLayout) findViewById(R.id.et_count_rl);
        et_countline = findViewById(R.id.et_count_line);
        sendTv.setOnClickListener(this);

        proName.setText(goodsItemVO.getDesc());
        proPrice.setText(getString(R.string.currency_symble) + JMiUtil.formatMoney(new BigDecimal(goodsItemVO.getGoodPrice())));
        // The hint shows the product's available amount, which is the upper bound for the stock
        // field.
        etInventory.setHint(getString(R.string.action_amount, goodsItemVO.getAmount()));
        // Type 1 hides both the limit row and its divider; every other type keeps them.
        if (activeType == 1) {
            et_countRl.setVisibility(View.GONE);
            et_countline.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(goodsItemVO.getGoodImageUrl())) {
            mImageLoader.displayImage(goodsItemVO.getGoodImageUrl(), ivHead);
        }

        etPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


                // Warns, without blocking, whenever a non-blank price is at or above the product
                // price. For example, with a product price of 100, typing 99.9 passes and 100
                // warns. Unparseable text becomes 0 through parsePrice and so never warns.
                if (StringUtil.isNotBlank(arg0.toString()) && parsePrice(arg0.toString()) >= goodsItemVO.getGoodPrice()) {
                    JMiUtil.toast(RegistrationInfoActivity.this, R.string.send_action_price_error);
                }

            }
        });

        etInventory.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


                // Warns when the stock is above the product amount; an equal value is allowed.
                // Integer.valueOf throws NumberFormatException on text that is not an int.
                if (StringUtil.isNotBlank(arg0.toString()) && (Integer.valueOf(arg0.toString()) > goodsItemVO.getAmount())) {
                    JMiUtil.toast(RegistrationInfoActivity.this, getString(R.string.action_amount, goodsItemVO.getAmount()));
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_create:
                //验证
                if (!StringUtil.isBlank(etPrice.getText().toString()) && (parsePrice(etPrice.getText().toString()) != 0)) {

                    // The price must be strictly below the product price, the same rule the
                    // watcher warns about.
                    if (Double.valueOf(etPrice.getText().toString()) >= goodsItemVO.getGoodPrice()) {
                        JMiUtil.toast(this, R.string.send_action_price_error);
                        return;
                    }
                    // Stock must be non-blank, non-zero and at most the product amount. For
                    // example, with an amount of 50, a stock of 50 passes and 51 stops with the
                    // amount toast.
                    if (!StringUtil.isBlank(etInventory.getText().toString())
                            && Integer.valueOf(etInventory.getText().toString()) != 0) {

                        if (Integer.valueOf(etInventory.getText().toString()) > goodsItemVO.getAmount()) {
                            JMiUtil.toast(this, getString(R.string.action_amount, goodsItemVO.getAmount()));

                            return;
                        }
                        // The last argument is 0.0 in every request built here.
                        SendActionReq sendActionReq = new SendActionReq(goodsItemVO.getGoodId(),
                                actionId, Double.valueOf(etPrice.getText().toString()),
                                Integer.valueOf(etInventory.getText().toString()), 0.0);
                        //每人限购数量
                        if (activeType == 0 && StringUtil.isNotBlank(etCount.getText().toString())) {
                            sendActionReq.setmaxBuyNum(Integer.valueOf(etCount.getText().toString()));
                        }


                        HttpLoader.getDefault(this).sendAction(sendActionReq,
                                new SendActionHandler(this,
                                        0));
                    } else {
                        JMiUtil.toast(this, R.string.send_action_inventory_null);

                    }
                } else {
                    JMiUtil.toast(this, R.string.send_action_price_not_null);

                }
                break;
            case R.id.pro_link:
                IntentManager.goProductDetailActivity(this, goodsItemVO.getGoodId(), false, false,null);
                break;

            default:
                break;
        }
    }

    /**
     * Returns 0 for text that Double cannot parse, so callers treat bad input and zero the same
     * way.
     */
    private double parsePrice(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.huodong_baoming_info);
        setOnBackListener(this);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();
                // A false result leaves the screen open and shows no message.
                boolean success = ((SendActionResp) jsonObject).getData();
                if (success) {
                    finish();
                }
                break;

            case RESPONSE_DONE:
                // The failure text carries the server's extra info when the response is a
                // BaseResponse, and an empty string otherwise.
                JMiUtil.toast(this, R.string.send_action_failure,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                JMiUtil.toast(this, R.string.send_action_failure);
                DialogUtil.cancelWaitDialog();
                break;
            // A network error shows the common network failure text.
            case RESPONSE_ERROR:
                JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                break;
        }
    }
}

/*
 * Looks up a group-buy result by the "tradeNo" extra and shows it. initDatas sends one
 * getPinDanSuccess request tagged with REQUEST_PINDAN_SUCCESS. onResponse handles only callbacks
 * that carry that tag: it shows a wait dialog while the request runs, then fills the result text,
 * product name and image. The detail button stays hidden until a success reply carries a product
 * VO, and onClick navigates only once mSuccessVO is set.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.PinDanSuccessVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PindanResultVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanSuccessHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanSuccessReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanSuccessResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * 拼团结果：按支付流水号 "tradeNo" 查询拼团结果（getPinDanSuccess），显示商品和是否已成团，可进入拼团详情。
 */
public class PinDanSuccessActivity extends BaseActivity {

    /**
     * Tag given to the handler and returned as userData, so onResponse can tell this request apart
     * from callbacks it leaves to BaseActivity.
     */
    private static final int REQUEST_PINDAN_SUCCESS = 1;

    private ImageView mIvProduct;
    private TextView mTvResult;
    private TextView mTvProductName;
    private Button mBtnDetail;

    private String mTradeNo;
    /**
     * Set only by a success reply and null until then, which keeps the detail button hidden and
     * makes a click do nothing.
     */
    private PinDanSuccessVO mSuccessVO;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.pindan_result_title);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.pindan_success_layout);
    }

    @Override
    protected void initViews() {
        mIvProduct = (ImageView) findViewById(R.id.iv_pindan_product);
        mTvResult = (TextView) findViewById(R.id.tv_pindan_result);
        mTvProductName = (TextView) findViewById(R.id.tv_pindan_product_name);
        mBtnDetail = (Button) findViewById(R.id.btn_pindan_detail);
        // Hidden at first so the user cannot open details before the result has loaded.
        mBtnDetail.setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
        mTradeNo = getIntent().getStringExtra("tradeNo");
        PinDanSuccessReq req = new PinDanSuccessReq();
        req.setId(mTradeNo);
        HttpLoader.getDefault(this).getPinDanSuccess(req, new PinDanSuccessHandler(this, REQUEST_PINDAN_SUCCESS));
    }

    @Override
    protected void initListeners() {
        mBtnDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_pindan_detail && mSuccessVO != null) {
            IntentManager.goPinDanDetailActivity(this, mSuccessVO.getGroupProductId(), mSuccessVO.getMainUserId(), "", null);
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // The null check guards the unboxing, and a null tag or any other tag goes to the base
        // activity's handling.
        if (userData != null && (Integer) userData == REQUEST_PINDAN_SUCCESS) {
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                // The cast relies on PinDanSuccessHandler delivering a PinDanSuccessResp on
                // success. If the data is null, the only change to the screen is that the dialog
                // closes.
                PindanResultVO resultVO = ((PinDanSuccessResp) jsonObject).getData();
                if (resultVO != null) {
                    // flag "1" 表示已成团，其他表示还在等人参团
                    mTvResult.setText("1".equals(resultVO.getFlag()) ? R.string.pindan_success : R.string.pindan_ing);
                    // If this VO is null, the result text is still set but the name, image and
                    // button are left as they were.
                    mSuccessVO = resultVO.getGoupProductSuccessVO();
                    if (mSuccessVO != null) {
                        mTvProductName.setText(mSuccessVO.getProductName());
                        mImageLoader.displayImage(mSuccessVO.getProductImg(), mIvProduct);
                        mBtnDetail.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case RESPONSE_DONE:
                cancelWaitDialog();
                // Appends the server's moreInfo to the failure text when the payload is a
                // BaseResponse, and an empty string otherwise.
                JMiUtil.toast(this, R.string.pindan_result_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.pindan_result_failure);
                break;
            default:
                // Any other code, RESPONSE_ERROR included, is left to the base activity.
                super.onResponse(code, jsonObject, userData);
                break;
            }
        } else {
            super.onResponse(code, jsonObject, userData);
        }
    }
}

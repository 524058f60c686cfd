/*
 * Shows a shipping-address card with consignee, phone, full address and an ID-upload badge, or a
 * no-address text when there is no address. One of the setOnClick overloads must run before the
 * user taps, because the tap handler passes mAct to IntentManager. The two-argument overload, when
 * clickable, requests the user's default address over HTTP; onResponse stores the result and hands
 * it to fillAddress. The five-argument overload instead sets seller-change mode, the order id and
 * the address without fetching or drawing anything. A tap then opens either the seller-change
 * screen or the address list, depending on that mode.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressResp;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class CustomAddressView extends RelativeLayout implements HttpResponseListener {

    private Context mContext;
    private TextView mTvNoAddress;// 没有收获地址
    private TextView mTvAddressRec;// 收货人的名字
    private TextView mTvAddressPhone;// 收货人电话
    private TextView mTvAddress;// 收货人地址
    private ImageView mIvAddressArrow;
    private RelativeLayout mRlAddressRoot;
    private TextView isUploadId;
    private TextView mTvAddressRecName;// 收取人三个字
    private TextView mTvAddressName;// 收货地址文本
    /**
     * Passed as the request code when the address list is opened, so the host activity can match
     * the returned result against it.
     */
    public static final int REQUEST_CODE_ADDRESS = 100;

    /**
     * Stays null until setOnClick runs; the tap handler uses it as the activity that launches the
     * next screen.
     */
    private Activity mAct;
    private RelativeLayout mRlAddressContentRoot;

    // 收货地址信息
    private AddressVO mAddressVO;

    // 买家变更卖家，使用次处理
    private boolean sellerChange = false;
    /**
     * Set only by the five-argument setOnClick and read only when sellerChange is true.
     */
    private String orderId;

    public CustomAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public CustomAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CustomAddressView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AddressVO getAddressVO() {
        return mAddressVO;
    }

    public void setAddressVO(AddressVO addressVO) {
        this.mAddressVO = addressVO;
    }

    /**
     * The click listener reads sellerChange, orderId and mAddressVO at tap time, so values set
     * later by the setters take effect without registering the listener again.
     */
    private void initView() {
        View.inflate(mContext, R.layout.layout_custom_address, this);
        mRlAddressRoot = (RelativeLayout) findViewById(R.id.rl_address_layout_root);
        mRlAddressContentRoot = (RelativeLayout) findViewById(R.id.rl_address_layout_content_root);
        mTvNoAddress = (TextView) findViewById(R.id.tv_no_address);
        mTvAddressRec = (TextView) findViewById(R.id.tv_address_recv_name);
        mTvAddressPhone = (TextView) findViewById(R.id.tv_address_recv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address_recv_address);
        mIvAddressArrow = (ImageView) findViewById(R.id.tv_address_arrow);
        mTvAddressRecName = (TextView) findViewById(R.id.tv_address_recv);
        mTvAddressName = (TextView) findViewById(R.id.tv_address_recv_address_name);
        isUploadId = (TextView) findViewById(R.id.is_upload_id);
        mRlAddressRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sellerChange) {
                    IntentManager.goSellChangeAddressActivity(mAct, orderId, mAddressVO);
                } else {
                    // 进入到收货地址列表
                    IntentManager.goAddressListActivity(mAct, REQUEST_CODE_ADDRESS, mAddressVO);
                }
            }
        });
    }

    /**
     * Builds the request from the uid in Global's current user info; the handler is given this
     * view as its listener, so the reply arrives in onResponse.
     */
    private void initDatas() {
        DefaultAddressReq req = new DefaultAddressReq(Global.getUserInfo().getUid());
        HttpLoader.getDefault(mContext).getDefaultReceiveAddress(req, new DefaultAddressHandler(this, null));
    }

    /**
     * Only RESPONSE_SUCCESS is handled, so any other action leaves the card as it was. A
     * successful response with null data is stored and drawn as the no-address state.
     */
    @Override
    public void onResponse(int action, Object jsonObject, Object userData) {
        switch (action) {
            case RESPONSE_SUCCESS:
                DefaultAddressResp resp = (DefaultAddressResp) jsonObject;
                mAddressVO = resp.getData();
                fillAddress(mAddressVO);
                break;
        }
    }

    /**
     * Draws the given address but does not store it in mAddressVO, so a tap still sends whatever
     * mAddressVO holds. The address line joins area and detail with no separator. The badge shows
     * the uploaded state only when the ID number and both ID image URIs are all non-blank; for
     * example, a set ID number with a blank back URI gives not_upload_id.
     */
    public void fillAddress(AddressVO addressVO) {

        if (addressVO == null) {
            mRlAddressContentRoot.setVisibility(View.GONE);
            mTvNoAddress.setVisibility(View.VISIBLE);
        } else {
            mRlAddressContentRoot.setVisibility(View.VISIBLE);
            mTvNoAddress.setVisibility(View.GONE);
            mTvAddressRec.setText(addressVO.getConsignee());
            mTvAddressPhone.setText(addressVO.getPhone());
            mTvAddress.setText(addressVO.getAddressArea() + addressVO.getDetailAddress());
            // 身份证号码、正、反是否都已上传
            if (StringUtil.isBlank(addressVO.getIdNum()) || StringUtil.isBlank(addressVO.getFrontIdUri())
                    || StringUtil.isBlank(addressVO.getBackIdUri())) {
                isUploadId.setText(R.string.not_upload_id);
                isUploadId.setBackgroundResource(R.drawable.shape_order_id_card);
            } else {
                isUploadId.setText(R.string.upload_id);
                isUploadId.setBackgroundResource(R.drawable.shape_order_orange);
            }
        }

    }

    /**
     * When isClick is false, nothing is fetched and the arrow is hidden. sellerChange is not
     * touched, so it keeps its default of false unless the five-argument overload set it earlier.
     */
    public void setOnClick(Activity act, boolean isClick) {
        mAct = act;
        mRlAddressRoot.setClickable(isClick);
        mIvAddressArrow.setVisibility(isClick ? View.VISIBLE : View.GONE);
        if (isClick) {
            initDatas();
        }
    }

    /**
     * @param act
     * @param isClick 是否可以点击
     * @param showPO 是否是买家是卖家调货，使用此自定义页面显示
     * @param orderIdPo
     */
    public void setOnClick(Activity act, boolean isClick, boolean showPO, String orderIdPo, AddressVO addressVO) {
        // Stores the address for the tap handler but does not call fillAddress, so the caller must
        // draw the card separately.
        mAct = act;
        this.sellerChange = showPO;
        this.orderId = orderIdPo;
        mRlAddressRoot.setClickable(isClick);
        mIvAddressArrow.setVisibility(isClick ? View.VISIBLE : View.GONE);
        this.mAddressVO = addressVO;

    }

    /**
     * 设置背景颜色
     * 
     * @param clor
     */
    public void setBackgroudClor(int clor) {
        // The argument is a resource id passed to setBackgroundResource, not a color value. All
        // five text views are switched to common_gray_dark as well.
        mRlAddressRoot.setBackgroundResource(clor);
        mTvAddressRec.setTextColor(getResources().getColor(R.color.common_gray_dark));
        mTvAddressPhone.setTextColor(getResources().getColor(R.color.common_gray_dark));
        mTvAddress.setTextColor(getResources().getColor(R.color.common_gray_dark));

        mTvAddressRecName.setTextColor(getResources().getColor(R.color.common_gray_dark));
        mTvAddressName.setTextColor(getResources().getColor(R.color.common_gray_dark));
    }

}

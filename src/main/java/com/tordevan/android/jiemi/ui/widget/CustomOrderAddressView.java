/*
 * Shows the delivery address block of an order screen along with the ID-upload state for that
 * address. Callers configure it through one of the setOnClick overloads. The two-argument form
 * fetches the user's default address over HTTP and draws it when onResponse receives a success
 * code. The five-argument form takes an address directly and can route taps to the seller's
 * address-change screen. Tap handlers read mAct and mAddressVO when they fire, so setOnClick must
 * run before any tap. setUpLoadIsShow must run before fillAddress for the upload link to appear.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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

public class CustomOrderAddressView extends RelativeLayout implements HttpResponseListener {
    private RelativeLayout mRlAddressRoot;
    private RelativeLayout mRlAddressContentRoot;
    private TextView mTvAddressRec, mTvAddressPhone, mTvAddress, mTvAddressRecName, mTvAddressName,
            notUploadId, uploadId, upload, mTvNoAddress;
    private ImageView mIvAddressArrow;
    private Context mContext;
    private Activity mAct;
    /**
     * Address currently held. It is replaced by the default-address response, setAddressVO or the
     * five-argument setOnClick, and it is passed to the address screens on tap.
     */
    private AddressVO mAddressVO;

    /**
     * Request code passed to the address list and address editor, so the hosting Activity can
     * recognize their results.
     */
    public static final int REQUEST_CODE_ADDRESS = 100;
    private RelativeLayout uploadRl;
    /**
     * Set by setUpLoadIsShow. If either flag is true, fillAddress shows the upload link for an
     * address whose ID details are incomplete.
     */
    private boolean warehouse;
    private boolean directmail;

    public void setUpLoadIsShow(boolean warehouse, boolean directmail) {
        this.warehouse = warehouse;
        this.directmail = directmail;
    }

    public AddressVO getAddressVO() {
        return mAddressVO;
    }

    public void setAddressVO(AddressVO vo) {
        this.mAddressVO = vo;
    }

    public CustomOrderAddressView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomOrderAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CustomOrderAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout as a child, so the findViewById
        // calls below search it.
        View.inflate(mContext, R.layout.layout_order_custom_address, this);
        mRlAddressRoot = (RelativeLayout) findViewById(R.id.rl_address_layout_root_1);
        mRlAddressContentRoot = (RelativeLayout) findViewById(R.id.rl_address_layout_content_root_1);
        mTvNoAddress = (TextView) findViewById(R.id.tv_no_address_1);
        mTvAddressRec = (TextView) findViewById(R.id.tv_address_recv_name_1);
        mTvAddressPhone = (TextView) findViewById(R.id.tv_address_recv_phone_1);
        mTvAddress = (TextView) findViewById(R.id.tv_address_recv_address_1);
        mIvAddressArrow = (ImageView) findViewById(R.id.tv_address_arrow_1);
        mTvAddressRecName = (TextView) findViewById(R.id.tv_address_recv_1);
        mTvAddressName = (TextView) findViewById(R.id.tv_address_recv_address_name_1);
        notUploadId = (TextView) findViewById(R.id.not_upload_id);
        uploadId = (TextView) findViewById(R.id.upload_id);
        upload = (TextView) findViewById(R.id.upload);
        upload.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        uploadRl = (RelativeLayout) findViewById(R.id.upload_rl);
        mRlAddressRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // sellerChange and orderId are set only by the five-argument setOnClick. Otherwise
                // the tap opens the address list with the current address.
                if (sellerChange) {
                    IntentManager.goSellChangeAddressActivity(mAct, orderId, mAddressVO);
                } else {
                    IntentManager.goAddressListActivity(mAct, REQUEST_CODE_ADDRESS, mAddressVO, 1);
                }
            }
        });
        upload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAddressVO is passed for both address arguments, and the result returns under
                // REQUEST_CODE_ADDRESS.
                IntentManager.goAddressEditActivity(mAct, mAddressVO, mAddressVO, true, true, REQUEST_CODE_ADDRESS);
            }
        });
    }

    private void initDatas() {
        // Requests the logged-in user's default address. The handler is built with this view as
        // listener, so the reply arrives in onResponse.
        HttpLoader.getDefault(mContext).getDefaultReceiveAddress(new DefaultAddressReq(Global.getUserInfo().getUid()), new DefaultAddressHandler(this, null));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Only response code 1 is handled. Its payload replaces mAddressVO before the address is
        // drawn.
        switch (code) {
            case RESPONSE_SUCCESS:
                mAddressVO = ((DefaultAddressResp) jsonObject).getData();
                fillAddress(mAddressVO);
                break;
        }
    }

    public void fillAddress(AddressVO addressVO) {
        // A null address hides the content block and shows the no-address message instead.
        if (addressVO == null) {
            mRlAddressContentRoot.setVisibility(GONE);
            mTvNoAddress.setVisibility(VISIBLE);
        } else {
            // All three ID indicators are reset first, so the branch below alone decides which one
            // is visible when the view is refilled with another address.
            uploadId.setVisibility(GONE);
            notUploadId.setVisibility(GONE);
            uploadRl.setVisibility(GONE);
            // ID details count as missing if any of the number, front image or back image is
            // blank. For example, a number without a back image still shows "not uploaded".
            if (StringUtil.isBlank(addressVO.getIdNum()) || StringUtil.isBlank(addressVO.getFrontIdUri()) || StringUtil.isBlank(addressVO.getBackIdUri())) {
                notUploadId.setVisibility(VISIBLE);
                if (directmail || warehouse) {
                    uploadRl.setVisibility(VISIBLE);
                }
            } else {
                uploadId.setVisibility(VISIBLE);
            }

            mRlAddressContentRoot.setVisibility(VISIBLE);
            mTvNoAddress.setVisibility(GONE);
            mTvAddressRec.setText(addressVO.getConsignee());
            mTvAddressPhone.setText(addressVO.getPhone());
            // Area and detail text are joined with no separator between them.
            mTvAddress.setText(addressVO.getAddressArea() + addressVO.getDetailAddress());
        }
    }

    public void setOnClick(Activity act, boolean isOnClick) {
        mAct = act;
        // When the view is not clickable, the arrow is hidden and no fetch is made, so any address
        // shown must come from a direct fillAddress call.
        mRlAddressRoot.setClickable(isOnClick);
        mIvAddressArrow.setVisibility(isOnClick ? VISIBLE : GONE);
        if (isOnClick) {
            // The reply later overwrites mAddressVO, including any address set before this call.
            initDatas();
        }
    }

    private boolean sellerChange = false;
    private String orderId;

    /**
     * Unlike the two-argument form, this makes no request and draws nothing. It only stores the
     * address for the tap handlers; the caller draws it with fillAddress.
     */
    public void setOnClick(Activity act, boolean isOnClick, boolean sellerChange, String orderId, AddressVO addressVO) {
        mAct = act;
        this.sellerChange = sellerChange;
        this.orderId = orderId;
        mRlAddressRoot.setClickable(isOnClick);
        mIvAddressArrow.setVisibility(isOnClick ? VISIBLE : GONE);
        mAddressVO = addressVO;
    }


    /**
     * Sets the root background from the given resource id and turns the recipient, phone, address,
     * ID-state and label texts dark gray.
     */
    public void setBackgroudClor(int clor) {
        mRlAddressRoot.setBackgroundResource(clor);
        mTvAddressRec.setTextColor(getResources().getColor(R.color.common_gray_dark));
        mTvAddressPhone.setTextColor(getResources().getColor(R.color.common_gray_dark));
        mTvAddress.setTextColor(getResources().getColor(R.color.common_gray_dark));
        notUploadId.setTextColor(getResources().getColor(R.color.common_gray_dark));
        uploadId.setTextColor(getResources().getColor(R.color.common_gray_dark));
        mTvAddressRecName.setTextColor(getResources().getColor(R.color.common_gray_dark));
        mTvAddressName.setTextColor(getResources().getColor(R.color.common_gray_dark));
    }
}

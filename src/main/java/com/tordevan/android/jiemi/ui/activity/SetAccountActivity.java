/*
 * Shows two accounts side by side so the user can confirm binding them. The first is the
 * default-login user and the second is the current user, both passed in as serializable extras
 * along with the phone, country code and password. Confirming in a dialog sends a BindAccountReq
 * through HttpLoader. The outcome comes back through onResponse, where a true result marks the
 * global user as phone-bound and closes the screen. initDatas reads the users that initLayouts
 * stores, so it depends on initLayouts having run first.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.BindAccountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.BindAccountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BindAccountResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SetAccountActivity extends BaseActivity {

    /**
     * Request code given to the BindAccountHandler together with this activity.
     */
    private static final int GET_ACCOUNT_BIND = 1;

    /** 默认登陆用户信息 */
    private UserInfoVO userInfoVO;
    /** 当前用户信息 */
    private UserInfoVO userInfoVOs;
    /** 电话号码 */
    private String phone;
    /** 密码 */
    private String password;
    /** 区号 */
    private String countryCode;

    private TextView userName;
    private TextView userMoney;
    private TextView userProduct;
    private TextView userJiepai;
    private TextView userOrder;

    private ImageView userImg;

    private TextView userNames;
    private TextView userMoneys;
    private TextView userProducts;
    private TextView userJiepais;
    private TextView userOrders;

    private ImageView userImgs;

    private TextView accountUse;
    private TextView accountUses;

    private Button bundleBtn;
    private Button cancleBtn;

    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.set_account_bind);
        setOnBackListener(new OnBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_set_account);
        // Nothing here checks these extras for null, yet initDatas dereferences both users, so
        // both must be supplied.
        userInfoVO = (UserInfoVO) getIntent().getSerializableExtra("userInfoVO");
        userInfoVOs = (UserInfoVO) getIntent().getSerializableExtra("userInfoVOs");
        phone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("countryCode");
        password = getIntent().getStringExtra("password");
    }

    /**
     * Left empty with no super call, so nothing the base class might do here runs for this screen.
     */
    @Override
    protected void initErrorView() {

    }

    @Override
    protected void initViews() {
        userName = (TextView) findViewById(R.id.use_name);
        userMoney = (TextView) findViewById(R.id.use_money);
        userProduct = (TextView) findViewById(R.id.product_num);
        userJiepai = (TextView) findViewById(R.id.jiepai_num);
        userOrder = (TextView) findViewById(R.id.order_num);

        userNames = (TextView) findViewById(R.id.use_name_two);
        userMoneys = (TextView) findViewById(R.id.use_money_two);
        userProducts = (TextView) findViewById(R.id.product_num_two);
        userJiepais = (TextView) findViewById(R.id.jiepai_num_two);
        userOrders = (TextView) findViewById(R.id.order_num_two);

        userImg = (ImageView) findViewById(R.id.personal_icon);
        userImgs = (ImageView) findViewById(R.id.personal_icon_two);
        bundleBtn = (Button) findViewById(R.id.bundle);
        accountUse = (TextView) findViewById(R.id.account_use);
        accountUses = (TextView) findViewById(R.id.account_use_two);
        cancleBtn = (Button) findViewById(R.id.cancle);

        // The bind button does not send anything directly; it builds and shows a confirm dialog
        // each time it is clicked.
        bundleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog = new ConfirmDialog(SetAccountActivity.this, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request starts; onResponse then shows
                        // its own wait dialog on RESPONSE_START.
                        confirmDialog.cancel();
                        // 绑定用户
                        BindAccountReq req = new BindAccountReq(countryCode, password, phone);
                        HttpLoader.getDefault(SetAccountActivity.this).setAccount(req,
                                new BindAccountHandler(SetAccountActivity.this, GET_ACCOUNT_BIND));
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                    }
                }, getResources().getString(R.string.account_bundle));
                confirmDialog.show();
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initDatas() {
        userName.setText(Html.fromHtml(getString(R.string.user_name_account, userInfoVO.getNickName())));
        // A null balance is shown as 0.0 through the same format string, so the money line is
        // never left empty.
        if (userInfoVO.getBalance() != null) {
            userMoney.setText(Html.fromHtml(getString(R.string.user_money, userInfoVO.getBalance())));
        } else {
            userMoney.setText(Html.fromHtml(getString(R.string.user_money, 0.0)));
        }
        // Counts are shown as plain numbers, with none of the HTML formatting used for name and
        // money.
        userProduct.setText(String.valueOf(userInfoVO.getProductsCount()));
        userJiepai.setText(String.valueOf(userInfoVO.getStreetSnapCount()));
        userOrder.setText(String.valueOf(userInfoVO.getOrderCount()));
        // The head image is loaded only for a non-blank URL; otherwise the ImageView keeps
        // whatever the layout gives it.
        if (StringUtil.isNotBlank(userInfoVO.getHeadUrl())) {
            mImageLoader.displayImage(userInfoVO.getHeadUrl(), userImg, Global.mDefaultOptions);
        }

        userNames.setText(Html.fromHtml(getString(R.string.user_name_account, userInfoVOs.getNickName())));
        if (userInfoVOs.getBalance() != null) {
            userMoneys.setText(Html.fromHtml(getString(R.string.user_money, userInfoVOs.getBalance())));
        } else {
            userMoneys.setText(Html.fromHtml(getString(R.string.user_money, 0.0)));
        }
        userProducts.setText(String.valueOf(userInfoVOs.getProductsCount()));
        userJiepais.setText(String.valueOf(userInfoVOs.getStreetSnapCount()));
        userOrders.setText(String.valueOf(userInfoVOs.getOrderCount()));
        if (StringUtil.isNotBlank(userInfoVOs.getHeadUrl())) {
            mImageLoader.displayImage(userInfoVOs.getHeadUrl(), userImgs, Global.mDefaultOptions);
        }

        // 默认登陆用户
        switch (userInfoVO.getThirdAccountType()) {
        case 0:
            accountUse.setText(R.string.default_account_set_weibo);
            break;
        case 1:
            accountUse.setText(R.string.default_account_set_weixin);
            break;
        case 2:
            accountUse.setText(R.string.default_account_set_qq);
            break;
        default:
            break;
        }
        // 当前登陆用户
        switch (userInfoVOs.getThirdAccountType()) {
        case 0:
            accountUses.setText(R.string.current_account_weibo);
            bundleBtn.setText(R.string.bundle_weibo);
            break;
        case 1:
            accountUses.setText(R.string.current_account_weixin);
            bundleBtn.setText(R.string.bundle_weixin);
            break;
        case 2:
            accountUses.setText(R.string.current_account_qq);
            bundleBtn.setText(R.string.bundle_qq);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResponse(int status, Object response, Object userData) {
        Integer type = (Integer) userData;
        switch (status) {
        // RESPONSE_START shows the wait dialog, which each of the other handled statuses later
        // cancels.
        case RESPONSE_START:
            showWaitDialog();
            break;
        case RESPONSE_SUCCESS:
            boolean bool = ((BindAccountResp) response).getData();
            // Only a true result sets Ph to 1 on the global user and closes the screen. False just
            // dismisses the wait dialog with no message.
            if (bool) {
                Global.getUserInfo().setPh(1);
                finish();
            }
            cancelWaitDialog();
            break;
        case RESPONSE_DONE:
            cancelWaitDialog();
            // RESPONSE_DONE toasts the server's moreInfo when the response is a BaseResponse;
            // otherwise it toasts an empty string.
            JMiUtil.toast(this, ((response instanceof BaseResponse) ? ((BaseResponse) response).getMoreInfo() : ""));
            break;
        case RESPONSE_FAIL:
            cancelWaitDialog();
            JMiUtil.toast(this, R.string.account_bind_failure);
            break;
        default:
            // Unhandled statuses go to super and return here, so super is not called twice.
            // Handled cases fall through to the call after the switch.
            super.onResponse(status, response, userData);
            return;
        }
        super.onResponse(status, response, userData);
    }

}

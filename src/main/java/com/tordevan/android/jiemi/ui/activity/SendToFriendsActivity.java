/*
 * Lets the user send a coupon, identified by the "id" extra, to WeChat chats, WeChat Moments, QQ
 * friends or in-app fans. The "type" extra decides which header is shown. Every row click goes
 * through onClick. There, each of the three external share rows checks the network, hands the
 * share to the ShareManager singleton and then closes the screen. The fans row instead opens a fan
 * picker, and only when the id is not blank.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 发优惠券给朋友
 */
public class SendToFriendsActivity extends BaseActivity {

    private RelativeLayout weixin;
    private RelativeLayout circleOfFriends;
    private RelativeLayout QQ_friends;
    private RelativeLayout jiemiFans;
    private TextView chooseSendType;
    private LinearLayout createSuccessSend;

    /**
     * -1 is the "no extra" default; only 0 and 1 change what initViews shows.
     */
    private int type = -1;
    /**
     * Appended to the share link and passed to the fan picker; only the fans row checks that it is
     * not blank.
     */
    private String id;
    private ProductDetailVO pvo;
    private ShareManager mShareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared ShareManager instance is configured here, before any share call in onClick
        // can use it.
        mShareManager = ShareManager.getInstance();
        mShareManager.setShareInOrder(false);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_send_to_friends);

    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.send_coupons);
        // The right nav button ("not send") closes the screen without sharing, the same as back.
        enableRightNav(true, R.string.not_send);
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                finish();
            }
        });
        setOnBackListener(new OnBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // The extras are read before the views are looked up, because the visibility choice below
        // depends on type.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", -1);
            id = getIntent().getStringExtra("id");
        }
        createSuccessSend = (LinearLayout)findViewById(R.id.create_success_send);
        chooseSendType = (TextView)findViewById(R.id.choose_send_type);
        weixin = (RelativeLayout)findViewById(R.id.weixin);
        circleOfFriends = (RelativeLayout)findViewById(R.id.circle_of_friends);
        QQ_friends = (RelativeLayout)findViewById(R.id.QQ_friends);
        jiemiFans = (RelativeLayout)findViewById(R.id.jiemi_fans);
        // Type 0 reveals the choose-send-type text and type 1 the create-success block; any other
        // value leaves both as the layout defines them.
        if(type == 0){
            chooseSendType.setVisibility(View.VISIBLE);
        }else if(type == 1){
            createSuccessSend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // All four rows route to this activity's onClick, which dispatches on the view id.
        weixin.setOnClickListener(this);
        circleOfFriends.setOnClickListener(this);
        QQ_friends.setOnClickListener(this);
        jiemiFans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.weixin: {
            if (JMiUtil.isNetworkConnected(SendToFriendsActivity.this)) {
                // Share type 0 here and 1 for Moments is the only difference between the two
                // WeChat rows. Both send the same title, the user's head image, the coupon link
                // and the configured share text for keys 112 and 0.
                mShareManager.setWxShareType(0);
                mShareManager.wechatShareN(this, "专属优惠券", Global.getUserInfo().getHeadUrl(),"http://s.coupons.example/shop/getShopRedPackage?redPackageId="+id, ConfigManager.getInstance().getShareText(112, 0));
            }else {
                JMiUtil.toast(this, R.string.common_network_unavaiable);
            }
        // finish sits outside the network check, so the screen closes whether the share started or
        // only the offline toast was shown.
        finish();
        }
            break;
        case R.id.circle_of_friends: {
             if (JMiUtil.isNetworkConnected(SendToFriendsActivity.this)) {
                 mShareManager.setWxShareType(1);
                 mShareManager.wechatShareN(this, "专属优惠券", Global.getUserInfo().getHeadUrl(),"http://s.coupons.example/shop/getShopRedPackage?redPackageId="+id, ConfigManager.getInstance().getShareText(112, 0));
             }else {
                 JMiUtil.toast(this, R.string.common_network_unavaiable);
             }
             finish();
        }
            break;
        case R.id.QQ_friends: {
             if (JMiUtil.isNetworkConnected(SendToFriendsActivity.this)) {
                 // The QQ call takes its arguments in a different order from the WeChat ones:
                 // text, then image, then link.
                 mShareManager.shareToQQFriends(this, ConfigManager.getInstance().getShareText(112, 0), Global.getUserInfo().getHeadUrl(), "http://s.coupons.example/shop/getShopRedPackage?redPackageId="+id);
             }else {
                 JMiUtil.toast(this, R.string.common_network_unavaiable);
             }
             finish();
        }
            break;
        case R.id.jiemi_fans: {
             // With a blank id nothing happens and the screen stays open; otherwise the fan picker
             // gets the id and this screen closes.
             if(StringUtil.isNotBlank(id)){
                 IntentManager.goChooseShareFunsActivity(this, id);
                 finish();
             }
        }
            break;
        default:
            break;
        }
    }
}

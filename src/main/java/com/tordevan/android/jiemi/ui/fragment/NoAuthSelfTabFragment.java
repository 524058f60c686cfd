/*
 * Renders the signed-in user's profile tab: avatar, name, location, friend and follower counts,
 * order badges, seller-auth status and a two-page pager of child fragments. onViewCreated binds
 * the views and draws them from the user cached in Global. Each onResume then asks UserInfoManager
 * for fresh data, and a successful reply replaces the cached user and redraws through the same
 * updateView. Every registered click lands in one onClick switch, which opens screens through
 * IntentManager and usually logs an analytics event. For the seller-auth entry, the choice between
 * a dialog and a screen depends on the user's buyer-auth status.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SelfInfoLookedHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SelfInfoLookedReq;
import com.tordevan.android.jiemi.manager.UserInfoManager;
import com.tordevan.android.jiemi.ui.activity.SettingActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.CustomUserCenterView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 我的标签fragment
 */
public class NoAuthSelfTabFragment extends BaseTabFragment implements OnClickListener, UserInfoManager.OnUserInfoListener {

    /**
     * Avatar view. updateView fills it asynchronously and gives it a click listener that opens the
     * user's personal page.
     */
    private ImageView mImgHead;
    private ImageView mIvLable;
    private TextView mTxtFriends;
    private TextView mTxtFollowers;
    private TextView mTxtName;
    /**
     * Created in onViewCreated. refreshData uses it and registers this fragment as its result
     * listener.
     */
    private UserInfoManager mUserManager;

    private ImageView changeInfoIv;
    /**
     * Phone-binding icon. Its background switches to bind_phone only when getPh() returns 1, and
     * onClick only navigates when it does not.
     */
    private ImageView accountPhoneIv;

    /**
     * Takes no arguments bundle, because everything shown comes from Global.getUserInfo().
     */
    public static NoAuthSelfTabFragment newInstance() {
        return new NoAuthSelfTabFragment();
    }

    /**
     * Badge counters for the order sections. updateView shows each one only when its count is
     * above zero and hides it otherwise.
     */
    private TextView unpayNumTv;
    private TextView paidNumTv;
    private TextView shipNumTv;
    private TextView pindanNumTv;
    private TextView evaluateTv;
    private TextView refundNumTv;
    private RelativeLayout refundRl;
    private TextView mySellOrderNum;
    private RelativeLayout unpayRl;
    private RelativeLayout paidRl;
    private RelativeLayout shipRl;
    private RelativeLayout pindanRl;
    private RelativeLayout evaluateRl;
    private LinearLayout buyOrder;
    private LinearLayout mysellOrder;
    private TextView locationTv;
    /**
     * Product-management entry. Its point value comes from getProductManage() on each updateView.
     */
    private CustomUserCenterView proMangerCv;
    private CustomUserCenterView tixianCv;
    private LinearLayout mSellOrdertItem;
    /**
     * Seller-auth entry. showAuthSellerStatus sets its label, and the auth branch of onClick
     * handles its clicks.
     */
    private CustomUserCenterView authCv;
    /**
     * Holds the latest auth dialog. Each auth click replaces it, and mConfirmListener and
     * mReAuthListener dismiss whatever it holds at that moment.
     */
    private ConfirmDialog mAuthSellerDialog;
    private static final int ACCOUNT_BIND = 1;
    private ViewPager viewPager;
    /**
     * Page count for the pager. It matches the two real cases in getItem and the two indicator
     * dots.
     */
    public static final int REQ_MAX_COUNT = 2;
    /**
     * Page fragments. MyPagerAdapter.instantiateItem can reassign them to the instances the
     * FragmentManager really attaches.
     */
    private NoAuthCenterPOFragment authCenterPOFragment;
    private NoAuthCenterPTFragment authCenterPTFragment;
    /**
     * Indicator dots that onPageSelected recolours red or gray.
     */
    private View oneView;
    private View twoView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class runs first. The inflated layout is then added to the inherited
        // mContainLayout with attachToRoot false, so it is not attached twice. The returned view
        // is mRootFragmentView, not mFragmentView, so every later findViewById goes through
        // mFragmentView. The analytics event fires each time the view is created, with an empty
        // Properties.
        super.onCreateView(inflater, container, savedInstanceState);
        Properties prop = new Properties();
        JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_create_appear", prop);
        mFragmentView = inflater.inflate(R.layout.no_auth_selftabfragment_layout, container, false);
        mContainLayout.addView(mFragmentView);
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager must exist before onResume calls refreshData. Views are bound before
        // updateView draws the cached user, so the tab shows data before the network reply
        // arrives.
        mUserManager = new UserInfoManager(mMainActivity);
        initTop();
        initView();
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts changed on other screens appear when the user returns to
        // this tab.
        refreshData();
    }

    private void refreshData() {
        // Requests the user matching Global.getUserId(). The reply arrives through
        // onGetUserInfoSuccess or onGetUserInfoFail on the listener registered on the next line.
        mUserManager.getUserInfo(Global.getUserId(), false);
        mUserManager.setOnUserInfoListener(this);
    }

    private void initTop() {
        // Turns off the base class top bar. This layout supplies its own share and settings
        // buttons.
        enableTop(false);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        initHeadView();
        initContentView();
    }

    private void initHeadView() {
        // Binds the pager and header views, and registers this fragment as the click listener on
        // each clickable view so onClick can dispatch by view id.
        viewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
        // Both page fragments are built before the adapter is set if not already held, and
        // instantiateItem keeps these fields on the instances the pager actually shows.
        // updateView and onPageSelected call update() on them directly, and onPageSelected does
        // it without a null check.
        if (authCenterPOFragment == null) {
            authCenterPOFragment = new NoAuthCenterPOFragment();
        }
        if (authCenterPTFragment == null) {
            authCenterPTFragment = new NoAuthCenterPTFragment();
        }
        // Uses the child fragment manager, so the page fragments are nested inside this fragment's
        // lifecycle.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewpageChange());
        mImgHead = (ImageView) mFragmentView.findViewById(R.id.head_icon);
        mFragmentView.findViewById(R.id.share).setOnClickListener(this);
        mFragmentView.findViewById(R.id.set).setOnClickListener(this);
        mTxtName = (TextView) mFragmentView.findViewById(R.id.user_name);
        locationTv = (TextView) mFragmentView.findViewById(R.id.location);
        mIvLable = (ImageView) mFragmentView.findViewById(R.id.renzheng);
        changeInfoIv = (ImageView) mFragmentView.findViewById(R.id.change_user_info);
        changeInfoIv.setOnClickListener(this);
        buyOrder = (LinearLayout) mFragmentView.findViewById(R.id.buy_order);
        unpayRl = (RelativeLayout) mFragmentView.findViewById(R.id.unpay_rl);
        paidRl = (RelativeLayout) mFragmentView.findViewById(R.id.paid_rl);
        shipRl = (RelativeLayout) mFragmentView.findViewById(R.id.ship_rl);
        pindanRl = (RelativeLayout) mFragmentView.findViewById(R.id.pindan_rl);
        evaluateRl = (RelativeLayout) mFragmentView.findViewById(R.id.evaluate_rl);
        refundRl = (RelativeLayout) mFragmentView.findViewById(R.id.refund_rl);
        unpayNumTv = (TextView) mFragmentView.findViewById(R.id.unpay_num);
        paidNumTv = (TextView) mFragmentView.findViewById(R.id.paid_num);
        shipNumTv = (TextView) mFragmentView.findViewById(R.id.ship_num);
        pindanNumTv = (TextView) mFragmentView.findViewById(R.id.pindan_num);
        evaluateTv = (TextView) mFragmentView.findViewById(R.id.evaluate_num);
        refundNumTv = (TextView) mFragmentView.findViewById(R.id.refund_num);
        proMangerCv = (CustomUserCenterView) mFragmentView.findViewById(R.id.goods_manger);
        tixianCv = (CustomUserCenterView) mFragmentView.findViewById(R.id.account_withdrawals);
        mysellOrder = (LinearLayout) mFragmentView.findViewById(R.id.seller_order);
        mySellOrderNum = (TextView) mFragmentView.findViewById(R.id.sell_order_num);
        authCv = (CustomUserCenterView) mFragmentView.findViewById(R.id.auth);
        /* 分页指示点 */
        oneView =  mFragmentView.findViewById(R.id.one);
        twoView = mFragmentView.findViewById(R.id.two);
        
        buyOrder.setOnClickListener(this);
        unpayRl.setOnClickListener(this);
        paidRl.setOnClickListener(this);
        shipRl.setOnClickListener(this);
        pindanRl.setOnClickListener(this);
        evaluateRl.setOnClickListener(this);
        mysellOrder.setOnClickListener(this);

        proMangerCv.setOnClickListener(this);
        tixianCv.setOnClickListener(this);
        authCv.setOnClickListener(this);
        refundRl.setOnClickListener(this);
    }

    /**
     * 初始化内容layout
     */
    private void initContentView() {
        // 我的好友
        mFragmentView.findViewById(R.id.fragment_user_friends_layout).setOnClickListener(this);
        // Friend and follower counts. updateView fills them, and taps on their layouts open the
        // matching lists.
        mTxtFriends = (TextView) mFragmentView.findViewById(R.id.fragment_user_id_friends);
        // 关注我的
        mFragmentView.findViewById(R.id.fragment_user_fellows_layout).setOnClickListener(this);
        mTxtFollowers = (TextView) mFragmentView.findViewById(R.id.fragment_user_id_followers);
        // 卖出中的订单
        mSellOrdertItem = (LinearLayout) mFragmentView.findViewById(R.id.seller_order);
        // 帐号绑定电话
        accountPhoneIv = (ImageView) mFragmentView.findViewById(R.id.phone);
        // Clicks route to the R.id.phone case in onClick.
        accountPhoneIv.setOnClickListener(this);

    }

    /**
     * 更新界面
     */
    private void updateView() {
        // Reads every value fresh from Global.getUserInfo(), so it can safely run again after each
        // refresh. Each count badge sets VISIBLE or GONE on every call, so an old badge cannot
        // stay visible after its count drops.
        String headUrl = Global.getUserInfo().getHeadUrl();
        if (StringUtil.isNotBlank(headUrl)) {
            // Loads the image without binding it to a view. The callback puts the finished bitmap
            // into mImgHead, and if loading fails the previous image stays.
            ImageLoader.getInstance().loadImage(headUrl,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            mImgHead.setImageBitmap(loadedImage);
                        }
                    });
        } else {
            // A blank head URL falls back to the bundled default avatar.
            mImgHead.setImageResource(R.drawable.default_head);
        }
        // A new listener replaces the previous one on each call. It reads uid and role value when
        // clicked, not when the listener is created.
        mImgHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goPersonalPageActivity(mMainActivity, Global.getUserInfo().getUid(),
                        Global.getUserInfo().getRoleValue());

            }
        });
        // A null nickname is shown as an empty string.
        mTxtName.setText(StringUtil.nullToEmpty(Global.getUserInfo().getNickName()));
        locationTv.setText(Global.getUserInfo().getAddr());

        // Looked up on every call. A tap is handled by the R.id.iv_flag case in onClick, which
        // only navigates when a country id is present.
        final ImageView flagv = (ImageView) mFragmentView.findViewById(R.id.iv_flag);
        if (StringUtil.isNotBlank(Global.getUserInfo().getFlagImgUrl())) {
            flagv.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(Global.getUserInfo().getFlagImgUrl(), flagv, Global.mDefaultOptions);
            flagv.setOnClickListener(this);
        } else {
            flagv.setVisibility(View.GONE);
        }

        // The label shows when the role value equals 7. The isFasion check that follows can only
        // turn it on, so the label is visible if either condition holds, and the isFasion case
        // also sets the renzheng background.
        if (Global.getUserInfo().getRoleValue() == 7) {
            mIvLable.setVisibility(View.VISIBLE);
        } else {
            mIvLable.setVisibility(View.GONE);
        }

        if (Global.getUserInfo().isFasion()) {
            mIvLable.setVisibility(View.VISIBLE);
            mIvLable.setBackgroundResource(R.drawable.ico_profile_renzheng);
        }

        // Appending "" turns the int into text. Passing a bare int to setText would be read as a
        // string resource id.
        mTxtFriends.setText(Global.getUserInfo().getFriendsCount() + "");
        mTxtFollowers.setText(Global.getUserInfo().getFollowersCount() + "");
        
        // 个人中心红点
        JMiUtil.refreshSelfRedPoint(mMainActivity);

        if(Global.getUserInfo().getPh() == 1){
            accountPhoneIv.setBackgroundResource(R.drawable.bind_phone);
        }
        // Unlike the order badges, this value is passed straight to the view, which decides how to
        // show it.
        proMangerCv.setPointV(Global.getUserInfo().getProductManage());


        // Example of the badge rule: a sell count of 3 shows "3", while 0 or a negative count
        // hides the badge.
        if( Global.getUserInfo().getSellCount() >0){
            mySellOrderNum.setText(Global.getUserInfo().getSellCount()+"");
            mySellOrderNum.setVisibility(View.VISIBLE);
        }else{
            mySellOrderNum.setVisibility(View.GONE);
        }


        //未付款
        if( Global.getUserInfo().getSubmitCount() >0){
            unpayNumTv.setText(Global.getUserInfo().getSubmitCount()+"");
            unpayNumTv.setVisibility(View.VISIBLE);
        }else{
            unpayNumTv.setVisibility(View.GONE);
        }
        //已付款
        if( Global.getUserInfo().getPaidCount() >0){
            paidNumTv.setText(Global.getUserInfo().getPaidCount()+"");
            paidNumTv.setVisibility(View.VISIBLE);
        }else{
            paidNumTv.setVisibility(View.GONE);
        }
        //已发货
        if( Global.getUserInfo().getShipCount() >0){
            shipNumTv.setText(Global.getUserInfo().getShipCount()+"");
            shipNumTv.setVisibility(View.VISIBLE);
        }else{
            shipNumTv.setVisibility(View.GONE);
        }
        //待评价
        if( Global.getUserInfo().getEvaluateCount() >0){
            evaluateTv.setText(Global.getUserInfo().getEvaluateCount()+"");
            evaluateTv.setVisibility(View.VISIBLE);
        }else{
            evaluateTv.setVisibility(View.GONE);
        }

        // Only the first page is refreshed here. The second page fragment is not updated from this
        // fragment.
        if(authCenterPOFragment!=null){
            authCenterPOFragment.update();
        }

        if (Global.getUserInfo().getRefundCount() >0 ) {
            refundNumTv.setText(Global.getUserInfo().getRefundCount()+"");
            refundNumTv.setVisibility(View.VISIBLE);
        }else{
            refundNumTv.setVisibility(View.GONE);
        }

        // The label comes from the status code. A code outside 0–5 leaves the current label
        // unchanged.
        showAuthSellerStatus(Global.getUserInfo().getBuyerAuthStatus());
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. prop stays empty and is shared by every tracking
        // call below. selfInfoLookedReq is built on every click but sent only by the
        // R.id.my_pindan case (type 3) and the R.id.goods_manger case (type 1).
        super.onClick(v);
        Properties prop = new Properties();
        SelfInfoLookedReq selfInfoLookedReq = new SelfInfoLookedReq();
        switch (v.getId()) {
            case R.id.phone: //账号安全绑定电话
                // Opens phone verification with mode 2 only when getPh() is not 1.
                if(Global.getUserInfo().getPh() != 1){
                    IntentManager.goRegCheckPhoneActivity(mMainActivity, 2);
                }
                break;
            case R.id.ship_rl://已发货
                // The second argument picks the buyer order list: 0 for all bought, 1 unpaid, 2
                // paid, 3 shipped and 4 to evaluate, matching the badge sections.
                IntentManager.goBuyerOrderListActivity(mMainActivity, 3);
                break;
            case R.id.iv_flag:
                // Country navigation needs a non-blank country id. The address is passed along as
                // shown text.
                if (StringUtil.isNotBlank(Global.getUserInfo().getCountryId()))
                    IntentManager.goCountryPageActivity(mMainActivity, 3, Global.getUserInfo().
                            getAddr(), Global.getUserInfo().getCountryId());
                break;
            case R.id.share: //分享
                shareSelf();
                break;

            case R.id.set: // 设置
                // Settings is opened with a plain Intent instead of through IntentManager.
                Intent intent = new Intent(mMainActivity,SettingActivity.class);
                startActivity(intent);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_setting", prop);
                break;
            case R.id.buy_order://我买到的
                IntentManager.goBuyerOrderListActivity(mMainActivity, 0);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_buying", prop);
                break;
            case R.id.sign: //签到
                IntentManager.goSingActivity(mMainActivity);
                break;
            case R.id.my_red_bag: // 我的红包
                IntentManager.goMyRedPackageFragmentActivity(mMainActivity, 0);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_redpacket", prop);
                break;
            case R.id.my_shop_car: // 我的购物车
                IntentManager.goShoppingCartActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_create_appear",prop);
                break;
            case R.id.my_shaidan: // 我的晒单
                IntentManager.goMyOrderProEvaluationListViewActivity(mMainActivity);
                break;
            case R.id.my_pindan:
                selfInfoLookedReq.setType(3);
                // The request is fired without waiting for its reply. The web page opens at once,
                // and the handler receives this fragment and null.
                HttpLoader.getDefault(mMainActivity).selfInfoLooked(selfInfoLookedReq, new SelfInfoLookedHandler(this,null));
                IntentManager.goWebActivity(mMainActivity,"拼团","http://s.shop.example/app/gy/main",true);
                break;
            case R.id.jiepai:
                IntentManager.goUserGoodsActivity(mMainActivity,
                        EUserGoodsTypeStatus.GOODS_STATUS_JIEPAI.getValue());
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_streat", prop);
                break;
            case R.id.change_user_info:
                IntentManager.goUserEditActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_head", prop);
                break;
            case R.id.fragment_user_friends_layout:
                IntentManager.goInterestListActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_attention", prop);
                break;
            case R.id.fragment_user_fellows_layout:
                IntentManager.goFollowersActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_fans", prop);
                break;
            case R.id.seller_order://卖出中的单
                IntentManager.goSellerOrderListActivity(mMainActivity, 0);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_selling", prop);
                break;
            case R.id.unpay_rl://未付款
                IntentManager.goBuyerOrderListActivity(mMainActivity, 1);
                break;
            case R.id.paid_rl://已付款
                IntentManager.goBuyerOrderListActivity(mMainActivity, 2);
                break;
            case R.id.refund_rl: //退款
                IntentManager.goMyRefundOrderFragmentActivity(mMainActivity, 0);
                break;
            
             
            case R.id.goods_manger: //商品管理
                LogUtil.d(tag, "====goods onclick==");
                // Guards against a missing cached user before recording the look (type 1) and
                // opening goods management.
                if (Global.getUserInfo() != null) {
                    selfInfoLookedReq.setType(1);
                    HttpLoader.getDefault(mMainActivity).selfInfoLooked(selfInfoLookedReq, new SelfInfoLookedHandler(this,null));
                    IntentManager.goMyGoodsFragmentActivity(mMainActivity);
                    JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_mygoods", prop);
                }
                break;
            case R.id.account_withdrawals:// 申请提现

                IntentManager.goDrawMoneyAboutActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_drawmoney", prop);
                break;
            case R.id.action_registration://活动报名
                            // Only role value 7 opens registration. Every other role gets the
                            // toast.
                            if (Global.getUserInfo().getRoleValue() == 7) {
                                IntentManager.goRegistrationActivity(mMainActivity);

                            } else {
                                JMiUtil.toast(mMainActivity, "只有认证买手才可以报名哦~快成为认证买手吧~");
                            }
                break;
            case R.id.address_book_friends: // 找通讯录好友
                IntentManager.goRelationFriendsActivity(mMainActivity,2);
                break;
            case R.id.my_like:
                IntentManager.goUserCollectionActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_favor", prop);
                break;
            case R.id.help_center: // 帮助中心
                IntentManager.goQuestionsActivity(getActivity());
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_setting_feedback", prop);
                break;

            case R.id.evaluate_rl: //待评价
                IntentManager.goBuyerOrderListActivity(mMainActivity, 4);
                break;

            case R.id.auth:
                // Dispatches on buyer-auth status. Status 1 has no case here, so clicking does
                // nothing, even though showAuthSellerStatus gives it a label.
                switch (Global.getUserInfo().getBuyerAuthStatus()) {
                    case 0:
                        // 正在认证中
                        int applyingStringId;
                        // A country code of "86" picks the domestic checking text, and any other
                        // value picks the overseas text.
                        if ("86".equals(Global.getUserInfo().getCountryCode())) {
                            applyingStringId = R.string.auth_seller_checking;
                        } else {
                            applyingStringId = R.string.auth_seller_checking_overseas;
                        }
                        // The OK button only dismisses the dialog through mConfirmListener. Only
                        // this checking dialog also left-aligns its content.
                        mAuthSellerDialog = new ConfirmDialog(mMainActivity,
                                getString(R.string.common_ok), mConfirmListener, null,
                                null, applyingStringId, null);
                        mAuthSellerDialog.setTitle(R.string.authing);
                        mAuthSellerDialog.setContentGravity(Gravity.LEFT);
                        mAuthSellerDialog.show();
                        break;
                    case 2:
                        // 认证失败
                        int authFailedStringId;
                        // Same country-code split as above, applied to the failure tip.
                        if ("86".equals(Global.getUserInfo().getCountryCode())) {
                            authFailedStringId = R.string.authe_alipay_fail_tip;
                        } else {
                            authFailedStringId = R.string.authe_oveaseas_fail_tip;
                        }
                        // The retry button is wired to mReAuthListener, which dismisses the dialog
                        // and then opens the domestic or overseas auth screen.
                        mAuthSellerDialog = new ConfirmDialog(mMainActivity,
                                getString(R.string.authe_again), mReAuthListener, null,
                                null, authFailedStringId, null);
                        mAuthSellerDialog.setTitle(R.string.authe_fail);
                        mAuthSellerDialog.show();
                        break;
                    case 3:
                        // 申请认证
                        if (!Global.getUserInfo().isSubmitAuth()) {
                            JMiUtil.toast(mMainActivity, R.string.product_amount_tip);
                        } else if ((!StringUtil.isNotBlank(Global.getUserInfo().getPhone()) && Global.getUserInfo().getPh() != 1)
                                || !StringUtil.isNotBlank(Global.getUserInfo().getCountryCode())) {
                            // 未绑定手机或缺少国家码时先验证手机
                            IntentManager.goAuthVerificationPhoneActivity(mMainActivity);
                        } else if ("86".equals(Global.getUserInfo().getCountryCode())) {
                            IntentManager.goChineseAuthActivity(mMainActivity);
                        } else {
                            IntentManager.goAbroadAuthActivity(mMainActivity);
                        }
                        break;
                    case 4:
                        // 验证金额
                        IntentManager.goAuthCheckMoneyActivity(mMainActivity, Global.getUserInfo().getAlipayAccount());
                        break;
                    case 5:
                        // Success dialog. Its OK button simply dismisses it.
                        mAuthSellerDialog = new ConfirmDialog(mMainActivity,
                                getString(R.string.common_ok), mConfirmListener, null,
                                null, R.string.authe_success_tip, null);
                        mAuthSellerDialog.setTitle(R.string.authe_success);
                        mAuthSellerDialog.show();
                        break;
                }
                break;
        }
    }

    private void shareSelf() {
        // Uses a ProductDetailVO to carry a personal share. The avatar URL is its single image,
        // and its product URL is PERSONAL_SHARE_URL followed by the user id. The share type tells
        // the menu screen this is a personal-page share.
        UserInfoVO userInfo = Global.getUserInfo();
        ProductDetailVO shareVO = new ProductDetailVO();
        ImgUrlVO imgVO = new ImgUrlVO();
        imgVO.setImgUrl(userInfo.getHeadUrl());
        List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
        imgList.add(imgVO);
        shareVO.setImgs(imgList);
        shareVO.setProductUrl(JMiCst.PERSONAL_SHARE_URL + Global.getUserId());
        IntentManager.goProductDetailMenuActivity(mMainActivity, shareVO, false,
                EShareType.SHARE_SELF_PERSONAL.getValue(), false);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoVO userInfo) {
        // A null reply is ignored, so the cached user and the view both keep their previous
        // contents.
        if (userInfo != null) {
            Global.setUserInfo(userInfo);
            updateView();
        }
    }

    @Override
    public void onGetUserInfoFail(String error) {
        // Shows the error text as a toast and leaves the cache untouched.
        JMiUtil.toast(mMainActivity, error);
    }

    private OnClickListener mConfirmListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The null and isShowing checks mean a tap after the dialog is gone, or before any
            // dialog was created, does nothing.
            if ((mAuthSellerDialog != null) && mAuthSellerDialog.isShowing()) {
                mAuthSellerDialog.dismiss();
            }
        }
    };

    private OnClickListener mReAuthListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if ((mAuthSellerDialog != null) && mAuthSellerDialog.isShowing()) {
                mAuthSellerDialog.dismiss();
            }
            // Reads the country code when the button is tapped, choosing the domestic screen for
            // "86" and the overseas screen otherwise.
            if ("86".equals(Global.getUserInfo().getCountryCode())) {
                 IntentManager.goChineseAuthActivity(mMainActivity);
            } else {
                IntentManager.goAbroadAuthActivity(mMainActivity);
            }
        }
    };

    private void showAuthSellerStatus(int authStatus) {
        // 0 marks "no label", which works because generated resource ids are never zero. Example:
        // status 4 sets check_money, while status 9 leaves 0, so the view keeps its current text.
        int showStringId = 0;
        switch (authStatus) {
            case 0:
                showStringId = R.string.authing;
                break;
            case 1:
                showStringId = R.string.auth_success;
                break;
            case 2:
                showStringId = R.string.authe_fail;
                break;
            case 3:
                showStringId = R.string.apply_auth_seller;
                break;
            case 4:
                showStringId = R.string.check_money;
                break;
            case 5:
                showStringId = R.string.authed;
                break;
            default:
                break;
        }
        if (showStringId != 0) {
            authCv.setText(showStringId);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position. After recreation it reattaches restored instances instead, so instantiateItem
     * repoints the fields at them.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // The instanceof checks keep a field from being set to a fragment of the wrong type at
            // that position.
            if (position == 0 && item instanceof NoAuthCenterPOFragment) {
                authCenterPOFragment = (NoAuthCenterPOFragment) item;
            } else if (position == 1 && item instanceof NoAuthCenterPTFragment) {
                authCenterPTFragment = (NoAuthCenterPTFragment) item;
            }
            return item;
        }
        @Override
        public Fragment getItem(int position) {
            // Creates each page lazily if its field is still null. The default branch returns the
            // first page, but getCount limits positions to 0 and 1.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (authCenterPOFragment == null) {
                        authCenterPOFragment = new NoAuthCenterPOFragment();
                    }
                    fragment = authCenterPOFragment;
                    break;
                case 1:
                    if (authCenterPTFragment == null) {
                        authCenterPTFragment = new NoAuthCenterPTFragment();
                    }
                    fragment = authCenterPTFragment;
                    break;
                default:
                    fragment = authCenterPOFragment;
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return REQ_MAX_COUNT;
        }
    }
    /**
     * Only onPageSelected acts. The scroll callbacks are left empty.
     */
    class ViewpageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
         
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
      
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // Selecting page 0 refreshes its fragment and turns the first dot red. Page 1
                    // only swaps the dot colours.
                    authCenterPOFragment.update();
                    oneView.setBackgroundResource(R.drawable.red_circle_point_5);
                    twoView.setBackgroundResource(R.drawable.gray_circle_point_5);
                    break;
                case 1:
                    twoView.setBackgroundResource(R.drawable.red_circle_point_5);
                    oneView.setBackgroundResource(R.drawable.gray_circle_point_5);
                    break;

                default:
                    break;
            }
        }

    }

}

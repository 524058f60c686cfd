/*
 * Builds and runs the personal profile tab: a pull-to-zoom page whose background header, avatar,
 * counters, badges, signature and menu rows are filled from the cached user in Global. On each
 * resume it asks UserInfoManager for fresh user data. The success callback stores that data in
 * Global and calls updateView again, so the views are redrawn from Global.getUserInfo(). Menu rows
 * open other screens through IntentManager and log stat events. Two server flows share onResponse
 * and are told apart by the integer tag given to each handler: changing the background (crop
 * result, image upload, then binding the image id to the user) and editing the signature (request,
 * then an in-memory and database update).
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFileBelong;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.EditUserInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateUserHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadImageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadImageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadImageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadUserBackGroundReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadUserBackGroundResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadUserBgHandler;
import com.tordevan.android.jiemi.data.localsetting.db.dao.UserDao;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.UserInfoManager;
import com.tordevan.android.jiemi.ui.activity.AddFriendsActivityV2;
import com.tordevan.android.jiemi.ui.activity.OrderConfirmActivity;
import com.tordevan.android.jiemi.ui.activity.SettingActivity;
import com.tordevan.android.jiemi.ui.dialog.ChooseCSDialog;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.dialog.SingEditDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.CustomMenuItemView;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.ui.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 个人模块主页面
 * 
 */
public class SelfTabFragment extends BaseTabFragment implements
        View.OnClickListener, UserInfoManager.OnUserInfoListener {

    public static final int REQ_MAX_COUNT = 2;

    private static final int GET_PERSONAL_INFO = 1; // 获取用戶信息

    /**
     * Tags passed to the HTTP handlers and handed back as userData in onResponse. Each must differ
     * from the other two so that onResponse can route the reply; for example, 0 marks the raw
     * image upload and 2 marks the background binding that follows it.
     */
    private static final int REQUEST_UPLOADIMAGE = 0; // 上传相册

    private static final int REQUEST_UPLOAD_USER_BG = 2; // 上传用户背景

    private static final int REQUEST_MODIFYUSER_ONLY = 3; // 修改个性签名
    
    private static final int ACCOUNT_BIND = 1;

    private UserInfoManager mUserManager;

    private TextView mTxtName; // 姓名

    private ImageView mImgHead;// 头像

    private TextView mTxtJiePai;// 街拍数量

    private TextView mTxtFriends;// 好友数量

    private TextView mTxtFollowers;// 粉丝数量

    private TextView mTxtProducts;// 商品数

    private CustomMenuItemView mShoppingCartItem; 

    private CustomMenuItemView mBuyerApplyItem;

    private CustomMenuItemView mPhoneBundleItem; // 手机绑定状态

    private CustomMenuItemView mBuyOrdertItem;

    private CustomMenuItemView mSellOrdertItem;

    private CustomMenuItemView mLogisticsItem;

    private ConfirmDialog mAuthSellerDialog;

    private ImageView mIvLable; // 认证买手头像标签

    private TextView mTxtAddr;// 描述

    private TextView mTvUserBanlance; // 余额

    private TextView mTvUserRedpackage;// 红包

    private ImageView mIvUserBg; // 用户背景

    private TextView mTvRedCount; // 未读红包数量

    /**
     * Path of the JPEG written from the cropped background bitmap in onActivityResult. It is read
     * by uploadBackGroundImg, so it must be set before that call.
     */
    private String mCurFile;

    /**
     * Kept as a field because the crop request result in onActivityResult calls doCropPhoto on the
     * same dialog instance that the background click created.
     */
    public CustomerPhotoEditDialog mDialog;
	
    private LinearLayout signLl;
    
    /**
     * Rebuilt on every click on the signature area. Its getName() is read again in onResponse
     * after the server accepts the edit, so the dialog must still exist when the reply arrives.
     */
    private SingEditDialog singEditDialog;
    
    private TextView mPersonalSignTv;
    
    /**
     * Line count of the signature text, measured by MyOpenTask after the text is set.
     * sign_Layout_Action uses it to size the expanded layout, and MyOpenTask uses it to decide
     * whether to show the expand arrow.
     */
    private int mPersonalSignLineCount;
    
    /**
     * Toggled by each tap on the arrow row. When true, the signature layout is in its tall,
     * 20-line state; when false, it is in its collapsed, 2-line state.
     */
    private boolean isSign_Expanded = false;
    
    private ImageView signImg;
    
    private LinearLayout mSign_Total_Layout;
    
    /**
     * Collapsed height of the signature block, read once from the layout params in
     * initContentView. sign_Layout_Action adds to this value when expanding and restores it when
     * collapsing.
     */
    private int mSign_Total_Layout_Height;
    
    /**
     * Dot on the sign-in row. updateView hides it once today's sign-in is reported, and nothing in
     * this class shows it again.
     */
    private ImageView point;
    
    private ImageView accountWeibov;
    
    private ImageView accountWechatIv;
    
    private ImageView accountQqIv;
    
    private ImageView accountPhoneIv;
    
    public static SelfTabFragment newInstance() {
        return new SelfTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The base class is called first. The inflated page is then added into mContainLayout, and
        // the base class's mRootFragmentView is returned instead of the inflated layout, so the
        // top bar set up in initTop stays around this content.
        super.onCreateView(inflater, container, savedInstanceState);
        Properties prop = new Properties();
        JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_create_appear", prop);
        mFragmentView = inflater.inflate(R.layout.fragment_self, container,
                false);
        mContainLayout.addView(mFragmentView);
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: initView looks up every view that updateView writes into, so
        // updateView must run after it. mUserManager is created here, before refreshData can run
        // in onResume.
        mUserManager = new UserInfoManager(mMainActivity);
        // 初始化标题栏
        initTop();
        initView();
        updateView();
    };

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
    	// Requests the current user, and this fragment registers as the listener. Its
    	// onGetUserInfoSuccess then replaces Global's user and redraws the page, and
    	// onGetUserInfoFail shows the error text as a toast.
    	mUserManager.getUserInfo(Global.getUserId(), false);
    	mUserManager.setOnUserInfoListener(this);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the Integer tag given to the handler that made the request. It is unboxed
        // for the comparisons below, which pick one of the three flows; a reply with any other tag
        // is ignored.
        Integer type = (Integer) userData;
        if (type == REQUEST_UPLOADIMAGE) {
        	
            // Background change, step 1: the cropped JPEG was uploaded. The first returned image
            // id is sent to uploadUserBackGround, tagged REQUEST_UPLOAD_USER_BG. A missing list or
            // an empty id stops the flow here, and any other code goes to the base class.
            switch (code) {

            // 上传相册
                case RESPONSE_SUCCESS: {
                    String image_id = null;
                    UploadImageResp resp = (UploadImageResp) jsonObject;
                    List<UploadImageVO> list = resp.getData();
                    if (list != null) {
                        image_id = list.get(0).getId();
                    }

                    LogUtil.i(tag, "upload to qinui success ,get image id:" + image_id);
                    if (StringUtil.isNotEmpty(image_id)) {
                        HttpLoader
                                .getDefault(mMainActivity)
                                .uploadUserBackGround(
                                        new UploadUserBackGroundReq(Global.getUserInfo().getUid(),image_id),
                                        new UploadUserBgHandler(this, REQUEST_UPLOAD_USER_BG));
                    }

                }
                    break;
                default:

                    super.onResponse(code, jsonObject, userData);
                    break;
            }

        } else if(type == REQUEST_UPLOAD_USER_BG){
        	
            // Background change, step 2 of 2. The result is logged; on failure the image view, which
            // already shows the new bitmap from onActivityResult, goes back to the saved background.
            switch (code) {
            // 上传用户背景
                case RESPONSE_SUCCESS: {
                    // The server returns a boolean in data. A false value is handled the same way
                    // as a DONE or FAIL reply, which restores the saved background.
                    boolean bl = false;
                    UploadUserBackGroundResp resp = (UploadUserBackGroundResp) jsonObject;
                    bl = resp.getData();
                    LogUtil.i(tag, "upload user background image :" + bl);
                    if (!bl) {
                        restoreUserBg();
                    }
                }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    restoreUserBg();
                    break;
                default:
                    break;
            }
            
        } else if (type == REQUEST_MODIFYUSER_ONLY) {
            // Signature edit reply. START shows the wait dialog. SUCCESS writes the new text to
            // the view and to the cached user, re-measures the line count and saves the user
            // through UserDao. DONE and FAIL toast an error, and DONE also adds the server's
            // moreInfo text when the reply is a BaseResponse. Every branch except START closes the
            // wait dialog.
            switch (code) {
                case RESPONSE_START:
                	showWaitDialog();
                	break;
                case RESPONSE_SUCCESS:{
                    JMiUtil.toast(mMainActivity, R.string.user_edit_success);
                    cancelWaitDialog();
                    mPersonalSignTv.setText(singEditDialog.getName());
                    // The text has just changed, so the line count is measured again; this decides
                    // whether the expand arrow should show.
                    new MyOpenTask().start();
                    Global.getUserInfo().setSign(singEditDialog.getName());
                    singEditDialog.cancel();
                    // 更新用户信息
                    UserDao userDao = new UserDao(mMainActivity);
                	// Persists the cached user, now carrying the new sign, to the local database
                	// so that the stored copy matches memory.
                	userDao.addUser(Global.getUserInfo());
                    }
                    break;
                case RESPONSE_DONE:
                	JMiUtil.toast(mMainActivity, R.string.user_edit_sing_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                	cancelWaitDialog();
                	break;
                case RESPONSE_FAIL:
            		JMiUtil.toast(mMainActivity, R.string.user_edit_sing_failure);
                	cancelWaitDialog();
                break;
                default:
                	super.onResponse(code, jsonObject, userData);
                	break;
            }
        }
    }

    /**
     * 初始化顶部栏
     */
    private void initTop() {
        // The left ("back") slot shows the add-friends icon and the right slot shows settings. The
        // listeners below open AddFriendsActivityV2 and SettingActivity instead of navigating
        // back.
        mTopBar.enableBack(true, R.drawable.user_add_friends);
        mTopBar.enableNormalTitle(true, R.string.user_title);
        mTopBar.enableRightDrawableNav(true, R.drawable.setting);
        mTopBar.setOnBackListener(onBackListener);
        mTopBar.setOnNavRightListener(onNavRightListener);
    }

    /**
     * 设置按钮监听
     */
    private LSTopBar.OnNavRightListener onNavRightListener = new LSTopBar.OnNavRightListener() {

        @Override
        public void onNavRight() {
            Intent intent = new Intent(mMainActivity, SettingActivity.class);
            startActivity(intent);
            
            Properties prop = new Properties();
			JMiStatUtil.trackCustomKVEvent(SelfTabFragment.this.getActivity(), "selfpage_click_setting", prop);
        }
    };

    /**
     * 添加好友
     */
    private LSTopBar.OnBackListener onBackListener = new LSTopBar.OnBackListener() {

        @Override
        public void onBack() {
            Intent intent = new Intent(mMainActivity, AddFriendsActivityV2.class);
            startActivity(intent);
        }

    };

    /**
     * 初始化布局
     */
    private void initView() {
        // 缩放处理
        PullToZoomScrollViewEx mScrollView = (PullToZoomScrollViewEx) mFragmentView.findViewById(R.id.self_scroll_view);

        // The header is sized to the full device width and a fixed 200dp height, converted to
        // pixels with dip2px; for example, on a 1080px-wide, 3x-density screen this gives 1080 by
        // 600 px. Parallax makes the zoom view scroll at a different rate from the content.
        DeviceConfig device = DeviceConfig.getDevice(mMainActivity);
        int mBgWidth = device.getWidth();
        int mBgHeight = JMiUtil.dip2px(mMainActivity, 200f);
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mBgWidth, mBgHeight);
        mScrollView.setHeaderLayoutParams(localObject);
        mScrollView.setParallax(true);

        // ZoomView部分控件初始化
        View zoomView = mScrollView.getZoomView();
        initZoomView(zoomView);

        // HeadView部分控件初始化
        initHeadView(mScrollView);

        // ContentView部分控件初始化
        View contentView = mScrollView.getRootView();
        initContentView(contentView);

        // Tapping the avatar opens the user edit screen. The click is routed through this
        // fragment's onClick by the personal_icon id.
        mImgHead.setOnClickListener(this);
    }

    /**
     * 用户背景初始化
     * 
     * @param zoomView
     */
    private void initZoomView(View zoomView) {
        mIvUserBg = (ImageView) zoomView.findViewById(R.id.iv_common_imageview);
        mIvUserBg.setOnClickListener(this);
    }

    /**
     * 初始化头部
     * 
     * @param headView
     */
    private void initHeadView(View headView) {

        // The caller passes the scroll view itself, so the cast is valid. The avatar, name, badge
        // and red-packet count all come from its header view, not the content view.
        View mHeaderView = ((PullToZoomScrollViewEx) headView).getHeaderView();

        // 头像
        mImgHead = (ImageView) mHeaderView.findViewById(R.id.personal_icon);

        // 分享
        mHeaderView.findViewById(R.id.personal_share).setOnClickListener(this);

        // 关注粉丝
        mHeaderView.findViewById(R.id.guanzhu_fans_layout).setVisibility(View.INVISIBLE);
        mHeaderView.findViewById(R.id.ll_redpackage).setOnClickListener(this);
        // 用户姓名
        mTxtName = (TextView) mHeaderView.findViewById(R.id.personal_name);

        // 认证标签
        mIvLable = (ImageView) mHeaderView.findViewById(R.id.personal_renzheng_lable);

        // 红包数量
        mTvRedCount = (TextView) mHeaderView.findViewById(R.id.tv_user_redpackage);
    }

    /**
     * 初始化主体
     * 
     * @param contentView
     */
    private void initContentView(View contentView) {

        // 用户描述(个性签名)
        mSign_Total_Layout = (LinearLayout)contentView.findViewById(R.id.sign_total_layout);
        // Taken from the layout params, so this is the height set in the layout resource, not a
        // measured height. It becomes the collapsed height.
        mSign_Total_Layout_Height = mSign_Total_Layout.getLayoutParams().height;
        mPersonalSignTv = (TextView) contentView.findViewById(R.id.sign_textview);
        mTxtAddr = (TextView) contentView.findViewById(R.id.personal_description);
        signImg = (ImageView)contentView.findViewById(R.id.sign_direction_imgview);
        signLl = (LinearLayout)contentView.findViewById(R.id.sign_direction_imgview_ll);
        // Two click targets are wired up. The arrow row toggles expand and collapse through
        // sign_Layout_Action, and the whole sign block opens the edit dialog (see onClick).
        signLl.setOnClickListener(this);
        mSign_Total_Layout.setOnClickListener(this);
        // 我的商品
        contentView.findViewById(R.id.fragment_user_products_layout).setOnClickListener(this);
        mTxtProducts = (TextView) contentView.findViewById(R.id.fragment_user_id_products);

        // 街拍
        contentView.findViewById(R.id.fragment_user_jiepai_layout).setOnClickListener(this);
        contentView.findViewById(R.id.fragment_pindan_root).setOnClickListener(this);
        mTxtJiePai = (TextView) contentView.findViewById(R.id.fragment_user_id_jiepai);

        // 余额
        mTvUserBanlance = (TextView) contentView.findViewById(R.id.tv_user_banlance);

        // 红包数量
        mTvUserRedpackage = (TextView) contentView.findViewById(R.id.tv_user_redpackage);

        // 关注
        contentView.findViewById(R.id.fragment_user_friends_layout).setOnClickListener(this);
        mTxtFriends = (TextView) contentView.findViewById(R.id.fragment_user_id_friends);

        // 粉丝
        contentView.findViewById(R.id.fragment_user_fellows_layout).setOnClickListener(this);
        mTxtFollowers = (TextView) contentView.findViewById(R.id.fragment_user_id_followers);
        
        //随身余额
        contentView.findViewById(R.id.ll_banlance).setOnClickListener(this);
        
        // 签到
        contentView.findViewById(R.id.fragment_user_id_sing_root).setOnClickListener(this);
        point = (ImageView) contentView.findViewById(R.id.point);

        // 红包
        contentView.findViewById(R.id.fragment_user_id_redpackage_root).setOnClickListener(this);

        // 我的收藏
        contentView.findViewById(R.id.fragment_user_id_collect_root).setOnClickListener(this);

        // 购物车
        mShoppingCartItem = (CustomMenuItemView) contentView.findViewById(R.id.fragment_user_id_shoppingcart_root);
        mShoppingCartItem.setOnClickListener(this);

        // 我买到的
        mBuyOrdertItem = (CustomMenuItemView) contentView.findViewById(R.id.fragment_user_id_buy_order_root);
        mBuyOrdertItem.setOnClickListener(this);

        // 我卖出的
        mSellOrdertItem = (CustomMenuItemView) contentView.findViewById(R.id.fragment_user_id_sell_order_root);
        mSellOrdertItem.setOnClickListener(this);

        // 我的收货地址
        contentView.findViewById(R.id.fragment_user_id_address_root).setOnClickListener(this);

        // 提现
        contentView.findViewById(R.id.fragment_user_draw_money_root).setOnClickListener(this);

        // 手机绑定
        mPhoneBundleItem = (CustomMenuItemView) contentView.findViewById(R.id.fragment_user_account_phone_root);
        mPhoneBundleItem.setOnClickListener(this);

        // 账号绑定
        contentView.findViewById(R.id.fragment_user_account_root).setOnClickListener(this);

        // 出场物流
        contentView.findViewById(R.id.fragment_user_logistics_root).setOnClickListener(this);
        // Looked up a second time so the same row can be kept as a field; updateView later sets
        // its count hint.
        mLogisticsItem = (CustomMenuItemView) contentView.findViewById(R.id.fragment_user_logistics_root);

        // 有问必答
        contentView.findViewById(R.id.fragment_user_problem_root).setOnClickListener(this);

        // 在线客服
        contentView.findViewById(R.id.fragment_user_customer_root).setOnClickListener(this);

        // 商品评价
        contentView.findViewById(R.id.fragment_pro_evaluation_root).setOnClickListener(this);

        // 活动报名
        contentView.findViewById(R.id.fragment_user_action_root).setOnClickListener(this);

        // 邀请好友
        contentView.findViewById(R.id.fragment_user_invite_root).setOnClickListener(this);

        // 买手认证
        mBuyerApplyItem = (CustomMenuItemView) contentView.findViewById(R.id.fragment_buyer_apply_root);
        // The hint starts as the not-certified label. updateView then replaces it through
        // showAuthSellerStatus when the status is one of the six known values.
        mBuyerApplyItem.setRightHintEnable(true, "未认证");

        // This row uses its own listener, not this fragment's onClick, because its action depends
        // on the current certification status.
        mBuyerApplyItem.setOnClickListener(new AuthSellerClickListener());
        // 二维码
        contentView.findViewById(R.id.fragment_user_id_qrcode_root).setOnClickListener(this);
        accountPhoneIv = (ImageView)contentView.findViewById(R.id.phone);
        accountWeibov = (ImageView)contentView.findViewById(R.id.weibo);
        accountWechatIv = (ImageView)contentView.findViewById(R.id.wechat);
        accountQqIv = (ImageView)contentView.findViewById(R.id.qq);
        // 判断是否绑定
        if (JMiPreferences.readAccessToken(mMainActivity).getLogin_type() == AuthManager.TYPE_PHONE
                || StringUtil.isNotBlank(Global.getUserInfo().getPhone())) {
            // The phone-binding row is hidden when the user logged in by phone or already has a
            // phone number. updateView can also hide it later, when getPh() is 1.
            mPhoneBundleItem.setVisibility(View.GONE);
        }
        if (Global.getUserInfo() != null && StringUtil.isNotEmpty(Global.getUserInfo().getBackground())) {
        	// The saved background URL is loaded into the zoom view. On failure or cancellation,
        	// the default user_bg drawable is set as the view's background. With no user or no
        	// URL, that default is used directly.
        	mImageLoader.displayImage(Global.getUserInfo().getBackground(), mIvUserBg, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String arg0, View arg1){}	
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					mIvUserBg.setBackgroundResource(R.drawable.user_bg);
				}
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap bmp) {
					LogUtil.i(tag, "loadIng userBg success");
				}
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					mIvUserBg.setBackgroundResource(R.drawable.user_bg);
				}
			});
        }else {
			mIvUserBg.setBackgroundResource(R.drawable.user_bg);
		}
    }

    /**
     * 填充界面数据
     */
    private void updateView() {

        // Every read below goes through Global.getUserInfo(), so this method must run after the
        // cached user has been set. It runs from onViewCreated and again after each successful
        // refresh.
        String headUrl = Global.getUserInfo().getHeadUrl();
        if (StringUtil.isNotBlank(headUrl)) {
            // The bitmap is loaded with loadImage and set on mImgHead only when loading completes.
            // On failure nothing is set, so the previous image stays.
            ImageLoader.getInstance().loadImage(headUrl, new SimpleImageLoadingListener() {
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mImgHead.setImageBitmap(loadedImage);
                }
            });
            
        } else {
            // With no avatar URL, both the avatar and the background image fall back to their
            // default drawables.
            mImgHead.setImageResource(R.drawable.default_head);
            mIvUserBg.setImageResource(R.drawable.user_bg);
        }

        // 购物车
        if (Global.getUserInfo().getCartCount() > 0) {
            mShoppingCartItem.setRightHintEnable(true, Global.getUserInfo().getCartCount() + "");
        } else {
            mShoppingCartItem.setRightHintBgEnable(false);
        }

        // 买到的
        if (Global.getUserInfo().getBuyCount() > 0) {
            mBuyOrdertItem.setRightHintEnable(true, Global.getUserInfo().getBuyCount() + "");
        } else {
            mBuyOrdertItem.setRightHintBgEnable(false);
        }
        // The static flag from HomeFeedsFragment controls the middle image on the buy-order row.
        // The configured image URL is passed through getSmallImageUrl; if that URL is blank, an
        // empty string is passed and the middle area is still enabled.
        if(HomeFeedsFragment.buyimgshow){
        	String img ="";
        	if (StringUtil.isNotBlank(ConfigManager.getInstance().getbuyimg())){
        		img =ImageUtils.getSmallImageUrl(ConfigManager.getInstance().getbuyimg(),"/w/140") ;
        	}
        	
        	mBuyOrdertItem.setmidleEnable(true, img);
        }else{
        	 mBuyOrdertItem.setmidleEnable(false,"");
        }
        // 卖出的
        if (Global.getUserInfo().getSellCount() > 0) {
            mSellOrdertItem.setRightHintEnable(true, Global.getUserInfo().getSellCount() + "");
        } else {
            mSellOrdertItem.setRightHintBgEnable(false);
        }

        // 出场物流
        int logisticCount = Global.getUserInfo().getLogisticsCount();
        if (logisticCount > 0) {
            mLogisticsItem.setRightHintEnable(true, Global.getUserInfo().getLogisticsCount() + "");
        } else {
            mLogisticsItem.setRightHintBgEnable(false);
        }

        // 显示买手认证的状态
        showAuthSellerStatus(Global.getUserInfo().getBuyerAuthStatus());

        // 用户姓名
        mTxtName.setText(StringUtil.nullToEmpty(Global.getUserInfo().getNickName()));
        mTxtAddr.setText(StringUtil.nullToEmpty(Global.getUserInfo().getAddr()));
        // 显示国旗
        ImageView flagv = (ImageView) mFragmentView.findViewById(R.id.iv_flag);
        if(StringUtil.isNotBlank(Global.getUserInfo().getFlagImgUrl())){
        	flagv.setVisibility(View.VISIBLE);
        	mImageLoader.displayImage(Global.getUserInfo().getFlagImgUrl(), flagv, Global.mDefaultOptions);
        	flagv.setOnClickListener(this);
        }else{
        	flagv.setVisibility(View.GONE);
        }

        // 是否是认证买手
        ConfigManager.getInstance().getRoleLable(Global.getUserInfo().getRoleValue());
        if (Global.getUserInfo().getRoleValue() == 7 ) {
            mIvLable.setVisibility(View.VISIBLE);
        } else {
            mIvLable.setVisibility(View.GONE);
        }
        if(Global.getUserInfo().isFasion()){
        	mIvLable.setVisibility(View.VISIBLE);
        	mIvLable.setBackgroundResource(R.drawable.ico_profile_renzheng);
        }

        // 我的商品
        mTxtProducts.setText(Global.getUserInfo().getPurchaseCount() + "");

        // 街拍数量
        mTxtJiePai.setText(Global.getUserInfo().getStreetSnapCount() + "");

        // 红包
        int size = 16;
        StringBuilder builder = new StringBuilder();
        builder.append(Global.getUserInfo().getRedPackageCount()).append("个");
        int startpos = builder.length() - 1;
        SpannableStringBuilder style = new SpannableStringBuilder(builder.toString());
        style.setSpan(new AbsoluteSizeSpan(size), startpos, startpos + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUserRedpackage.setText(style);

        // The unread red packet badge is shown for a positive count and hidden for 0.
        if (Global.getUserInfo().getRedPackageCount() > 0) {
            mTvRedCount.setText(Global.getUserInfo().getRedPackageCount() + "");
            
            mTvRedCount.setVisibility(View.VISIBLE);
        } else {
            mTvRedCount.setVisibility(View.GONE);
        } 

        // 可提现金额
        builder = new StringBuilder();

        String banlance = JMiUtil.formatMoney(Global.getUserInfo().getBalance());
        builder.append(mMainActivity.getString(R.string.currency_symble)).append(
                StringUtil.nullToEmpty(banlance));
        style = new SpannableStringBuilder(builder.toString());
        startpos = 0;
        style.setSpan(new AbsoluteSizeSpan(size), startpos, startpos + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUserBanlance.setText(style);

        // 手机绑定
        if (StringUtil.isNotBlank(Global.getUserInfo().getPhone())
                || Global.getUserInfo().getPh() == 1) {
            mPhoneBundleItem.setVisibility(View.GONE);
        }
        
        mTxtFriends.setText(Global.getUserInfo().getFriendsCount() + "");
        mTxtFollowers.setText(Global.getUserInfo().getFollowersCount() + "");
        
        mPersonalSignTv.setText(Global.getUserInfo().getSignature());
        // The signature text was just set, so its line count is measured again to decide whether
        // the expand arrow shows.
        new MyOpenTask().start();
        JMiUtil.refreshSelfRedPoint(mMainActivity);
        // Each account icon gets its bound drawable only when its flag equals 1. No branch resets
        // an icon, so it keeps whatever it showed before.
        if(Global.getUserInfo().getWeibo() == 1){
            accountWeibov.setBackgroundResource(R.drawable.ico_profile_weibo);
        }
        if(Global.getUserInfo().getWeixin() == 1){
            accountWechatIv.setBackgroundResource(R.drawable.ico_profile_wechat);
        }
        if(Global.getUserInfo().getQq() == 1){
            accountQqIv.setBackgroundResource(R.drawable.ico_profile_qq);
        }
        if(Global.getUserInfo().getPh() == 1){
            accountPhoneIv.setBackgroundResource(R.drawable.ico_profile_mobile);
        }
        if(Global.getUserInfo().getTodaySign() == 1)
        {
        	point.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the certification status codes 0 to 5 to hint strings, following the resource names.
     * Any other value leaves resId at 0, so the hint keeps its earlier text.
     */
    private void showAuthSellerStatus(int buyer_auth_status) {
        int resId = 0;
        switch (buyer_auth_status) {
            case 0:
                resId = R.string.authing;
                break;
            case 1:
                resId = R.string.auth_success;
                break;
            case 2:
                resId = R.string.authe_fail;
                break;
            case 3:
                resId = R.string.not_auth;
                break;
            case 4:
                resId = R.string.check_money;
                break;
            case 5:
                resId = R.string.authed;
                break;
        }

        if (resId != 0) {
            mBuyerApplyItem.setRightHintEnable(true, mMainActivity.getResources().getString(resId));
        }
    }

    private class AuthSellerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Properties prop = new Properties();
			JMiStatUtil.trackCustomKVEvent(SelfTabFragment.this.getActivity(), "selfpage_click_certifiy", prop);
            // Status 3 with isSubmitAuth true goes to phone verification when the phone is missing
            // and getPh() is not 1, or when the country code is blank (&& binds before ||).
            // Otherwise it goes to the Chinese flow for country code "86" and to the abroad flow
            // for anything else. For example, a blank phone with getPh() 1 and code "86" gives
            // false || false, so the Chinese flow opens. With isSubmitAuth false, a toast is shown
            // instead.
            switch (Global.getUserInfo().getBuyerAuthStatus()) {
            // 未认证
                case 3:
                    if (Global.getUserInfo().isSubmitAuth()) {
                        if (!StringUtil.isNotBlank(Global.getUserInfo().getPhone())
                                && Global.getUserInfo().getPh() != 1
                                || !StringUtil.isNotBlank(Global.getUserInfo().getCountryCode())) {
                            IntentManager.goAuthVerificationPhoneActivity(mMainActivity);
                        } else {
                            if ("86".equals(Global.getUserInfo().getCountryCode())) {
                                IntentManager.goChineseAuthActivity(mMainActivity);
                            } else {
                                IntentManager.goAbroadAuthActivity(mMainActivity);
                            }
                        }
                    } else {
                        JMiUtil.toast(mMainActivity,  R.string.product_amount_tip);
                    }
                    break;
                // 正在审核
                case 0:
                    // The dialog text depends on whether the country code is "86". The only button
                    // uses mConfirmListener, which just dismisses the dialog.
                    int resId = 0;
                    if ("86".equals(Global.getUserInfo().getCountryCode())) {
                        resId = R.string.auth_seller_checking;
                    } else {
                        resId = R.string.auth_seller_checking_overseas;
                    }
                    mAuthSellerDialog = new ConfirmDialog(mMainActivity,
                            getString(R.string.common_ok), mConfirmListener, null, null, resId,
                            null);
                    mAuthSellerDialog.setTitle(R.string.authing);
                    mAuthSellerDialog.setContentGravity(Gravity.LEFT);
                    mAuthSellerDialog.show();
                    break;
                case 2:
                    // 审核失败
                    int textId = 0;
                    if ("86".equals(Global.getUserInfo().getCountryCode())) {
                        textId = R.string.authe_alipay_fail_tip;
                    } else {
                        textId = R.string.authe_oveaseas_fail_tip;
                    }
                    // The button runs mReAuthListener, which closes the dialog and restarts
                    // certification in the flow chosen by the country code.
                    mAuthSellerDialog = new ConfirmDialog(mMainActivity,
                            getString(R.string.authe_again),
                            mReAuthListener, null, null, textId,
                            null);
                    mAuthSellerDialog.setTitle(R.string.authe_fail);
                    mAuthSellerDialog.show();
                    break;
                // 支付宝认证
                case 4:
                    // Opens the money-check screen with the user's stored Alipay account.
                    IntentManager.goAuthCheckMoneyActivity(mMainActivity, Global.getUserInfo()
                            .getAlipayAccount());
                    break;
                case 5:
                	mAuthSellerDialog = new ConfirmDialog(mMainActivity,
                            getString(R.string.common_ok), mConfirmListener, null, null, R.string.authe_success_tip,
                            null);
                    mAuthSellerDialog.setTitle(R.string.authe_success);
                    mAuthSellerDialog.show();
                    break;
                case 1:
                    // 不做处理
                    break;
            }
        }
    }

    /**
     * 确定监听
     */
    private View.OnClickListener mConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both listeners close the shared mAuthSellerDialog only if it exists and is showing,
            // so a second tap does nothing.
            if (mAuthSellerDialog != null && mAuthSellerDialog.isShowing()) {
                mAuthSellerDialog.dismiss();
            }
        }
    };

    /**
     * 重新认证点击事件
     */
    private View.OnClickListener mReAuthListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mAuthSellerDialog != null && mAuthSellerDialog.isShowing()) {
                mAuthSellerDialog.dismiss();
            }
            if ("86".equals(Global.getUserInfo().getCountryCode())) {
                IntentManager.goChineseAuthActivity(mMainActivity);
            } else {
                IntentManager.goAbroadAuthActivity(mMainActivity);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Both request codes belong to the photo dialog's
        // crop flow: the first starts cropping, and the second carries the cropped bitmap.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // 裁剪拍照
                case 26505:
                    mDialog.doCropPhoto();
                    break;
                // 发送截入相册的图片
                case 26506:
                    // The cropped bitmap is shown at once, before any upload. It is then written
                    // as a JPEG named <current millis>.jpg in app storage, and the upload starts
                    // only if that file exists. If the upload chain fails later, restoreUserBg
                    // puts the old image back.
                    Bitmap photo = data.getParcelableExtra("data");
                    // 设置到背景
                    mIvUserBg.setImageBitmap(photo);

                    String fileName = System.currentTimeMillis() + ".jpg";
                    mCurFile = StorageUtil.createFilePath(mMainActivity, fileName);
                    // 压缩图片
                    BitmapUtils.saveBitmap(photo, mCurFile, Bitmap.CompressFormat.JPEG);
                    if (StringUtil.isNotEmpty(mCurFile)) {

                        File file = new File(mCurFile);
                        if (file.exists()) {
                            uploadBackGroundImg();
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 上传背景图片
     */
    private void uploadBackGroundImg() {
        // The request is built from mCurFile, so that field must already hold the saved path.
        // prepare() is called before sending, and the reply comes back in onResponse tagged
        // REQUEST_UPLOADIMAGE.
        UploadImageReq req = new UploadImageReq();
        req.setFile(mCurFile);
        req.setBelong(EFileBelong.SHOP);
        req.prepare();
        // 上传相册图片
        HttpLoader.getDefault(mMainActivity).uploadImages(req,
                new UploadImageHandler(this, REQUEST_UPLOADIMAGE));
    }

    /**
     * Undoes the optimistic preview. With a saved background URL, that image is reloaded; without
     * one, the image is cleared so that the default user_bg background shows.
     */
    private void restoreUserBg() {
        String bg = Global.getUserInfo() != null ? Global.getUserInfo().getBackground() : null;
        if (StringUtil.isNotEmpty(bg)) {
            mImageLoader.displayImage(bg, mIvUserBg);
        } else {
            mIvUserBg.setImageDrawable(null);
            mIvUserBg.setBackgroundResource(R.drawable.user_bg);
        }
    }

    @Override
    public void onClick(View v) {
    	// The base class sees each click first. One empty Properties object is shared by every
    	// stat event in this switch.
    	super.onClick(v);
        Properties prop = new Properties();
        switch (v.getId()) {
        	case R.id.iv_flag://跳转到国家页
            	// Opens the country page only when the user has a country id, passing the address
            	// text and that id.
            	if(StringUtil.isNotBlank(Global.getUserInfo().getCountryId())){
            		IntentManager.goCountryPageActivity(mMainActivity, 3, Global.getUserInfo().getAddr(), Global.getUserInfo().getCountryId());
            	}
            	break;
            case R.id.personal_icon:// 点击头像事件
                IntentManager.goUserEditActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_head", prop);
                break;
            case R.id.fragment_user_account_root:// 绑定
                IntentManager.goAccountBindActivity(mMainActivity, Global.getUserInfo().getPhone());
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_accountbound", prop);
                break;

            case R.id.fragment_user_friends_layout:

                IntentManager.goInterestListActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_attention", prop);
                break;
            case R.id.fragment_user_fellows_layout:
                // 跳入粉丝列表
                IntentManager.goFollowersActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_fans", prop);
                break;
            case R.id.fragment_user_products_layout:
                LogUtil.d(tag, "====goods onclick==");
                if (Global.getUserInfo() != null) {
                    IntentManager.goMyGoodsFragmentActivity(mMainActivity);
                    JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_mygoods", prop);
                }
                break;
            case R.id.fragment_user_jiepai_layout:
                LogUtil.d(tag, "====jiepai onclick==");
                IntentManager.goUserGoodsActivity(mMainActivity,
                        EUserGoodsTypeStatus.GOODS_STATUS_JIEPAI.getValue());
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_streat", prop);
                break;
            case R.id.fragment_user_id_sing_root:
            	IntentManager.goSingActivity(mMainActivity);
                break;
            case R.id.fragment_user_id_redpackage_root:
            case R.id.ll_redpackage: // 我的红包界面
                IntentManager.goMyRedPackageFragmentActivity(mMainActivity, 0);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_redpacket", prop);
                break;
            case R.id.fragment_user_id_collect_root: // 我的收藏夹
                IntentManager.goUserCollectionActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_favor", prop);
                break;
            case R.id.fragment_user_id_shoppingcart_root:// 跳入购物车
                IntentManager.goShoppingCartActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_create_appear", prop);
                break;
            case R.id.fragment_user_id_buy_order_root:// 跳入我购买到的
                IntentManager.goBuyerOrderListActivity(mMainActivity,0);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_buying", prop);
                break;
            case R.id.fragment_user_id_sell_order_root:
                // 跳入我卖出的
                IntentManager.goSellerOrderListActivity(mMainActivity,0);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_selling", prop);
                break;
            case R.id.fragment_pindan_root:
                IntentManager.goPingDanFragmentActivity(mMainActivity);
                break;
            case R.id.fragment_user_action_root:
                // 跳入活动报名
                if (Global.getUserInfo().getRoleValue() == 7) {
                    IntentManager.goRegistrationActivity(mMainActivity);
                } else {
                    JMiUtil.toast(mMainActivity,  "只有认证买手才可以报名哦~快成为认证买手吧~");
                }
                break;
            case R.id.fragment_pro_evaluation_root:
                // 跳入商品评价
                IntentManager.goMyOrderProEvaluationListViewActivity(mMainActivity);
                break;
            case R.id.fragment_user_logistics_root:
                // 跳入出场物流
                IntentManager.goOutLogisticsFragmentActivity(getActivity());
                break;
            case R.id.fragment_user_id_address_root:// 我的收货地址
                // Clears the shared static flag on OrderConfirmActivity before opening the address
                // list.
                OrderConfirmActivity.enterOrder = false;
                IntentManager.goAddressListActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_address", prop);
                break;
            case R.id.fragment_user_draw_money_root:
                IntentManager.goDrawMoneyAboutActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_drawmoney", prop);
                break;
            case R.id.fragment_user_account_phone_root:// 手机绑定
                IntentManager.goRegCheckPhoneActivity(mMainActivity, 2);
                break;

            case R.id.fragment_user_problem_root:// 有问必答
                IntentManager.goQuestionsActivity(getActivity());
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_setting_feedback", prop);
                break;
            case R.id.fragment_user_customer_root:// 在线客服
            	ChooseCSDialog dialog = new ChooseCSDialog(getActivity());
        		dialog.show();
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_service", prop);
                break;
            case R.id.fragment_user_id_qrcode_root:// 二维码
                IntentManager.goUserQrCodeActivity(mMainActivity);
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_2dcode", prop);
                break;
            case R.id.iv_common_imageview: // 用户背景设置
                // 打开上传图片的对话框
                mDialog = new CustomerPhotoEditDialog(mMainActivity, false);
                
                mDialog.show();
                break;
            case R.id.personal_share:
                shareSelf();
                break;
            case R.id.ll_banlance:
                IntentManager.goDrawMoneyAboutActivity(mMainActivity);
                break;
            case R.id.sign_total_layout:
            	// The confirm button sends the dialog's text as the new signature, tagged
            	// REQUEST_MODIFYUSER_ONLY, and the dialog stays open until onResponse reports
            	// success. The cancel button only closes the dialog. The dialog starts with the
            	// cached sign.
            	singEditDialog = new SingEditDialog(mMainActivity, new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						EditUserInfoReq req = new EditUserInfoReq(singEditDialog.getName());
						HttpLoader.getDefault(mMainActivity).editUserInfo(req, new UpdateUserHandler(SelfTabFragment.this, REQUEST_MODIFYUSER_ONLY));
					}
            		
            	}, new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						singEditDialog.cancel();
					}
            	}, Global.getUserInfo().getSign());
            	singEditDialog.show();
            	break;
            case R.id.sign_direction_imgview_ll:
            	sign_Layout_Action();
            	break;
            default:
                break;
        }
    }

	private void sign_Layout_Action() {
		// The state is flipped first, and both branches then reuse the same params object.
		// Expanded height = collapsed height + (signature view height / 2) × (lines − 2). For
		// example, with a collapsed height of 200, a view height of 80 and 5 lines, this gives 200
		// + 40 × 3 = 320. Collapsing restores the stored height and two lines.
		isSign_Expanded = !isSign_Expanded;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSign_Total_Layout
				.getLayoutParams();
		LogUtil.d(tag,
				mPersonalSignLineCount + " p height " + lp.height	+ " sign height " + mPersonalSignTv.getLayoutParams().height);
		if (isSign_Expanded) {
			lp.height = mSign_Total_Layout_Height
					+ ((mPersonalSignTv.getLayoutParams().height / 2) * (mPersonalSignLineCount - 2));
			mPersonalSignTv.setMaxLines(20);
			mSign_Total_Layout.setLayoutParams(lp);
			((ImageView)mFragmentView.findViewById(R.id.sign_direction_imgview)).setImageResource(R.drawable.direction_up);
		} else {
			lp.height = mSign_Total_Layout_Height;
			mPersonalSignTv.setMaxLines(2);
			mSign_Total_Layout.setLayoutParams(lp);
			((ImageView)mFragmentView.findViewById(R.id.sign_direction_imgview)).setImageResource(R.drawable.direction_down);
		}
	}

    private void shareSelf() {
        // Packs the profile into a ProductDetailVO so that the product share menu can be reused.
        // The avatar URL is the only image, and the link is the personal share URL followed by the
        // user id.
        UserInfoVO userInfo = Global.getUserInfo();
        ProductDetailVO shareVO = new ProductDetailVO();
        ImgUrlVO imgVO = new ImgUrlVO();
        imgVO.setImgUrl(userInfo.getHeadUrl());
        List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
        imgList.add(imgVO);
        shareVO.setImgs(imgList);
        shareVO.setProductUrl(JMiCst.PERSONAL_SHARE_URL + Global.getUserId());
        IntentManager.goProductDetailMenuActivity(mMainActivity, shareVO, false,
                EShareType.SHARE_SELF_PERSONAL.getValue(),false);
    }

	@Override
	public void onGetUserInfoSuccess(UserInfoVO userInfo) {
		// A null result is ignored, which keeps the current cache and views. Otherwise the fetched
		// user replaces Global's copy before updateView reads it.
		if(userInfo != null){
			Global.setUserInfo(userInfo);
			updateView();
		}
	}

	@Override
	public void onGetUserInfoFail(String error) {
		JMiUtil.toast(mMainActivity, error);
	}

	/**
	 * The background step does no work. The task exists only so that onPostExecute reads
	 * getLineCount on the main thread after the current call has returned, which is later than the
	 * setText that started it. Each call to start creates and runs a new instance.
	 */
	private class MyOpenTask extends AsyncTask<Integer, Integer, Integer> {
		private int[] location = new int[2];

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		public void start() {
			execute(0);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mPersonalSignLineCount = mPersonalSignTv.getLineCount();
			Log.e("MvDetail", "linecount1::" + mPersonalSignLineCount);
			// More than two lines shows the expand arrow. With two lines or fewer, the same arrow
			// view is made invisible, so the toggle row has nothing to show.
			if (mPersonalSignLineCount > 2) {
				mSign_Total_Layout.setOnClickListener(SelfTabFragment.this);
				signImg.setVisibility(View.VISIBLE);
			} else {
				((ImageView) mFragmentView
						.findViewById(R.id.sign_direction_imgview))
						.setVisibility(View.INVISIBLE);
			}
		}
	}
    
}

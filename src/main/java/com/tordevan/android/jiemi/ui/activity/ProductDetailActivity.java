/*
 * Shows one product's detail page and handles everything a buyer or the seller can do from it.
 * onCreate reads the sku, either from extras or from a deep link with scheme "jiemi" and host
 * "productDetail". onResume and onLogined then request the detail, and onResponse routes every
 * network result by the integer tag passed as userData. A successful load stores mProductDetailVO,
 * and updateView draws prices, badges, images, likes, comments and offers, sets the bottom buttons
 * and starts a countdown whose onTick and onFinish move preheat items into their live state. The
 * buy button branches on the stored product type: normal and special-price items go to goOrder,
 * while flash items go to doQuickBuy, whose Timer and MHandle pair locks or restores the button.
 * Views must be bound in initViews and initListeners before updateView runs, and sharing to chat
 * friends draws a hidden ScrollView card into a bitmap.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.AddCartVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HistoryPriceVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LabelVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LikeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.RecommendProductVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.BuyNowHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.BuyNowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BuyNowResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionResp;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FlashRemindHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FlashRemindReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FlashRemindResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ProDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ProDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ProDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdResp;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.qrcode.encoding.EncodingHandler;
import com.tordevan.android.jiemi.ui.adapter.CommentAdapter;
import com.tordevan.android.jiemi.ui.adapter.HeadGridAdapter;
import com.tordevan.android.jiemi.ui.adapter.OrderProEvaluationAdapter;
import com.tordevan.android.jiemi.ui.adapter.RecommentHisAdapter;
import com.tordevan.android.jiemi.ui.dialog.ChooseCSDialog;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.FootprintDialog;
import com.tordevan.android.jiemi.ui.dialog.HostoryPriceDialog;
import com.tordevan.android.jiemi.ui.dialog.SalesAfterDialog;
import com.tordevan.android.jiemi.ui.dialog.WaitDialog;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.ui.widget.CustomListView;
import com.tordevan.android.jiemi.ui.widget.FreeMailPopuWindow;
import com.tordevan.android.jiemi.ui.widget.FullCutPopuWindow;
import com.tordevan.android.jiemi.ui.widget.HorizontalListView;
import com.tordevan.android.jiemi.ui.widget.ProSharePop;
import com.tordevan.android.jiemi.ui.widget.ReboundScrollView;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.MyCountDownTimer;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the callback interfaces of the HTTP loader, the comment input, the comment adapter,
 * the countdown timer, the like-avatar adapter, the rebound scroll view and the share popup, so
 * all of them report back into this single activity instance.
 */
public class ProductDetailActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnFailureListener,
        CustomCommentView.onCommentListener, CommentAdapter.onCommentOperateListener,
        MyCountDownTimer.OnCountDownListener, HeadGridAdapter.commentCountChang, ReboundScrollView.scroup,
        ProSharePop.ShareWxFriends {
    public static final int FINISH_CURRENT_ACTIVITY = 120;
    /**
     * Request tags passed as userData to each HTTP handler and matched in onResponse. The follow
     * button passes the literals 1 and 2, the remind call 8 and the buy-now call 9, which equal
     * these constants. onResponse also handles the bare tags 10 and 11.
     */
    private static final int REQUEST_PRODUCT = 0;
    private static final int REQUEST_FOLLOW = 1;
    private static final int REQUEST_CANCEL_FOLLOW = 2;
    private static final int REQUEST_COLLECTION = 7;
    private static final int FLASH_REMIND = 8;
    private static final int REQUEST_BUY_NOW = 9;

    /** 用户通过点击商品链接打开ProductDetailActivity时 */
    private static final int OPEN_TYPE_INNER = 0; // 内部打开 - 常规方式
    /**
     * Set in onCreate only for a valid deep link; in that mode back navigation opens the main
     * screen before finishing instead of simply returning to the caller.
     */
    private static final int OPEN_TYPE_OUTING = 1; // 外部打开 - scheme

    public static final int MSG_TYPE_CHANGE_REPLY_TO = 0;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them; set
     * through setRe and told the list position taken from the intent when a flash-sale reminder is
     * set successfully.
     */
    private static refre mRemindListener;
    /**
     * Both flags come from intent extras: COMMENT_FLAG makes initViews open the comment input at
     * once, and HAVE_COMMENT makes it scroll toward the comments after a delay.
     */
    private boolean COMMENT_FLAG = false;
    private boolean HAVE_COMMENT = false;
    /**
     * 显示商品信息
     */
    private ProductDetailNewVO mProductDetailVO;
    /**
     * 当前回复的评论
     */
    private CommentVO mCommentVO;
    /**
     * 商品详细数据的全局ID
     */
    private String mSku;

    /**
     * Taken from the launching intent and passed unchanged to order confirmation in both goOrder
     * and the flash-sale success path.
     */
    private String fromType;

    /**
     * 当前用户是卖家时可复制商品标题
     */
    private boolean mCanCopy = false;
    /**
     * Chooses which clipboard onContextItemSelected writes to. It is recomputed in initCopyManager
     * only when the viewer is the seller, so until then it keeps its default of true.
     */
    private boolean isSDKMaxThen11 = true;
    private ImageView mIvShoppingCart, mIvCartAnim;
    private TextView mTvShoppingCartCount;
    private ReboundScrollView mScrollView;
    private CustomListView mListView;
    private CommentAdapter mAdapter;
    private CustomGridView mHeadGridView;
    // 点赞头像显示适配器
    private HeadGridAdapter mHeadAdapter;
    private Button mBtnAddToCart, mBtnPurchase;
    private CustomCommentView mCustomCommentView;
    private ConfirmDialog mDialog;
    private ClipboardManager mClipboardHighSDK;
    private android.text.ClipboardManager mClipboardLowSDK;
    private ImageView mIvFlag;
    private LinearLayout customCommentView, mLlIdentity, mLlProDetailLayout, mLlMoreImg;
    private LinearLayout mLlChat;
    private LinearLayout mBtnFollow;
    private View chatLine, identityLine, pro_img_line;
    private WordWrapView mAttrViewGrop;
    private WordWrapView wordWrapView;
    private ImageView carIv;
    private LinearLayout mLlCollection, mLlBottomRoot;
    /**
     * Written only by changeBtnBuyAndCart and read by the purchase and add-to-cart click
     * listeners, so the button colour and these flags always change together.
     */
    private boolean isCanBuy = true;
    private boolean isCanAddCart = true;
    private Animation scaleBigAnimation;
    public static int SHARE_WX = 5;
    private Animation scaleSmallAnimation;

    ProSharePop proSharePop;
    /**
     * Hidden share card. shareWxFriends fills it, makes it visible, draws it into a bitmap and
     * hides it again.
     */
    private ScrollView scrollView;
    private ImageView proIv;
    private ImageView codeIv;
    private ImageView shareHeadIv;
    private ImageView shareCountryIv;
    private ImageView shareRenzhengIv;
    private TextView shareUserNameTv;
    private TextView shareCountryNameTv;
    private TextView shareContent;
    /**
     * True only while a special-price preheat countdown runs; onFinish checks it before
     * flashpreheat, clears it and switches the item to its live special-price state.
     */
    private boolean preheat;
    private ImageView shareTitleIv;

    private ShareManager mShareManager;

    // 界面元素
    private int position;
    private ImageView mIvCollection;
    private TextView mTvCollection, attentionTv;
    private RelativeLayout mLlCommentTitleRoot, categoryLl;

    private int commentCout = 0;
    private TextView mTvCommentTitle;
    private ImageView mIvCommentArrow, attentionIv;
    private ImageView mIvHeadIcon, mIvRenZheng;
    private ImageView proFristImg;
    private TextView mTvUserName, sign_tv;
    private TextView mTvDesc, mTvNoLikes;
    private TextView mTvLocation, mTvNoComments;
    private TextView fromWebSite, webSiteShip;
    private RelativeLayout user_rl;
    private LinearLayout to_shop_ll;
    private TextView mTvActivityMark, newUserPiceIV;
    private TextView mTvSalePrice;
    private TextView mTvOriginalPrice, sharePrice, shareOrignalPrice, shareCount;
    private TextView mTvPostAge, free_shipping;
    private LinearLayout webSiteLl;
    private ImageView webSiteImg;
    private TextView webSiteName, webSiteCountry, webSitePrice, webSiteMsg;
    private TextView webSiteSales, webSiteLink;

    private RelativeLayout fullReduction, freeMail, discountRl;
    private TextView freeMailTv, fullReductionTv;
    private TextView flashTv, dayTv, hourTv, minuteTv, secondTv;
    private LinearLayout flashTimeLl;
    private View likeLineView;
    private FreeMailPopuWindow freeMailPopuWindow;
    private FullCutPopuWindow fullCutPopuWindow;
    // 换购好物
    private TextView likeTv;
    private LinearLayout likeLl;

    private HorizontalListView likeList;
    private LinearLayout orderEvaluationLl;
    private View scorLine;
    private TextView scoreTv;
    private TextView orderEvaluationNum;
    private ListView orderEvaluationListView;
    /**
     * Guards doQuickBuy against sending a second buy-now request while one is pending. It is set
     * back to true by every timer task and by the success, failure and error paths.
     */
    private boolean sendOrder = true;
    /**
     * Either OPEN_TYPE_INNER or OPEN_TYPE_OUTING; read by the back button and by onBackPressed.
     */
    private int openType; // 页面打开方式
    private RecommentHisAdapter likeRecommentHisAdapter;
    private OrderProEvaluationAdapter orderProEvaluationAdapter;

    /**
     * 抢购超时时是否恢复按钮状态
     */
    private boolean refresh = true;

    /**
     * Read from the intent and sent unchanged with every ProDetailReq.
     */
    private int flag = 0;

    /**
     * Recreated for each buy-now attempt and for each buy-now result, so they always refer to the
     * most recently scheduled timeout or result delay.
     */
    private Handler handler;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Special-price items never change this value; they use the preheat flag instead, so it stays
     * 0 for them.
     */
    private int flashpreheat = 0;// 0=普普通通;1=预热倒计时;2=倒计时
    private WaitDialog waitDialog;
    private FootprintDialog footprintDialog;
    private View line1, line2, line0;

    /**
     * Replaces the single static remind listener that FLASH_REMIND success notifies; passing null
     * turns that notification off.
     */
    public static void setRe(refre remindListener) {
        mRemindListener = remindListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered first so a finish broadcast reaches this page from the start. The matching
        // unregisterReceiver call is in onDestroy.
        registBroadcastReceiver();
        openType = OPEN_TYPE_INNER; // 设为内部打开方式
        Intent intent = getIntent();
        if (intent != null) {
            // All extras are read before super.onCreate is called, so any setup the base class
            // runs from there already sees mSku, flag and the comment flags.
            mSku = intent.getStringExtra("sku");
            flag = intent.getIntExtra("flag", 0);
            fromType = intent.getStringExtra("fromType");
            position = intent.getIntExtra("position", 0);
            // For a VIEW intent the sku comes from the URI query parameter "sku" and overrides any
            // extra. A URI with scheme "jiemi", host "productDetail" and sku "123" is kept with
            // OPEN_TYPE_OUTING; any other scheme or host, or a blank sku, calls finish().
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                String scheme = intent.getScheme();
                String host = "";

                Uri uri = intent.getData();
                // With no data URI, host stays empty and the sku keeps its extra value, so the
                // host check below fails and the page is finished.
                if (uri != null) {
                    host = uri.getHost();
                    mSku = uri.getQueryParameter("sku");
                }

                if ("jiemi".equals(scheme) && "productDetail".equals(host)
                        && StringUtil.isNotBlank(mSku)) {
                    openType = OPEN_TYPE_OUTING; // 设为外部打开方式
                } else {
                    finish();
                }
            }
            // These flags are read for deep-link launches too, although such intents are not
            // expected to carry them.
            COMMENT_FLAG = intent.getBooleanExtra("COMMENT_FLAG", false);
            HAVE_COMMENT = intent.getBooleanExtra("HAVE_COMMENT", false);
            LogUtil.d(tag, "COMMENT_FLAG:" + COMMENT_FLAG);
        }
        // Called after the intent is parsed even when finish() was requested above; finish only
        // marks the activity to close.
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the properties for the view_product statistics events: viewer id, seller id once the
     * detail has loaded, and the sku. Properties is a Hashtable, so each value put here must be
     * non-null or put throws a NullPointerException.
     */
    private Properties getProp() {
        Properties prop = new Properties();
        prop.put("viewer", Global.getUserId());
        if (mProductDetailVO != null) {
            prop.put("targe", mProductDetailVO.getSellerInfo().getUserId());
        }
        prop.put("product_id", mSku);

        return prop;
    }

    /**
     * Finishes this page whenever the app broadcasts the FINISH_CURRENT_ACTIVITY action. The
     * action is checked again here although the filter already restricts it.
     */
    private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tordevan.android.jiemi.BROADCAST_ACTIONS.FINISH_CURRENT_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Dynamic registration that lasts from onCreate to onDestroy; the filter holds just the one
     * action.
     */
    private void registBroadcastReceiver() {
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.tordevan.android.jiemi.BROADCAST_ACTIONS.FINISH_CURRENT_ACTIVITY");
        this.registerReceiver(mFinishReceiver, loginFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver first, since it was registered in onCreate. The end event is
        // sent only when a detail was loaded, pairing it with the begin event sent on successful
        // load.
        unregisterReceiver(mFinishReceiver);
        if (mProductDetailVO != null) {
            JMiStatUtil.trackCustomEndKVEvent(this, "view_product", getProp());
        }
        super.onDestroy();
    }

    @Override
    protected void initTop() {
        // Turns off the base class's shared top bar; this layout has its own back and share
        // controls, which initViews wires up.
        enableTop(false);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_product_detail_new);
    }

    @Override
    protected void initViews() {
        // Binds views and click handlers. mBtnFollow, mBtnAddToCart and mBtnPurchase are bound
        // later in initListeners, so updateView needs both methods to have run first.
        findViewById(R.id.product_detail_back).setOnClickListener(this);
        findViewById(R.id.product_detail_share).setOnClickListener(this);

        mIvShoppingCart = (ImageView) findViewById(R.id.product_detail_shopping_cart);
        mTvShoppingCartCount = (TextView) findViewById(R.id.product_detail_shopping_cart_count);
        carIv = (ImageView) findViewById(R.id.home_top_shopping_cart_iv);
        mIvCartAnim = (ImageView) findViewById(R.id.pro_detail_cart_anim);
        mScrollView = (ReboundScrollView) findViewById(R.id.product_detail_scroll);
        mScrollView.setSc(this);
        proFristImg = (ImageView) findViewById(R.id.pro_detail_myviewpager);
        mIvHeadIcon = (ImageView) findViewById(R.id.pro_detail_head_icon);
        mTvUserName = (TextView) findViewById(R.id.pro_detail_user_name);// 用户名
        mIvRenZheng = (ImageView) findViewById(R.id.pro_detail_renzheng);// 认证光环
        mTvDesc = (TextView) findViewById(R.id.pro_detail_title); // 商品名称(title)
        mTvLocation = (TextView) findViewById(R.id.pro_detail_location);// 发售国
        mTvActivityMark = (TextView) findViewById(R.id.pro_detail_activity_mark);
        mTvSalePrice = (TextView) findViewById(R.id.pro_detail_price); // 价格
        mTvOriginalPrice = (TextView) findViewById(R.id.pro_detail_original_price); // 原价
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through used for the original price.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        sharePrice = (TextView) findViewById(R.id.share_price);
        shareOrignalPrice = (TextView) findViewById(R.id.share_orignal_price);
        shareCount = (TextView) findViewById(R.id.share_price_count);
        shareOrignalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mTvPostAge = (TextView) findViewById(R.id.pro_detail_postage); // 邮费
        free_shipping = (TextView) findViewById(R.id.free_shipping); // 包邮
        mHeadGridView = (CustomGridView) findViewById(R.id.pro_detail_ll_likes);
        mTvNoLikes = (TextView) findViewById(R.id.pro_detail_no_likes);
        mTvNoComments = (TextView) findViewById(R.id.pro_detail_no_comments); // 界面暂无该评论

        mTvCommentTitle = (TextView) findViewById(R.id.pro_detail_comment_title);
        mIvCommentArrow = (ImageView) findViewById(R.id.pro_detail_iv_comment_arrow);
        mListView = (CustomListView) findViewById(R.id.product_detail_comments);
        mIvFlag = (ImageView) findViewById(R.id.iv_flag);
        mCustomCommentView = (CustomCommentView) findViewById(R.id.pro_detail_comment_layout);
        customCommentView = (LinearLayout) findViewById(R.id.commont_ll);
        mCustomCommentView.setOnCommentListener(this);
        mLlChat = (LinearLayout) findViewById(R.id.pro_detail_ll_chat);
        chatLine = findViewById(R.id.chat_line);
        mLlCollection = (LinearLayout) findViewById(R.id.pro_detail_ll_collection);
        mIvCollection = (ImageView) findViewById(R.id.iv_favourite);
        mTvCollection = (TextView) findViewById(R.id.home_item_tv_favourite);
        mLlCommentTitleRoot = (RelativeLayout) findViewById(R.id.pro_detail_ll_comment_title_root);

        mLlProDetailLayout = (LinearLayout) findViewById(R.id.pro_detail_layout);

        mLlIdentity = (LinearLayout) findViewById(R.id.identity);
        identityLine = findViewById(R.id.identity_line);
        mAttrViewGrop = (WordWrapView) findViewById(R.id.pro_detail_attribute);
        mLlMoreImg = (LinearLayout) findViewById(R.id.pro_detail_more_img);

        pro_img_line = findViewById(R.id.pro_img_line);
        mLlBottomRoot = (LinearLayout) findViewById(R.id.product_detail_bottom_root);

        categoryLl = (RelativeLayout) findViewById(R.id.category_ll);
        attentionIv = (ImageView) findViewById(R.id.iv_attention);
        attentionTv = (TextView) findViewById(R.id.attention);

        wordWrapView = (WordWrapView) findViewById(R.id.sing_text);
        scrollView = (ScrollView) findViewById(R.id.share_content);
        proIv = (ImageView) findViewById(R.id.share_pro);
        codeIv = (ImageView) findViewById(R.id.code_img);
        shareContent = (TextView) findViewById(R.id.share_content_text);
        shareHeadIv = (ImageView) findViewById(R.id.share_pro_detail_head_icon);
        shareUserNameTv = (TextView) findViewById(R.id.share_pro_detail_user_name);
        shareCountryIv = (ImageView) findViewById(R.id.share_iv_flag);
        shareCountryNameTv = (TextView) findViewById(R.id.share_pro_detail_location);
        shareRenzhengIv = (ImageView) findViewById(R.id.share_pro_detail_renzheng);
        shareTitleIv = (ImageView) findViewById(R.id.title_img);
        newUserPiceIV = (TextView) findViewById(R.id.new_user_price_iv);

        // 换购好物
        likeTv = (TextView) findViewById(R.id.like_tv);
        likeLineView = findViewById(R.id.like_line);
        likeLl = (LinearLayout) findViewById(R.id.like_ll);
        likeList = (HorizontalListView) findViewById(R.id.like_list);
        // 闪购

        flashTv = (TextView) findViewById(R.id.flash_time);
        dayTv = (TextView) findViewById(R.id.day_time);
        hourTv = (TextView) findViewById(R.id.hour_time);
        minuteTv = (TextView) findViewById(R.id.minute_time);
        secondTv = (TextView) findViewById(R.id.second_time);
        flashTimeLl = (LinearLayout) findViewById(R.id.flash_time_ll);

        sign_tv = (TextView) findViewById(R.id.sign_tv);
        to_shop_ll = (LinearLayout) findViewById(R.id.to_shop_ll);
        user_rl = (RelativeLayout) findViewById(R.id.user_rl);
        // 跨境电商
        webSiteLl = (LinearLayout) findViewById(R.id.web_site_ll); // 整体布局
        webSiteImg = (ImageView) findViewById(R.id.web_site_img); // 网站图标
        webSiteName = (TextView) findViewById(R.id.web_site_name); // 网站名字
        webSiteCountry = (TextView) findViewById(R.id.web_site_country_name); // 网站发售国
        fromWebSite = (TextView) findViewById(R.id.from_web_site); // 商品来源地
        webSiteShip = (TextView) findViewById(R.id.pro_ship); // 是否支持全国免费 跨境电商才有此
        webSitePrice = (TextView) findViewById(R.id.web_site_price); // 网站官方价格
        webSiteMsg = (TextView) findViewById(R.id.web_site_message); // 网站订单成功率
        webSiteSales = (TextView) findViewById(R.id.after_sales); // 售后保证
        webSiteLink = (TextView) findViewById(R.id.pro_link); // 官方网站链接

        orderEvaluationNum = (TextView) findViewById(R.id.order_evaluation_num); // 晒单评价数
        orderEvaluationListView = (ListView) findViewById(R.id.order_evaluation_list);
        scorLine = findViewById(R.id.score_line);
        orderEvaluationLl = (LinearLayout) findViewById(R.id.order_evaluation_ll);
        scoreTv = (TextView) findViewById(R.id.score);

        // 商品上列出的优惠折扣内容
        discountRl = (RelativeLayout) findViewById(R.id.discount_stores_rl);
        fullReduction = (RelativeLayout) findViewById(R.id.full_reduction);
        freeMail = (RelativeLayout) findViewById(R.id.free_mail);
        freeMailTv = (TextView) findViewById(R.id.free_mail_tv);
        fullReductionTv = (TextView) findViewById(R.id.full_reduction_tv);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line0 = findViewById(R.id.line0);
        discountRl.setOnClickListener(this);
        freeMail.setOnClickListener(this);
        webSiteSales.setOnClickListener(this);
        webSiteLink.setOnClickListener(this);
        orderEvaluationLl.setOnClickListener(this);
        fullReduction.setOnClickListener(this);

        // Registers onFailed as the failure callback and turns on the failure view without its
        // error state. It stays until a product loads.
        setOnFailureListener(this);
        enableFailure(true, false);

        mHeadAdapter = new HeadGridAdapter(this);
        mHeadGridView.setAdapter(mHeadAdapter);

        // 触摸滚动区域时隐藏评论输入框
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCustomCommentView.getVisibility() == View.VISIBLE) {
                    mLlProDetailLayout.setVisibility(View.VISIBLE);
                    mCustomCommentView.setVisibility(View.GONE);
                    customCommentView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // A null mCommentVO tells onCommentSuccess that the new comment is a top-level one, not a
        // reply. The detail body is hidden while the input is shown.
        if (COMMENT_FLAG) {
            mCommentVO = null;
            mLlProDetailLayout.setVisibility(View.GONE);
            mCustomCommentView.setVisibility(View.VISIBLE);
            customCommentView.setVisibility(View.INVISIBLE);
        }

        if (HAVE_COMMENT) {
            // The 600 ms delay gives the layout time to finish, so that getLocationOnScreen
            // returns real positions instead of zeros.
            mScrollView.postDelayed(new Runnable() {

                @Override
                public void run() {

                    int[] fLocation = new int[2];
                    mCustomCommentView.getLocationOnScreen(fLocation);

                    int[] sLocation = new int[2];
                    mLlBottomRoot.getLocationOnScreen(sLocation);

                    // Division binds first, so the target is the bottom bar's y minus half the
                    // comment view's y. With the bottom bar at 1800 and the comment view at 1200,
                    // the scroll goes to 1800 - 600 = 1200.
                    mScrollView.scrollTo(0, sLocation[1] - fLocation[1] / 2);
                }
            }, 600);
        }
    }

    /**
     * Two 200 ms scales about the icon centre. fillAfter keeps the icon at 1.3 after the grow
     * step, so the shrink step, started from the grow step's end listener, runs smoothly from 1.3
     * back to 1.0.
     */
    private void initAnimation() {
        scaleBigAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBigAnimation.setDuration(200);
        scaleBigAnimation.setFillAfter(true);

        scaleSmallAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleSmallAnimation.setDuration(200);
        scaleSmallAnimation.setFillAfter(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, R.id.adc_confirm_add, 0, getString(R.string.copy));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case R.id.adc_confirm_add:
            if (isSDKMaxThen11) {
                mClipboardHighSDK.setText(mTvDesc.getText());
            } else {
                mClipboardLowSDK.setText(mTvDesc.getText());
            }
            result = true;
            break;
        default:
            result = super.onContextItemSelected(item);
            break;
        }

        return result;
    }

    @Override
    protected void initDatas() {
        initAnimation();
        LogUtil.d(tag, "product-callback*****************initDatas called!");
    }

    // 改变购物车数量
    private void refreshShoppingCartCount() {
        // Shows the count and the cart icon only when a user exists and has at least one item;
        // with no user or zero items the badge views keep whatever state they already had.
        if (Global.getUserInfo() == null || Global.getUserInfo().getCartCount() == 0) {
        } else {
            mTvShoppingCartCount.setText(Global.getUserInfo().getCartCount() + "");
            carIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        super.onResponse(code, jsonObject, userData);
        int type = -1;
        if (userData != null) {
            type = Integer.valueOf(((Integer) userData).intValue());
        }

        LogUtil.d(tag, "request type=" + type + "  code=" + code);

        if (type == REQUEST_PRODUCT) {
            LogUtil.i(tag, "Product-callback----REQUEST_PRODUCT");

            switch (code) {
            case RESPONSE_START:
                // At the start of a load the failure view is set to its non-error state and the
                // wait dialog is shown; every later phase of this request hides or changes them
                // again.
                enableFailure(true, false);
                showWaitDialog();
                break;

            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                // On success the "more" drawable is turned on for the right side of the top bar
                // and the failure view is removed before the data is drawn.
                enableRightDrawableNav(true, R.drawable.more);
                enableFailure(false, false);
                mProductDetailVO = ((ProDetailResp) jsonObject).getData();
                LogUtil.d(tag, "productDetailVO==" + mProductDetailVO);

                // A success carrying no data is treated like a failure: the error view is shown
                // and nothing is drawn.
                if (mProductDetailVO != null) {
                    updateView();

                } else {
                    cancelWaitDialog();
                    enableFailure(true, true);
                }

                if (mProductDetailVO != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    Map<String, String> params1 = new HashMap<String, String>();

                    String uid = Global.getUserInfo().getUid();
                    // 获得用户id
                    if (Global.getUserInfo() != null && Global.isGuest_User()) {
                        params.put("uid", "");
                        params1.put("uid", "");
                    } else {
                        params.put("uid", uid);
                        params1.put("uid", uid);
                    }

                    // 获得产品名称
                    if (StringUtil.isBlank(mProductDetailVO.getProducdtName())) {
                        params.put("name", "");

                    } else {
                        // Names longer than 35 characters keep only the first 35; a 50-character
                        // name keeps characters 0 to 34.
                        if (mProductDetailVO.getProducdtName().length() > 35) {
                            String newName = mProductDetailVO.getProducdtName().substring(0, 35);
                            params.put("name", newName);
                        } else {
                            params.put("name", mProductDetailVO.getProducdtName());

                        }

                    }

                    // 获得产品头图地址
                    if (StringUtil.isBlank(mProductDetailVO.getImgs().get(0))) {
                        params.put("img", "");

                    } else {
                        params.put("img", mProductDetailVO.getImgs().get(0));
                    }

                    // 获得产品id
                    if (StringUtil.isBlank(mProductDetailVO.getProductId())) {
                        params.put("iid", "");
                    } else {
                        params.put("iid", mProductDetailVO.getProductId());
                    }

                    // 获得产品种类
                    if (StringUtil.isBlank(mProductDetailVO.getClassifyId())) {
                        params.put("cat", "");
                    } else {
                        params.put("cat", mProductDetailVO.getClassifyId());

                    }

                    // 品牌id
                    if (StringUtil.isBlank(mProductDetailVO.getBrandId())) {
                        params.put("brd", "");
                    } else {
                        params.put("brd", mProductDetailVO.getBrandId());
                    }

                    // 获得产品链接
                    params.put("url", "http://s.shop.example/p/" + mProductDetailVO.getProductId());
                    // 获得产品售价
                    params.put("prc", mProductDetailVO.getPrice() + "");

                    // 划线价
                    params.put("mktp", mProductDetailVO.getRegularPrice() + "");

                    // 结束时间
                    params.put("etm", String.valueOf(mProductDetailVO.getEndsaleAt() / 1000));

                    params.put("del", String.valueOf(0));

                    // 进入页面开始统计浏览
                    JMiStatUtil.trackCustomBeginKVEvent(ProductDetailActivity.this, "userview_product", getProp());

                }

                break;

            case RESPONSE_DONE:
                cancelWaitDialog();
                enableFailure(true, true);
                // For the done phase the response may be a BaseResponse whose moreInfo is added to
                // the toast; for any other object an empty string is used.
                JMiUtil.toast(this, R.string.product_product_get_failure,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                break;

            case RESPONSE_FAIL:
                cancelWaitDialog();
                LogUtil.d(tag, "======RESPONSE_FAIL===ProductDetail====");
                enableFailure(true, true);
                JMiUtil.toast(this, R.string.product_product_get_failure);
                break;

            case RESPONSE_ERROR:
                enableFailure(true, true);
                JMiUtil.toast(this, R.string.common_network_unavaiable);
                break;

            default:
                break;// end of product
            }
        } else if (type == REQUEST_FOLLOW) {
            LogUtil.i(tag, "Product-callback----REQUEST_FOLLOW");
            switch (code) {
            case RESPONSE_START:
                LogUtil.d(tag, "加关注");
                break;

            // On success isFriends becomes 1, so the follow click listener sends an unfollow
            // request on the next tap.
            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                Boolean isOK = ((FriendsResp) jsonObject).getData();
                if (isOK) {
                    attentionIv.setVisibility(View.GONE);
                    attentionTv.setText(R.string.common_friends_added);
                    mProductDetailVO.setIsFriends(1);
                    JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_success));
                } else {
                    JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_failure));
                }
                break;

            case RESPONSE_FAIL:
            case RESPONSE_DONE:
                JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_failure));
                break;
            default:
                break;
            }
        } else if (type == REQUEST_CANCEL_FOLLOW) {
            LogUtil.i(tag, "Product-callback----REQUEST_CANCEL_FOLLOW");

            switch (code) {
            case RESPONSE_START:
                LogUtil.d(tag, "取消关注");
                break;

            // On success isFriends goes back to 0 and the add icon returns, so the next tap sends
            // a follow request again.
            case RESPONSE_SUCCESS:
                Boolean isOK = ((FriendsResp) jsonObject).getData();
                if (isOK) {
                    attentionIv.setVisibility(View.VISIBLE);
                    attentionTv.setText(R.string.user_friends);
                    mProductDetailVO.setIsFriends(0);
                    JMiUtil.toast(this, getResources().getString(R.string.friends_defriend_success));
                }
                break;

            case RESPONSE_FAIL:
            case RESPONSE_DONE:
                JMiUtil.toast(this, R.string.cancel_like_failure);

                break;
            default:
                break;
            }

        } else if (type == REQUEST_COLLECTION) {
            LogUtil.i(tag, "Product-callback----REQUEST_COLLECTION");

            switch (code) {
            case RESPONSE_START:
                LogUtil.d(tag, "===RESPONSE_START====");
                break;

            case RESPONSE_SUCCESS:
                LogUtil.d(tag, "===RESPONSE_SUCCESS====");

                // The server returns the new favourite state, so a single request either adds or
                // removes the favourite. The icon follows that state, while the count text is
                // taken as stored in the detail object and not recalculated here.
                Boolean isCollectioned = ((CollectionResp) jsonObject).getData();
                LogUtil.d(tag, "isCollectioned==" + isCollectioned);

                if (isCollectioned) {
                    JMiUtil.toast(this, R.string.favourite_success);
                    mProductDetailVO.setCollectioned(true);
                } else {
                    JMiUtil.toast(this, R.string.cancel_favourite_success);
                    mProductDetailVO.setCollectioned(false);
                }
                mIvCollection.setImageResource(mProductDetailVO.isCollectioned() ? R.drawable.favourited_new
                        : R.drawable.favourite_new);
                mTvCollection.setText(mProductDetailVO.getCollects() + "");
                break;

            case RESPONSE_FAIL:
                LogUtil.d(tag, "===RESPONSE_FAIL====");
                JMiUtil.toast(this, R.string.favourite_failure);
                break;

            case RESPONSE_DONE:
                LogUtil.d(tag, "===RESPONSE_DONE====");
                JMiUtil.toast(this, R.string.favourite_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                        .getMoreInfo() : "");
                break;

            case RESPONSE_ERROR:
                JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                break;

            default:
                break;
            }

        } else if (type == FLASH_REMIND) {// 闪购提醒
            switch (code) {
            case RESPONSE_START:
                break;

            case RESPONSE_SUCCESS:

                Boolean isCollectioned = ((FlashRemindResp) jsonObject).getData();

                // The reminder counts as set only when the server returns true. isRemind becomes
                // 1, so later taps do not send another request; both buttons are turned off with a
                // label, and the static listener, if one is set, is told the list position.
                if (isCollectioned) {
                    JMiUtil.toast(this, R.string.flash_remind_success);
                    // 0未提醒 1已提醒
                    mProductDetailVO.setIsRemind(1);
                    changeBtnBuyAndCart(false, false, "已设置提醒");
                    mBtnPurchase.setBackgroundResource(R.drawable.shape_flash_remind);
                    mBtnPurchase.setTextColor(getResources().getColor(R.color.common_green_new));

                    if (mRemindListener != null) {
                        mRemindListener.isRemind(position);
                    }
                } else {
                    JMiUtil.toast(this, R.string.flash_remind_failure);
                    mProductDetailVO.setIsRemind(0);
                }
                break;

            case RESPONSE_FAIL:
                JMiUtil.toast(this, R.string.flash_remind_failure);
                break;

            case RESPONSE_DONE:
                JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                break;

            case RESPONSE_ERROR:
                JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                break;

            default:
                break;
            }

        } else if (type == REQUEST_BUY_NOW) {// 快速购买
            switch (code) {
            case RESPONSE_START:

                break;
            case RESPONSE_SUCCESS:
                // The purchase button is not updated at once. A TimerTask runs after 1 s on the
                // Timer's own thread and only posts message 1; the button work happens in
                // MHandle.handleMessage, on the looper of the thread that created the handler,
                // using the status and message from the response.
                timer = new Timer();
                int status = ((BuyNowResp) jsonObject).getData().getStatus();
                handler = new MHandle(status, ((BuyNowResp) jsonObject).getData().getMsg());
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        sendOrder = true;
                        handler.sendEmptyMessage(1);
                    }
                };
                timer.schedule(timerTask, 1000);/* 1s后执行TimeTask的run方法 */
                break;
            case RESPONSE_FAIL:
            case RESPONSE_DONE:
                // Failure and server-error results close the wait dialog now and, through message
                // 2 after 1 s, put the purchase button back to its clickable "start flash buy"
                // state; the toast shows the server's moreInfo when one is present.
                if (waitDialog != null) {
                    waitDialog.cancel();

                }
                timer = new Timer();
                handler = new MHandle(0);
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        sendOrder = true;
                        handler.sendEmptyMessage(2);
                    }
                };
                timer.schedule(timerTask, 1000);
                JMiUtil.toast(getApplicationContext(), jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                        .getMoreInfo() : "");
                break;
            case RESPONSE_ERROR:
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                // On a network error the button is restored right away, but only when a timer
                // exists, which doQuickBuy always creates before sending the request.
                if (timer != null) {
                    sendOrder = true;
                    timer.cancel();
                    mBtnPurchase.setClickable(true);
                    mBtnPurchase.setText("开始抢购");
                    mBtnPurchase.setBackgroundResource(R.drawable.btn_red_selector);
                }
                break;
            }

        } else if (type == 10) {// 删除
            switch (code) {
            case RESPONSE_START:
                DialogUtil.showWaitDialog(this);
                break;
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();

                Boolean deleted = ((DeleteProdResp) jsonObject).getData();
                if (deleted) {
                    JMiUtil.toast(this, getResources().getString(R.string.product_delete_success));

                    finish();
                } else {
                    JMiUtil.toast(this, R.string.product_delete_failure, ((BaseResponse) jsonObject).getMoreInfo());
                    mDialog.dismiss();

                }
                break;
            case RESPONSE_DONE:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(this, R.string.product_delete_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                        .getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(this, getResources().getString(R.string.product_delete_failure));
                break;
            }
        } else if (type == 11) {// 下架
            switch (code) {
            case RESPONSE_START:
                DialogUtil.showWaitDialog(this);
                break;
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();

                Boolean isModify = ((UnderProdResp) jsonObject).getData();
                if (isModify) {
                    JMiUtil.toast(this, getResources().getString(R.string.product_under_success));

                    ProDetailReq req = new ProDetailReq();
                    req.setId(mSku);
                    req.setflag(flag);
                    if (mAdapter != null) {
                        mAdapter.clearData();
                    }
                    HttpLoader.getDefault(this).getProDetail(req, new ProDetailHandler(this, REQUEST_PRODUCT));

                } else {
                    JMiUtil.toast(this, R.string.product_under_failure);

                }
                break;
            case RESPONSE_FAIL:
            case RESPONSE_DONE:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(this, R.string.product_under_failure);
                break;
            case RESPONSE_ERROR:
                DialogUtil.cancelWaitDialog();

                break;
            }
        }
    }

    /**
     * Shows the price-history list as a dialog attached to the bottom of the screen, using the
     * up-and-down window animation.
     */
    public void showHistoryPriceDialog(List<HistoryPriceVO> dataList) {
        HostoryPriceDialog historyPriceDialog = new HostoryPriceDialog(this, dataList);
        Window win = historyPriceDialog.getWindow();
        win.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        win.setWindowAnimations(R.style.dialog_up_down_style);
        historyPriceDialog.show();
    }

    /**
     * The comment title, its arrow and the tap on its row are enabled only when the comment count
     * is positive; otherwise the "no comments" text shows. With a count of 0 the title is hidden,
     * the row is not clickable and the empty text is visible.
     */
    private void updateCommentView() {
        mCustomCommentView.setSku(mSku);
        mLlCommentTitleRoot.setClickable(mProductDetailVO.getCommentNum() > 0);
        mTvCommentTitle.setVisibility(mProductDetailVO.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
        mIvCommentArrow.setVisibility(mProductDetailVO.getCommentNum() > 0 ? View.VISIBLE : View.GONE);

        mTvNoComments.setVisibility(mProductDetailVO.getCommentNum() <= 0 ? View.VISIBLE : View.GONE);
        mTvCommentTitle.setText(String.format(getResources().getString(R.string.product_comment),
                mProductDetailVO.getCommentNum()));
    }

    /**
     * Lowers the stored comment count by one and rewrites the title. The title row is forced
     * visible, but the arrow and the empty text are left as they are.
     */
    private void refreshDelCommentCnt() {
        mLlCommentTitleRoot.setVisibility(View.VISIBLE);

        mProductDetailVO.setCommentNum(mProductDetailVO.getCommentNum() - 1);
        mTvCommentTitle.setText(String.format(getResources().getString(R.string.product_comment),
                mProductDetailVO.getCommentNum()));
    }

    /**
     * 根据商品属性来确定各个商品详情页面元素的显示和隐藏
     *
     */
    private void updateView() {
        // 这个方法对商品类型进行了判断
        int type = JMiUtil.judgeProductType(mProductDetailVO.getActivityStartDate(), mProductDetailVO.getActivityEndDate(),
                mProductDetailVO.getActivityType(), mProductDetailVO.getNow(), mProductDetailVO.getPreheatDate());
        mProductDetailVO.setProduct_type(type);
        EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(type);

        // The old bitmap is recycled before a new avatar is loaded; a blank avatar URL falls back
        // to the default head image.
        if (StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getAvatar())) {
            JMiUtil.recyleBtimap(mIvHeadIcon);
            mImageLoader.displayImage(mProductDetailVO.getSellerInfo().getAvatar(), mIvHeadIcon);

        } else {
            mIvHeadIcon.setImageResource(R.drawable.default_head);
        }

        // 优惠折扣
        if (mProductDetailVO.getIsShopRedpackage() == 0) {
            discountRl.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            discountRl.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }

        // 包邮
        if (mProductDetailVO == null || mProductDetailVO.getShopPinkage() == null) {
            freeMail.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
        } else {
            freeMail.setVisibility(View.VISIBLE);
            line0.setVisibility(View.VISIBLE);
            freeMailTv.setText(mProductDetailVO.getShopPinkage().getName());
        }

        // 满减
        if (mProductDetailVO == null || mProductDetailVO.getShopFullReduces() == null) {
            fullReduction.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            fullReduction.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            fullReductionTv.setText(mProductDetailVO.getShopFullReduces().getName());
        }

        refreshShoppingCartCount();

        mTvUserName.setText(mProductDetailVO.getSellerInfo().getName());
        ConfigManager.getInstance().getRoleLable(mProductDetailVO.getSellerInfo().getRoles());
        // A seller role of 7 shows the certification mark. The check below shows it as well when
        // the viewer is a fashion user looking at their own product, and also sets its background.
        if (mProductDetailVO.getSellerInfo().getRoles() == 7) {
            mIvRenZheng.setVisibility(View.VISIBLE);
        } else {
            mIvRenZheng.setVisibility(View.GONE);
        }

        if (Global.getUserInfo().isFasion()
                && Global.getUserInfo().getUid().equals(mProductDetailVO.getSellerInfo().getUserId())) {
            // 时尚达人显示认证
            mIvRenZheng.setVisibility(View.VISIBLE);
            mIvRenZheng.setBackgroundResource(R.drawable.ico_profile_renzheng);
        }

        if (StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getSignature())) {
            sign_tv.setText(mProductDetailVO.getSellerInfo().getSignature());
            sign_tv.setVisibility(View.VISIBLE);
        }

        // && binds tighter than ||, so the identity row and its line are shown when isFashion is 1
        // or the seller role is 7. They are never hidden here, so a visible row stays visible
        // across reloads.
        if (StringUtil.isNotBlank(mProductDetailVO.getIsFashion() + "") && mProductDetailVO.getIsFashion() == 1
                || StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getRoles() + "")
                && mProductDetailVO.getSellerInfo().getRoles() == 7) {
            mLlIdentity.setVisibility(View.VISIBLE);
            identityLine.setVisibility(View.VISIBLE);
        }

        // 国家图标加载
        if (StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getCountryImgUrl())) {
            JMiUtil.recyleBtimap(mIvFlag);
            mImageLoader.displayImage(mProductDetailVO.getSellerInfo().getCountryImgUrl(), mIvFlag);
            mIvFlag.setVisibility(View.VISIBLE);
        } else {
            mTvLocation.setPadding(0, 0, 0, 0);
            mIvFlag.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getCountryName())) {
            mTvLocation.setText(mProductDetailVO.getSellerInfo().getCountryName());
        }

        // The viewer's own product hides the follow button. Otherwise, an existing friendship only
        // hides the add icon and changes the text; the not-yet-friends state keeps the layout
        // defaults.
        if (Global.getUserInfo().getUid().equals(mProductDetailVO.getSellerInfo().getUserId())) {
            mBtnFollow.setVisibility(View.GONE);
        } else {
            if (mProductDetailVO.getIsFriends() == 1) {
                attentionIv.setVisibility(View.GONE);
                attentionTv.setText(R.string.add_friends_added);
            }
        }

        String mark = "";
        // Flash items, live or in preheat, get the flash label; special-price items, live or in
        // preheat, get the limited-time label; every other type hides the label.
        switch (goodsType) {
        case GOODS_TYPE_FLASH:
        case GOODS_TYPE_FLASH_PREHEAT:
            mark = "闪购活动";
            mTvActivityMark.setVisibility(View.VISIBLE);
            break;
        case GOODS_TYPE_SECTION99:
        case GOODS_TYPE_SECTION99_PREHEAT:
            mark = "限时特价";
            mTvActivityMark.setVisibility(View.VISIBLE);
            break;
        default:
            mTvActivityMark.setVisibility(View.GONE);
            break;
        }
        mTvActivityMark.setText(mark);

        // 初始化商品图片
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = proFristImg.getLayoutParams();
        params.width = screenWidth;// 动态设置图片宽度
        params.height = screenWidth;// 动态设置图片高度
        proFristImg.setLayoutParams(params);

        // The first image is asked for at width 800 and wrapped in a watermark URL carrying the
        // seller's name. An empty image list makes get(0) throw.
        String imgUrl = ImageUtils.getSmallImageUrl(mProductDetailVO.getImgs().get(0), "/w/800");
        ImageLoader.getInstance().displayImage(JMiUtil.getWatermarkUrl(imgUrl, mProductDetailVO.getSellerInfo().getName()),
                proFristImg);

        // Price tag 1, 2 and 3 each show a small label before the price; any other value hides it.
        switch (mProductDetailVO.getPriceTag()) {

        case 1:
            newUserPiceIV.setVisibility(View.VISIBLE);
            newUserPiceIV.setText("新人专享价");
            break;
        case 2:
            newUserPiceIV.setVisibility(View.VISIBLE);
            newUserPiceIV.setText("定金");
            break;
        case 3:
            newUserPiceIV.setVisibility(View.VISIBLE);
            newUserPiceIV.setText("尾款");
            break;
        default:
            newUserPiceIV.setVisibility(View.GONE);
            break;
        }

        JMiUtil.formatMoney(mProductDetailVO.getPrice());
        String onSalePrice = "";
        // Special-price items, live or in preheat, show the bargain price; every other type shows
        // the normal price.
        switch (goodsType) {
        case GOODS_TYPE_NORMAL: // 普通商品
            onSalePrice = JMiUtil.formatMoney(mProductDetailVO.getPrice());
            break;
        case GOODS_TYPE_SECTION99:
        case GOODS_TYPE_SECTION99_PREHEAT: // 特价
            onSalePrice = JMiUtil.formatMoney(mProductDetailVO.getBargainPrice());
            break;
        default:
            onSalePrice = JMiUtil.formatMoney(mProductDetailVO.getPrice());
            break;
        }

        // Text is the currency symbol, a space and the price. The size span covers index 0 to 1,
        // so only the first character, the symbol, is drawn at the smaller size.
        String onSalePriceStr = new StringBuilder().append(getString(R.string.currency_symble)).append(" ").append(onSalePrice)
                .toString();
        SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
        int moneySize = getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
        style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvSalePrice.setText(style);
        sharePrice.setText(onSalePrice);
        String originalPrice = JMiUtil.formatMoney(mProductDetailVO.getRegularPrice());

        if (StringUtil.isNotBlank(originalPrice)) {
            mTvOriginalPrice.setText(getString(R.string.currency_symble) + originalPrice);
            mTvOriginalPrice.setVisibility(View.VISIBLE);
            shareOrignalPrice.setText(getString(R.string.currency_symble) + originalPrice);
            shareOrignalPrice.setVisibility(View.VISIBLE);
        }
        // The discount shown on the share card is price divided by regular price times 10, rounded
        // half-up to one decimal place. A price of 59 against 99 gives 5.9596, shown as 6.0. It is
        // hidden when the price is not below the regular price, when the price formats as "0", or
        // when no regular price exists.
        if (mProductDetailVO.getRegularPrice() != null) {
            shareCount.setVisibility(View.VISIBLE);
            if (mProductDetailVO.getPrice().doubleValue() >= mProductDetailVO.getRegularPrice().doubleValue()) {
                shareCount.setVisibility(View.INVISIBLE);
            } else {
                shareCount.setVisibility(View.VISIBLE);
                String money = JMiUtil.formatMoney(mProductDetailVO.getPrice());
                if (!"0".equals(money)) {
                    double discount = mProductDetailVO.getPrice().doubleValue()
                            / mProductDetailVO.getRegularPrice().doubleValue() * 10;
                    double discount_new = new BigDecimal(discount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    shareCount.setText(String.format("%.1f", discount_new) + "折");
                } else {
                    shareCount.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            shareCount.setVisibility(View.INVISIBLE);
        }

        // The countdown length is the activity end or start time minus the server's "now", both in
        // milliseconds; an end 3600000 ms after now gives a one-hour countdown.
        // setCountDownViewEnable ignores lengths of zero or less.
        long nowTime = mProductDetailVO.getNow();
        switch (goodsType) {
        case GOODS_TYPE_NORMAL:
            setCountDownViewEnable(false, 0);
            break;
        case GOODS_TYPE_FLASH:
            // 闪购进行中
            flashpreheat = 2;
            setCountDownViewEnable(true, JMiUtil.getActivityEndTime(mProductDetailVO.getActivityEndDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue())
                    - nowTime);
            break;
        case GOODS_TYPE_SECTION99:
            // 特价进行中
            setCountDownViewEnable(true, JMiUtil.getActivityEndTime(mProductDetailVO.getActivityEndDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue())
                    - nowTime);
            break;
        case GOODS_TYPE_FLASH_PREHEAT:
            // 闪购预热
            flashpreheat = 1;
            setCountDownViewEnable(true, JMiUtil.getActivityStartTime(mProductDetailVO.getActivityStartDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue())
                    - nowTime);
            break;
        case GOODS_TYPE_SECTION99_PREHEAT:
            // 特价预热
            preheat = true;
            setCountDownViewEnable(true, JMiUtil.getActivityStartTime(mProductDetailVO.getActivityStartDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue())
                    - nowTime);

            break;
        default:
            setCountDownViewEnable(false, 0);
            break;
        }

        // Items that cannot be bought show a reference price instead. It is built from the raw
        // double value, so 99 shows as "99.0" and not as formatted money, and it is used only when
        // the price does not format as "0.00".
        if (!mProductDetailVO.isCanPurchase()
                && StringUtil.isNotBlank(mProductDetailVO.getPrice() + "")
                && !"0.00".equals(JMiUtil.formatMoney(mProductDetailVO.getPrice()))) {
            mTvSalePrice.setText(getString(R.string.common_ref_preice_tip_mh) + getString(R.string.currency_symble)
                    + mProductDetailVO.getPrice().doubleValue());
        }
        switch (goodsType) {
        case GOODS_TYPE_NORMAL:
            StringUtil.isNotBlank(mTvOriginalPrice.getText().toString());
            break;
        default:
            break;
        }

        // Labels are added as rose-red text views after a leading empty one. Each label's click
        // opens the label page with its type, name and id through textClick.
        categoryLl.setVisibility(View.GONE);
        if (mProductDetailVO.getLabelList() != null && mProductDetailVO.getLabelList().size() > 0) {
            categoryLl.setVisibility(View.VISIBLE);
            TextView textView = new TextView(this);
            textView.setText("");

            wordWrapView.removeAllViews();
            wordWrapView.addView(textView);
            for (int i = 0; i < mProductDetailVO.getLabelList().size(); i++) {
                TextView t = new TextView(this);
                t.setText(mProductDetailVO.getLabelList().get(i).getLabelname());
                t.setTextColor(getResources().getColor(R.color.common_rose_red));
                t.setOnClickListener(new textClick(mProductDetailVO.getLabelList().get(i).getLabelname(), mProductDetailVO
                        .getLabelList().get(i).getLabelId(), mProductDetailVO.getLabelList().get(i).getType()));
                wordWrapView.addView(t);
            }

        }
        mTvDesc.setText(mProductDetailVO.getProducdtName());
        shareContent.setText(mProductDetailVO.getProducdtName().replaceAll("\n", "").trim());

        // Three postage cases: zero postage without free shipping shows a pay-on-delivery text;
        // free shipping hides the postage and shows the free-shipping view; any other case shows
        // the formatted fee.
        if (StringUtil.isNotBlank(mProductDetailVO.getPostage() + "")) {

            if ("0.00".equals(JMiUtil.formatMoney(mProductDetailVO.getPostage()))
                    && !mProductDetailVO.isPinkage()) {
                mTvPostAge.setText("邮费到付");
            } else if (mProductDetailVO.isPinkage()) {
                mTvPostAge.setVisibility(View.GONE);
                free_shipping.setVisibility(View.VISIBLE);
            } else {
                mTvPostAge.setText("运费:" + JMiUtil.formatMoney(mProductDetailVO.getPostage()));
            }

        }

        // Each attribute becomes a grey text view with the rose tick drawn on its left.
        // setCompoundDrawables needs explicit bounds, which are set to the drawable's minimum
        // size.
        List<String> attrList = mProductDetailVO.getAttr();
        mAttrViewGrop.removeAllViews();
        if (attrList != null && attrList.size() > 0) {
            for (String attrStr : attrList) {
                TextView tv = new TextView(this);
                Drawable drawable = getResources().getDrawable(R.drawable.regiht_rose);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setText(attrStr + "");
                tv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                mAttrViewGrop.addView(tv);

            }
        }

        // Extra images start from index 1, because image 0 is already the large top image. Each
        // view is tagged with its index, so imgListener opens the viewer at that page; with 4
        // images, views tagged 1, 2 and 3 are added.
        mLlMoreImg.removeAllViews();
        List<String> imgsList = mProductDetailVO.getImgs();
        if (imgsList != null && imgsList.size() > 1) {// 设置其它图片（从第二张开始）
            pro_img_line.setVisibility(View.VISIBLE);
            for (int i = 1; i < imgsList.size(); i++) {
                ImageView iv = getImageView();
                mImageLoader.displayImage(
                        JMiUtil.getWatermarkUrl(imgsList.get(i), mProductDetailVO.getSellerInfo().getName()), iv,
                        Global.mDefaultOptions);
                iv.setTag(i);
                iv.setOnClickListener(imgListener);
                mLlMoreImg.addView(iv);

            }
        }

        // The like grid always starts with a placeholder LikeVO whose avatar is "like" or
        // "unlike", showing the viewer's own state; real avatars follow it. commentCout starts
        // from the server like count and commentCountChang keeps it up to date.
        mHeadAdapter.setProId(mSku);
        mHeadAdapter.setCommentCountChang(this);// 点赞数变化时回调
        List<LikeVO> likesList = mProductDetailVO.getFavour();

        if (likesList != null && likesList.size() > 0) {
            likeLineView.setVisibility(View.VISIBLE);
            likeTv.setVisibility(View.VISIBLE);
            commentCout = mProductDetailVO.getFavourCnt();
            likeTv.setText(getResources().getString(R.string.pro_comment_count, commentCout));
            LikeVO likeVO = new LikeVO();
            if (mProductDetailVO.getFavoured()) {
                likeVO.setAvatar("like");
            } else {
                likeVO.setAvatar("unlike");
            }
            if (likesList.size() > 0) {
                // The placeholder is put at the front of the list returned by getFavour. The size
                // check above makes the else branch unreachable inside this block.
                likesList.add(0, likeVO);
            } else {
                likesList.add(likeVO);
            }

            mHeadAdapter.updateList(likesList);

        } else {// 暂无点赞数据
            List<LikeVO> likesList1 = new ArrayList<LikeVO>();
            LikeVO likeVO = new LikeVO();
            if (mProductDetailVO.getFavoured()) {
                likeVO.setAvatar("like");
            } else {
                likeVO.setAvatar("unlike");
            }
            likesList1.add(likeVO);
            mHeadAdapter.updateList(likesList1);
            mTvNoLikes.setVisibility(View.VISIBLE);

        }

        updateCommentView();
        // A new adapter is made on every load, bound to the seller's id, and given at most the
        // first 10 comments; 25 comments from the server show 10 here, and the comment page shows
        // the rest.
        mAdapter = new CommentAdapter(ProductDetailActivity.this, mProductDetailVO.getSellerInfo().getUserId());
        mAdapter.setOnCommentSelectedListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // 设置评论数据
        if (mProductDetailVO.getComments() != null) {
            int size = mProductDetailVO.getComments().size();
            if (size > 10) {
                size = 10;
            }
            if (size > 0) {
                mAdapter.addDataList(mProductDetailVO.getComments().subList(0, size));
            }

        }

        // The list sits inside a scroll view, so its height is set explicitly to fit all rows.
        setListViewHeightBasedOnChildren();

        mIvCollection.setImageResource(mProductDetailVO.isCollectioned() ? R.drawable.favourited_new
                : R.drawable.favourite_new);
        mTvCollection.setText(mProductDetailVO.getCollects() + "");

        // The buttons are set first by goods type. The stock and purchase checks below run
        // afterwards and override the result, so the last call made wins.
        switch (goodsType) {
        case GOODS_TYPE_NORMAL:
        case GOODS_TYPE_SECTION99:
            changeBtnBuyAndCart(true, true, getString(R.string.pro_detail_purchase));
            break;
        case GOODS_TYPE_FLASH:
            changeBtnBuyAndCart(true, false, "立即抢购");
            mBtnPurchase.setBackgroundResource(R.drawable.selector_common_red_rec_btn);
            break;
        case GOODS_TYPE_FLASH_PREHEAT:
            if (mProductDetailVO.getIsRemind() == 1) {

                changeBtnBuyAndCart(false, false, "已设置提醒");
                mBtnPurchase.setBackgroundResource(R.drawable.shape_flash_remind);
                mBtnPurchase.setTextColor(getResources().getColor(R.color.common_green_new));
            } else {
                changeBtnBuyAndCart(false, false, "设置开抢提醒");
                mBtnPurchase.setBackgroundResource(R.drawable.selector_common_green_rec_btn);
            }

            break;
        case GOODS_TYPE_SECTION99_PREHEAT:
            changeBtnBuyAndCart(false, false, "即将开始");
            mBtnPurchase.setBackgroundResource(R.drawable.selector_common_green_rec_btn);
            break;
        default:
            break;
        }

        // When the item can be bought, an amount of 0 or less shows sold out, and status "INSTOCK"
        // then shows the taken-down text; when both apply the later text stays. When the item
        // cannot be bought, both buttons are turned off and the purchase text is left unchanged.
        if (mProductDetailVO.isCanPurchase()) {// 可购买时检查库存与上下架状态
            if (mProductDetailVO.getAmount() <= 0) {
                changeBtnBuyAndCart(false, false, getString(R.string.common_sale_out));
            }
            if ("INSTOCK".equals(mProductDetailVO.getStatus())) {
                changeBtnBuyAndCart(false, false, getString(R.string.common_down_sale));
            }
        } else {
            changeBtnBuyAndCart(false, false, null);
        }

        // Must run after the seller info is known, since copying the title is allowed only for the
        // seller.
        initCopyManager();

        // 换购好物
        if (mProductDetailVO.getRecommendProduct() != null && mProductDetailVO.getRecommendProduct().size() > 0) {
            likeLl.setVisibility(View.VISIBLE);
            likeRecommentHisAdapter = new RecommentHisAdapter(this, mProductDetailVO.getRecommendProduct());
            likeList.setAdapter(likeRecommentHisAdapter);
            likeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    RecommendProductVO recommendProductVO = (RecommendProductVO) likeRecommentHisAdapter.getItem(arg2);
                    IntentManager.goProductDetailActivity(ProductDetailActivity.this, recommendProductVO.getProductId(),
                            false, "1");

                }
            });
        }

        // Items with a flash-sale product id never show add-to-cart; on the seller's own item,
        // purchase is turned off with a text saying the seller cannot buy their own item.
        if (StringUtil.isNotBlank(mProductDetailVO.getFlashSalesProductId())) {
            mBtnAddToCart.setVisibility(View.GONE);
            if (mProductDetailVO.getSellerInfo().getUserId().equals(Global.getUserId())) {
                mBtnPurchase.setText("不能秒杀自己的商品");
                mBtnPurchase.setClickable(false);
                mBtnPurchase.setBackgroundResource(R.drawable.btn_green_selector);
            }
        }

        // The site block shows only when the product carries a site item; it also hides chat and
        // its divider, and each text field is filled only when its value is not blank.
        if (mProductDetailVO.getProductBTCItem() == null) {
            webSiteLl.setVisibility(View.GONE);

        } else {
            webSiteLl.setVisibility(View.VISIBLE);
            mLlChat.setVisibility(View.GONE);
            chatLine.setVisibility(View.GONE);
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getLogoImgUrl())) {
                mImageLoader.displayImage(mProductDetailVO.getProductBTCItem().getLogoImgUrl(), webSiteImg); // 网站图标
            }
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getWebsiteName())) {
                webSiteName.setText(mProductDetailVO.getProductBTCItem().getWebsiteName()); // 网站名字
            }
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getCountryName())) {
                webSiteCountry.setText(mProductDetailVO.getProductBTCItem().getCountryName());// 网站发售国
            }
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getProductSource())) {
                fromWebSite.setText(mProductDetailVO.getProductBTCItem().getProductSource());
            }
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getFullFree())) {
                webSiteShip.setText(mProductDetailVO.getProductBTCItem().getFullFree());
            }
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getOfficialPrice())) {
                webSitePrice.setText(mProductDetailVO.getProductBTCItem().getOfficialPrice());
            }
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getOrderSuccessRate())) {
                webSiteMsg.setText(mProductDetailVO.getProductBTCItem().getOrderSuccessRate());
            }

        }

        if (mProductDetailVO.getScore() == 0) {
            scoreTv.setVisibility(View.GONE);
        } else {
            scoreTv.setVisibility(View.VISIBLE);
            scoreTv.setText(mProductDetailVO.getScore() + "分");
        }

        // A share-order count of 0 hides the block and its divider; otherwise a new adapter is
        // created with the server's "now" and the screen width, and filled with the share orders.
        if (mProductDetailVO.getShareOrderCount() == 0) {
            orderEvaluationNum.setVisibility(View.GONE);
            scorLine.setVisibility(View.GONE);
            orderEvaluationLl.setVisibility(View.GONE);
        } else {
            orderEvaluationNum.setVisibility(View.VISIBLE);
            scorLine.setVisibility(View.VISIBLE);
            orderEvaluationLl.setVisibility(View.VISIBLE);
            orderEvaluationNum.setText(Html.fromHtml(getString(R.string.order_evaluation, mProductDetailVO
                    .getShareOrderCount())));
            orderProEvaluationAdapter = new OrderProEvaluationAdapter(this, mProductDetailVO.getNow(), getWindowManager()
                    .getDefaultDisplay().getWidth());
            orderEvaluationListView.setAdapter(orderProEvaluationAdapter);
            orderProEvaluationAdapter.updateList(mProductDetailVO.getShareOrderList());
        }
    }

    /**
     * 改变购买跟加入购物车按钮背景
     */
    public void changeBtnBuyAndCart(boolean canBuy, boolean canAddCart, String btnBuyTips) {
        isCanBuy = canBuy;
        isCanAddCart = canAddCart;
        mBtnAddToCart.setBackgroundResource(canAddCart ? R.drawable.selector_common_yellow_rec_btn
                : R.drawable.selector_common_gray_rec_btn);
        mBtnPurchase.setBackgroundResource(canBuy ? R.drawable.selector_common_red_rec_btn : R.drawable.shape_flash_end);
        if (StringUtil.isNotBlank(btnBuyTips)) {
            mBtnPurchase.setText(btnBuyTips);
        }
    }

    /**
     * 设置活动倒计时
     */
    private void setCountDownViewEnable(boolean enable, long millisInFuture) {
        flashTimeLl.setVisibility(View.GONE);

        if (enable && millisInFuture > 0) {

            MyCountDownTimer timer = new MyCountDownTimer(millisInFuture, 1 * 1000);
            timer.setOnCountDownListener(this);
            timer.start();
        } else {
            flashTimeLl.setVisibility(View.GONE);

        }
    }

    /**
     * Copying is allowed only when a logged-in viewer is the seller. API levels above Honeycomb
     * use the android.content clipboard, older ones the android.text clipboard, and only then is
     * the title registered for the context menu.
     */
    private void initCopyManager() {
        UserInfoVO userInfo = Global.getUserInfo();
        if ((userInfo != null) && StringUtil.isNotBlank(userInfo.getUid())) {
            mCanCopy = userInfo.getUid().equals(mProductDetailVO.getSellerInfo().getUserId());
        }

        if (mCanCopy) {
            isSDKMaxThen11 = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
            if (isSDKMaxThen11) {
                mClipboardHighSDK = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            } else {
                mClipboardLowSDK = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            registerForContextMenu(mTvDesc);
        }
    }

    @Override
    protected void initListeners() {
        user_rl.setOnClickListener(this);
        to_shop_ll.setOnClickListener(this);
        sign_tv.setOnClickListener(this);
        mBtnFollow = (LinearLayout) findViewById(R.id.pro_detail_folllow);
        mLlCommentTitleRoot.setOnClickListener(this);
        mBtnAddToCart = (Button) findViewById(R.id.pro_detail_add_to_cart);
        mBtnPurchase = (Button) findViewById(R.id.pro_detail_purchase);
        mBtnFollow.setOnClickListener(new GuestOnClickListener(this) {

            @Override
            public void excutor(View v) {
                int value = 1;

                // isFriends equal to 1 sends an unfollow request with tag 2; any other value sends
                // a follow request with tag 1. onResponse then flips the stored value.
                if (mProductDetailVO.getIsFriends() == value) {

                    FriendsReq req = new FriendsReq(mProductDetailVO.getSellerInfo().getUserId(),
                            EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(ProductDetailActivity.this).friends(req, new FriendsHandler(ProductDetailActivity.this, 2));

                } else {
                    FriendsReq req = new FriendsReq(mProductDetailVO.getSellerInfo().getUserId(), EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                            ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(ProductDetailActivity.this).friends(req, new FriendsHandler(ProductDetailActivity.this, 1));

                }

            }
        });

        mBtnPurchase.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                // Uses the type stored on the detail, not a fresh one, so a type switched by
                // onFinish after a countdown (for example from flash preheat to flash) is
                // respected.
                EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(mProductDetailVO.getProduct_type());

                switch (goodsType) {
                case GOODS_TYPE_NORMAL:
                case GOODS_TYPE_SECTION99:
                    // 立即购买
                    if (isCanBuy) {
                        goOrder(mProductDetailVO.getProduct_type());
                    }
                    break;
                case GOODS_TYPE_FLASH:
                    // 立即抢购
                    if (isCanBuy) {
                        doQuickBuy();
                    }
                    break;
                case GOODS_TYPE_FLASH_PREHEAT:
                    // 设置开抢提醒
                    if (mProductDetailVO.getIsRemind() == 0) {
                        FlashRemindReq req = new FlashRemindReq(mProductDetailVO.getFlashSalesId(),
                                mProductDetailVO.getFlashSalesProductId());
                        HttpLoader.getDefault(ProductDetailActivity.this).setFlashRemind(req, new FlashRemindHandler(ProductDetailActivity.this, 8));
                    }
                    break;
                case GOODS_TYPE_SECTION99_PREHEAT:
                    // 即将开始 按钮不可点击
                    break;
                default:
                    break;
                }
            }
        });

        mBtnAddToCart.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                if (isCanAddCart) {
                    // Three guards in order: the buttons must allow add-to-cart, the cart must
                    // hold fewer than 100 items, and the viewer must not be the seller; only then
                    // is one unit added.
                    if (Global.getUserInfo().getCartCount() >= 100) {
                        JMiUtil.toast(getApplicationContext(), "购物车已满~");
                    } else {
                        if (Global.getUserInfo().getUid().equals(mProductDetailVO.getSellerInfo().getUserId())) {
                            JMiUtil.toast(getApplicationContext(), "亲！该宝贝是你自己发布的，无需加入购物车");
                        } else {
                            addShoppingCart();
                        }
                    }
                } else {
                    JMiUtil.toast(getApplicationContext(), "亲！该宝贝不能加入购物车");
                }
            }
        });

        customCommentView.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                // A null mCommentVO marks the next comment as top-level; the detail body is hidden
                // while the input view is visible.
                mCommentVO = null;
                mLlProDetailLayout.setVisibility(View.GONE);
                mCustomCommentView.setVisibility(View.VISIBLE);
                customCommentView.setVisibility(View.INVISIBLE);

            }
        });

        mLlChat.setOnClickListener(new GuestOnClickListener(this) {

            @Override
            public void excutor(View v) {
                // Builds a small ProductDetailVO card from the loaded detail, with the first image
                // and the product URL, and opens chat with the seller's chat id from
                // getHxUidByJmUid. Chatting with oneself is refused with a toast.
                if (mProductDetailVO.getSellerInfo().getUserId().equals(Global.getUserId())) {
                    JMiUtil.toast(ProductDetailActivity.this, R.string.cannot_chat_yourself);
                } else {
                    ProductDetailVO detailVO = new ProductDetailVO();

                    detailVO.setOwnerId(mProductDetailVO.getSellerInfo().getUserId());
                    detailVO.setCanPurchase(mProductDetailVO.isCanPurchase());
                    detailVO.setStatus(mProductDetailVO.getStatus());
                    detailVO.setPrice(mProductDetailVO.getPrice());

                    detailVO.setProductUrl("http://s.shop.example/p/" + mProductDetailVO.getProductId());
                    detailVO.setId(mProductDetailVO.getProductId());
                    detailVO.setRegion(mProductDetailVO.getSellerInfo().getCountryName());
                    detailVO.setProduct_type(mProductDetailVO.getProduct_type());
                    detailVO.setDescription(mProductDetailVO.getProducdtName());
                    detailVO.setAmount(mProductDetailVO.getAmount());
                    ImgUrlVO imgUrlVO = new ImgUrlVO();
                    imgUrlVO.setImgUrl(mProductDetailVO.getImgs().get(0));

                    List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
                    imgUrlVOs.add(imgUrlVO);
                    detailVO.setImgs(imgUrlVOs);

                    IntentManager.goChatActivity(ProductDetailActivity.this,
                            JMiChatUtil.getHxUidByJmUid(mProductDetailVO.getSellerInfo().getUserId()), mProductDetailVO
                                    .getSellerInfo().getName(), mProductDetailVO.getSellerInfo().getAvatar(), detailVO,
                            mProductDetailVO.getSellerInfo().getRoles(), 1);
                }

            }
        });

        mLlCollection.setOnClickListener(new GuestOnClickListener(this) {

            @Override
            public void excutor(View v) {

                // 点击收藏，动画
                scaleBigAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIvCollection.startAnimation(scaleSmallAnimation);
                    }
                });

                mIvCollection.startAnimation(scaleBigAnimation);

                CollectionReq req = new CollectionReq(mProductDetailVO.getProductId(), Global.getUserInfo().getUid());
                HttpLoader.getDefault(ProductDetailActivity.this).collection(req, new CollectionHandler(ProductDetailActivity.this, REQUEST_COLLECTION));
            }
        });

        mIvShoppingCart.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                Intent intent = new Intent(ProductDetailActivity.this, ShoppingCartActivity.class);
                ProductDetailActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.pro_detail_contact_custom_service).setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {

                ChooseCSDialog dialog = new ChooseCSDialog(ProductDetailActivity.this);
                dialog.show();
            }
        });

    }

    /**
     * Adds one unit of the product's SKU. The result goes to this anonymous listener, not to
     * onResponse. On success the global cart count is updated first, so the badge refresh at the
     * end of the cart animation shows the new number.
     */
    private void addShoppingCart() {
        HttpLoader.getDefault(this).cartAdd(new CartAddReq(mProductDetailVO.getSkuId(), 1),
                new CartAddHandler(new HttpResponseListener() {
                    @Override
                    public void onResponse(int code, Object jsonResponse, Object userData) {
                        switch (code) {
                        case RESPONSE_SUCCESS:
                            Map<String, String> params = new HashMap<String, String>();
                            if (mProductDetailVO.getLabelList() != null && mProductDetailVO.getLabelList().size() > 0) {
                                for (LabelVO labelVO : mProductDetailVO.getLabelList()) {
                                    if (labelVO.getType() == 2) {
                                        labelVO.getLabelId();
                                    }
                                    if (labelVO.getType() == 1) {
                                        labelVO.getLabelId();
                                    }
                                }
                            }
                            params.put("uid", Global.getUserInfo().getUid());
                            AddCartVO dataResp = ((CartAddResp) jsonResponse).getData();
                            // A null data object on success shows nothing; isSuccess decides
                            // between the success and failure toasts.
                            if (dataResp != null) {
                                if (dataResp.isSuccess()) {
                                    if (Global.getUserInfo() != null) {
                                        Global.getUserInfo().setCartCount(dataResp.getCount());
                                    }

                                    startCartAnim();
                                    JMiUtil.toast(ProductDetailActivity.this, "添加购物车成功");
                                } else {
                                    JMiUtil.toast(ProductDetailActivity.this, "添加购物车失败");
                                }
                            }
                            break;

                        case RESPONSE_DONE:
                        case RESPONSE_FAIL:
                            // Server-side and request failures show the server's moreInfo when the
                            // response is a BaseResponse, otherwise the generic request-failure
                            // text.
                            if (jsonResponse instanceof BaseResponse) {
                                JMiUtil.toast(getApplicationContext(), "" + ((BaseResponse) jsonResponse).getMoreInfo());
                            } else {
                                String error = getApplicationContext().getString(R.string.common_request_fail);
                                JMiUtil.toast(getApplicationContext(), error);
                            }
                            break;

                        case RESPONSE_ERROR:
                            JMiUtil.toast(ProductDetailActivity.this,
                                    ProductDetailActivity.this.getResources().getString(R.string.common_network_failure));
                            break;
                        }

                    }
                }, null));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.pro_link:
            // The site link and after-sales views sit inside the site block, which updateView
            // shows only when a site item exists.
            if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getOfficialWebsiteUrl())) {
                IntentManager.goWebActivityNew(this, mProductDetailVO.getProductBTCItem().getOfficialWebsiteUrl());
            }
            break;
        case R.id.discount_stores_rl:
        case R.id.user_rl:
        case R.id.sign_tv:
        case R.id.to_shop_ll:
            IntentManager.goPersonalPageActivity(this, mProductDetailVO.getSellerInfo().getUserId(), mProductDetailVO
                    .getSellerInfo().getRoles());
            break;
        case R.id.free_mail:
            if (mProductDetailVO.getShopPinkage() != null) {
                freeMailPopuWindow = new FreeMailPopuWindow(ProductDetailActivity.this, mProductDetailVO.getShopPinkage());
                freeMailPopuWindow.showAtLocation(freeMail, Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
        case R.id.after_sales:
            SalesAfterDialog afterDialog = new SalesAfterDialog(this, mProductDetailVO.getProductBTCItem().getAfterSales(),
                    getString(R.string.after_sales));
            afterDialog.show();
            break;
        case R.id.full_reduction:
            if (mProductDetailVO.getShopFullReduces() != null) {
                fullCutPopuWindow = new FullCutPopuWindow(ProductDetailActivity.this, mProductDetailVO.getShopFullReduces());
                fullCutPopuWindow.showAtLocation(fullReduction, Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            break;

        case R.id.pro_detail_ll_comment_title_root:
            IntentManager.goCommentActivity(this, mProductDetailVO.getSellerInfo().getUserId(), mSku);
            break;
        case R.id.product_detail_back:
            // Inner launches just finish; deep-link launches open the main screen first, so the
            // user does not leave the app.
            if (openType == OPEN_TYPE_INNER) {
                finish();
            } else if (openType == OPEN_TYPE_OUTING) {
                IntentManager.goMainFragmentActivity(this);
                finish();
            }
            break;
        case R.id.product_detail_share:
            showShareMenu();
            break;
        case R.id.order_evaluation_ll:
            IntentManager.goOrderProEvaluationListViewActivity(this, mSku);
            break;

        default:
            break;
        }
    }

    /**
     * Refuses when the viewer is the seller. Otherwise it collects the order fields; special-price
     * items replace the price with the bargain price and use the first activity id and type.
     * directmail is true exactly when a site item exists. The order screen receives the first
     * image only when the list is not empty.
     */
    private void goOrder(int product_type) {
        if (Global.getUserInfo().getUid().equals(mProductDetailVO.getSellerInfo().getUserId())) {
            JMiUtil.toast(this, "亲！该宝贝是你自己发布的，无需购买");
        } else {
            String id = mProductDetailVO.getProductId();
            int role = mProductDetailVO.getSellerInfo().getRoles();
            String sellerName = mProductDetailVO.getSellerInfo().getName();
            String avatar = mProductDetailVO.getSellerInfo().getAvatar();
            String skuId = mProductDetailVO.getSkuId();
            String shopId = mProductDetailVO.getShopId();
            String sellerId = mProductDetailVO.getSellerInfo().getUserId();
            List<String> imgs = mProductDetailVO.getImgs();
            String url = null;
            if (imgs != null && imgs.size() > 0) { // 如果图片为空，就不传过去了哦。
                url = imgs == null ? null : imgs.get(0);
            }
            String desc = mProductDetailVO.getProducdtName();
            double price = mProductDetailVO.getPrice().doubleValue();
            int amount = mProductDetailVO.getAmount();
            String activityId = "";
            String activityType = "";

            EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(mProductDetailVO.getProduct_type());
            switch (goodsType) {
            case GOODS_TYPE_NORMAL: // 普通商品

                break;
            case GOODS_TYPE_SECTION99:// 特价商品
                price = mProductDetailVO.getBargainPrice().doubleValue();
                activityId = mProductDetailVO.getActivityId().get(0);
                activityType = mProductDetailVO.getActivityType().get(0);
                break;
            default:
                break;

            }

            boolean directmail;
            if (mProductDetailVO.getProductBTCItem() != null) {
                directmail = true;
            } else {
                directmail = false;
            }

            IntentManager.goOrderConfirmActivity(this, id, role, skuId, shopId, url, desc, price, amount, activityType,
                    activityId, sellerId, sellerName, avatar, mProductDetailVO.getPostage().doubleValue(),
                    mProductDetailVO.isWarehouse(), directmail, fromType, mProductDetailVO.getBuyLine());
        }
    }

    /**
     * Builds the full image list, including index 0, and opens the viewer at the tapped view's
     * tag, so tag 2 opens the third image.
     */
    View.OnClickListener imgListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
            for (int i = 0; i < mProductDetailVO.getImgs().size(); i++) {
                ImgUrlVO imgUrlVO = new ImgUrlVO();
                imgUrlVO.setImgUrl(mProductDetailVO.getImgs().get(i));
                imgUrlVOs.add(imgUrlVO);
            }

            IntentManager.goMultImgViewPagerActivity(ProductDetailActivity.this, imgUrlVOs, (Integer) v.getTag());
        }
    };

    /**
     * Square image view whose side is the device width reported by DeviceConfig, used for the
     * extra product images.
     */
    private ImageView getImageView() {
        ImageView imageView = new ImageView(this);

        // 根据屏幕宽度设置图片尺寸
        int screenWidth = DeviceConfig.getDevice(this).getWidth();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenWidth);
        imageView.setLayoutParams(params);

        return imageView;
    }

    // 间隔用的空白View
    private View getSpaceView() {
        View view = new View(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        view.setLayoutParams(params);

        return view;
    }

    @Override
    public void onLogined() {
        super.onLogined();
        LogUtil.d(tag, "product-callback*****************initDatas called!");
        ProDetailReq req = new ProDetailReq();
        req.setId(mSku);
        req.setflag(flag);
        HttpLoader.getDefault(this).getProDetail(req, new ProDetailHandler(this, REQUEST_PRODUCT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Global.getUserInfo() == null) {
            LogUtil.w(tag, "no userInfo find when resume to ProductDetailActivity, goto Login Activity");
            IntentManager.goPleaseLoginFirstActivity(this);
        }
        ProDetailReq req = new ProDetailReq();
        req.setId(mSku);
        req.setflag(flag);
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        HttpLoader.getDefault(this).getProDetail(req, new ProDetailHandler(this, REQUEST_PRODUCT));
    }

    /**
     * The QR side is 7/10 of the screen width, so 756 px on a 1080 px screen. It encodes the
     * product URL built from the given id, and an encoding failure is only logged.
     */
    private void generateQrcode(String uid) {

        try {
            // 二维码的尺寸设置成屏幕宽度的7/10
            int size = (int) (getResources().getDisplayMetrics().widthPixels * 7.0 / 10);
            Bitmap mQrCodeBitmap = EncodingHandler.createQRCode("http://s.shop.example/p/" + uid, size);
            codeIv.setImageBitmap(mQrCodeBitmap);

        } catch (WriterException e) {
            LogUtil.e(tag, "qrCode WriterException !");
        }

    }

    /**
     * 将ScrollView按给定高度绘制成位图
     */
    public static Bitmap getBitmapByView(ScrollView scrollView, int heigh) {
        Bitmap bitmap;
        int h = heigh;
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Encodes at quality 100, then finds the smallest n with size times (1 - 0.1n) at or below 100
     * KB, capped at 9, and re-encodes at quality 100 - 10n. A 400 KB first pass gives n = 8 and
     * quality 20. The loop always stops, because at n = 10 the estimate is 0.
     */
    public static Bitmap compressImage(Bitmap image) {
        Bitmap bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        int num = 0;
        while (baos.toByteArray().length * (1 - num * .1) / 1024 > 100) { // 估算压缩后图片是否大于100kb,大于继续降低质量
            num++;
        }
        if (num >= 10) {
            num = 9;
        }
        baos.reset();
        image.compress(Bitmap.CompressFormat.JPEG, options - num * 10, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Left empty, so the base class's error view setup does nothing extra on this page.
     */
    @Override
    protected void initErrorView() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (openType == OPEN_TYPE_INNER) {
            finish();
        } else if (openType == OPEN_TYPE_OUTING) {
            IntentManager.goMainFragmentActivity(this);
            finish();
        }
    }

    @Override
    public void onFailed() {
        initDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showShareMenu();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing until a detail has loaded. Items that cannot be bought use the jiepai share
     * type. The goods type is recalculated from the activity dates and written back, and flash
     * items, live or in preheat, are shared as "FLASH_SALES", all others as "PRODUCT". The share
     * card also gets the current price text.
     */
    private void showShareMenu() {
        int shareType = EShareType.SHARE_GOODS_TYPE.getValue(); // 商品分享

        if (mProductDetailVO != null) {
            if (!mProductDetailVO.isCanPurchase()) {
                shareType = EShareType.SHARE_JIEPAI_TYPE.getValue();
            }

            ProductDetailVO detailVO = new ProductDetailVO();

            detailVO.setOwnerId(mProductDetailVO.getSellerInfo().getUserId());
            detailVO.setCanPurchase(mProductDetailVO.isCanPurchase());
            detailVO.setStatus(mProductDetailVO.getStatus());
            detailVO.setPrice(mProductDetailVO.getPrice());
            detailVO.setProductUrl("http://s.shop.example/p/" + mProductDetailVO.getProductId());
            detailVO.setId(mProductDetailVO.getProductId());
            detailVO.setFlashId(mProductDetailVO.getFlashSalesProductId());
            detailVO.setRegion(mProductDetailVO.getSellerInfo().getCountryName());
            detailVO.setDescription(mProductDetailVO.getProducdtName());
            detailVO.setOwnerName(mProductDetailVO.getSellerInfo().getName());
            ImgUrlVO imgUrlVO = new ImgUrlVO();
            imgUrlVO.setImgUrl(mProductDetailVO.getImgs().get(0));

            List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
            imgUrlVOs.add(imgUrlVO);
            detailVO.setImgs(imgUrlVOs);

            // 闪购商品按闪购类型分享
            String typeString = "PRODUCT";

            int type = JMiUtil.judgeProductType(mProductDetailVO.getActivityStartDate(), mProductDetailVO.getActivityEndDate(),
                    mProductDetailVO.getActivityType(), mProductDetailVO.getNow(), mProductDetailVO.getPreheatDate());
            mProductDetailVO.setProduct_type(type);
            EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(type);

            switch (goodsType) {
            case GOODS_TYPE_FLASH:
            case GOODS_TYPE_FLASH_PREHEAT:
                typeString = "FLASH_SALES";
                break;

            default:
                break;
            }

            proSharePop = new ProSharePop(this, detailVO, shareType,
                    this, typeString, mTvSalePrice.getText().toString());
            proSharePop.setShareWxFriends(this);
            proSharePop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onCommentSuccess(String content, String commentId) {
        mProductDetailVO.setCommentNum(mProductDetailVO.getCommentNum() + 1);
        CommentVO vo = new CommentVO();
        vo.setCommentId(commentId);
        vo.setUserId(Global.getUserInfo().getUid());
        vo.setAvatar(Global.getUserInfo().getHeadUrl());
        vo.setContent(content);
        vo.setCreatedAt(System.currentTimeMillis());
        vo.setName(Global.getUserInfo().getNickName());
        if (mCommentVO != null) {
            vo.setReplyid(mCommentVO.getUserId());
            vo.setReplyname(mCommentVO.getName());
            mCommentVO = null;
        }
        mAdapter.addItem(vo);
        setListViewHeightBasedOnChildren();
        updateCommentView();
    }

    @Override
    public void onCommentFail() {

    }

    @Override
    public void onCommentSelected(CommentVO commentVO) {
        mCommentVO = commentVO;
        if (commentVO != null) {
            mLlProDetailLayout.setVisibility(View.GONE);
            mCustomCommentView.setVisibility(View.VISIBLE);
            customCommentView.setVisibility(View.INVISIBLE);
            mCustomCommentView.setViewReplyState(commentVO.getName(), commentVO.getUserId());
        }

    }

    /**
     * Measures each row with unspecified specs and sets the list height to their sum plus the
     * dividers plus 5 px. Rows of 100, 120 and 80 px with a 2 px divider give 300 + 4 + 5 = 309.
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mListView.getAdapter();

        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, mListView);
                // 计算子项View的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
                LogUtil.d(tag, "listview====totalHeight===" + totalHeight);
            }
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            // params.height最后得到的总的高度,包括了listView的分割线的高度
            params.height = totalHeight + mListView.getDividerHeight() * (listAdapter.getCount() - 1);
            params.height = params.height + 5;
            mListView.setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLlProDetailLayout.setVisibility(View.VISIBLE);
            mCustomCommentView.setVisibility(View.GONE);
            customCommentView.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holds the name, id and type of one label, so each label view opens its own label page when
     * tapped.
     */
    private class textClick implements View.OnClickListener {
        private String name;
        private String id;
        int type;

        public textClick(String name, String id, int type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            IntentManager.goSingPageActivity(ProductDetailActivity.this, type, name, id);
        }
    }

    @Override
    public void onTick(long day, long hour, long min, long sec) {

        String headStr = "";
        EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(mProductDetailVO.getProduct_type());
        switch (goodsType) {
        case GOODS_TYPE_FLASH:
        case GOODS_TYPE_SECTION99:
            headStr = "距离结束仅剩";
            break;
        case GOODS_TYPE_FLASH_PREHEAT:
        case GOODS_TYPE_SECTION99_PREHEAT:
            headStr = "距离开始还有";
            break;
        default:
            break;
        }
        flashTv.setText(headStr);
        dayTv.setText(day + "");
        hourTv.setText(hour + "");
        minuteTv.setText(min + "");
        secondTv.setText(sec + "");
    }

    @Override
    public void onFinish() {
        if (preheat) {
            preheat = false;
            long startTime = JMiUtil.getActivityStartTime(mProductDetailVO.getActivityStartDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue());
            long endTime = JMiUtil.getActivityEndTime(mProductDetailVO.getActivityEndDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue());
            mProductDetailVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue());
            setCountDownViewEnable(true, endTime - startTime);
            changeBtnBuyAndCart(true, true, getString(R.string.pro_detail_purchase));
        } else if (flashpreheat == 1) {
            flashpreheat = 2;
            long endTime = JMiUtil.getActivityEndTime(mProductDetailVO.getActivityEndDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue());
            long startTime = JMiUtil.getActivityStartTime(mProductDetailVO.getActivityStartDate(),
                    mProductDetailVO.getActivityType(), EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue());
            setCountDownViewEnable(true, endTime - startTime);
            mProductDetailVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue());
            changeBtnBuyAndCart(true, true, getString(R.string.flash_can_buy));
            mBtnPurchase.setBackgroundResource(R.drawable.selector_common_red_rec_btn);
            mBtnPurchase.setTextColor(getResources().getColor(R.color.common_white));
        } else if (flashpreheat == 2) {
            // A flash sale has ended: the row is hidden and both buttons are turned off with the
            // ended text.
            flashTimeLl.setVisibility(View.GONE);
            changeBtnBuyAndCart(false, false, getString(R.string.flash_buy_end));

        } else {// 普通商品
            flashTimeLl.setVisibility(View.GONE);
            if (mProductDetailVO != null) {// 修改闪购倒计时结束后商品类型，防止仍分享时闪购分享
                mProductDetailVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue());
            }
            changeBtnBuyAndCart(true, true, getString(R.string.pro_detail_purchase));
        }

    }

    /**
     * Plays the cart animation on its overlay image; the listener shows the overlay at the start
     * and hides it at the end.
     */
    private void startCartAnim() {
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        mAnimation.setAnimationListener(cartAnimListener);
        mIvCartAnim.startAnimation(mAnimation);

    }

    /**
     * The badge is refreshed only at the end of the animation, so the new cart count appears after
     * the item has visibly reached the cart.
     */
    Animation.AnimationListener cartAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            mIvCartAnim.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 数量改变刷新
            refreshShoppingCartCount();
            mIvCartAnim.setVisibility(View.GONE);
        }
    };

    /**
     * Dismisses the confirm dialog, leaving the user on this page.
     */
    View.OnClickListener continueBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mDialog.dismiss();
        }

    };

    /**
     * Opens the shopping cart and then dismisses the confirm dialog.
     */
    View.OnClickListener balanceBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            IntentManager.goShoppingCartActivity(ProductDetailActivity.this);
            mDialog.dismiss();
        }
    };

    /**
     * Callback for a list screen; it gets the position this page was opened with once its
     * flash-sale reminder has been set.
     */
    public interface refre {
        public void isRemind(int position);
    }

    @Override
    public void delComment(boolean isSuccess) {
        if (isSuccess) {
            mProductDetailVO.setCommentNum(mProductDetailVO.getCommentNum() - 1);
            updateCommentView();
        }
    }

    // 点赞条数改变
    @Override
    public void commentCountChang(boolean add) {
        if (add) {
            likeLineView.setVisibility(View.VISIBLE);
            likeTv.setVisibility(View.VISIBLE);
            mTvNoLikes.setVisibility(View.GONE);
            commentCout = commentCout + 1;
            likeTv.setText(getResources().getString(R.string.pro_comment_count, commentCout));
        } else {
            commentCout = commentCout - 1;
            if (commentCout == 0) {
                likeLineView.setVisibility(View.GONE);
                likeTv.setVisibility(View.GONE);
                mTvNoLikes.setVisibility(View.VISIBLE);
            }
            likeTv.setText(getResources().getString(R.string.pro_comment_count, commentCout));
        }

    }

    /**
     * Gets the buy-now timer messages: 0 is the 10-second timeout from doQuickBuy, 1 is the
     * delayed success result and 2 is the delayed failure result. statue is the server status
     * given with the success result.
     */
    class MHandle extends Handler {
        private int statue = 0;
        private String msg;

        public MHandle(int statue) {
            this.statue = statue;
        }

        public MHandle(int statue, String msg) {
            this.statue = statue;
            this.msg = msg;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
            case 0:
                // The timeout restores the button only while refresh is still true; when a result
                // has already been handled, it just sets refresh back to true for the next
                // attempt.
                if (refresh) {
                    mBtnPurchase.setClickable(true);
                    mBtnPurchase.setText("开始抢购");
                    mBtnPurchase.setBackgroundResource(R.drawable.button_shangou_red);
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                } else {
                    refresh = true;
                }
                break;
            case 1:
                refresh = false;
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                if (timer != null) {
                    sendOrder = true;
                    timer.cancel();
                }
                JMiUtil.toast(msg);
                // Status 1 means the flash buy succeeded: the button is locked, order confirmation
                // opens with the flash product id as the activity id, and the page finishes.
                // Statuses 2 and 3 restore the button; any other status only shows the message.
                switch (statue) {
                case 1:
                    mBtnPurchase.setText("你已抢购");
                    mBtnPurchase.setClickable(false);
                    mBtnPurchase.setBackgroundResource(R.drawable.btn_gray_selector);
                    IntentManager.goOrderConfirmActivity(ProductDetailActivity.this, mProductDetailVO.getProductId(),
                            mProductDetailVO.getSellerInfo().getRoles(), mProductDetailVO.getSkuId(),
                            mProductDetailVO.getShopId(), mProductDetailVO.getImgs().get(0), mProductDetailVO
                                    .getProducdtName(), mProductDetailVO.getPrice().doubleValue(), mProductDetailVO.getAmount(),
                            EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() + "",
                            mProductDetailVO.getFlashSalesProductId(), mProductDetailVO.getSellerInfo().getUserId(),
                            mProductDetailVO.getSellerInfo().getName(), mProductDetailVO.getSellerInfo().getAvatar(),
                            mProductDetailVO.getPostage().doubleValue(), mProductDetailVO.isWarehouse(), mProductDetailVO
                                    .getProductBTCItem() != null ? true : false, fromType, mProductDetailVO
                                    .getBuyLine());
                    finish();
                    super.handleMessage(message);
                    return;

                case 2:
                case 3:
                    mBtnPurchase.setText("开始抢购");
                    mBtnPurchase.setClickable(true);
                    mBtnPurchase.setBackgroundResource(R.drawable.btn_red_selector);

                    super.handleMessage(message);
                    return;
                }

                super.handleMessage(message);
                return;
            case 2:
                // Failure result: the button is restored only when a timer exists, mirroring the
                // network-error path in onResponse.
                refresh = false;
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
                if (timer != null) {
                    sendOrder = true;
                    timer.cancel();
                    mBtnPurchase.setClickable(true);
                    mBtnPurchase.setText("开始抢购");
                    mBtnPurchase.setBackgroundResource(R.drawable.btn_red_selector);
                }
                break;
            }
            super.handleMessage(message);
        }
    }

    /**
     * Only one request at a time: sendOrder is cleared here and set back by the timer tasks and
     * result paths. A 10-second timeout is scheduled first, then the button is greyed out, the
     * wait dialog is shown and the buy-now request goes out with tag 9.
     */
    private void doQuickBuy() {
        if (sendOrder) {
            sendOrder = false;
            timer = new Timer();
            handler = new MHandle(0);
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendOrder = true;
                    handler.sendEmptyMessage(0);
                }
            };
            timer.schedule(timerTask, 10000);/* 10s后执行TimeTask的run方法 */
            mBtnPurchase.setClickable(false);
            mBtnPurchase.setText("抢购中");
            mBtnPurchase.setBackgroundResource(R.drawable.btn_gray_selector);
            waitDialog = new WaitDialog(this, "正在为你抢购", true);
            waitDialog.show();
            BuyNowReq req = new BuyNowReq(Global.getUserId(), mProductDetailVO.getProductId(), mProductDetailVO
                    .getFlashSalesId(), mProductDetailVO.getFlashSalesProductId());
            HttpLoader.getDefault(this).buyNow(req, new BuyNowHandler(this, 9));
        }
    }

    @Override
    public void scroup() {
        if (footprintDialog == null) {
            footprintDialog = new FootprintDialog(this, mProductDetailVO.getProductHistory());
        }
        footprintDialog.show();

    }

    @Override
    public void shareWxFriends() {
        if (mProductDetailVO != null) {

            scrollView.setVisibility(View.VISIBLE);
            // 延时截取图片，若不延时，弹出的popupwindow会在图片样本中
            JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {

                    int screenWidth = ProductDetailActivity.this.getResources().getDisplayMetrics().widthPixels;
                    ViewGroup.LayoutParams params = proIv.getLayoutParams();
                    params.width = screenWidth;// 动态设置图片宽度
                    params.height = screenWidth;// 动态设置图片高度
                    proIv.setLayoutParams(params);

                    generateQrcode(mProductDetailVO.getProductId());

                    if (StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getAvatar())) {
                        mImageLoader.displayImage(mProductDetailVO.getSellerInfo().getAvatar(), shareHeadIv);

                    }
                    if (StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getCountryImgUrl())) {
                        shareCountryIv.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(mProductDetailVO.getSellerInfo().getCountryImgUrl(), shareCountryIv);

                    }

                    if (mProductDetailVO.getSellerInfo().getRoles() == 7) {
                        shareRenzhengIv.setVisibility(View.VISIBLE);
                    }

                    shareCountryNameTv.setText(mProductDetailVO.getSellerInfo().getCountryName());
                    shareUserNameTv.setText(mProductDetailVO.getSellerInfo().getName());

                    mImageLoader.displayImage(mProductDetailVO.getImgs().get(0), proIv, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {

                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            // The bitmap height is the sum of the card's child heights, for
                            // example 1080 + 300 + 200 = 1580. Each child is painted white before
                            // drawing, because the RGB_565 bitmap has no transparency.
                            int h = 0;
                            for (int i = 0; i < scrollView.getChildCount(); i++) {
                                h += scrollView.getChildAt(i).getHeight();
                                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            int heigh = h;
                            Bitmap b1 = getBitmapByView(scrollView, heigh);
                            b1 = ProductDetailActivity.compressImage(b1);

                            // The card is hidden again right after it has been drawn, so it is
                            // visible on screen only for the moment the bitmap is taken.
                            scrollView.setVisibility(View.GONE);

                            mShareManager = ShareManager.getInstance();

                            mShareManager.shareToWeChat(ProductDetailActivity.this, "555", b1, 1);

                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {

                        }
                    });

                }
            }, 200);

        } else {
            JMiUtil.toast(this, R.string.can_not_share);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsoHandler handler = ShareManager.getInstance().getmSsoHandler();
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}

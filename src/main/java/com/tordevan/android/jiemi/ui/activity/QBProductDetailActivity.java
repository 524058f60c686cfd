/*
 * Shows one flash-sale product and runs its purchase flow. The product id comes from a deep-link
 * URI or an intent extra in initTop. initDatas then requests the detail, and onResponse sorts
 * network callbacks by the request code passed as userData; the detail response fills the screen
 * through setLayoutData. Buying goes through doQuickBuy, which closes the sendOrder gate and arms
 * a ten-second Timer; later Timer tasks post to an MHandle so button and dialog changes run on the
 * handler's thread, and the refresh flag decides whether the late ten-second message still resets
 * the button. A CountDownTimer built by dateDiff drives the pre-sale countdown, and onDestroy
 * cancels it and tears down the WebView.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.BuyNowHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.BuyNowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BuyNowResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetServerTimeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetServerTimeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.QBProductDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.QBProductDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.QBProductDetailResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.WaitDialog;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.JMToggleButton;
import com.tordevan.android.jiemi.ui.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪购产品详情页面
 */
public class QBProductDetailActivity extends BaseActivity {

    private RelativeLayout mLayoutRoot;           //root layout
    private LinearLayout mDetailLayoutRoot;           // 底部内容部分的View

    private ImageView mIvTopImg;                  //顶部的大图片
    private ImageView mIvBack;                    //返回按钮
    private ImageView mIvFavorite;                //收藏图片
    private TextView mTvProDesc;                  //产品描述
    private ImageView mIvUserHead;                //用户头像
    private TextView mTvUserName;                 //用户名
    private ImageView mIvRenZheng;             //加v图片
    private ImageView mIvFlag;                    //用户国旗
    private TextView mTvLocation;                 //用户所在地区
    private TextView mTvPrice;                     //闪购价格
    private TextView mTvProductMore;         //商品详情 more 文字
    private TextView mTvAmount;                 //库存
    private TextView mTvOriginalPrice;            //产品原价
    private Button mBtBuyNow;                     //立即抢
    private LinearLayout mLlProBottomImg;         // 底部的产品细节图片
    private TextView mTvFavourCount;              // 感兴趣的人数
    private ImageView shareIv;
    private ImageLoader mImageLoader;             //图片加载

    /**
     * Set in initTop, then sent in the detail request, the chat product card and getProp.
     */
    private String id;                            //产品id
    /**
     * Null until the detail request succeeds with data; the click handlers below read it without a
     * null check, so they expect the detail to have loaded.
     */
    private QBProductVO productVO;                //闪购产品VO对象
    private JMToggleButton btnAttention;
    private ImageView chatIV;
    private WaitDialog waitDialog;                // 提示框
    /**
     * Gate for doQuickBuy. It is cleared when a buy request is sent and set back by each timer
     * task and by the network-error branch, so taps in between cannot send a second order.
     */
    private boolean sendOrder = true;
    private TextView tvDescriptionOld;
    /**
     * Cleared by MHandle messages 1 and 2 after a buy response. The pending ten-second message 0
     * then only sets it back to true instead of re-enabling the button, so it does not overwrite
     * what the response showed.
     */
    private boolean refresh = true;
    private WebView mWebView ;
    /**
     * Request codes handed to each response handler and returned as userData in onResponse, where
     * they select the branch that handles the callback.
     */
    private static final int REQUEST_GET_DETAIL = 0;
    private static final int REQUEST_GET_SERVER_TIME = 1;
    private static final int REQUEST_BUY_NOW = 2;
    private static final int REQUEST_COLLECTION = 3;
    private static final int REQUEST_FOLLOW = 4;
    private static final int REQUEST_CANCEL_FOLLOW = 5;
    //关注/取消关注
    private GuestOnClickListener attentionListener = new GuestOnClickListener(this) {
        @Override
        public void excutor(View v) {
            boolean isFriends = productVO.isFriends();
            FriendsReq params = new FriendsReq(productVO.getOwnerId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue() : ERelatType.RELAT_TYPE_FRIEND.getValue());
            HttpLoader.getDefault(QBProductDetailActivity.this).friends(params, new FriendsHandler(QBProductDetailActivity.this, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW));
        }
    };
    /**
     * imageView  的 单击事件
     */
    View.OnClickListener imgListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentManager.goMultImgViewPagerActivity(QBProductDetailActivity.this, productVO.getImgs(), (Integer)v.getTag());
        }
    };
    //倒计时计数器
    private CountDownTimer count;
    private Timer timer;
    //定时恢复抢购状态，防止二次提交
    private TimerTask timerTask;
    private Handler handler;

    /**
     * Prefix of the countdown text; dateDiff applies a size span to exactly these characters.
     */
    private String time_title = "距开抢还有:";
    /**
     * Size for that span; AbsoluteSizeSpan with a single int argument takes pixels.
     */
    private int textSize = 20;
    @Override
    protected void initTop() {
        enableTop(false);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // A VIEW intent means the app was opened from a link, so the id comes from the
            // flashProductId query parameter; otherwise it comes from the id extra. If neither is
            // present, id stays null and the detail request is built with null.
            if (Intent.ACTION_VIEW.equals(action)) {    //跳转打开app，获取参数
                Uri uri = intent.getData();
                if (uri != null) {
                    id = uri.getQueryParameter("flashProductId");
                }
            } else {
                id = intent.getStringExtra("id");       //如果是自己的程序内部跳转，直接获取键值对
            }
        }
        super.initTop();
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_qb_prodectdetail);
        super.initLayouts();
    }

    /**
     * 立即抢购
     */
    private void doQuickBuy() {
        LogUtil.d(tag, "userId====" + Global.getUserId());
        LogUtil.d(tag, "productVO.getProductId()===" + productVO.getId());
        // Only one buy may be pending. The gate is closed here and reopened by a timer task or by
        // the error branch of onResponse, so taps in between do nothing.
        if (sendOrder) {
            sendOrder = false;
            //十秒后恢复按钮，防止二次提交
            timer = new Timer();
            handler = new MHandle(0);
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendOrder = true;
                    handler.sendEmptyMessage(0);
                }
            };
            timer.schedule(timerTask, 10 * 1000);
            // The button is disabled and the dialog shown before the request goes out, so the
            // pending state stays visible until a response or the timer undoes it.
            mBtBuyNow.setClickable(false);
            mBtBuyNow.setText("抢购中");
            mBtBuyNow.setBackgroundResource(R.drawable.btn_gray_selector);
            waitDialog = new WaitDialog(this, "正在为你抢购", true);
            waitDialog.show();
            // The request carries the current user id plus three ids from the loaded product.
            BuyNowReq req = new BuyNowReq(Global.getUserId(), productVO.getId(), productVO.getFlashSalesId(), productVO.getFlashProductId());
            HttpLoader.getDefault(this).buyNow(req, new BuyNowHandler(this, REQUEST_BUY_NOW));
        }
    }

    @Override
    protected void initViews() {
        PullToZoomScrollViewEx mScrollView = (PullToZoomScrollViewEx)
                findViewById(R.id.qb_product_scroll_view);
        // The header is sized as a square of the window width, so the top image is as tall as the
        // screen is wide.
        int mHeadWidth = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mHeadWidth, mHeadWidth);//顶部图片按照一倍宽度适配
        mScrollView.setHeaderLayoutParams(params);
        mScrollView.setParallax(true);
        View mHeadBgView = mScrollView.getZoomView();
        ScrollView mContentView = mScrollView.getRootView();
        mLayoutRoot = (RelativeLayout) findViewById(R.id.qb_product_layout_root);
        mIvTopImg = (ImageView) mHeadBgView.findViewById(R.id.iv_common_imageview);
        mIvBack = (ImageView) findViewById(R.id.qb_product_back);
        mDetailLayoutRoot = (LinearLayout)mContentView.findViewById(R.id.qb_product_detail_root);
        mTvProDesc = (TextView) mContentView.findViewById(R.id.qb_product_description);
        mIvUserHead = (ImageView) mContentView.findViewById(R.id.qb_product_head_icon);
        mTvUserName = (TextView) mContentView.findViewById(R.id.qb_product_user_name);
        mIvRenZheng = (ImageView) mContentView.findViewById(R.id.qb_product_renzheng);
        mIvFlag = (ImageView) mContentView.findViewById(R.id.qb_product_iv_flag);
        mTvLocation = (TextView) mContentView.findViewById(R.id.qb_product_location);
        mTvPrice = (TextView) mContentView.findViewById(R.id.qb_product_price);
        mTvAmount = (TextView) mContentView.findViewById(R.id.qb_product_amount);
        mTvOriginalPrice = (TextView) mContentView.findViewById(R.id.qb_product_original_price);
        mBtBuyNow = (Button)mContentView.findViewById(R.id.qb_product_buy_now);
        mLlProBottomImg = (LinearLayout) mContentView.findViewById(R.id.qb_product_ll_bottom_img);
        mTvFavourCount = (TextView) mContentView.findViewById(R.id.qb_product_favour_count);
        mIvFavorite = (ImageView) mContentView.findViewById(R.id.iv_qb_detail_favorite);
        mTvProductMore = (TextView) mContentView.findViewById(R.id.tv_qb_product_more);
        tvDescriptionOld = (TextView)mContentView.findViewById(R.id.qb_product_description_old);
        btnAttention = (JMToggleButton) mContentView.findViewById(R.id.btn_attention);
        chatIV = (ImageView) mContentView.findViewById(R.id.iv_chat);
        shareIv = (ImageView) findViewById(R.id.share);
        btnAttention.setOnClickListener(attentionListener);
        chatIV.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                // 不能给自己发送聊天
                if (productVO.getOwnerId().equals(Global.getUserId())) {
                    JMiUtil.toast(QBProductDetailActivity.this, R.string.cannot_chat_yourself);
                    return;
                }

                // 发送图片的属性
                ProductDetailVO vo = new ProductDetailVO();
                vo.setImgs(productVO.getImgs());
                vo.setPrice(productVO.getFlashSalesPrice());
                vo.setDescription(productVO.getDescriptionOld() + productVO.getDescription());
                vo.setId(id);
                vo.setProduct_type(1);

                IntentManager.goChatActivity(QBProductDetailActivity.this, JMiChatUtil.getHxUidByJmUid(productVO.getOwnerId()), productVO.getOwnerName(), productVO.getOwnerAvatar(), vo, productVO.getRoles(), 1);
            }
        });
        btnAttention.setStateString(getResources().getString(R.string.add_friends_add), getResources().getString(R.string.add_friends_added));
        mWebView = (WebView)mContentView.findViewById(R.id.qb_product_webview);
        // These three views are handled by id in onClick below.
        mIvBack.setOnClickListener(this);
        mIvUserHead.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        mBtBuyNow.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                doQuickBuy();
            }
        });
        mIvFavorite.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                // The same request is sent whether or not the product is already collected. The
                // boolean in the response says which state it ended in.
                CollectionReq collectionReq = new CollectionReq(productVO.getId(), Global.getUserInfo().getUid());
                HttpLoader.getDefault(QBProductDetailActivity.this).collection(collectionReq, new CollectionHandler(QBProductDetailActivity.this, REQUEST_COLLECTION));
            }
        });
        // Strike-through marks the original price as crossed out. Anti-alias is passed too because
        // setFlags replaces every paint flag rather than adding one.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        super.initViews();
    }


    @Override
    protected void initDatas() {
        // The loader must exist before the detail response arrives, since setLayoutData uses it
        // for every image.
        mImageLoader = ImageLoader.getInstance();
        QBProductDetailReq req = new QBProductDetailReq(id);
        HttpLoader.getDefault(this).getQBProductDetail(req, new QBProductDetailHandler(this, REQUEST_GET_DETAIL));
        super.initDatas();
    }

    private Properties getProp() {
        // Properties is a Hashtable, so put throws NullPointerException if the user id or product
        // id is null.
        Properties prop = new Properties();
        String userId = Global.getUserId();
        prop.put("user_id_self", userId);
        prop.put("product_id", id);
        return prop;
    }

    /**
     * 产品细节图片
     */
    private ImageView getImageView() {
        // Each detail image is a square as wide as the width DeviceConfig reports, cropped from
        // the centre to fill it.
        ImageView imageView = new ImageView(this);
        int screenWidth = DeviceConfig.getDevice(this).getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        return imageView;
    }

    private View getSpaceView() {
        View view = new View(this);
        // A full-width gap 10 pixels tall, since layout params take raw pixels; one follows each
        // detail image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        view.setLayoutParams(params);
        return view;
    }

    private void sendGetServerTimeReq() {
        // 延迟发送获取服务器时间的请求
        JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            public void run() {
                HttpLoader.getDefault(QBProductDetailActivity.this).getServerTime(new GetServerTimeReq(), new GetServerTimeHandler(QBProductDetailActivity.this, REQUEST_GET_SERVER_TIME));
            }
        }, 300);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData carries the request code. A null userData gives -1, which matches no branch, so
        // only the base class sees that callback.
        int type = -1;
        if (null != userData) {
            type = (Integer)userData;
        }

        if (type == REQUEST_GET_DETAIL) {
            switch (code) {
                case RESPONSE_START :
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS :
                    cancelWaitDialog();
                    // Only a non-null product is rendered; with null data the dialog closes and
                    // the screen is left as it was.
                    productVO = ((QBProductDetailResp) jsonObject).getData();
                    if (productVO != null) {
                        LogUtil.d(tag, productVO.toString());
                        setLayoutData(productVO);
                    }
                    break;
                case RESPONSE_DONE :
                    cancelWaitDialog();
                    if (jsonObject != null) {
                        // The toast text is the moreInfo of a BaseResponse; any other object gives
                        // an empty toast.
                        JMiUtil.toast(jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    }
                    break;
                case RESPONSE_FAIL :
                case RESPONSE_ERROR :
                    cancelWaitDialog();
                    break;
            }
        } else if (type == REQUEST_GET_SERVER_TIME) {
            switch (code) {
                case RESPONSE_START :
                    break;
                case RESPONSE_SUCCESS :
                    break;
                case RESPONSE_DONE :
                    JMiUtil.toast(jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR :
                    break;
            }
        } else if (type == REQUEST_BUY_NOW) {
            switch (code) {
                case RESPONSE_START :
                    break;
                case RESPONSE_SUCCESS :
                    // A successful buy does not update the screen at once. A one-second task
                    // reopens the gate and posts message 1 to a new MHandle holding the returned
                    // status and message, and case 1 of that handler acts on the status.
                    timer = new Timer();
                    int status = ((BuyNowResp)jsonObject).getData().getStatus();
                    handler = new MHandle(status, ((BuyNowResp) jsonObject).getData().getMsg());
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            sendOrder = true;
                            handler.sendEmptyMessage(1);
                        }
                    };
                    timer.schedule(timerTask, 1000);
                    break;
                case RESPONSE_DONE :
                case RESPONSE_FAIL :
                    // DONE and FAIL are handled alike: the dialog closes and, one second later,
                    // message 2 re-enables the button. A BuyNowResp body also has its message
                    // shown in a toast.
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
                    if (jsonObject instanceof BuyNowResp) {
                        JMiUtil.toast(getApplicationContext(), ((BuyNowResp) jsonObject).getData().getMsg());
                    }
                    break;
                case RESPONSE_ERROR :
                    // After doQuickBuy the timer field holds the ten-second timer, so cancelling
                    // it stops the fallback message, and the button is restored here directly.
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    if (timer != null) {
                        sendOrder = true;
                        timer.cancel();
                        mBtBuyNow.setClickable(true);
                        mBtBuyNow.setText("开始抢购");
                        mBtBuyNow.setBackgroundResource(R.drawable.btn_red_selector);
                    }
                    break;
            }
        } else  if (type == REQUEST_COLLECTION) {
            switch (code) {
                case RESPONSE_START :
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS :
                    cancelWaitDialog();
                    // The response says whether the product is now collected, so the icon follows
                    // the server's state rather than a local toggle.
                    Boolean isCollectioned = ((CollectionResp) jsonObject).getData();
                    if (isCollectioned) {
                        JMiUtil.toast(this, R.string.favourite_success);
                        productVO.setCollectioned(true);
                    } else {
                        JMiUtil.toast(this, R.string.cancel_favourite_success);
                        productVO.setCollectioned(false);
                    }
                    mIvFavorite.setImageResource(productVO.isCollectioned() ? R.drawable.favourited :
                            R.drawable.favourite);

                    break;
                case RESPONSE_DONE :
                    cancelWaitDialog();
                    LogUtil.d(tag, "===RESPONSE_DONE====");
                    JMiUtil.toast(this, R.string.favourite_failure,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL :
                    cancelWaitDialog();
                    LogUtil.d(tag, "===RESPONSE_FAIL====");
                    JMiUtil.toast(this, R.string.favourite_failure);
                    break;
                case RESPONSE_ERROR :
                    cancelWaitDialog();
                    JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                    break;
            }
        } else if (type == REQUEST_FOLLOW) {
            switch(code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    Boolean isOK = ((FriendsResp)jsonObject).getData();
                    // Only a true result checks the toggle and marks the owner as a friend; false
                    // leaves both unchanged and shows the failure text.
                    if (isOK) {
                        btnAttention.setChecked(true);
                        productVO.setFriends(true);
                        JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_success));
                    } else {
                        JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_failure));
                    }
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.add_friends_friends_failure);
                    break;
                case RESPONSE_ERROR:
                    JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                    break;
            }
        } else if (type == REQUEST_CANCEL_FOLLOW) {
            switch(code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS:
                    Boolean isOK = ((FriendsResp)jsonObject).getData();
                    // A true result unchecks the toggle and clears the friend flag; false changes
                    // nothing on screen.
                    if (isOK) {
                        btnAttention.setChecked(false);
                        productVO.setFriends(false);
                        JMiUtil.toast(this, getResources().getString(R.string.friends_defriend_success));
                    }
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, R.string.cancel_friends_friends_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, getResources().getString(R.string.cancel_friends_friends_failure));
                    break;
                case RESPONSE_ERROR:
                    JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                    break;
            }
        }
        // The base class is called last for every callback, after whichever branch matched.
        super.onResponse(code, jsonObject, userData);
    }

    /**
     * Applies buy outcomes to the views. Both constructors fall back to Handler's default
     * constructor, so messages are handled on the looper of the thread that created the instance,
     * not on the Timer threads that post them.
     */
    class MHandle extends Handler {

        /**
         * Buy status from the response: 1 opens order confirmation, and 2 or 3 re-enable the
         * button. The timeout and failure paths construct it with 0.
         */
        private int statue = 0;
        private String msg;

        /**
         * @param statue 当前状态码, 防止重复提交特加
         */
        public MHandle(int statue) {
            this.statue = statue;
        }

        /**
         * @param statue 当前状态码, 防止重复提交特加
         * @param msg  消息
         */
        public MHandle(int statue, String msg) {
            this.statue = statue;
            this.msg = msg;
        }

        @Override
        public void handleMessage(Message message) {
            // what 0 comes from the ten-second task, 1 from a successful buy response, and 2 from
            // a DONE or FAIL response.
            switch (message.what) {
                case 0:
                    // refresh is false only if message 1 or 2 was handled first. In that case this
                    // late message is swallowed and the flag is reset for the next attempt.
                    if (refresh) {
                        mBtBuyNow.setClickable(true);
                        mBtBuyNow.setText("开始抢购");
                        mBtBuyNow.setBackgroundResource(R.drawable.button_shangou_red);
                        mTvFavourCount.setText("祝你好运!");
                        if (waitDialog != null) {
                            waitDialog.cancel();
                        }
                    } else {
                        refresh = true;
                    }
                    break;
                case 1:
                    // Clearing refresh makes the still-pending ten-second message 0 leave the
                    // views as this case sets them.
                    refresh = false;
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    if (timer != null) {
                        sendOrder = true;
                        timer.cancel();
                    }

                    JMiUtil.toast(msg);
                    switch (statue) {
                        case 1:
                            mBtBuyNow.setText("你已抢购");
                            mBtBuyNow.setClickable(false);
                            mBtBuyNow.setBackgroundResource(R.drawable.btn_gray_selector);
                            // Status 1 marks the product as bought on the button, opens order
                            // confirmation with the product's ids, first image, flash price and
                            // postage, then finishes this screen. getImgs() must hold at least one
                            // image here.
                            IntentManager.goOrderConfirmActivity(QBProductDetailActivity.this, productVO.getId(), productVO.getRoles(), productVO.getSkuId(), productVO.getShopId(), productVO.getImgs().get(0).getImgUrl(), productVO.getDescription(), productVO.getFlashSalesPrice().doubleValue(), productVO.getProductCount(), "" + EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue(), productVO.getFlashProductId(), productVO.getOwnerId(), productVO.getOwnerName(), productVO.getOwnerAvatar(), productVO.getPostage().doubleValue(), productVO.isWarehouse(),false,null,0);
                            finish();
                            break;
                        case 2:
                        // Statuses 2 and 3 re-enable the button for another try; any other status
                        // changes nothing beyond the toast.
                        case 3:
                            mBtBuyNow.setText("开始抢购");
                            mBtBuyNow.setClickable(true);
                            mBtBuyNow.setBackgroundResource(R.drawable.btn_red_selector);
                            mTvFavourCount.setText("祝你好运!");
                            break;
                    }
                    break;
                case 2:
                    refresh = false;
                    if (waitDialog != null) {
                        waitDialog.cancel();
                    }
                    // The timer field was assigned in the DONE or FAIL branch just before this
                    // message was scheduled, so this block runs after those responses.
                    if (timer != null) {
                        sendOrder = true;
                        timer.cancel();
                        mBtBuyNow.setClickable(true);
                        mBtBuyNow.setText("开始抢购");
                        mBtBuyNow.setBackgroundResource(R.drawable.btn_red_selector);
                        mTvFavourCount.setText("祝你好运!");
                    }
                    break;
            }
            super.handleMessage(message);
        }
    }

    //给设置数据
    private void setLayoutData(QBProductVO vo) {
        // Makes the root visible and fills every view from the loaded product. The top image reads
        // the productVO field and the rest reads vo; the two are the same object when called from
        // onResponse.
        mLayoutRoot.setVisibility(View.VISIBLE);
        if (StringUtil.isNotBlank(productVO.getImgUrl())) {
            mImageLoader.displayImage(productVO.getImgUrl(), mIvTopImg, Global.mDefaultOptions);
        } else {
            mIvTopImg.setBackgroundResource(R.drawable.img_default);
        }
        //显示描述
        if (StringUtil.isNotBlank(vo.getDescription())) {
            mTvProDesc.setText(vo.getDescription());
        } else {
            mTvProDesc.setText("");
        }
        tvDescriptionOld.setText(vo.getDescriptionOld());
        //显示头像
        if (StringUtil.isNotBlank(vo.getOwnerAvatar())) {
            mImageLoader.displayImage(vo.getOwnerAvatar(), mIvUserHead, Global.mDefaultOptions);
        } else {
            mIvUserHead.setImageResource(R.drawable.default_head);
        }
        //显示用户名
        if (StringUtil.isNotBlank(vo.getOwnerName())) {
            mTvUserName.setText(vo.getOwnerName());
        }
        //显示v图片
        if(StringUtil.isNotBlank(vo.getIsFashion()+"") && StringUtil.isNotBlank(vo.getRoles()+""))
        {
            if ((vo.getRoles() == 7) || (vo.getIsFashion() == 1) ) {
                mIvRenZheng.setVisibility(View.VISIBLE);
            } else {
                mIvRenZheng.setVisibility(View.GONE);
            }
        }else if(StringUtil.isNotBlank(vo.getIsFashion()+"") && vo.getIsFashion() == 1){
            mIvRenZheng.setVisibility(View.VISIBLE);
        }else if(!StringUtil.isNotBlank(vo.getRoles()+"") && vo.getRoles() != 7){
            mIvRenZheng.setVisibility(View.GONE);
        }
        else
        {
            mIvRenZheng.setVisibility(View.VISIBLE);
        }
        //显示国旗图片
        if (StringUtil.isNotBlank(vo.getFlagImgUrl())) {
            mImageLoader.displayImage(vo.getFlagImgUrl(), mIvFlag, Global.mDefaultOptions);
            mIvFlag.setVisibility(View.VISIBLE);
        } else {
            mIvFlag.setVisibility(View.GONE);
        }
        //显示地区
        if (StringUtil.isNotBlank(vo.getOwnerRegion())) {
            mTvLocation.setText(vo.getOwnerRegion());
            mTvLocation.setVisibility(View.VISIBLE);
        } else {
            mTvLocation.setVisibility(View.GONE);
        }
        //价格
        if (StringUtil.isNotBlank(vo.getFlashSalesPrice() +"")) {
            mTvPrice.setText("￥" +vo.getFlashSalesPrice());
            mTvPrice.setVisibility(View.VISIBLE);
        } else {
            mTvPrice.setVisibility(View.GONE);
        }
        //原价
        if (StringUtil.isNotBlank(vo.getPrice() +"")) {
            mTvOriginalPrice.setText("原价:￥" +vo.getPrice());
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            mTvOriginalPrice.setVisibility(View.GONE);
        }
        //库存
        if (StringUtil.isNotBlank((vo.getProductCount())+ "")) {
            if (StringUtil.isNotBlank((vo.getFlashProductCount()+""))) {
                mTvAmount.setText("库存：" +vo.getProductCount());
            } else {
                mTvAmount.setText("库存：0");
            }
        } else {
            mTvAmount.setVisibility(View.GONE);
        }
        //判读是否已经收藏
        if (productVO.isCollectioned()) {
            mIvFavorite.setImageResource(R.drawable.qb_favorite);
        } else {
            mIvFavorite.setImageResource(R.drawable.qb_unfavorite);
        }
        if (StringUtil.isNotBlank((vo.getFavourPeopleCount()+""))) {
            mTvFavourCount.setVisibility(View.VISIBLE);
            mTvFavourCount.setText(vo.getFavourPeopleCount() + "个用户对该宝贝有兴趣");
        } else {
            mTvFavourCount.setVisibility(View.GONE);
        }
        //显示各种细节图
        List<ImgUrlVO> imgsList = vo.getImgs();
        // Each image adds a square view tagged with its index, followed by a spacer. Views are
        // appended, so the list reflects one call per loaded detail.
        if (imgsList != null && imgsList.size() > 0) {
            mTvProductMore.setVisibility(View.VISIBLE);
            for (int i=0; i<imgsList.size(); ++i) {
                ImageView ivBottomImg = getImageView();
                mImageLoader.displayImage(imgsList.get(i).getImgUrl(), ivBottomImg, Global.mDefaultOptions);
                ivBottomImg.setTag(i);
                ivBottomImg.setOnClickListener(imgListener);
                mLlProBottomImg.addView(ivBottomImg);
                mLlProBottomImg.addView(getSpaceView());
            }
        }
        //显示 立即抢购 状态
        if (vo.getHavedFlash() == 0) {//未抢
            if (vo.getOwnerId().equals(Global.getUserId())) {//不能抢自己的商品
                mBtBuyNow.setText("不能秒杀自己的商品");
                mBtBuyNow.setClickable(false);
                mBtBuyNow.setBackgroundResource(R.drawable.btn_green_selector);
            } else {
                // All three times come from the detail response, so the comparison does not depend
                // on the device clock.
                long serverTime = productVO.getNowTime();
                long startTime = productVO.getStartDate();
                long endTime = productVO.getEndDate();
                // Example: nowTime 1000 and startDate 61000 give a 60000 ms countdown. dateDiff
                // must run first because it creates count, which is started here.
                if (productVO.getNowTime() < productVO.getStartDate()) {
                    try {
                        dateDiff(serverTime, startTime, mBtBuyNow);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    count.start();// 开始计时
                } else if (startTime <= serverTime && serverTime < endTime) {
                    if (productVO.getProductCount() > 0) {
                        mBtBuyNow.setText("开始抢购");
                        mBtBuyNow.setClickable(true);
                        mBtBuyNow.setBackgroundResource(R.drawable.btn_red_selector);
                        mTvFavourCount.setText("祝你好运!");
                    } else {
                        mBtBuyNow.setText("已抢光");
                        mBtBuyNow.setClickable(false);
                        mBtBuyNow.setBackgroundResource(R.drawable.btn_gray_selector);
                        mTvFavourCount.setText("运气稍差，下次再抢吧!");
                    }
                } else {
                    mBtBuyNow.setText("本场闪购时间已结束");
                    mBtBuyNow.setClickable(false);
                    mBtBuyNow.setBackgroundResource(R.drawable.btn_green_selector);
                }
            }
        } else {//已抢
            mBtBuyNow.setText("您已抢购");
            mBtBuyNow.setClickable(false);
            mBtBuyNow.setBackgroundResource(R.drawable.btn_gray_selector);
            mTvFavourCount.setText(vo.getFavourPeopleCount()+ "个用户对该宝贝有兴趣");
        }
        //判断是否已关注
        if (Global.getUserInfo().getUid().equals(productVO.getOwnerId())) {
            btnAttention.setVisibility(View.GONE);
        } else {
            btnAttention.setChecked(productVO.isFriends());
        }
        // The URL is built twice with the same arguments: once for the log and once to load the
        // detail page into the WebView.
        String url = JMiUtil.getRecommendUrl(this, EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue(), productVO.getFlashProductId(), "");
        LogUtil.d(tag, "闪购.." + url);
        //显示闪购产品详情
        mWebView.loadUrl(JMiUtil.getRecommendUrl(this, EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue(), productVO.getFlashProductId(), ""));
    }


    /**
     * 计算两个时间点的差
     * @param serverTime
     * @param starttime
     * @param tv
     * @throws ParseException
     */
    public void dateDiff(long serverTime, long starttime,TextView tv) throws ParseException{
        // diff is in milliseconds. The countdown ticks every second and rewrites the button text,
        // and nothing here starts it, so the caller must call start on count.
        long diff = starttime - serverTime;//这样得到的差值是毫秒级别
        count =  new CountDownTimer(diff, 1000) {
            private SpannableStringBuilder style;

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 90061000 ms left gives day 1, hour 1, min 1 and sec 1. Hours are folded
                // into day*24+hour, so the text reads the prefix followed by 25:01:01; the hours
                // are not padded, while minutes and seconds are padded by getStr.
                long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hour = (millisUntilFinished % (1000 * 60 * 60 * 24))/(1000* 60 * 60);
                long min = ((millisUntilFinished % (1000 * 60 * 60 * 24))% (1000 * 60 * 60))/(1000 * 60);
                long sec = (((millisUntilFinished % (1000 * 60 * 60 * 24))% (1000 * 60 * 60))%(1000 * 60))/1000;

                String time=time_title+(Integer.valueOf(getStr(day)) * 24 + Integer.valueOf(getStr(hour))) + ":" + getStr(min) + ":" + getStr(sec);
                style = new SpannableStringBuilder(time);
                int startpos = 0;
                // Only the prefix gets the absolute size; the digits keep the view's own text
                // size.
                style.setSpan(new AbsoluteSizeSpan(textSize), startpos,time_title.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(style);
                // Each tick keeps the button disabled with the green background, so it cannot be
                // tapped before the sale starts.
                tv.setClickable(false);
                tv.setBackgroundResource(R.drawable.button_shangou_green);
            }
            @Override
            public void onFinish() {
                // At zero the button turns red and clickable, so the buy can start without
                // reloading the detail.
                tv.setText("开始抢购");
                tv.setClickable(true);
                tv.setBackgroundResource(R.drawable.button_shangou_red);
                mTvFavourCount.setText("祝你好运!");
            }
        };
    }


    /**
     * 把long 格式化为至少两位的数字字符串
     *
     * @param value
     * @return
     */
    public static String getStr(long value) {
        // Pattern 00 pads to at least two digits: 5 gives 05 and 123 stays 123.
        DecimalFormat df = new DecimalFormat("00");
        return df.format(value);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.qb_product_back:
                finish();
                break;
            case R.id.share:
                // Sharing builds a card with only the main image, the product URL, the flash price
                // and the joined description.
                ProductDetailVO sqVO = new ProductDetailVO();
                ImgUrlVO imgVO = new ImgUrlVO();
                imgVO.setImgUrl(productVO.getImgUrl());
                List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
                imgList.add(imgVO);
                sqVO.setImgs(imgList);
                sqVO.setProductUrl(productVO.getProductUrl());
                sqVO.setPrice(productVO.getFlashSalesPrice());
                sqVO.setDescription(productVO.getDescriptionOld() + productVO.getDescription());
                IntentManager.goProductDetailMenuActivity(this, sqVO, false, EShareType.FLASH_DETAIL_TYPE.getValue(),false);
                break;
            case R.id.qb_product_head_icon:
                IntentManager.goPersonalPageActivity(this, productVO.getOwnerId(), productVO.getRoles());
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops its ticks from updating a destroyed screen.
        if (count != null) {
            count.cancel();
        }
        if (mWebView != null) {
            // The WebView is detached, emptied, hidden and then destroyed; destroy comes last
            // because the view must not be used after it.
            mDetailLayoutRoot.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.clearView();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
    }
}

/*
 * Hosts a WebView page, loaded from a deep link or from intent extras, and shares its content
 * through several share flows. The URL gets a "_u" user-id query parameter before loading.
 * Injected javascript: URLs read values from the page and pass them back through the "local_obj"
 * bridge into the share fields. Tapping share picks a parse strategy, runs its scripts, then waits
 * 500 ms on the main-thread handler before it reads those fields. It then opens a group-share
 * popup, a chat popup or the product detail menu screen. A broadcast receiver reports each share
 * result back to the page's shareBack function.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.webclient.CommonWebChromeClient;
import com.tordevan.android.jiemi.ui.webclient.CommonWebViewClient;
import com.tordevan.android.jiemi.ui.widget.ProSharePop;
import com.tordevan.android.jiemi.ui.widget.ShareWxChatPopupWindow;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the web client's parse and id callbacks (doParseWeb, getid) and the chrome client's
 * title callback (onReceivedTitle).
 */
public class NewHomeWebActivity extends BaseActivity implements CommonWebViewClient.OnParseWeb,
        CommonWebChromeClient.OnReceivedTitle, CommonWebViewClient.GetId {


    private WebView mWebView;
    /**
     * Starts empty but can become null from the intent, so it is read through nullToEmpty;
     * ParseNormalWeb also compares it to a fixed title.
     */
    private String mTitle = "";
    private String mUrl;
    private RelativeLayout mLayoutRoot;
    /**
     * Fallback share image; initTop gives it a default when no extra supplied one.
     */
    private String shareImgUrl;
    private String shareTitle;
    /**
     * Overwritten by each strategy's setVoData and by the group-product path; the handler only
     * opens the detail menu when it is non-negative.
     */
    private int shareType = EShareType.SHARE_WEB.getValue();
    private boolean isNeedShare = true;

    /**
     * Written by the JavaScript bridge as injected scripts finish, and read later by the handler,
     * the strategies and onClick.
     */
    public String shareWebName;
    public String shareWebDesc;
    public String shareWebUrl;
    public String shareWebImg;
    public String shareWebTitle;
    public String productPrice;
    public String productId;

    List<Section99SessionVO> sessionVO;
    /**
     * Set on each share tap and in doParseWeb; the handler calls its setVoData, so the strategy
     * that injected the scripts also decides how the fields are mapped.
     */
    ParseStrategy parse_data_strategy = null;

    private ShareWxChatPopupWindow shareWxChatPopupWindow;
    private ShareManager mShareManager;
    /**
     * Stored by getid and used only when the chat entry of the popup is clicked.
     */
    String groupProId;
    String mainUserId;
    ProSharePop proSharePop;

    /**
     * Request code matched in onActivityResult to hand a picked file back to the page.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // URL and title are resolved before super.onCreate, so they are set before any base-class
        // setup runs.
        Intent intent = getIntent();
        if (intent != null) {
            String scheme = intent.getScheme();

            String host = "";
            Uri uri = intent.getData();
            if (uri != null) {
                host = uri.getHost();
            }
            if ("jiemi".equals(scheme) && "wantRecruitBuyer".equals(host)) {
                String deepLinkUrl = uri.getQueryParameter("url");
                mUrl = isTrustedUrl(deepLinkUrl) ? deepLinkUrl : null;
                mTitle = uri.getQueryParameter("name");
            } else {
                mTitle = intent.getStringExtra("title");
                mUrl = intent.getStringExtra("url");
                shareImgUrl = intent.getStringExtra("share_imagurl");
                shareTitle = intent.getStringExtra("share_title");

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Unchecked cast of a serializable extra to a list of sessions.
                    sessionVO = (List<Section99SessionVO>) bundle.getSerializable("share_title_value");
                }
            }
            // Read after either branch, with true as the default, so the share icon shows unless
            // the caller turns it off.
            isNeedShare = intent.getBooleanExtra("need_share", true);
        }

        // A blank or rejected URL falls back to the fixed home page, so mUrl is never blank after
        // this point.
        if (StringUtil.isBlank(mUrl)) {
            mUrl = "http://www.shop.example";
        }
        Log.i("web_page", "webview" + mUrl);
        super.onCreate(savedInstanceState);
        shareBroadcastReceiver = new ShareBroadcastReceiver();
        // From API 33, registration must state whether the receiver is exported; NOT_EXPORTED
        // keeps other apps from delivering SHAREWEB to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareBroadcastReceiver, new IntentFilter(SHAREWEB), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shareBroadcastReceiver, new IntentFilter(SHAREWEB));
        }


    }

    private boolean isTrustedUrl(String url) {
        if (StringUtil.isBlank(url)) {
            return false;
        }
        Uri u = Uri.parse(url);
        String s = u.getScheme();
        return ("http".equalsIgnoreCase(s) || "https".equalsIgnoreCase(s))
                && u.getHost() != null && u.getHost().toLowerCase().matches("(.+\\.)?(shop|shopsite)\\.example");
    }

    /**
     * Returns null for a blank or non-numeric price instead of throwing. For example, " 12.50 "
     * becomes 12.50 after trimming, and "abc" gives null.
     */
    private BigDecimal parsePrice(String price) {
        if (StringUtil.isBlank(price)) {
            return null;
        }
        try {
            return new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Registered as window.local_obj. Page scripts call these methods, which by WebView rules run
     * on a background thread and only store strings in activity fields.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void saveTitle(String html) {
            shareWebTitle = html;
            LogUtil.d("======= ", "====>shareWebTitle=" + html);
        }

        @JavascriptInterface
        public void getBody(String html) {
            LogUtil.d("======= ", "====>bodyStr=" + html);
            // An empty page body closes the screen.
            if (StringUtil.isBlank(html)) {
                finish();
            }
        }

        @JavascriptInterface
        public String getUid() {
            // Returns "0" when there is no user info or the uid is null or empty.
            String uid = "0";
            if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null && Global.getUserInfo().getUid().length() > 0) {
                uid = Global.getUserInfo().getUid();
            }
            return uid;
        }

        @JavascriptInterface
        public String getDeviceId() {
            // The device id and IMSI are joined with no separator.
            return DeviceConfig.getDeviceId(NewHomeWebActivity.this) + DeviceConfig.getImsi(NewHomeWebActivity.this);
        }

        @JavascriptInterface
        public void saveShareTitle(String title) {
            shareTitle = title;
        }

        @JavascriptInterface
        public void saveProductPrice(String title) {
            productPrice = title;
        }

        @JavascriptInterface
        public void saveProductId(String id) {
            productId = id;
        }

        @JavascriptInterface
        public void saveURL(String url) {
            shareWebUrl = url;
            LogUtil.d("======= ", "====>shareWebUrl=" + shareWebUrl);
        }

        @JavascriptInterface
        public void saveName(String name) {
            shareWebName = name;
            LogUtil.d("======= ", "====>name=" + shareWebName);
        }

        @JavascriptInterface
        public void saveImg(String img) {
            shareWebImg = img;
            LogUtil.d("======= ", "====>image=" + shareWebImg);
        }

        @JavascriptInterface
        public void saveDesc(String desc) {
            // Only the exact sequence newline, tab, tab becomes a space; other whitespace is kept.
            shareWebDesc = desc.replace("\n\t\t"," ");
            LogUtil.d("======= ", "====>desc=" + shareWebDesc);
        }

        @JavascriptInterface
        public void showSource(String html) {
            LogUtil.d("======= ", "====>html=" + html);
        }
    }

    ;

    private void parseWebTitle() {
        // A javascript: URL runs in the loaded page. The result comes back later through the
        // bridge, not as a return value.
        mWebView.loadUrl("javascript:window.local_obj.saveTitle(document.querySelector('title').innerHTML);");
    }

    private void parseWebBody() {
        mWebView.loadUrl("javascript:window.local_obj.getBody(document.body.innerHTML);");// 注入js方法
    }

    /**
     * The share button chooses a strategy from the page title that saveTitle stored. If no title
     * has arrived yet, the normal-page strategy is used.
     */
    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(StringUtil.nullToEmpty(mTitle));
        if (StringUtil.isBlank(shareImgUrl)) {
            shareImgUrl = "http://www.shop.example/resources/img/ewmFooter.png";
        }
        enableRightDrawableNav(isNeedShare, R.drawable.share);

        setOnNavRightListener(new OnNavRightListener() {

            @Override
            public void onNavRight() {
                LogUtil.d("======= ", "====>url=" + mWebView.getUrl());

                parse_data_strategy = new ParseNormalWeb();

                if (shareWebTitle != null) {
                    if (shareWebTitle.equals("个人专场")) {
                        parse_data_strategy = new ParseStarBuyer();
                    } else if (shareWebTitle.equals("现场扫货")) {
                        parse_data_strategy = new ParseLiveShowBuyer();
                    }
                }

                if (parse_data_strategy != null) {
                    parse_data_strategy.doParse();
                }

                // The injected scripts report back asynchronously, so the 500 ms delay gives the
                // bridge time to fill the share fields before the handler reads them.
                mHandler.sendEmptyMessageDelayed(GOTO_SHARE_ACTIVITY, 500);
            }
        });
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_web);
    }

    public void finish() {
        super.finish();
    }

    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {

        mLayoutRoot = (RelativeLayout) findViewById(R.id.web_layout_root);
        mWebView = (WebView) findViewById(R.id.web_id_webview);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for both the bridge and the injected javascript: URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Must be registered before loadUrl so the page can reach window.local_obj.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        CommonWebViewClient webClient = new CommonWebViewClient(this, false, mUrl);
        // Registers this activity with the client as both its parse callback and its id callback.
        webClient.setParseweb(this, this);
        mWebView.setWebViewClient(webClient);
        CommonWebChromeClient chromeclient = new CommonWebChromeClient(this);
        chromeclient.setOnReceivedTitle(this);
        mWebView.setWebChromeClient(chromeclient);
        String userId = "";
        if (StringUtil.isNotBlank(Global.getUserId())) {
            userId = Global.getUserId();
        }
        if (mUrl.contains("?")) {
            mWebView.loadUrl(mUrl + "&_u=" + userId);
        } else {
            mWebView.loadUrl(mUrl + "?_u=" + userId);
        }
        LogUtil.d("======= ", "initViews====>mUrl =" + mUrl + "?_u=" + userId);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initErrorView() {

    }

    protected void onDestroy() {
        // Pending delayed messages are dropped first so a share or title update cannot run against
        // the WebView being destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (shareBroadcastReceiver != null) {
            // Set to null after unregistering so the receiver is never unregistered twice.
            unregisterReceiver(shareBroadcastReceiver);
            shareBroadcastReceiver = null;
        }
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy(), as the WebView API
            // expects.
            mLayoutRoot.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.clearView();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the picked file's Uri, or null when cancelled or no data came back. The callback
        // is then cleared so it is answered at most once.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Uri result = null;

            if (null != mUploadMessage) {
                if (intent == null || resultCode != RESULT_OK) {
                    result = null;
                } else {
                    result = intent.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    private final int UPDATE_WEB_TITLE = 11;
    private final int GOTO_SHARE_ACTIVITY = 22;
    /**
     * A Handler built with no Looper binds to the creating thread, so these cases run on the main
     * thread, where title and WebView calls belong.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_WEB_TITLE:
                    enableNormalTitle(StringUtil.nullToEmpty(mTitle));
                    break;

                // Tries three outcomes in order: a share URL carrying group and main-user ids
                // opens the chat popup; a page URL with groupProductId opens the group share
                // popup; anything else goes through the strategy to the product detail menu.
                case GOTO_SHARE_ACTIVITY:
                    //分享链接带mainUserId时，取出groupProductId和mainUserId并弹出分享窗口
                    if (StringUtil.isNotBlank(shareWebUrl) && shareWebUrl.contains("mainUserId")) {
                        // Adding 7 skips the text "detail?". For example,
                        // .../detail?groupProductId=7&mainUserId=9&x=1 splits into
                        // "groupProductId=7" and "mainUserId=9", giving getid("7", "9"). Any other
                        // parameter order falls through to the next check.
                        int begin = shareWebUrl.indexOf("detail?");
                        String substring = begin >= 0 ? shareWebUrl.substring(begin + 7, shareWebUrl.length()) : "";
                        String[] str = substring.split("&");

                        if (str.length >= 2 && str[0].startsWith("groupProductId=") && str[1].startsWith("mainUserId=")) {
                            getid(str[0].replace("groupProductId=", ""), str[1].replace("mainUserId=", ""));
                            break;
                        }
                    }
                    // The id is taken from the text before the first &, and 15 is the length of
                    // "groupProductId=". For example, .../g?groupProductId=15&a=b gives "15".
                    if (mWebView.getUrl().contains("groupProductId=")) {
                        String[] proUrl = mWebView.getUrl().split("&");
                        int begin = proUrl[0].indexOf("groupProductId=");
                        String id = proUrl[0].substring(begin + 15, proUrl[0].length());
                        shareType = EShareType.PINDAN.getValue();
                        ProductDetailVO productVO = new ProductDetailVO();
                        productVO.setCanPurchase(true);
                        productVO.setStatus("ONSALE");
                        productVO.setPrice(parsePrice(productPrice));
                        productVO.setProductUrl(mWebView.getUrl());
                        productVO.setDescription(shareWebDesc);
                        productVO.setShareTitle(shareTitle);
                        productVO.setId(id);
                        productVO.setFlashId(id);
                        productVO.setProduct_type(4);
                        ImgUrlVO imgUrlVO = new ImgUrlVO();
                        imgUrlVO.setImgUrl(shareWebImg);
                        List<ImgUrlVO> img2 = new ArrayList<>();
                        img2.add(imgUrlVO);
                        productVO.setImgs(img2);
                        String style = "GROUP_PRODUCT";
                        proSharePop = new ProSharePop(NewHomeWebActivity.this, productVO, shareType, NewHomeWebActivity.this, style, NewHomeWebActivity.this.getString(R.string.logistics_fee, productPrice));
                        proSharePop.showAtLocation(NewHomeWebActivity.this.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                        break;
                    }
                    // setVoData runs before the shareType check because the strategies set
                    // shareType themselves.
                    ProductDetailVO productDetailVO = new ProductDetailVO();
                    if (parse_data_strategy != null) {
                        parse_data_strategy.setVoData(productDetailVO);
                    }

                    if (shareType >= 0) {
                        IntentManager.goProductDetailMenuActivity(NewHomeWebActivity.this, productDetailVO, false, shareType, false);
                    }
                default:
                    break;
            }

        }
    };

    /**
     * Web-client callback that injects the title and body scripts plus the normal-page scripts, so
     * the share fields are prefilled and the title is known before the share tap.
     */
    @Override
    public void doParseWeb() {
        // 解析网页title
        parseWebTitle();
        // 解析网页body
        parseWebBody();

        parse_data_strategy = new ParseNormalWeb();

        parse_data_strategy.doParse();
    }

    /**
     * A non-blank title only re-applies mTitle through the handler; the received title is not
     * shown. A blank title closes the screen.
     */
    @Override
    public void onReceivedTitle(String title) {
        if (!StringUtil.isBlank(title)) {
            mHandler.sendEmptyMessageDelayed(UPDATE_WEB_TITLE, 0);
        } else {
            finish();
        }
    }


    /**
     * doParse injects the image script and then the name scripts. setVoData later copies what the
     * bridge stored into a product VO. Subclasses differ in their DOM selectors and in the
     * shareType they set.
     */
    abstract class ParseStrategy {
        public void doParse() {
            parseImg();
            parseName();
        }

        abstract protected void parseImg();

        abstract protected void parseName();

        abstract protected void setVoData(ProductDetailVO vo);
    }

    /**
     * Reads hidden input values by element id. Each field is its own script, so a missing element
     * makes only that script throw in the page, and its field keeps its earlier value.
     */
    class ParseNormalWeb extends ParseStrategy {
        protected void parseImg() {
            mWebView.loadUrl("javascript:window.local_obj.saveImg(document.getElementById('shareImageUrl').value);");
        }

        protected void parseName() {
            mWebView.loadUrl("javascript:window.local_obj.saveDesc(document.getElementById('shareDesc').value);");
            mWebView.loadUrl("javascript:window.local_obj.saveURL(document.getElementById('shareLinkUrl').value);");
            mWebView.loadUrl("javascript:window.local_obj.saveShareTitle(document.getElementById('shareTitle').value);");
            mWebView.loadUrl("javascript:window.local_obj.saveProductPrice(document.getElementById('productPrice').value);");
            mWebView.loadUrl("javascript:window.local_obj.saveProductId(document.getElementById('productId').value);");
        }

        protected void setVoData(ProductDetailVO vo) {

            String temperary = "";
            if (StringUtil.isNotBlank(shareTitle)) {
                vo.setShareTitle(shareTitle);
            } else {
                // Falls back to the app's string resource when the page gave no share title.
                vo.setShareTitle(getResources().getString(R.string.wechat_share_title));
            }
            if (StringUtil.isNotBlank(shareWebDesc)) {
                temperary = shareWebDesc;
            }
            List<ImgUrlVO> imgUrlVO = new ArrayList<ImgUrlVO>();
            ImgUrlVO img = new ImgUrlVO();
            // Uses the scraped image, or otherwise shareImgUrl, which initTop defaulted.
            if (shareWebImg != null) {
                img.setImgUrl(shareWebImg);
            } else {
                img.setImgUrl(shareImgUrl);
            }
            LogUtil.d(tag, "ImgUrl==" + img.getImgUrl());
            imgUrlVO.add(img);
            vo.setImgs(imgUrlVO);

            //分享点击分享图标时，分享桔米红包活动出去的描述，用JS返回的图标中的内容
            if ("说出暗语领红包".equals(mTitle)) {
                if (StringUtil.isNotBlank(shareWebTitle)) {
                    vo.setDescription(getString(R.string.banner_jiemi_activity, shareWebTitle));
                } else
                    vo.setDescription(getString(R.string.banner_jiemi_activity, mTitle));
                vo.setProductUrl("");
            } else {
                shareType = EShareType.SHARE_WEB.getValue();
                vo.setDescription(temperary);
                String APP = "APP";
                String empty = "";
                if (mUrl.contains(APP)) {
                    mUrl = mUrl.replace(APP, empty);
                }
                LogUtil.d(tag, "mUrl==" + mUrl);
                vo.setProductUrl(mUrl);
            }


            LogUtil.d(tag, "setDescription==" + temperary);
            // Precedence is the page-supplied shareWebUrl, then mUrl, then the WebView URL; mUrl
            // is non-blank from onCreate, so the WebView URL is not reached in practice.
            String url = mWebView.getUrl();
            if (mUrl != null) {
                url = mUrl;
            }
            if (shareWebUrl != null) {
                url = shareWebUrl;
            }
            LogUtil.d(tag, "setProductUrl==" + url);
            if (!"说出暗语领红包".equals(mTitle)) {
                vo.setProductUrl(url);
            }
        }
    }

    /**
     * Scrapes the first image in the photo block and the buyer name, and shares the current
     * WebView URL with "APP" removed.
     */
    class ParseStarBuyer extends ParseStrategy {
        protected void parseImg() {
            mWebView.loadUrl("javascript:window.local_obj.saveImg(document.querySelector('div.photo').querySelector('div img').src);");
        }

        protected void parseName() {
            mWebView.loadUrl("javascript:window.local_obj.saveName(document.querySelector('div.buyersInfo').querySelector('p.buyerName').innerHTML);");
        }

        protected void setVoData(ProductDetailVO vo) {
            // shareType is set here rather than in doParse because the handler only checks it
            // after setVoData.
            shareType = EShareType.SHARE_STAR_BUYER.getValue();
            if (shareWebName != null) {
                vo.setDescription(shareWebName);
            }
            List<ImgUrlVO> imgUrlVO = new ArrayList<ImgUrlVO>();
            ImgUrlVO img = new ImgUrlVO();
            img.setImgUrl(shareWebImg);
            imgUrlVO.add(img);
            vo.setImgs(imgUrlVO);

            String url = mWebView.getUrl();
            String APP = "APP";
            String empty = "";
            if (url.contains(APP)) {
                url = url.replace(APP, empty);
            }
            LogUtil.d(tag, "curUrl==" + url);
            vo.setProductUrl(url);
        }
    }

    /**
     * Scrapes the first product image, the user name and a description built as region plus a
     * space plus market name.
     */
    class ParseLiveShowBuyer extends ParseStrategy {
        protected void parseImg() {
            mWebView.loadUrl("javascript:window.local_obj.saveImg(document.querySelector('div.products').querySelector('div img').src);");
        }

        protected void parseName() {


            mWebView.loadUrl("javascript:window.local_obj.saveName(document.querySelector('div.username').innerHTML);");
            // Reuses saveDesc, so shareWebDesc is overwritten, and setVoData treats it as the
            // region.
            mWebView.loadUrl("javascript:window.local_obj.saveDesc(document.getElementById('showUserRegion').innerHTML+' '+document.getElementById('showUserMarketName').innerHTML);");

        }

        protected void setVoData(ProductDetailVO vo) {
            shareType = EShareType.SHARE_LIVESHOW_BUYER.getValue();
            if (shareWebName != null) {
                vo.setDescription(shareWebName);
            }

            if (shareWebDesc != null) {
                vo.setRegion(shareWebDesc);
            }

            List<ImgUrlVO> imgUrlVO = new ArrayList<ImgUrlVO>();
            ImgUrlVO img = new ImgUrlVO();
            img.setImgUrl(shareWebImg);
            imgUrlVO.add(img);
            vo.setImgs(imgUrlVO);

            String curUrl = mWebView.getUrl();
            String APP = "APP";
            String empty = "";
            if (curUrl.contains(APP)) {
                curUrl = curUrl.replace(APP, empty);
            }
            LogUtil.d(tag, "curUrl==" + curUrl);
            vo.setProductUrl(curUrl);

        }
    }

    /**
     * Reports each share result to the page as shareBack(type, flag, userId). For example, success
     * with type 3 and user 42 calls shareBack('3','1','42'), and a failure sends '0'.
     */
    public class ShareBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("success", false);
            // This local shareType hides the field of the same name; a missing extra gives 0.
            int shareType = intent.getIntExtra("shareType", 0);
            if (success) {
                mWebView.loadUrl("javascript:shareBack('" + shareType + "'," + "'1'," + "'" + Global.getUserId() + "')");
            } else {
                mWebView.loadUrl("javascript:shareBack('" + shareType + "'," + "'0'," + "'" + Global.getUserId() + "')");
            }

        }

    }


    /**
     * File-chooser callback that onActivityResult answers and clears.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Action used for the receiver's filter; a sender must broadcast this exact string.
     */
    public static final String SHAREWEB = "SHREA_WEB";
    public ShareBroadcastReceiver shareBroadcastReceiver;

    /**
     * Stores both ids for the chat share, prepares ShareManager with in-order sharing off, and
     * shows the three-entry popup. Clicks on that popup come back to onClick.
     */
    @Override
    public void getid(String groupProId, String mainUserId) {
        this.groupProId = groupProId;
        this.mainUserId = mainUserId;
        //分享
        mShareManager = ShareManager.getInstance();
        mShareManager.setShareInOrder(false);
        //popwindow是一个自定义对话框
        shareWxChatPopupWindow = new ShareWxChatPopupWindow(this);
        shareWxChatPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
        shareWxChatPopupWindow.addPopupMenu(R.id.chat_iv, this);
        shareWxChatPopupWindow.addPopupMenu(R.id.wx_iv, this);
        shareWxChatPopupWindow.addPopupMenu(R.id.pyq_iv, this);
        shareWxChatPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.invite_tv:
            case R.id.invite_two_tv:
            case R.id.invitation_tv:
                // Builds the same popup as getid but skips the ShareManager setup and the id
                // storage.
                shareWxChatPopupWindow = new ShareWxChatPopupWindow(this);
                shareWxChatPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
                shareWxChatPopupWindow.addPopupMenu(R.id.chat_iv, this);
                shareWxChatPopupWindow.addPopupMenu(R.id.wx_iv, this);
                shareWxChatPopupWindow.addPopupMenu(R.id.pyq_iv, this);
                shareWxChatPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.chat_iv:
                shareWxChatPopupWindow.dismiss();
                // Builds a group-product VO from the stored ids, with the current user as the
                // sharer, and uses shareImgUrl rather than the scraped image.
                ProductDetailVO productDetailVO = new ProductDetailVO();
                productDetailVO.setCanPurchase(true);
                productDetailVO.setStatus("ONSALE");
                productDetailVO.setPrice(parsePrice(productPrice));
                productDetailVO.setProductUrl(shareWebUrl);
                productDetailVO.setId(groupProId);
                productDetailVO.setDescription(shareWebDesc);
                productDetailVO.setShareTitle(shareWebTitle);
                productDetailVO.setMainUserId(mainUserId);
                productDetailVO.setShareUserId(Global.getUserId());
                productDetailVO.setProduct_type(4);
                ImgUrlVO imgUrlVO = new ImgUrlVO();
                imgUrlVO.setImgUrl(shareImgUrl);
                List<ImgUrlVO> img = new ArrayList<>();
                img.add(imgUrlVO);
                productDetailVO.setImgs(img);
                IntentManager.goShareChatUserActivity(NewHomeWebActivity.this, productDetailVO);
                break;
            case R.id.wx_iv:
                shareWxChatPopupWindow.dismiss();
                // The two share entries differ only in the share type passed before wechatShareN:
                // WX_SEND here and WX_SEND_GROUP below.
                mShareManager.setWxShareType(ShareManager.WX_SEND);
                mShareManager.wechatShareN(this, shareWebDesc, shareWebImg, shareWebUrl, shareWebTitle);
                break;
            case R.id.pyq_iv:
                shareWxChatPopupWindow.dismiss();
                mShareManager.setWxShareType(ShareManager.WX_SEND_GROUP);
                mShareManager.wechatShareN(this, shareWebDesc, shareWebImg, shareWebUrl, shareWebTitle);
                break;
            default:
                break;
        }
    }
}

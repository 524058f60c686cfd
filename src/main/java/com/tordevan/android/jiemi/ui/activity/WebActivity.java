/*
 * Hosts a WebView page, chosen from a deep link or from intent extras, and turns values scraped
 * from that page into share actions. A JavaScript bridge registered as local_obj receives values
 * that injected scripts send back, and stores them in activity fields. Each ParseStrategy subclass
 * injects the scripts for one page layout and later builds a ProductDetailVO from those fields.
 * Tapping the share icon picks a strategy by the scraped page title and runs its scripts; half a
 * second later the handler reads the fields and opens a share popup or the product share screen. A
 * broadcast receiver reports share results back to the page through a shareBack script call.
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
 * Registered with its own web clients as the parse, title and id callback; getid is also called
 * directly by the handler for group-product links.
 */
public class WebActivity extends BaseActivity implements
		CommonWebViewClient.OnParseWeb, CommonWebChromeClient.OnReceivedTitle, CommonWebViewClient.GetId {
	private WebView mWebView;
	private RelativeLayout mLayoutRoot;
	private String mUrl;
	/**
	 * Passed through nullToEmpty wherever it is shown, because intent extras or query parameters
	 * can set it to null.
	 */
	private String mTitle = "";
	/**
	 * Image used when the page supplies none; initTop sets it to a default when it is blank.
	 */
	private String shareImgUrl;
	private String shareTitle;
	/**
	 * These fields are written only by the bridge callbacks, which arrive asynchronously after a
	 * script is injected, so they can still be null when first read.
	 */
	public String shareWebTitle;
	public String shareWebName;
	public String shareWebImg;
	public String shareWebDesc;
	public String shareWebUrl;
	/**
	 * Overwritten by each strategy's setVoData and by the group-product branch; the navigation in
	 * the handler runs only while it is zero or more.
	 */
	private int shareType = EShareType.SHARE_WEB.getValue();

	/**
	 * Controls whether the share icon is shown; it comes from the need_share extra, defaulting to
	 * true.
	 */
	private boolean isNeedShare = true;
	/**
	 * Replaced on every page parse and every share tap; the handler uses whichever strategy was
	 * set last.
	 */
	ParseStrategy parse_data_strategy = null;

	final int UPDATE_WEB_TITLE = 11;
	final int GOTO_SHARE_ACTIVITY = 22;

	/**
	 * Broadcast action that the receiver registered in onCreate listens for.
	 */
	public static final String SHAREWEB = "SHREA_WEB";
	public ShareBroadcastReceiver shareBroadcastReceiver;
	List<Section99SessionVO> sessionVO;
	/**
	 * Parsed with BigDecimal when not blank, so it must hold a decimal string such as "12.50".
	 */
	public String productPrice;// 单价
	public String productId;
	public static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Answered at most once in onActivityResult and then cleared.
	 */
	public ValueCallback<Uri> mUploadMessage;

	/**
	 * Set only by getid and read when sharing to a chat.
	 */
	String mainUserId, groupProId;
	private ShareManager mShareManager;
	private ShareWxChatPopupWindow shareWxChatPopupWindow;
	ProSharePop proSharePop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			String scheme = intent.getScheme();
			String hostname = "";
			Uri uri = intent.getData();
			if (uri != null) {
				hostname = uri.getHost();
			}
			if ("jiemi".equals(scheme) && "wantRecruitBuyer".equals(hostname)) {
				String url = uri.getQueryParameter("url");
				// A url that fails the check leaves mUrl null, so the default page further down is
				// loaded instead.
				if (isTrustedUrl(url)) {
					mUrl = url;
				}
				mTitle = uri.getQueryParameter("name");
			} else {
				mTitle = intent.getStringExtra("title");
				mUrl = intent.getStringExtra("url");
				shareImgUrl = intent.getStringExtra("share_imagurl");
				shareTitle = intent.getStringExtra("share_title");
				Bundle bundle = intent.getExtras();
				if (null != bundle) {
					sessionVO = (List<Section99SessionVO>) bundle
							.getSerializable("share_title_value");
				}
			}
			// Read for both branches; when the extra is absent, the share icon stays enabled.
			isNeedShare = intent.getBooleanExtra("need_share", true);
		}
		if (StringUtil.isBlank(mUrl)) {
			mUrl = "http://www.shopsite.example";
		}
		Log.i("devuser", "webview" + mUrl);
		// mUrl and mTitle are resolved before the base class onCreate runs.
		super.onCreate(savedInstanceState);

		shareBroadcastReceiver = new ShareBroadcastReceiver();
		// The flagged overload exists from API 33; with RECEIVER_NOT_EXPORTED, only broadcasts
		// from this app reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(shareBroadcastReceiver, new IntentFilter(SHAREWEB), Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(shareBroadcastReceiver, new IntentFilter(SHAREWEB));
		}
	}

	public static boolean isTrustedUrl(String url) {
		if (StringUtil.isBlank(url)) {
			return false;
		}
		Uri parsed = Uri.parse(url);
		String scheme = parsed.getScheme();
		String host = parsed.getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null
				&& (host.toLowerCase().matches("(.+\\.)?(shop|shopsite)\\.example"));
	}

	/**
	 * The title arrives later through saveTitle. If the page has no title element, querySelector
	 * returns null, the script throws and shareWebTitle keeps its old value.
	 */
	private void parseWebTitle() {
		mWebView.loadUrl("javascript:window.local_obj.saveTitle(document.querySelector('title').innerHTML);");
	}

	/**
	 * getBody closes the activity when the page body is blank.
	 */
	private void parseWebBody() {
		mWebView.loadUrl("javascript:window.local_obj.getBody(document.body.innerHTML);");
	}

	@Override
	protected void initTop() {
		// 是否显示返回按钮
		enableBack(true);
		// 标题
		enableNormalTitle(StringUtil.nullToEmpty(mTitle));

		/* 右上角 */
		if (StringUtil.isBlank(shareImgUrl)) {
			shareImgUrl = "http://www.shopsite.example/resources/img/ewmFooter.png";
		}
		// Shows the share icon only when isNeedShare is true.
		enableRightDrawableNav(isNeedShare, R.drawable.share);
		setOnNavRightListener(new OnNavRightListener() {

			@Override
			public void onNavRight() {
				// 点击分享
				LogUtil.d("======= ", "====>url="
						+ mWebView.getUrl());

				// The normal-web layout is the default. shareWebTitle was scraped by the earlier
				// doParseWeb, and two exact title literals switch to the personal-session or
				// live-show layout.
				parse_data_strategy = new ParseNormalWeb();

				if (shareWebTitle != null && shareWebTitle.equals("个人专场")) {
					parse_data_strategy = new ParseStarBuyer();
				} else if (shareWebTitle != null
						&& shareWebTitle.equals("现场扫货")) {
					parse_data_strategy = new ParseLiveShowBuyer();
				}

				if (parse_data_strategy != null) {
					parse_data_strategy.doParse();
				}

				// Injected scripts run asynchronously and are not awaited. The 500 ms delay gives
				// their bridge callbacks time to fill the share fields before the handler reads
				// them.
				mHandler.sendEmptyMessageDelayed(GOTO_SHARE_ACTIVITY, 500);
			}
		});
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_web);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (RelativeLayout) findViewById(R.id.web_layout_root);

		mWebView = (WebView) findViewById(R.id.web_id_webview);
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript must be enabled for the injected javascript: URLs and the local_obj bridge to
		// work.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// The name local_obj must match the window.local_obj calls in every injected script.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(),
				"local_obj");
		CommonWebViewClient mWebViewClient = new CommonWebViewClient(
				WebActivity.this, false, mUrl);
		// Registers this activity as both the parse callback and the id callback of the client.
		mWebViewClient.setParseweb(this, this);
		mWebView.setWebViewClient(mWebViewClient);
		CommonWebChromeClient chromeclient = new CommonWebChromeClient(this);
		chromeclient.setOnReceivedTitle(this);
		mWebView.setWebChromeClient(chromeclient);
		String userId;
		if (StringUtil.isNotBlank(Global.getUserId())) {
			userId = Global.getUserId();
		} else {
			userId = "";
		}
		if (mUrl.contains("?")) {
			mWebView.loadUrl(mUrl + "&_u=" + userId);
		} else {
			mWebView.loadUrl(mUrl + "?_u=" + userId);
		}
		LogUtil.d("======= ", "initViews====>mUrl ="
				+ mUrl + "?_u=" + userId);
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

	@Override
	protected void onDestroy() {
		// Pending messages are dropped first, so a delayed GOTO_SHARE_ACTIVITY cannot touch the
		// WebView after it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (shareBroadcastReceiver != null) {
			unregisterReceiver(shareBroadcastReceiver);
			shareBroadcastReceiver = null;
		}
		if (mWebView != null) {
			// The WebView is detached from its parent before destroy().
			mLayoutRoot.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.clearView();
			mWebView.setVisibility(View.GONE);
			mWebView.destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled pick or missing data delivers null. The callback is cleared so it is
		// answered only once.
		if (requestCode == FILECHOOSER_RESULTCODE && null != mUploadMessage) {
			Uri result = null;
			if (intent != null && resultCode == RESULT_OK) {
				result = intent.getData();
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_WEB_TITLE:
				enableNormalTitle(StringUtil.nullToEmpty(mTitle));
				break;
			case GOTO_SHARE_ACTIVITY:
				// Group-product share link. For example,
				// ".../detail?groupProductId=7&mainUserId=3" gives IdUrl
				// "groupProductId=7&mainUserId=3" after skipping the 7 characters of "detail?".
				// That yields getid("7", "3"). groupProductId must come first and mainUserId
				// second, or this path is skipped.
				if (StringUtil.isNotBlank(shareWebUrl)
						&& shareWebUrl.contains("mainUserId")) {
					int startLocationMainid = shareWebUrl.indexOf("detail?");

					String IdUrl = startLocationMainid >= 0 ? shareWebUrl.substring(
							startLocationMainid + 7, shareWebUrl.length()) : "";
					String mainIdUrls[] = IdUrl.split("&");
					if (mainIdUrls.length >= 2 && mainIdUrls[0].startsWith("groupProductId=")
							&& mainIdUrls[1].startsWith("mainUserId=")) {
						getid(mainIdUrls[0].replace("groupProductId=", ""),
								mainIdUrls[1].replace("mainUserId=", ""));
						// Leaves the switch, so neither of the branches below runs once the
						// chat-share popup is shown.
						break;
					}

				}
				if (mWebView.getUrl().contains("groupProductId=")) {// 拼单
					String IdUrls[] = mWebView.getUrl().split("&");
					int startLocationGid = IdUrls[0].indexOf("groupProductId=");

					String proId = IdUrls[0].substring(startLocationGid + 15,
							IdUrls[0].length());

					shareType = EShareType.PINDAN.getValue();

					ProductDetailVO vo = new ProductDetailVO();
					vo.setCanPurchase(true);
					vo.setStatus("ONSALE");
					if (StringUtil.isNotBlank(productPrice)) {
						vo.setPrice(new BigDecimal(productPrice));
					}
					vo.setProductUrl(mWebView.getUrl());
					vo.setDescription(shareWebDesc);

					vo.setShareTitle(shareTitle);
					vo.setId(proId);
					vo.setFlashId(proId);
					vo.setProduct_type(4);

					ImgUrlVO imgvo = new ImgUrlVO();
					imgvo.setImgUrl(shareWebImg);
					List<ImgUrlVO> list = new ArrayList<ImgUrlVO>();
					list.add(imgvo);
					vo.setImgs(list);
					String type = "GROUP_PRODUCT";

					proSharePop = new ProSharePop(WebActivity.this, vo,
							shareType, WebActivity.this, type,
							getString(R.string.logistics_fee, productPrice));
					proSharePop.showAtLocation(getWindow().getDecorView(),
							Gravity.NO_GRAVITY, 0, 0);

				} else {
					ProductDetailVO vo = new ProductDetailVO();
					// setVoData sets shareType as a side effect before the check below.
					if (parse_data_strategy != null) {
						parse_data_strategy.setVoData(vo);
					}
					if (shareType >= 0) {
						IntentManager.goProductDetailMenuActivity(
								WebActivity.this, vo, false, shareType, false);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void doParseWeb() {
		// Runs the title, body and normal-web scripts so the share fields are already filled by
		// the time the user taps share; the tap then picks a strategy again.
		parseWebTitle();
		parseWebBody();
		parse_data_strategy = new ParseNormalWeb();
		parse_data_strategy.doParse();
	}

	@Override
	public void onReceivedTitle(String title) {
		// A blank title closes the activity. Otherwise, the toolbar is refreshed through the
		// handler on its next turn.
		if (!StringUtil.isBlank(title)) {
			this.mTitle = title;
			mHandler.sendEmptyMessageDelayed(UPDATE_WEB_TITLE, 0);
		} else {
			finish();
		}
	}

	/**
	 * Reports a share result to the page. For example, success=true, shareType=2 and user 42
	 * become shareBack('2','1','42'). A null user id is concatenated as the text null.
	 */
	public class ShareBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final boolean success = intent.getBooleanExtra("success", false);
			final int type = intent.getIntExtra("shareType", 0);
			if (success) {
				mWebView.loadUrl("javascript:shareBack('" + type + "','" + "1" + "','" + Global.getUserId() + "')");
			} else {
				mWebView.loadUrl("javascript:shareBack('" + type + "','" + "0" + "','" + Global.getUserId() + "')");
			}
		}

	}

	/**
	 * WebView calls these methods on its own JavaScript thread, not the main thread, so the fields
	 * they write are read later by the handler.
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void saveTitle(String title) {
			shareWebTitle = title;
			LogUtil.d("======= ", "====>shareWebTitle="
					+ shareWebTitle);
		}

		@JavascriptInterface
		public void getBody(String bodyStr) {
			LogUtil.d("======= ", "====>bodyStr="
					+ bodyStr);
			// A blank body is treated as a failed page, and the activity is closed.
			if (StringUtil.isBlank(bodyStr)) {
				finish();
			}
		}


		@JavascriptInterface
		public String getUid() {
			// Returns "0" when there is no user info or its uid is null or empty.
			return Global.getUserInfo() == null
					|| Global.getUserInfo().getUid() == null
					|| Global.getUserInfo().getUid().length() <= 0 ? "0"
					: Global.getUserInfo().getUid();
		}

		@JavascriptInterface
		public String getDeviceId() {
			// Concatenates the device id and the IMSI into one string.
			return DeviceConfig.getDeviceId(WebActivity.this)
					+ DeviceConfig.getImsi(WebActivity.this);
		}

		@JavascriptInterface
		public void showSource(String html) {
			LogUtil.d("======= ", "====>html=" + html);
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
			LogUtil.d("======= ", "====>shareWebUrl="
					+ shareWebUrl);
		}

		@JavascriptInterface
		public void saveName(String name) {
			shareWebName = name;
			LogUtil.d("======= ", "====>name="
					+ shareWebName);
		}

		@JavascriptInterface
		public void saveImg(String img) {
			shareWebImg = img;
			LogUtil.d("======= ", "====>image="
					+ shareWebImg);
		}

		@JavascriptInterface
		public void saveDesc(String desc) {
			// Each newline-tab-tab sequence in the scraped description is replaced by a single
			// space.
			shareWebDesc = desc.replace("\n\t\t", " ");
			LogUtil.d("======= ", "====>desc="
					+ shareWebDesc);
		}
	}

	/**
	 * doParse injects the image script before the name scripts. setVoData runs later, after the
	 * callbacks have filled the fields, and each subclass sets shareType there.
	 */
	abstract class ParseStrategy {
		public void doParse() {
			parseImg();
			parseName();
		}

		protected abstract void parseImg();

		protected abstract void parseName();

		protected abstract void setVoData(ProductDetailVO vo);
	}

	/**
	 * 普通网页
	 */
	class ParseNormalWeb extends ParseStrategy {
		@Override
		protected void parseImg() {
			// Reads hidden input values by id. If an element is missing, getElementById returns
			// null, the script throws, and that field keeps its previous value.
			mWebView.loadUrl("javascript:window.local_obj.saveImg(document.getElementById('shareImageUrl').value);");
		}

		@Override
		protected void parseName() {
			mWebView.loadUrl("javascript:window.local_obj.saveDesc(document.getElementById('shareDesc').value);");
			mWebView.loadUrl("javascript:window.local_obj.saveURL(document.getElementById('shareLinkUrl').value);");
			mWebView.loadUrl("javascript:window.local_obj.saveShareTitle(document.getElementById('shareTitle').value);");
			mWebView.loadUrl("javascript:window.local_obj.saveProductPrice(document.getElementById('productPrice').value);");
			mWebView.loadUrl("javascript:window.local_obj.saveProductId(document.getElementById('productId').value);");

		}

		@Override
		protected void setVoData(ProductDetailVO vo) {
			String Description = "";
			// An empty scraped share title falls back to the app's default share title, and a null
			// scraped image falls back to shareImgUrl.
			if (StringUtil.isNotBlank(shareTitle)) {
				vo.setShareTitle(shareTitle);
			} else {
				vo.setShareTitle(getResources().getString(R.string.wechat_share_title));
			}
			if (StringUtil.isNotBlank(shareWebDesc)) {
				Description = shareWebDesc;
			}
			List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
			ImgUrlVO imgUrlVO = new ImgUrlVO();
			if (shareWebImg != null) {
				imgUrlVO.setImgUrl(shareWebImg);
			} else {
				imgUrlVO.setImgUrl(shareImgUrl);
			}
			LogUtil.d(tag, "ImgUrl=="+imgUrlVO.getImgUrl());
			imgList.add(imgUrlVO);
			vo.setImgs(imgList);
			String APP = "APP";
			String replace = "";
			// This title literal marks a special page. Its description embeds the scraped title,
			// or mTitle when nothing was scraped, and its product URL stays empty.
			if ("说出暗语领红包".equals(mTitle)) {
				if (StringUtil.isNotBlank(shareWebTitle)) {// 显示暗语
					vo.setDescription(getString(R.string.banner_jiemi_activity,
							shareWebTitle));
				} else {
					vo.setDescription(getString(R.string.banner_jiemi_activity,
							mTitle));
				}
				vo.setProductUrl("");
			}else {
				shareType = EShareType.SHARE_WEB.getValue();
				vo.setDescription(Description);
				if (mUrl.contains(APP)) {
					mUrl = mUrl.replace(APP, replace);
				}
				LogUtil.d(tag, "mUrl=="+mUrl);
				vo.setProductUrl(mUrl);
			}
			LogUtil.d(tag, "setDescription=="+Description);
			// URL precedence is shareWebUrl, then mUrl, then the WebView's current URL. The
			// special-title page still keeps its empty URL.
			String curUrl = mWebView.getUrl();
			if (mUrl != null) {
				curUrl = mUrl;
			}
			if (shareWebUrl != null) {
				curUrl = shareWebUrl;
			}
			LogUtil.d(tag, "setProductUrl=="+curUrl);
			if (!"说出暗语领红包".equals(mTitle)) {
				vo.setProductUrl(curUrl);
			}
		}

	}

	/**
	 * 现场扫货
	 */
	class ParseLiveShowBuyer extends ParseStrategy {
		@Override
		protected void parseImg() {
			// Takes the first product image and the seller name. The description is joined from
			// the region and market-name elements with a space.
			mWebView.loadUrl("javascript:window.local_obj.saveImg(document.querySelector('div.products').querySelector('div img').src);");
		}

		@Override
		protected void parseName() {
			mWebView.loadUrl("javascript:window.local_obj.saveName(document.querySelector('div.username').innerHTML);");
			mWebView.loadUrl("javascript:window.local_obj.saveDesc(document.getElementById('showUserRegion').innerHTML+' '+document.getElementById('showUserMarketName').innerHTML);");
		}

		@Override
		protected void setVoData(ProductDetailVO vo) {
			// The scraped name goes into the description and the region text into the region
			// field. "APP" is removed from the current WebView URL, but mUrl is left untouched.
			shareType = EShareType.SHARE_LIVESHOW_BUYER.getValue();
			if (shareWebName != null) {
				vo.setDescription(shareWebName);
			}
			if (shareWebDesc != null) {
				vo.setRegion(shareWebDesc);
			}
			List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
			ImgUrlVO imgUrlVO = new ImgUrlVO();
			imgUrlVO.setImgUrl(shareWebImg);
			imgList.add(imgUrlVO);
			vo.setImgs(imgList);
			String curUrl = mWebView.getUrl();
			String APP = "APP";
			String replace = "";
			if (curUrl.contains(APP)) {
				curUrl = curUrl.replace(APP, replace);
			}
			LogUtil.d(tag, "curUrl=="+curUrl);
			vo.setProductUrl(curUrl);
		}
	}

	/**
	 * 个人专场
	 */
	class ParseStarBuyer extends ParseStrategy {
		@Override
		protected void parseImg() {
			// Takes the buyer photo and the buyer name from the personal-session layout.
			mWebView.loadUrl("javascript:window.local_obj.saveImg(document.querySelector('div.photo').querySelector('div img').src);");
		}

		@Override
		protected void parseName() {
			mWebView.loadUrl("javascript:window.local_obj.saveName(document.querySelector('div.buyersInfo').querySelector('p.buyerName').innerHTML);");
		}

		@Override
		protected void setVoData(ProductDetailVO vo) {
			// Same construction as the live-show strategy, without a region; the description is
			// set only when a name was scraped.
			shareType = EShareType.SHARE_STAR_BUYER.getValue();
			if (shareWebName != null) {
				vo.setDescription(shareWebName);
			}
			List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
			ImgUrlVO imgUrlVO = new ImgUrlVO();
			imgUrlVO.setImgUrl(shareWebImg);
			imgList.add(imgUrlVO);
			vo.setImgs(imgList);
			String curUrl = mWebView.getUrl();
			String APP = "APP";
			String replace = "";
			if (curUrl.contains(APP)) {
				curUrl = curUrl.replace(APP, replace);
			}
			LogUtil.d(tag, "curUrl=="+curUrl);
			vo.setProductUrl(curUrl);
		}
	}

	@Override
	public void getid(String productid, String mainId) {
		// Stores the ids for the chat share. The popup's three entries route their clicks back to
		// onClick.
		groupProId = productid;
		mainUserId = mainId;
		mShareManager = ShareManager.getInstance();
		// Turns off the share manager's in-order sharing before the WeChat options are offered.
		mShareManager.setShareInOrder(false);
		shareWxChatPopupWindow = new ShareWxChatPopupWindow(this);
		// 设置popuwindow布局动画
		shareWxChatPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
		shareWxChatPopupWindow.addPopupMenu(R.id.chat_iv, this);
		shareWxChatPopupWindow.addPopupMenu(R.id.wx_iv, this);
		shareWxChatPopupWindow.addPopupMenu(R.id.pyq_iv, this);

		shareWxChatPopupWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// All three invite buttons open the same chat and WeChat popup as getid, without changing
		// the stored ids.
		case R.id.invitation_tv://邀请好友
		case R.id.invite_two_tv:
		case R.id.invite_tv:

			shareWxChatPopupWindow = new ShareWxChatPopupWindow(this);
			// 设置popuwindow布局动画
			shareWxChatPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
			shareWxChatPopupWindow.addPopupMenu(R.id.chat_iv, this);
			shareWxChatPopupWindow.addPopupMenu(R.id.wx_iv, this);
			shareWxChatPopupWindow.addPopupMenu(R.id.pyq_iv, this);

			shareWxChatPopupWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);

			break;
		case R.id.chat_iv:// 私聊

			shareWxChatPopupWindow.dismiss();
			// Builds a group-buy item from the stored ids, the scraped fields and shareImgUrl, and
			// stamps the current user as the sharer.
			ProductDetailVO vo = new ProductDetailVO();
			vo.setCanPurchase(true);
			vo.setStatus("ONSALE");
			if (StringUtil.isNotBlank(productPrice)) {
				vo.setPrice(new BigDecimal(productPrice));
			}
			vo.setProductUrl(shareWebUrl);
			vo.setId(groupProId);
			vo.setDescription(shareWebDesc);
			vo.setShareTitle(shareWebTitle);
			vo.setMainUserId(mainUserId);
			vo.setShareUserId(Global.getUserId());
			vo.setProduct_type(4);
			ImgUrlVO imgvo = new ImgUrlVO();
			imgvo.setImgUrl(shareImgUrl);
			List<ImgUrlVO> list = new ArrayList<ImgUrlVO>();
			list.add(imgvo);
			vo.setImgs(list);
			IntentManager.goShareChatUserActivity(WebActivity.this, vo);
			break;
		case R.id.wx_iv:// 直接分享到微信
			shareWxChatPopupWindow.dismiss();
			// Share type 0 sends the scraped page to a WeChat chat, and type 1 posts it to the
			// WeChat timeline; both use the scraped description, image, URL and title.
			mShareManager.setWxShareType(0);
			mShareManager.wechatShareN(this, shareWebDesc, shareWebImg, shareWebUrl,
					shareWebTitle);
			break;
		case R.id.pyq_iv:// 直接分享到微信朋友圈
			shareWxChatPopupWindow.dismiss();
			mShareManager.setWxShareType(1);// 朋友圈 1
			mShareManager.wechatShareN(this, shareWebDesc, shareWebImg, shareWebUrl,
					shareWebTitle);
			break;
		default:
			break;
		}
	}
}

/*
 * Intercepts page loads in a WebView hosted by an Activity and shows a wait dialog from each page
 * start until that page finishes, then runs an optional parse callback. Every navigation is routed
 * by shouldOverrideUrlLoading. URLs containing the app's custom marker are matched by keyword and
 * sent to app screens through IntentManager, with query values cut out by hand. URLs whose host
 * matches the page, the API server or WebActivity's check either load in place or open a new
 * business screen, depending on a constructor flag. Any other URL is handed to an external
 * ACTION_VIEW handler.
 */
package com.tordevan.android.jiemi.ui.webclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.ui.activity.WebActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CommonWebViewClient extends WebViewClient {

	/**
	 * Log tag taken from the runtime class, so a subclass logs under its own name.
	 */
	protected String tag = getClass().getSimpleName();
	/**
	 * Fixed at construction; decides whether own-site links replace the current page or open a
	 * separate business activity.
	 */
	private boolean isUrlOpenNewActivity = false;
	/**
	 * Optional; stays null until setParseweb is called, and while null onPageFinished skips the
	 * callback.
	 */
	private OnParseWeb parseweb = null;
	private GetId getId;
	/**
	 * Page URL whose host counts as the own site in isOwnSite.
	 */
	private String mWebUrl;

	/**
	 * Both callbacks are replaced together, so passing null for either turns that callback off.
	 */
	public void setParseweb(OnParseWeb parseweb, GetId getId) {
		this.parseweb = parseweb;
		this.getId = getId;
	}

	/**
	 * Cast to Activity for the wait dialog and for finish(), so callers must pass an Activity.
	 */
	private Context context;
	/**
	 * Kept in a field so the dialog's own click listeners can cancel it; a new dialog is built on
	 * each gotoListSeek link without a phone.
	 */
	private ConfirmDialog confirmDialog;

	public CommonWebViewClient(Context context, boolean opennew, String weburl) {
		this.context = context;
		this.isUrlOpenNewActivity = opennew;
		this.mWebUrl = weburl;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Paired with cancelWaitDialog in onPageFinished.
		DialogUtil.showWaitDialog((Activity) context);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		DialogUtil.cancelWaitDialog();
		super.onPageFinished(view, url);
		// Runs after the base handling, once per finished page.
		if (parseweb != null) {
			parseweb.doParseWeb();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.d(tag, "shouldOverrideUrlLoading url===" + url);
		// Keywords are matched with case-sensitive contains anywhere in the URL and the first
		// matching branch wins, so the branch order decides the route; "goGroupShare" does not
		// trigger the "share" branch because of its capital S.
		boolean isProduct = url.contains("jiemi://");
		if (isProduct) {
			if (url.contains("productDetail")) {
				int start = url.indexOf("?sku=");
				String content = url.substring(start + 5, url.length());
				String[] string = content.split("&");
				String id = string[0];
				String typeString = "";
				if (string.length > 1) {
					typeString = string[1];
					int s = typeString.indexOf("source=");
					typeString = typeString.substring(s + 7, typeString.length());
				}
				LogUtil.d(tag, "id-====" + id);
				IntentManager.goProductDetailActivity(context, id, false, typeString);
			} else if (url.contains("wantActivityArea")) {
				// Everything after the first "value=" becomes the id, including any later
				// parameters.
				int start = url.indexOf("value=");
				String id = url.substring(start + 6, url.length());
				LogUtil.d(tag, "id-====" + id);
				int position = 0;
				List<Section99SessionVO> sessionVOs = new ArrayList<Section99SessionVO>();
				// "bpsp" must be tested before the contains("bp") branch, since it also contains
				// "bp"; the two produce type 4 and type 1 sessions.
				if (id.equals("bpsp")) {//奢侈品
					Section99SessionVO section99SessionVO = new Section99SessionVO();
					section99SessionVO.setValue(id);
					section99SessionVO.setName("奢品折扣");
					section99SessionVO.setType(4);
					sessionVOs.add(section99SessionVO);
					IntentManager.goSectionActivity(Section99Activity.class, context , sessionVOs, position, id);
				} else if (id.contains("bp")) { // 奢品 //9.9
					Section99SessionVO section99SessionVO = new Section99SessionVO();
					section99SessionVO.setValue(id);
					section99SessionVO.setName("99专区");
					section99SessionVO.setType(1);
					sessionVOs.add(section99SessionVO);
					IntentManager.goSectionActivity(Section99Activity.class, context , sessionVOs, position, id);
				}else{//限时抢购
					List<QBSessionVO> mQbSessionLists = new ArrayList<QBSessionVO>();
					QBSessionVO qbSessionVO = new QBSessionVO();
					qbSessionVO.setId(id);
					qbSessionVO.setName("整点闪购");
					mQbSessionLists.add(qbSessionVO);
					IntentManager.goSectionActivity(Section99Activity.class, context , mQbSessionLists, position, id);
				}
			} else if (url.contains("wantFalshArea")) {// 限时抢购
				int start = url.indexOf("value=");
				String id = url.substring(start + 6, url.length());
				List<QBSessionVO> mQbSessionList = new ArrayList<QBSessionVO>();
				QBSessionVO qbSessionVO = new QBSessionVO();
				qbSessionVO.setId(id);
				qbSessionVO.setName("整点闪购");
				mQbSessionList.add(qbSessionVO);
				IntentManager.goMainFragmentActivity(context, 1, id);
			} else if (url.contains("checkRedPacket")) {// 查看红包
				IntentManager.goMyRedPackageFragmentActivity(context, 0);
			} else if (url.contains("gotoSign")) {// 签到
				IntentManager.goSingActivity(context);
				((Activity) context).finish();
			} else if (url.contains("goHome")) {// 返回首页
				IntentManager.goMainFragmentActivity(context, 0);
			} else if (url.contains("share")) {
				// The share URL is split on '&' and read by position: desc, title, imageUrl and
				// linkUrl must be the first four segments in that order. Each value is
				// percent-decoded only after the split, so "%26" inside a value stays part of it,
				// e.g. "desc=a%26b" becomes "a&b".
				String[] shareContent = url.split("&");
				
				// 分享文字
				int startDesc = shareContent[0].indexOf("desc=");
				String desc = shareContent[0].substring(startDesc + 5, shareContent[0].length());
				// UTF-8 is a charset every Java platform supports, so this catch is not reached in
				// practice and the raw value would be kept.
				try {
					desc = URLDecoder.decode(desc, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				// 分享文字标题
				int startTitle = shareContent[1].indexOf("title=");
				String title = shareContent[1].substring(startTitle + 6, shareContent[1].length());
				try {
					title = URLDecoder.decode(title, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				// 分享图片
				int startimageUrl = shareContent[2].indexOf("imageUrl=");
				String imageUrl = shareContent[2].substring(startimageUrl + 9, shareContent[2].length());
				try {
					imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				// 分享链接
				int startlinkUrl = shareContent[3].indexOf("linkUrl=");
				String linkUrl = shareContent[3].substring(startlinkUrl + 8, shareContent[3].length());
				try {
					linkUrl = URLDecoder.decode(linkUrl, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				ProductDetailVO vo = new ProductDetailVO();
				vo.setDescription(desc);
				vo.setShareTitle(title);
				List<ImgUrlVO> imageList = new ArrayList<ImgUrlVO>();
				ImgUrlVO img = new ImgUrlVO();
				img.setImgUrl(imageUrl);
				imageList.add(img);
				vo.setImgs(imageList);
				// 【去掉】
				String strTag="APP";
				String replaceTag="";
				if(linkUrl.contains(strTag)){
					
					linkUrl = linkUrl.replace(strTag, replaceTag) ;
				}
				vo.setProductUrl(linkUrl);
				// A ProductDetailVO serves as the carrier for a web share, flagged with SHARE_WEB.
				IntentManager.goProductDetailMenuActivity(context, vo, false, EShareType.SHARE_WEB.getValue(), false);
			} else if (url.contains("wantToLogin")) {// 登录
				// The login prompt opens only for a loaded guest user; in every other case the
				// link does nothing.
				if (Global.getUserInfo() != null && Global.isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(context);
				}
			} else if (url.contains("flashSale")) {// 限时抢购
				// "?flashProductId=" is 16 characters, so the id is everything after it.
				int start = url.indexOf("?flashProductId=");
				String id = url.substring(start + 16, url.length());
				LogUtil.d(tag, "id-====" + id);
				IntentManager.goQBProductDetailActivity(context, id, null);
			} else if (url.contains("wantCountry")) {// 大牌馆
				int start = url.indexOf("?value=");
				String id = url.substring(start + 7, url.length());
				String mytext2 = "";
				// If decoding fails, mytext2 stays empty and the seller screen gets "".
				try {
					mytext2 = java.net.URLDecoder.decode(id, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				LogUtil.d(tag, "id-====" + id + " == " + mytext2);
				// 大牌馆
				IntentManager.goCountrySellerActivity(context, mytext2);
			} else if (url.contains("wantLookFriend")) {// 我想逛逛分享的用户
				// "?userId=" is 8 characters; the rest of the URL is the user id.
				int start = url.indexOf("?userId=");
				String id = url.substring(start + 8, url.length());
				LogUtil.d(tag, "id-====" + id);
				IntentManager.goPersonalPageActivity(context, id, 0);
			} else if (url.contains("goGroupViewCtrl")) {// 支持拼单产品详情页
				// Parsed like productDetail, but routed to the group-buy detail screen with two
				// empty extra arguments.
				int start = url.indexOf("?sku=");
				String content = url.substring(start + 5, url.length());
				String[] string = content.split("&");
				String id = string[0];
				String typeString = "";
				if (string.length > 1) {
					typeString = string[1];
					int s = typeString.indexOf("source=");
					typeString = typeString.substring(s + 7, typeString.length());
				}
				LogUtil.d(tag, "id-====" + id);
				IntentManager.goPinDanDetailActivity(context, id, "", "", typeString);
			} else if (url.contains("shopRedPackage")) {
				// This and several later branches finish the hosting activity after starting the
				// new screen, so the web page is not kept on the back stack.
				IntentManager.goMyRedPackageFragmentActivity(context, 1);
				((Activity) context).finish();
			}else if (url.contains("shopActivity")) {
				// The activity is finished even when none of the three sub-keywords matches.
				if(url.contains("shopFullReduces")){
					IntentManager.goActiveRecordActivity(context);
				}else if(url.contains("shopCoupon")){
					IntentManager.goAuthStoreCouponsFragmentActivity(context);
				}else if(url.contains("shopPinkage")){
					IntentManager.goFreeMailActiveListActivity(context);
				}
				((Activity) context).finish();
			}else if(url.contains("gotoClassify")){
				// Same sku parsing as productDetail, except the second segment carries a
				// URL-decoded "name=" value; classify passes 1 and brand passes 2.
				int start = url.indexOf("?sku=");
				String content = url.substring(start + 5, url.length());
				String[] string = content.split("&");
				String id = string[0];
				String typeString = "";
				if (string.length > 1) {
					String s = string[1];
					typeString = string[1];
					int s1 = typeString.indexOf("name=");
					typeString = typeString.substring(s1 + 5, typeString.length());
					try {
						typeString = URLDecoder.decode(typeString, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
				IntentManager.goSingPageActivity(context, 1, typeString, id);
			}else if(url.contains("gotoBrand")){
				int start = url.indexOf("?sku=");
				String content = url.substring(start + 5, url.length());
				String[] string = content.split("&");
				String id = string[0];
				String typeString = "";
				if (string.length > 1) {
					String s = string[1];
					typeString = string[1];
					int s1 = typeString.indexOf("name=");
					typeString = typeString.substring(s1 + 5, typeString.length());
					try {
						typeString = URLDecoder.decode(typeString, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
				IntentManager.goSingPageActivity(context, 2, typeString, id);
			}
			else if(url.contains("gotoSeek")){
				int start = url.indexOf("?sku=");
				String id = url.substring(start + 5, url.length());
				IntentManager.goSeekingPurchasingProcessActivity(context,id);
				((Activity) context).finish();
			}
			else if(url.contains("gotoAcRegist")){//去注册
				IntentManager.goRegistrationActivity(context);
				((Activity) context).finish();
			}
			else if(url.contains("gotoListSeek")){//发布求购
				// Publishing needs a user with a non-blank phone; otherwise a confirm dialog with
				// the bind-phone message appears, and its confirm button opens the phone check
				// screen with 2. Both buttons close the dialog.
				if(Global.getUserInfo() != null && StringUtil.isNotBlank(Global.getUserInfo().getPhone())){
					IntentManager.goReleaseSeekingPurchasingActivity(context);
					((Activity) context).finish();
				}else{
					confirmDialog = new ConfirmDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							IntentManager.goRegCheckPhoneActivity(context, 2);
							confirmDialog.cancel();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							confirmDialog.cancel();
						}
					}, context.getString(R.string.bind_phon));
					confirmDialog.show();
				}
			}
			else if(url.contains("gopay")){//拼单去支付
				String content = url.substring(url.indexOf("batchpayno=")+11, url.length());
				String[] string = content.split("&");
				OrderVO orderVo = new OrderVO();
				orderVo.setTotalFee(new BigDecimal(string[1].replace("totalFee=", "")));
				orderVo.setTradeNo(string[0].replace("batchpayno=", ""));
				IntentManager.goPayActivity(context, orderVo, null, null, "pindan");
				((Activity) context).finish();
			}
			else if(url.contains("goGroupShare")){//拼单分享
				// "goGroupShare?" is 13 characters; groupProductId must come first and mainUserId
				// second, and the pair goes only to a registered GetId.
				String content = url.substring(url.indexOf("goGroupShare?")+13, url.length());
				String[] string = content.split("&");
				if(getId!=null){
					getId.getid(string[0].replace("groupProductId=", ""), string[1].replace("mainUserId=", ""));
				}
			}
			else if(url.contains("friendCircle")){//朋友圈
				// The first '&' segment after "friendCircleId=" (15 characters) is the circle id.
				String content = url.substring(url.indexOf("friendCircleId=")+15, url.length());
				String[] string = content.split("&");
				IntentManager.goFrindsCircleDetailFragmentActivity(this.context,string[0].replace("friendCircleId=", ""));
				((Activity) context).finish();
			}
		} else if (isOwnSite(url)) {
			// The constructor flag picks a new business activity or loading in this WebView.
			if (isUrlOpenNewActivity) {
				IntentManager.goBussinessActivity(context, "", url);
				
			} else {
				view.loadUrl(url);
			}
		} else {
			// 其他网站的链接交给浏览器打开, 不在这里加载, 免得它的脚本调用local_obj
			try {
				// A failure to start a viewer, e.g. no app able to open the URL, is only printed,
				// and the link is still consumed.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;

	}

	/** 本页所在的网站、app的服务器或app自己的网站上的链接 */
	private boolean isOwnSite(String url) {
		// Hosts are compared case-insensitively, and a URL with no host is never treated as the
		// own site.
		String host = Uri.parse(url).getHost();
		return host != null && (host.equalsIgnoreCase(Uri.parse(mWebUrl).getHost()) || host.equalsIgnoreCase(Uri.parse(JMiCst.API_URL).getHost()) || WebActivity.isTrustedUrl(url));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Defers to the default WebViewClient behaviour and adds nothing of its own.
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The default WebViewClient handling cancels a load that has an SSL error.
		super.onReceivedSslError(view, handler, error);
	}

	/**
	 * Implemented by the host to act on the page once onPageFinished has run.
	 */
	public interface OnParseWeb {
		void doParseWeb();
	}

	/**
	 * Receives the group product id and main user id cut out of goGroupShare links, in that order.
	 */
	public interface GetId {
		void getid(String groupProductId, String mainUserId);
	}

}

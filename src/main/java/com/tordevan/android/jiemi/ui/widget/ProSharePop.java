/*
 * Shows a full-screen, dimmed popup for one product. From it the user can share the product on
 * several channels, or use up to two action slots to take it off sale, edit, delete or report it.
 * The constructor stores the product and callbacks, inflates the layout and calls findView.
 * findView wires the clicks and sets proType from ownership, purchasability and status. onClick
 * sends guests to login, checks ONSALE and network for the share channels, fills the configured
 * text template and passes it to ShareManager. Take-down and delete go through a ConfirmDialog,
 * whose confirm listeners send the HTTP request with the caller's httpResponseListener.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdReq;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class ProSharePop extends PopupWindow implements OnClickListener{
	private Activity context;
	private View mMenuView;
	private TextView close ;
	private LinearLayout wx;
	private LinearLayout circle_of_friends;
	private LinearLayout wb;
	private LinearLayout qq;
	private LinearLayout miliaoLl;
	private LinearLayout discoverLl;
	/**
	 * The product being shared or acted on; every click branch reads its owner, status, images,
	 * description or URL.
	 */
	private ProductDetailVO mPersonalInfo;
	private ShareManager mShareManager;
	/**
	 * Share text and title are fields, so a value stays from one tap to the next; mSharetitle is
	 * only assigned in the PINDAN branches and is null until then.
	 */
	private String mShareText;
	private String mSharetitle;
	/**
	 * Compared with EShareType values to choose which placeholders are filled and whether private
	 * chat is allowed.
	 */
	private int mShareType;
	/**
	 * Set each time share_one or share_two shows a dialog; the confirm and cancel listeners
	 * dismiss this field, so it must be set before they fire.
	 */
	private ConfirmDialog mDialog;

	private LinearLayout shareOneLl;
	private LinearLayout shareTwoLl;
	private LinearLayout shareThreeLl;
	ImageView shareOneIv;
	private TextView shareOneTv;
	ImageView shareTwoIv;
	ImageView shareThreeIv;
	private TextView shareTwoTv;
	private TextView shareThreeTv;
	/**
	 * Set in findView: 1 means owner, purchasable and ONSALE; 2 means owner, purchasable, any
	 * other status; 3 means owner, not purchasable; 4 means anyone else. share_one and share_two
	 * switch on it.
	 */
	int proType;
	/**
	 * Optional callback; when set, it replaces the built-in circle_of_friends share for
	 * SHARE_GOODS_TYPE.
	 */
	ShareWxFriends shareWxFriends;
	public void setShareWxFriends(ShareWxFriends shareWxFriends) {
		this.shareWxFriends = shareWxFriends;
	}
	public interface ShareWxFriends{
		public void shareWxFriends();
	}

	/**
	 * Fields are assigned before findView because findView reads mPersonalInfo; shareType and
	 * price are only forwarded by the discover action.
	 */
	public ProSharePop(Activity context,ProductDetailVO mPersonalInfo,int mShareType,HttpResponseListener httpResponseListener,String shareType,String price) {
		super(context);
		this.context = context;
		this.mPersonalInfo = mPersonalInfo;
		this.mShareType=mShareType;
		this.httpResponseListener=httpResponseListener;
		this.shareType=shareType;
		this.price=price;
		mShareManager = ShareManager.getInstance();
		mShareManager.setShareInOrder(false);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pro_share_pop, null);
		findView();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.dis_pop);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {
			// Coordinates are relative to mMenuView, so a finger lifted above the top edge of the
			// R.id.ll panel, in the dimmed area, closes the popup.
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.ll).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						ProSharePop.this.dismiss();
					}
				}
				// Returning true keeps mMenuView receiving the gesture until ACTION_UP, where the
				// check above runs.
				return true;
			}
		});
		//加入关闭按钮
		this.close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProSharePop.this.dismiss();
			}
		});
	}

	/**
	 * Must run after mPersonalInfo is set; a null owner id, or one that differs from the uid in
	 * Global, counts as not owned and gives proType 4.
	 */
	public void findView(){
		close = (TextView) mMenuView.findViewById(R.id.close_pop);
		wx = (LinearLayout) mMenuView.findViewById(R.id.wx);
		wx.setOnClickListener(this);
		circle_of_friends = (LinearLayout) mMenuView.findViewById(R.id.circle_of_friends);
		circle_of_friends.setOnClickListener(this);
		wb = (LinearLayout) mMenuView.findViewById(R.id.wb);		
		wb.setOnClickListener(this);		
		qq = (LinearLayout) mMenuView.findViewById(R.id.qq);
		qq.setOnClickListener(this);
		miliaoLl = (LinearLayout) mMenuView.findViewById(R.id.miliao);
		discoverLl = (LinearLayout) mMenuView.findViewById(R.id.discover);
		miliaoLl.setOnClickListener(this);
		discoverLl.setOnClickListener(this);

		shareOneLl = (LinearLayout) mMenuView.findViewById(R.id.share_one);		
		shareTwoLl = (LinearLayout) mMenuView.findViewById(R.id.share_two);		
		shareThreeLl = (LinearLayout) mMenuView.findViewById(R.id.share_three);		
		shareOneIv = (ImageView) mMenuView.findViewById(R.id.share_one_img);
		shareTwoIv = (ImageView) mMenuView.findViewById(R.id.share_two_img);
		shareThreeIv= (ImageView) mMenuView.findViewById(R.id.share_three_img);
		shareOneTv= (TextView) mMenuView.findViewById(R.id.share_one_tv);	
		shareTwoTv = (TextView) mMenuView.findViewById(R.id.share_two_tv);		
		shareThreeTv= (TextView) mMenuView.findViewById(R.id.share_three_tv);	
		shareOneLl.setOnClickListener(this);
		shareTwoLl.setOnClickListener(this);
		shareThreeLl.setOnClickListener(this);
		if(mPersonalInfo.getOwnerId()!=null && mPersonalInfo.getOwnerId().equals(Global.getUserInfo().getUid())){
			if(mPersonalInfo.isCanPurchase()){
				// Status must be non-null here; any value other than ONSALE offers the shangjia
				// action, which later opens the edit screen.
				if(mPersonalInfo.getStatus().equals("ONSALE")){
					shareOneIv.setBackgroundResource(R.drawable.icon_share_xiajia);
					shareOneTv.setText(R.string.xiajia);
					proType=1;
				}else{
					shareOneIv.setBackgroundResource(R.drawable.icon_share_shangjia);
					shareOneTv.setText(R.string.shangjia);
					proType=2;
				}
				// Only in the owner and purchasable case does the second slot become delete;
				// otherwise share_two keeps its layout content, and tapping it only closes the
				// popup.
				shareTwoIv.setBackgroundResource(R.drawable.icon_share_del);
				shareTwoTv.setText(R.string.product_delete);
			}else{
				proType=3;
				shareOneIv.setBackgroundResource(R.drawable.icon_share_del);
				shareOneTv.setText(R.string.product_delete);
			}
		}else{
			proType=4;
			shareOneIv.setBackgroundResource(R.drawable.personal_report);
			shareOneTv.setText(R.string.product_report);
		}
	}
	/**
	 * Finds a view by id in this popup's layout, attaches the listener and makes it visible; btnId
	 * must exist in pro_share_pop.
	 */
	public void addPopupMenu(int btnId, OnClickListener listener) {
		LinearLayout ll_select = null;
		if( ll_select == null ) {
			ll_select = (LinearLayout) mMenuView.findViewById(btnId);
			ll_select.setOnClickListener( listener );
		}
		ll_select.setVisibility(View.VISIBLE);
	}

	HttpResponseListener httpResponseListener;
	String shareType;
	String price;

	@Override
	public void onClick(View v) {
		// Guests are sent to login for any button, before any product field is read.
		if(Global.isGuest_User()){
			IntentManager.goPleaseLoginFirstActivity(context);
		}else {
			List<ImgUrlVO> imgs = mPersonalInfo.getImgs();
			String imgUrl = null;
			// Only the first image is shared; with no images, imgUrl stays null and is passed on
			// as null.
			if(imgs != null && imgs.size() > 0){
				imgUrl = imgs == null ? null : imgs.get(0).getImgUrl();
			}
			switch (v.getId()) {
			case R.id.wx:
				// Every share channel uses the same guard order: the product must be ONSALE, then
				// the network must be up; otherwise a toast names the failure and the popup stays
				// open.
				if(mPersonalInfo.getStatus().equals("ONSALE")){
					if (JMiUtil.isNetworkConnected(context)) {
						// The second argument picks the channel template: 1 here, 3 for qq, 0 for
						// wb and 2 for circle_of_friends.
						mShareText = ConfigManager.getInstance().getShareText(mShareType,1);
						if(mShareType==EShareType.FLASH_DETAIL_TYPE.getValue()){
							// The price is printed via doubleValue, so a price of 5 appears as 5.0
							// in the text.
							mShareText = mShareText.replace("[productPrice]", mPersonalInfo.getPrice().doubleValue()+"");
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription());
						}
						if(mShareType==EShareType.SHARE_GOODS_TYPE.getValue() || mShareType==EShareType.SHARE_JIEPAI_TYPE.getValue()){
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription());
						}
						// Set before wechatShareN; circle_of_friends sets 1 on the same manager.
						mShareManager.setWxShareType(0);
						// A blank share title is replaced on the product object itself, so the
						// default stays for later taps and callers.
						if (StringUtil.isBlank(mPersonalInfo.getShareTitle())) {
							mPersonalInfo.setShareTitle(context.getResources().getString(R.string.wechat_share_title));
						}
						// PINDAN ignores the template and shares the raw description together with
						// the product's share title.
						if(mShareType==EShareType.PINDAN.getValue()){
							mShareText = mPersonalInfo.getDescription();
							mSharetitle = mPersonalInfo.getShareTitle();
						}
						mShareManager.wechatShareN(context, mShareText, imgUrl, mPersonalInfo.getProductUrl(),mSharetitle);
						this.dismiss();
					} else {
						JMiUtil.toast(context, R.string.common_network_unavaiable);
					}
				}else{
					JMiUtil.toast(context,R.string.xiajia_n);
				}
				break;
			case R.id.qq:
				if(mPersonalInfo.getStatus().equals("ONSALE")){
					if (JMiUtil.isNetworkConnected(context)) {
						mShareText = ConfigManager.getInstance().getShareText(mShareType,3);
						if(mShareType==EShareType.FLASH_DETAIL_TYPE.getValue()){
							mShareText = mShareText.replace("[productPrice]", mPersonalInfo.getPrice().doubleValue()+"");
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription());
						}
						if(mShareType==EShareType.SHARE_GOODS_TYPE.getValue() || mShareType==EShareType.SHARE_JIEPAI_TYPE.getValue()){
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription());
						}
						if(mShareType==EShareType.PINDAN.getValue()){
							mShareText = mPersonalInfo.getDescription();
							mSharetitle = mPersonalInfo.getShareTitle();
						}
						// Gets text, image and product URL, but no title.
						mShareManager.shareToQzone(context, mShareText, imgUrl, mPersonalInfo.getProductUrl());
						this.dismiss();
					} else {
						JMiUtil.toast(context, R.string.common_network_unavaiable);
					}
				}else{
					JMiUtil.toast(context,R.string.xiajia_n);
				}
				break;
			case R.id.wb:
				if(mPersonalInfo.getStatus().equals("ONSALE")){
					if (JMiUtil.isNetworkConnected(context)) {
						mShareText = ConfigManager.getInstance().getShareText(mShareType, 0);
						if(mShareType==EShareType.FLASH_DETAIL_TYPE.getValue()){
							mShareText = mShareText.replace("[productPrice]", mPersonalInfo.getPrice().doubleValue()+"");
							// Room left for the description, computed before [link] is filled:
							// with a 40-character text after the price swap and a 30-character
							// URL, length is 135-40+19-30 = 84. A 50-character description is then
							// capped at 50 and used whole; a 100-character one is cut to its first
							// 84 characters.
							int length = 135-mShareText.length()+19-mPersonalInfo.getProductUrl().length();
							if(length>mPersonalInfo.getDescription().length()){
								length=mPersonalInfo.getDescription().length();
							}
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription().substring(0, length));
							// The URL goes into the text itself, since the sinaWeiboShare call
							// below passes null in its last argument.
							mShareText = mShareText.replace("[link]", mPersonalInfo.getProductUrl());					
						}
						if(mShareType==EShareType.SHARE_GOODS_TYPE.getValue() || mShareType==EShareType.SHARE_JIEPAI_TYPE.getValue()){
							int length = 135-mShareText.length()+19-mPersonalInfo.getProductUrl().length();
							if(length>mPersonalInfo.getDescription().length()){
								length=mPersonalInfo.getDescription().length();
							}
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription().substring(0, length));
							mShareText = mShareText.replace("[link]", mPersonalInfo.getProductUrl());
						}
						if(mShareType==EShareType.PINDAN.getValue()){
							mShareText = mPersonalInfo.getDescription();
							mSharetitle = mPersonalInfo.getShareTitle();
						}
						mShareManager.sinaWeiboShare(context, mShareText, imgUrl, null);
						this.dismiss();
					} else {
						JMiUtil.toast(context, R.string.common_network_unavaiable);
					}
				}else{
					JMiUtil.toast(context,R.string.xiajia_n);
				}
				break;
			case R.id.circle_of_friends:
				if(mPersonalInfo.getStatus().equals("ONSALE")){
					if (JMiUtil.isNetworkConnected(context)) {
						// With a callback registered, goods shares to circle_of_friends are handed
						// to it; the break leaves the outer switch before any template is built.
						if(mShareType==EShareType.SHARE_GOODS_TYPE.getValue() && shareWxFriends!=null){
							shareWxFriends.shareWxFriends();
							this.dismiss();
							break;
						}
						mShareText = ConfigManager.getInstance().getShareText(mShareType,2);
						if(mShareType==EShareType.FLASH_DETAIL_TYPE.getValue()){
							mShareText = mShareText.replace("[productPrice]", mPersonalInfo.getPrice().doubleValue()+"");
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription());			
						}
						if(mShareType==EShareType.SHARE_GOODS_TYPE.getValue() || mShareType==EShareType.SHARE_JIEPAI_TYPE.getValue()){
							mShareText = mShareText.replace("[productName]", mPersonalInfo.getDescription());
						}
						mShareManager.setWxShareType(1);
						if(mShareType==EShareType.PINDAN.getValue()){
							mShareText = mPersonalInfo.getDescription();
							mSharetitle = mPersonalInfo.getShareTitle();
						}
						mShareManager.wechatShareN(context, mShareText, imgUrl, mPersonalInfo.getProductUrl(),mSharetitle);
						this.dismiss();
					} else {
						JMiUtil.toast(context, R.string.common_network_unavaiable);
					}
				}else{
					JMiUtil.toast(context,R.string.xiajia_n);
				}
				break;
			// This guest check repeats the one at the top of onClick.
			case R.id.miliao:
				if(Global.isGuest_User()){
					IntentManager.goPleaseLoginFirstActivity(context);
				}else {
					if (mPersonalInfo.getStatus().equals("ONSALE")) {
						if (JMiUtil.isNetworkConnected(context)) {

							EShareType shareType = EShareType.valueOf(mShareType);
							// Private chat opens only for these three types; every other type gets
							// the share_cannot_share toast and the popup stays open.
							switch (shareType) {//只有以下类型可以分享到私聊
								case SHARE_GOODS_TYPE:
								case SHARE_JIEPAI_TYPE: //接拍
								case PINDAN://拼单
									IntentManager.goShareChatUserActivity(context, mPersonalInfo);
									this.dismiss();
									break;
								default:
									JMiUtil.toast(context, context.getString(R.string.share_cannot_share));
									break;
							}
						} else {
							JMiUtil.toast(context, R.string.common_network_unavaiable);
						}
					} else {
						JMiUtil.toast(context, R.string.xiajia_n);
					}
				}
				break;	
			case R.id.discover:
				if(mPersonalInfo.getStatus().equals("ONSALE")){
					if (JMiUtil.isNetworkConnected(context)) {
						// Forwards the product id, first image and description, plus the shareType
						// and price strings given to the constructor, and the flash id.
						IntentManager.goForWardFragmentActivity(
								context,mPersonalInfo.getId(),
								imgUrl,
								mPersonalInfo.getDescription(),
								shareType,
								price,
								mPersonalInfo.getFlashId());
					} else {
						JMiUtil.toast(context, R.string.common_network_unavaiable);
					}
				}else{
					JMiUtil.toast(context,R.string.xiajia_n);
				}
				// Unlike the other channels, discover closes the popup even when a toast was
				// shown.
				this.dismiss();
				break;	
			case R.id.share_one:
				// An action depends on proType; the popup is dismissed after the dialog shows,
				// while the dialog listeners keep using mDialog and mPersonalInfo held by this
				// object.
				switch (proType) {
				case 1:
					String downstr=context.getResources().getString(R.string.common_confirm_dialog_under);
					mDialog=new ConfirmDialog(context, underBtnListener, cancelBtnListener, downstr);
					mDialog.show();
					this.dismiss();
					break;
				// For proType 2 the edit screen opens; no request is sent from here.
				case 2:
					IntentManager.goEditUserGoodsActivity(context, mPersonalInfo.getId());  
					this.dismiss();
					break;
				case 3:
					String delBtnstr=context.getResources().getString(R.string.common_confirm_dialog_delete);
					mDialog=new ConfirmDialog(context, delBtnListener, cancelBtnListener, delBtnstr);
					mDialog.show();
					this.dismiss();
					break;
				case 4:
					// Reporting needs a logged-in user; for a guest the popup stays open behind
					// the login screen.
					if(Global.isGuest_User()){
						IntentManager.goPleaseLoginFirstActivity(context);
					}else {
						IntentManager.goReportActivity(context, mPersonalInfo.getId());
						this.dismiss();
					}
					break;
				}
				break;
			case R.id.share_two:
				// proTypes 1 to 3 fall through to the same delete confirmation; for proType 4 the
				// tap only closes the popup.
				switch (proType) {
				case 1:
				case 2:
				case 3:
					String delstr=context.getResources().getString(R.string.common_confirm_dialog_delete);
					mDialog=new ConfirmDialog(context, delBtnListener, cancelBtnListener, delstr);
					mDialog.show();
				}
				this.dismiss();
				break;
			}
		}
	}
	/**
	 * Sends the take-down request for this product id; the result reaches httpResponseListener
	 * with code 0x0b, which differs from the 0x0a used for delete.
	 */
	OnClickListener underBtnListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			UnderProdReq req=new UnderProdReq();
			req.setId(mPersonalInfo.getId());
			HttpLoader.getDefault(context).underProd(req, new UnderProdHandler(httpResponseListener, 0x0b));
			mDialog.dismiss();
		}
	};
	/**
	 * Closes only the dialog; the popup was already dismissed when the dialog was shown.
	 */
	OnClickListener cancelBtnListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			mDialog.dismiss();
		}
	};
	/**
	 * Sends the delete request for this product id with code 0x0a, then closes the dialog without
	 * waiting for the response.
	 */
	OnClickListener delBtnListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			DeleteProdReq req=new DeleteProdReq();
			req.setId(mPersonalInfo.getId());
			HttpLoader.getDefault(context).deleteProd(req, new DeleteProdHandler(httpResponseListener, 0x0a));
			mDialog.dismiss();
		}
	};
}

/*
 * Shows a popup menu for one product with two grids: share targets (Sina Weibo, WeChat, WeChat
 * moments, QQ Zone and in-app chat) and operations that depend on whether the current user owns
 * the product. onCreate looks up the views, reads the product and share type from the intent
 * extras, picks the adapters and the starting share text, then attaches listeners. A share click
 * fills a ConfigManager template with product fields, passes it to the ShareManager singleton and
 * usually closes the screen. An owner operation opens a ConfirmDialog, then sends an HttpLoader
 * request whose replies come back through onResponse, told apart by the REQUEST_ codes.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyCannotButResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyCannotBuyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyCannotHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.adapter.ShareAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.List;

/**
 * 商品详情的分享与操作菜单
 */
public class ProductDetailMenuActivity extends Activity implements OnClickListener, HttpResponseListener {
	private static final String tag = "ProductDetailMenuActivity";

	// 图片资源
	private static final int[] shareIcons = { R.drawable.btn_sina_enable, R.drawable.wx_selected, R.drawable.wx_group_selected,
			R.drawable.qzone_selected, R.drawable.share_chat_normal };
	// 分享文本
	private static String[] shareNames = { "新浪微博", "微信", "朋友圈", "QQ空间", "蜜聊" };
	// 分享文本
	private static String[] nochatShareNames = { "新浪微博", "微信", "朋友圈", "QQ空间" };

	// 图片资源
	private static final int[] operateIcons = { R.drawable.menu_icon_collection, R.drawable.menu_icon_collection };
	// 操作文本
	private static final String[] operateNames = { "举报" };
	// 图片资源
	private static final int[] myOperateIcons = { R.drawable.menu_icon_delete, R.drawable.menu_icon_collection,
			R.drawable.menu_icon_undercarriage };
	// 操作文本(商品)
	private static final String[] myGoodsOptNames = { "删除", "修改为街拍" };
	// 操作文本(商品)
	private static final String[] myGoodsOptUnderNames = { "删除", "修改为街拍", "下架" };
	// 操作文本(我的街拍)
	private static final String[] myJiePaiOptNames = { "删除" };

	/**
	 * Request codes handed to each HTTP handler. onResponse casts userData back to one of these
	 * codes to tell delete, modify and take-down replies apart, so the three values must stay
	 * distinct.
	 */
	private static final int REQUEST_DELETE = 0;
	private static final int REQUEST_MODIFY = 1;
	private static final int REQUEST_UNDER = 2;

	// 分享
	private GridView mShareGridView;
	// 操作
	private GridView mOperateGridView;
	// 产品VO
	private ProductDetailVO mVO = null;
	// 是否为我的商品 / 我的街拍
	private boolean isMyGoods = false;
	/**
	 * Set in initDatas only when the current user owns the product: isMyGoods when it is
	 * purchasable, isMyJiePai otherwise. The operate grid listener uses these flags to decide what
	 * each position means.
	 */
	private boolean isMyJiePai = false;
	// 是否显示操作菜单
	private boolean showOperate = true;
	// 点击朋友圈时是否仅设置返回结果
	private boolean product = false;
	// 分享的类型
	private int mShareType;
	// 分享的内容
	private String mShareText;
	// 微信分享，题目
	private String mSharetitle;
	// 用来分享用
	private ShareManager mShareManager;
	// 删除、修改、下架时的确认dialog
	private ConfirmDialog mDialog;

	/**
	 * Root of the menu layout. It is hidden when a confirm dialog opens, so only the dialog shows.
	 */
	private RelativeLayout menu_root;
	private LinearLayout operate_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: initDatas sets adapters on the grids that initViews looks up, and
		// initListeners attaches to those same grids.
		initViews();
		initDatas();
		initListeners();
	}

	protected void onResume() {
		super.onResume();
	};

	protected void onPause() {
		super.onPause();

	};

	protected void initViews() {
		setContentView(R.layout.activity_product_detail_menu);
		menu_root = (RelativeLayout) findViewById(R.id.pd_menu_root);
		mShareGridView = (GridView) findViewById(R.id.pd_share_menu_gridview);
		mOperateGridView = (GridView) findViewById(R.id.pd_operate_menu_gridview);
		operate_menu = (LinearLayout) findViewById(R.id.operate_menu);
	}

	protected void initDatas() {
		// The extras bundle is expected to be present. share_type falls back to the goods type and
		// product falls back to false when absent.
		mVO = (ProductDetailVO) this.getIntent().getExtras().getSerializable("share_goods");
		showOperate = (Boolean) this.getIntent().getExtras().getSerializable("share_operate");
		mShareType = this.getIntent().getExtras().getInt("share_type", EShareType.SHARE_GOODS_TYPE.getValue());
		product = this.getIntent().getExtras().getBoolean("product");

		boolean isShowChat = false;
		// The chat label is only supplied for goods, jiepai and PINDAN shares, the same three
		// types that case 4 of the share grid accepts.
		EShareType type = EShareType.valueOf(mShareType);
		if (type == EShareType.SHARE_GOODS_TYPE || type == EShareType.SHARE_JIEPAI_TYPE || type == EShareType.PINDAN) {
			isShowChat = true;
		}

		ShareAdapter mAdapter = new ShareAdapter(this, shareIcons, isShowChat ? shareNames : nochatShareNames);
		ShareAdapter mOperateAdapter;
		// Ownership compares the product owner id with the logged-in uid. A null owner id falls
		// through to the report-only menu.
		if (mVO.getOwnerId() != null && mVO.getOwnerId().equals(Global.getUserInfo().getUid())) {
			// A purchasable own product gets the goods menu, and only an ONSALE one adds the
			// take-down label at position 2. A product that is not purchasable is treated as the
			// user's own jiepai.
			if (mVO.isCanPurchase()) {
				isMyGoods = true;
				// 我的商品
				if (mVO.getStatus().equals("ONSALE")) {
					// 我的商品并且已上架
					mOperateAdapter = new ShareAdapter(this, myOperateIcons, myGoodsOptUnderNames);
				} else {
					// 我的商品并且已下架
					mOperateAdapter = new ShareAdapter(this, myOperateIcons, myGoodsOptNames);
				}

			} else {
				// 我的街拍
				isMyJiePai = true;
				mOperateAdapter = new ShareAdapter(this, myOperateIcons, myJiePaiOptNames);
			}

		} else {

			mOperateAdapter = new ShareAdapter(this, operateIcons, operateNames);
		}
		mShareGridView.setAdapter(mAdapter);
		mOperateGridView.setAdapter(mOperateAdapter);
		// When the caller passes share_operate as false, the whole operate section is hidden and
		// only sharing remains.
		if (!showOperate) {
			operate_menu.setVisibility(View.GONE);
		}
		// Starting text: most types use share template index 0 from ConfigManager. Type 30,
		// SHARE_WEB and PINDAN use the product description and share title instead, and
		// mSharetitle stays unset for the other types.
		if (mShareType != 30 && mShareType != EShareType.SHARE_WEB.getValue()
				&& mShareType != EShareType.PINDAN.getValue()) {
			mShareText = ConfigManager.getInstance().getShareText(mShareType, 0);
		} else {
			mShareText = mVO.getDescription();
			mSharetitle = mVO.getShareTitle();
		}
		LogUtil.d("ProductDetailMenuActivity", "initDatas  mShareText==" + mShareText + " mShareType=" + mShareType);
	}

	protected void initListeners() {

		findViewById(R.id.pd_btn_cancel).setOnClickListener(this);

		// 分享
		mShareGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the first image URL is shared; with no images, url stays null.
				List<ImgUrlVO> imgs = mVO.getImgs();
				String url = null;
				if (imgs != null && imgs.size() > 0) {
					url = imgs == null ? null : imgs.get(0).getImgUrl();
				}
				LogUtil.d("ProductDetailMenuActivity", "   mShareText==" + mShareText + " mShareType=" + mShareType);

				// ShareManager is a shared singleton, so its order flag and share type are set
				// again on every click before any platform call.
				mShareManager = ShareManager.getInstance();
				mShareManager.setShareInOrder(false);
				mShareManager.setShareType(mShareType);

				// Positions follow the shareIcons and shareNames order. For cases 0 to 3, the
				// template index passed to getShareText equals the position.
				switch (position) {
				case 0: // 新浪微博
					if (JMiUtil.isNetworkConnected(ProductDetailMenuActivity.this)) {
						if (mShareType != EShareType.SHARE_WEB.getValue()) {
							// SHARE_WEB keeps the text set in initDatas. Every other type reloads
							// template 0 here, which discards substitutions made by an earlier
							// click.
							mShareText = ConfigManager.getInstance().getShareText(mShareType, 0);
						}
						checkShareText();
						if (mShareType == EShareType.FLASH_DETAIL_TYPE.getValue()) {
							mShareText = mShareText.replace("[productPrice]", String.valueOf(mVO.getPrice().doubleValue()));
							// 19 is the length of the two placeholders still in mShareText,
							// [productName] (13) and [link] (6), so the name may take whatever
							// keeps the finished text at 135 characters. Example: an 80-character
							// template and a 30-character URL give 135 - 80 + 19 - 30 = 44, so a
							// 60-character description is cut to its first 44.
							int maxProductName = 135 - mShareText.length() + 19 - mVO.getProductUrl().length();
							mShareText = mShareText.replace("[productName]",
									maxProductName > mVO.getDescription().length() ? mVO.getDescription() : mVO.getDescription().substring(0, maxProductName));
							mShareText = mShareText.replace("[link]", mVO.getProductUrl());
						}
						if (mShareType == EShareType.SHARE_GOODS_TYPE.getValue() || mShareType == EShareType.SHARE_JIEPAI_TYPE.getValue()) {
							// Same 135-character budget as above, with no price to fill in first.
							int maxProductName = 135 - mShareText.length() + 19 - mVO.getProductUrl().length();
							mShareText = mShareText.replace("[productName]",
									maxProductName > mVO.getDescription().length() ? mVO.getDescription() : mVO.getDescription().substring(0, maxProductName));
							mShareText = mShareText.replace("[link]", mVO.getProductUrl());
						}
						if (mShareType == EShareType.SHARE_AUTH_PERSONAL.getValue() || mShareType == EShareType.SHARE_PERSONAL.getValue()) {
							mShareText = mShareText.replace("[userName]", mVO.getOwnerName());
							// Here 25 covers [userSignature] (15) and [userLink] (10). The budget
							// is measured after [userName] is filled, so the owner name counts
							// against it.
							int maxProductName = 135 - mShareText.length() + 25 - mVO.getProductUrl().length();
							mShareText = mShareText.replace("[userSignature]",
									maxProductName > mVO.getDescription().length() ? mVO.getDescription() : mVO.getDescription().substring(0, maxProductName));
							mShareText = mShareText.replace("[userLink]", mVO.getProductUrl());
						}
						if (mShareType == EShareType.SHARE_SELF_PERSONAL.getValue()) {
							mShareText = mShareText.replace("[userLink]", mVO.getProductUrl());
						}
						// PINDAN ignores the template and shares the description, also refreshing
						// the title field.
						if (mShareType == EShareType.PINDAN.getValue()) {
							mShareText = mVO.getDescription();
							mSharetitle = mVO.getShareTitle();
						}
						mShareManager.sinaWeiboShare(ProductDetailMenuActivity.this, mShareText, url, null);

					} else {
						JMiUtil.toast(ProductDetailMenuActivity.this, R.string.common_network_unavaiable);
					}
					// The menu closes here only when the stored login type is Sina Weibo.
					// Otherwise it stays open, and onActivityResult passes any returned result to
					// the Weibo SSO handler before finishing.
					AuthTokenVO token = JMiPreferences.readAccessToken(ProductDetailMenuActivity.this);
					if (token.getLogin_type() == AuthManager.TYPE_SINNAWEIBO) {
						finish();
					}
					break;
				case 1: // 微信
					EShareType shareType = EShareType.valueOf(mShareType);
					switch (shareType) {
					case SHARE_GOODS_TYPE: // goods
					case SHARE_JIEPAI_TYPE:// jiepai
					case RELEASE_GOODS_TYPE:// goods
					case RELEASE_JIEPAI_TYPE:// jiepai
						mShareText = mVO.getDescription();
						break;
					default:
						break;
					}
					// Whatever the switch above set is replaced for every type except SHARE_WEB,
					// which keeps the text set in initDatas.
					if (mShareType != EShareType.SHARE_WEB.getValue()) {
						mShareText = ConfigManager.getInstance().getShareText(mShareType, 1);
					}
					checkShareText();
					if (JMiUtil.isNetworkConnected(ProductDetailMenuActivity.this)) {
						if (mShareType == EShareType.FLASH_DETAIL_TYPE.getValue()) {
							mShareText = mShareText.replace("[productPrice]", String.valueOf(mVO.getPrice().doubleValue()));
							mShareText = mShareText.replace("[productName]", mVO.getDescription());
						}
						if (mShareType == EShareType.SHARE_GOODS_TYPE.getValue() || mShareType == EShareType.SHARE_JIEPAI_TYPE.getValue()) {
							mShareText = mShareText.replace("[productName]", mVO.getDescription());
						}
						if (mShareType == EShareType.SHARE_AUTH_PERSONAL.getValue() || mShareType == EShareType.SHARE_PERSONAL.getValue()) {
							mShareText = mShareText.replace("[userName]", mVO.getOwnerName());
						}
						// Case 1 sets WeChat share type 0 and case 2 sets 1. Apart from the
						// SHARE_WEB text, the two WeChat paths fill the same placeholders.
						mShareManager.setWxShareType(0);

						// A blank title is replaced on the product itself, so later clicks see it
						// too. The default only reaches the share call through the PINDAN branch,
						// which re-reads it; other types pass the mSharetitle from initDatas.
						if(StringUtil.isBlank(mVO.getShareTitle())){
							mVO.setShareTitle(getResources().getString(R.string.wechat_share_title));
						}
						if (mShareType == EShareType.PINDAN.getValue()) {
							mShareText = mVO.getDescription();
							mSharetitle = mVO.getShareTitle();
						}
						mShareManager.wechatShareN(ProductDetailMenuActivity.this, mShareText, url, mVO.getProductUrl(), mSharetitle);

					} else {
						JMiUtil.toast(ProductDetailMenuActivity.this, R.string.common_network_unavaiable);
					}

					finish();
					break;
				case 2: // 微信朋友圈
					// When the caller passed product=true, this entry only reports RESULT_OK to
					// the caller and shares nothing.
					if (product) {
						// 仅返回结果
						ProductDetailMenuActivity.this.setResult(RESULT_OK);
					} else {
						if (JMiUtil.isNetworkConnected(ProductDetailMenuActivity.this)) {
							if (mShareType != EShareType.SHARE_WEB.getValue()) {
								mShareText = ConfigManager.getInstance().getShareText(mShareType, 2);
							} else {
								// For SHARE_WEB, the moments text is the share title rather than
								// the description.
								mShareText = mVO.getShareTitle();
							}
							checkShareText();
							if (mShareType == EShareType.FLASH_DETAIL_TYPE.getValue()) {
								mShareText = mShareText.replace("[productPrice]", String.valueOf(mVO.getPrice().doubleValue()));
								mShareText = mShareText.replace("[productName]", mVO.getDescription());
							}
							if (mShareType == EShareType.SHARE_GOODS_TYPE.getValue() || mShareType == EShareType.SHARE_JIEPAI_TYPE.getValue()) {
								mShareText = mShareText.replace("[productName]", mVO.getDescription());
							}
							if (mShareType == EShareType.SHARE_AUTH_PERSONAL.getValue() || mShareType == EShareType.SHARE_PERSONAL.getValue()) {
								mShareText = mShareText.replace("[userName]", mVO.getOwnerName());
							}
							mShareManager.setWxShareType(1);
							if (mShareType == EShareType.PINDAN.getValue()) {
								mShareText = mVO.getDescription();
								mSharetitle = mVO.getShareTitle();
							}
							mShareManager.wechatShareN(ProductDetailMenuActivity.this, mShareText, url, mVO.getProductUrl(), mSharetitle);
						} else {
							JMiUtil.toast(ProductDetailMenuActivity.this, R.string.common_network_unavaiable);
						}
					}
					finish();
					break;
				case 3: // QQ空间
					if (JMiUtil.isNetworkConnected(ProductDetailMenuActivity.this)) {
						if (mShareType != EShareType.SHARE_WEB.getValue()) {
							mShareText = ConfigManager.getInstance().getShareText(mShareType, 3);
						}
						checkShareText();
						if (mShareType == EShareType.FLASH_DETAIL_TYPE.getValue()) {
							mShareText = mShareText.replace("[productPrice]", String.valueOf(mVO.getPrice().doubleValue()));
							mShareText = mShareText.replace("[productName]", mVO.getDescription());
						}
						if (mShareType == EShareType.SHARE_GOODS_TYPE.getValue() || mShareType == EShareType.SHARE_JIEPAI_TYPE.getValue()) {
							mShareText = mShareText.replace("[productName]", mVO.getDescription());
						}
						if (mShareType == EShareType.SHARE_AUTH_PERSONAL.getValue() || mShareType == EShareType.SHARE_PERSONAL.getValue()) {
							mShareText = mShareText.replace("[userName]", mVO.getOwnerName());
						}
						if (mShareType == EShareType.PINDAN.getValue()) {
							mShareText = mVO.getDescription();
							mSharetitle = mVO.getShareTitle();
						}
						// QQ Zone takes no separate title, only the text, image URL and product
						// URL.
						mShareManager.shareToQzone(ProductDetailMenuActivity.this, mShareText, url, mVO.getProductUrl());

					} else {
						JMiUtil.toast(ProductDetailMenuActivity.this, R.string.common_network_unavaiable);
					}

					finish();
					break;
				case 4: // 蜜聊
					// Guests are sent to the login prompt and the menu stays open, because break
					// skips finish.
					if (Global.isGuest_User()) {
						IntentManager.goPleaseLoginFirstActivity(ProductDetailMenuActivity.this);
						break;
					}
					// Only goods, jiepai and PINDAN products can be sent into chat; other types
					// get a toast and the menu stays open.
					EShareType type = EShareType.valueOf(mShareType);
					switch (type) {
					case SHARE_GOODS_TYPE:
					case SHARE_JIEPAI_TYPE:
					case PINDAN:
						IntentManager.goShareChatUserActivity(ProductDetailMenuActivity.this, mVO);
						finish();
						break;
					default:
						JMiUtil.toast(getApplicationContext(), getString(R.string.share_cannot_share));
						break;
					}
					break;
				default:
					break;
				}
			}
		});

		// 操作
		mOperateGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For own goods, position 0 deletes, 1 changes the product to jiepai and 2 takes
				// it down. Each position opens a ConfirmDialog whose confirm listener does the
				// work, and the menu layout is hidden behind it.
				if (isMyGoods) {
					switch (position) {
					case 0:

						String desc = getResources().getString(R.string.common_confirm_dialog_delete);
						mDialog = new ConfirmDialog(ProductDetailMenuActivity.this, delBtnListener, cancelBtnListener, desc);
						mDialog.show();
						menu_root.setVisibility(View.GONE);

						break;
					case 1:
						String desc2 = getResources().getString(R.string.common_confirm_dialog_modify);
						mDialog = new ConfirmDialog(ProductDetailMenuActivity.this, modifyBtnListener, cancelBtnListener, desc2);
						mDialog.show();
						menu_root.setVisibility(View.GONE);

						break;
					case 2:

						String desc3 = getResources().getString(R.string.common_confirm_dialog_under);
						mDialog = new ConfirmDialog(ProductDetailMenuActivity.this, underBtnListener, cancelBtnListener, desc3);
						mDialog.show();
						menu_root.setVisibility(View.GONE);

						break;

					default:
						break;
					}
				} else {
					// For own jiepai, position 0 deletes through the same confirm path, and
					// position 1 opens the report screen.
					if (isMyJiePai) {
						switch (position) {
						case 0:

							String desc = getResources().getString(R.string.common_confirm_dialog_delete);
							mDialog = new ConfirmDialog(ProductDetailMenuActivity.this, delBtnListener, cancelBtnListener, desc);
							mDialog.show();
							menu_root.setVisibility(View.GONE);

							break;
						case 1:
							IntentManager.goReportActivity(ProductDetailMenuActivity.this, mVO.getId());
							finish();
							break;
						default:
							break;
						}
					} else {
						// For someone else's product, position 0 reports it. Guests are first sent
						// to login without closing the menu.
						switch (position) {
						case 0:
							if (Global.isGuest_User()) {
								IntentManager.goPleaseLoginFirstActivity(ProductDetailMenuActivity.this);
								break;
							}

							IntentManager.goReportActivity(ProductDetailMenuActivity.this, mVO.getId());
							finish();
							break;

						default:
							break;
						}
					}
				}
			}
		});
	}

	// 替换买手相关的占位符
	private void checkShareText() {
		// Only the two buyer types change. A blank description or region leaves that placeholder
		// in the text. Each share case calls this after picking the template and before its own
		// replacements.
		EShareType type = EShareType.valueOf(mShareType);
		switch (type) {
		case SHARE_LIVESHOW_BUYER:
			if (StringUtil.isNotBlank(mVO.getDescription())) {
				mShareText = mShareText.replace("[buyerName]", mVO.getDescription());
			}
			if (StringUtil.isNotBlank(mVO.getRegion())) {
				mShareText = mShareText.replace("[addressName]", mVO.getRegion());
			}
			break;
		case SHARE_STAR_BUYER:
			if (StringUtil.isNotBlank(mVO.getDescription())) {
				mShareText = mShareText.replace("[buyerName]", mVO.getDescription());
			}
			break;
		default:
			break;
		}
	}

	// 删除
	OnClickListener delBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The request is sent, then the dialog and the menu close at once. The reply arrives
			// at onResponse tagged REQUEST_DELETE.
			DeleteProdReq req = new DeleteProdReq();
			req.setId(mVO.getId());
			HttpLoader.getDefault(ProductDetailMenuActivity.this).deleteProd(req, new DeleteProdHandler(ProductDetailMenuActivity.this, REQUEST_DELETE));
			mDialog.dismiss();

			finish();
		}
	};

	// 取消
	OnClickListener cancelBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 返回只需finish
			finish();
			// Cancelling closes the whole menu, not just the dialog.
			mDialog.dismiss();
		}
	};

	// 下架我发布的商品
	OnClickListener underBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			UnderProdReq req = new UnderProdReq();
			req.setId(mVO.getId());
			// Same pattern as delete, tagged REQUEST_UNDER.
			HttpLoader.getDefault(ProductDetailMenuActivity.this).underProd(req, new UnderProdHandler(ProductDetailMenuActivity.this, REQUEST_UNDER));
			mDialog.dismiss();

			finish();
		}
	};
	// 修改我的商品为街拍
	OnClickListener modifyBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The request goes out before the dialog and the menu close.
			sendModifyCannotBuyReq();
			mDialog.dismiss();
			finish();
		}
	};

	/**
	 * Builds the change-to-jiepai request for this product, with replies tagged REQUEST_MODIFY.
	 */
	private void sendModifyCannotBuyReq() {
		ModifyCannotBuyReq req = new ModifyCannotBuyReq();
		req.setId(mVO.getId());
		HttpLoader.getDefault(this).modifyCannotBuy(req, new ModifyCannotHandler(this, REQUEST_MODIFY));
	}

	/**
	 * Touches that no child view consumes reach here, so tapping the backdrop closes the menu.
	 * Returning true consumes the event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pd_btn_cancel:
			finish();
			break;
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData carries the code given to the handler. RESPONSE_START shows the shared wait
		// dialog, and each handled reply after it cancels that dialog.
		int type = (int) userData;
		if (type == REQUEST_DELETE) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				Boolean isdel = ((DeleteProdResp) jsonObject).getData();
				// On success, the deleted product is removed from the cached goods list of the
				// current user by matching goodId to the product id. Two broadcasts then tell
				// other screens to close and to drop the item with this id.
				if (isdel) {
					JMiUtil.toast(this, getResources().getString(R.string.product_delete_success));

					UserInfoVO info = Global.mIdToUserInfoMap.get(Global.getUserInfo().getUid());
					if (info != null && info.getGoods() != null) {
						List<GoodsItemVO> goods = info.getGoods();
						GoodsItemVO item = null;
						for (GoodsItemVO vo : goods) {
							if (mVO.getId().equals(vo.getGoodId())) {
								item = vo;
								break;
							}
						}
						goods.remove(item);
					}

					sendBroadcast(new Intent("com.tordevan.android.jiemi.BROADCAST_ACTIONS.FINISH_CURRENT_ACTIVITY"));
					sendBroadcast(new Intent("com.tordevan.android.jiemi.BROADCAST_ACTIONS.DELETE_GOODS_ITEM").putExtra("id", mVO.getId()));
					finish();
				} else {
					// A false result keeps the menu, toasting the server's extra info.
					JMiUtil.toast(this, R.string.product_delete_failure, ((BaseResponse) jsonObject).getMoreInfo());
					mDialog.dismiss();
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				// DONE shows the server's extra info only when the payload is a BaseResponse;
				// otherwise an empty string is used.
				JMiUtil.toast(this, R.string.product_delete_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, getResources().getString(R.string.product_delete_failure));
				break;
			default:
				break;
			}
		} else if (type == REQUEST_MODIFY) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:

				DialogUtil.cancelWaitDialog();
				Boolean isModify = ((ModifyCannotButResp) jsonObject).getData();
				if (isModify) {
					JMiUtil.toast(this, getResources().getString(R.string.product_modify_success));

				} else {
					// A false result is cast to BaseResponse to read the server's message.
					JMiUtil.toast(this, R.string.product_modify_failure, ((BaseResponse) jsonObject).getMoreInfo());

				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.product_modify_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");

				break;
			// Errors only cancel the wait dialog, with no toast.
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();

				break;
			default:
				break;
			}
		} else if (type == REQUEST_UNDER) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:

				DialogUtil.cancelWaitDialog();
				Boolean isModify = ((UnderProdResp) jsonObject).getData();
				if (isModify) {
					JMiUtil.toast(this, getResources().getString(R.string.product_under_success));

				} else {
					// Take-down failures are toasted without the server's message.
					JMiUtil.toast(this, R.string.product_under_failure);

				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.product_under_failure);

				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();

				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果是快捷分享需要进行认证返回处理
		SsoHandler ssoHandler = ShareManager.getInstance().getmSsoHandler();
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		finish();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Closes the screen whenever the system asks for its options menu, still returning the
		// superclass result.
		finish();
		return super.onCreateOptionsMenu(menu);
	}

}

/*
 * Displays one group-buy offer and lets the user start, join, pay for or share it. initDatas reads
 * the offer and user ids from the intent and requests the static product detail, and onResume
 * requests the dynamic detail each time the screen comes to the front. Both replies, and the
 * eligibility check sent by the buy button, arrive in onResponse, which tells them apart by the
 * request code handed to each handler. update renders the static product and starts a countdown,
 * updateS renders status, participants and the buy-button tip, and the buy button acts on the
 * status string updateS leaves in danProDynamicDetailVO. The countdown callbacks read
 * pindanStatus, which update sets and onFinish advances.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.CanPinDanVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PinDanProDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PinDanProDynamicDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CanPinDanHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CanPinDanReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CanPinDanResp;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDynamicDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDynamicDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDynamicDetailResp;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.MyCountDownTimer;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PinDanDetailActivity extends BaseActivity implements MyCountDownTimer.OnCountDownListener {

	/**
	 * Request codes are given to each handler and come back as dataType in onResponse, which uses
	 * them to pick the branch, so the three values must stay distinct.
	 */
	private final static int REQUEST_PINDAN_PRODUCT = 0;

	private final static int REQUEST_PINDAN_DYNAMICDUCT = 1;
	private final static int REQUEST_CAN_PINDAN = 2;
	private ImageView sellerImg;

	private ImageView sellerCounImg;

	private ImageView proImg;

	private ImageView renzhengImg;

	private TextView fansNum;

	private TextView sellerName;

	private TextView sellerCounName;

	private TextView pinPrice;

	private TextView pinNum;

	private TextView sellSing;

	private TextView proDesc;
	private LinearLayout goShop;

	private TextView proTip;

	private TextView proImgs;

	private TextView havePin;

	private View imgLine;
	private LinearLayout imgLl;
	private LinearLayout buyLl;
	private LinearLayout tip_ll;

	private TextView tipTv;
	private Button buy;
	private ImageView shareImg;
	private Button pro_orignal_buy;
	private ImageView two;
	private ImageView three;
	private ImageView four;
	private View oneView;
	private View twoView;
	private View threeView;
	private View havePinDanLine;
	private TextView pinDanRule;
	private TextView tipShareTv;
	private ImageView backImg;

	/**
	 * Ids read from the launching intent. mainUserId and shareUserId go out with every
	 * dynamic-detail request and are blanked when the buy button meets a FULL group.
	 */
	private String groupid;
	private String mainUserId;
	private String shareUserId;
	private String fromType;

	/**
	 * Static offer data from the first request. It stays null until that reply succeeds, so click
	 * handlers check it before use.
	 */
	private PinDanProDetailVO pinDanProDetailVO;

	/**
	 * Dynamic group state for this user, replaced by each dynamic reply. Its status string drives
	 * both the buy-button look in updateS and the buy action.
	 */
	private PinDanProDynamicDetailVO danProDynamicDetailVO;
	private LinearLayout flashTimeLl;

	private TextView flashTv;

	private TextView dayTv;

	private TextView hourTv;

	private TextView minuteTv;

	private TextView secondTv;
	/**
	 * Countdown phase set by update: 1 before start, 2 while running, 3 after end. onTick picks
	 * its header from it, and onFinish moves 1 to 2 and 2 to 3.
	 */
	private int pindanStatus;
	private boolean isCanBuy;
	private ImageView oneBuyer;
	private ImageView twoBuyer;
	private ImageView threeBuyer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.pindandetail_layout);
	}

	@Override
	protected void initViews() {
		sellerImg = (ImageView) findViewById(R.id.pro_detail_head_icon);
		sellerCounImg = (ImageView) findViewById(R.id.iv_flag);
		proImg = (ImageView) findViewById(R.id.pro_detail_img);
		renzhengImg = (ImageView) findViewById(R.id.pro_detail_renzheng);

		sellerName = (TextView) findViewById(R.id.pro_detail_user_name);
		sellerCounName = (TextView) findViewById(R.id.pro_detail_location);
		fansNum = (TextView) findViewById(R.id.fans);

		pinPrice = (TextView) findViewById(R.id.pindan_price);
		pinNum = (TextView) findViewById(R.id.pindan_p);

		sellSing = (TextView) findViewById(R.id.sign_tv);
		proDesc = (TextView) findViewById(R.id.pindan_desc);
		proTip = (TextView) findViewById(R.id.pindan_t);

		havePin = (TextView) findViewById(R.id.p_pindan);

		proImgs = (TextView) findViewById(R.id.pindan_img);

		goShop = (LinearLayout) findViewById(R.id.to_shop_ll);
		buy = (Button) findViewById(R.id.pro_detail_purchase);

		imgLl = (LinearLayout) findViewById(R.id.pindan_pro_img_ll);
		imgLine = findViewById(R.id.pindan_pro_img_line);
		havePinDanLine = findViewById(R.id.pindan_desc_line);
		pinDanRule = (TextView) findViewById(R.id.pindan_rule);
		flashTv = (TextView) findViewById(R.id.flash_time);
		dayTv = (TextView) findViewById(R.id.day_time);
		hourTv = (TextView) findViewById(R.id.hour_time);
		minuteTv = (TextView) findViewById(R.id.minute_time);
		secondTv = (TextView) findViewById(R.id.second_time);
		flashTimeLl = (LinearLayout) findViewById(R.id.flash_time_ll);
		backImg = (ImageView) findViewById(R.id.back);
		shareImg = (ImageView) findViewById(R.id.share);

		pro_orignal_buy = (Button) findViewById(R.id.pro_orignal_buy);

		two = (ImageView) findViewById(R.id.two);
		three = (ImageView) findViewById(R.id.three);
		four = (ImageView) findViewById(R.id.four);

		oneView = findViewById(R.id.one_line);
		twoView = findViewById(R.id.two_line);
		threeView = findViewById(R.id.three_line);

		tip_ll = (LinearLayout) findViewById(R.id.tip_ll);
		tipTv = (TextView) findViewById(R.id.tip_tv);
		tipShareTv = (TextView) findViewById(R.id.tip_share_tv);
		oneBuyer = (ImageView) findViewById(R.id.one_buyer);
		twoBuyer = (ImageView) findViewById(R.id.two_buyer);
		threeBuyer = (ImageView) findViewById(R.id.three_buyer);
		buyLl = (LinearLayout) findViewById(R.id.pindan_p_ll);

		// The share hint is HTML-formatted from a string resource. updateS hides it for every
		// status except ONGINGO.
		tipShareTv.setText(Html.fromHtml(getResources().getString(R.string.share_pindan)));
		enableTop(false);

	}

	@Override
	protected void initDatas() {
		// getStringExtra returns null for a missing extra, so absent ids are sent as null in the
		// requests.
		groupid = getIntent().getStringExtra("groupProductId");

		mainUserId = getIntent().getStringExtra("mainUserId");
		shareUserId = getIntent().getStringExtra("shareUserId");
		fromType = getIntent().getStringExtra("fromType");
		PinDanDetailReq req = new PinDanDetailReq();
		req.setId(groupid);
		// The static detail is fetched here; its reply reaches onResponse under
		// REQUEST_PINDAN_PRODUCT and leads to update.
		HttpLoader.getDefault(this).getPinDanDetail(req, new PinDanDetailHandler(PinDanDetailActivity.this, REQUEST_PINDAN_PRODUCT));

		// The configured text for these keys replaces the rule text only when it is not blank;
		// otherwise the layout's own text stays.
		if (StringUtil.isNotBlank(ConfigManager.getInstance().getShareText(104, 0))) {
			pinDanRule.setText(ConfigManager.getInstance().getShareText(104, 0));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dynamic detail is refetched on every resume, so status and participants are current
		// again after returning from any screen this one opened.
		PinDanDynamicDetailReq req1 = new PinDanDynamicDetailReq();
		req1.setId(groupid);
		req1.setmainUserId(mainUserId);
		req1.setshareUserId(shareUserId);
		HttpLoader.getDefault(this).getPinDanDynamicDetail(req1, new PinDanDynamicDetailHandler(PinDanDetailActivity.this, REQUEST_PINDAN_DYNAMICDUCT));
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		goShop.setOnClickListener(this);
		backImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		pro_orignal_buy.setOnClickListener(this);
		tipShareTv.setOnClickListener(this);
		// The buy action lives in excutor, which GuestOnClickListener calls.
		buy.setOnClickListener(new GuestOnClickListener(PinDanDetailActivity.this) {

			@Override
			public void excutor(View v) {
				// Nothing happens until both detail replies have arrived. START and PARTICIPATE
				// ask the server whether the user may buy, FULL reloads the dynamic detail without
				// a group, UNPAID opens the pending order, and any other status does nothing.
				// Because updateS rewrites FULL to START, a tap after a FULL reply takes the START
				// branch.
				if (danProDynamicDetailVO != null && pinDanProDetailVO != null) {
					if (danProDynamicDetailVO.getStatus().equals("START")) {
						CanPinDanReq canPinDanReq = new CanPinDanReq();
						canPinDanReq.setId(pinDanProDetailVO.getGroupProductId());
						HttpLoader.getDefault(PinDanDetailActivity.this).canPinDan(canPinDanReq, new CanPinDanHandler(PinDanDetailActivity.this, REQUEST_CAN_PINDAN));

					} else if (danProDynamicDetailVO.getStatus().equals("PARTICIPATE")) {
						// Joining an existing group also sends that group's main and share user
						// ids from the dynamic detail, which the START request leaves out.
						CanPinDanReq canPinDanReq = new CanPinDanReq();
						canPinDanReq.setId(pinDanProDetailVO.getGroupProductId());
						canPinDanReq.setshareUserId(danProDynamicDetailVO.getShareUserId());
						canPinDanReq.setmainUserId(danProDynamicDetailVO.getMainUserId());
						HttpLoader.getDefault(PinDanDetailActivity.this).canPinDan(canPinDanReq, new CanPinDanHandler(PinDanDetailActivity.this, REQUEST_CAN_PINDAN));

					} else if (danProDynamicDetailVO.getStatus().equals("FULL")) {

						// Blanking the fields makes this request, and every later onResume
						// request, ask for the offer with no main or share user.
						mainUserId = "";
						shareUserId = "";
						PinDanDynamicDetailReq req1 = new PinDanDynamicDetailReq();
						req1.setId(groupid);
						req1.setmainUserId(mainUserId);
						req1.setshareUserId(shareUserId);
						HttpLoader.getDefault(PinDanDetailActivity.this).getPinDanDynamicDetail(req1, new PinDanDynamicDetailHandler(PinDanDetailActivity.this, REQUEST_PINDAN_DYNAMICDUCT));

					} else if (danProDynamicDetailVO.getStatus().equals("UNPAID")) {

						IntentManager.goOrderDetailActivity(PinDanDetailActivity.this, danProDynamicDetailVO.getOrderId(), 0, 0, 0);
					}
				}
			}
		});
	}

	@Override
	public void onResponse(int code, Object data, Object dataType) {
		// dataType carries the request code given to the handler. A null leaves type at -1, so
		// none of the three branches runs.
		int type = -1;
		if (null != dataType) {
			type = (Integer) dataType;
		}
		// Each request reports START, which shows the wait dialog, and then SUCCESS, DONE, FAIL or
		// ERROR. DONE appends the response's moreInfo to the toast when data is a BaseResponse,
		// and an empty string otherwise.
		if (type == REQUEST_PINDAN_PRODUCT) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;

			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				// The cast expects the handler to deliver a PinDanDetailResp. A null payload
				// leaves the screen unrendered and the field null, so the buy and share actions
				// stay inert.
				pinDanProDetailVO = ((PinDanDetailResp) data).getData();
				if (pinDanProDetailVO != null) {
					update();
				}

				break;

			case RESPONSE_DONE:
				cancelWaitDialog();

				JMiUtil.toast(PinDanDetailActivity.this, R.string.product_product_get_failure, (data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : ""));

				break;

			case RESPONSE_FAIL:
				cancelWaitDialog();
				LogUtil.d(tag, "======RESPONSE_FAIL===ProductDetail====");
				JMiUtil.toast(PinDanDetailActivity.this, R.string.product_product_get_failure);
				break;

			case RESPONSE_ERROR:
				JMiUtil.toast(PinDanDetailActivity.this, R.string.common_network_unavaiable);
				break;

			default:
				break;
			}

		}
		if (type == REQUEST_PINDAN_DYNAMICDUCT) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;

			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				// Each reply replaces the previous dynamic state before updateS renders it again.
				danProDynamicDetailVO = ((PinDanDynamicDetailResp) data).getData();
				if (danProDynamicDetailVO != null) {
					updateS();
				}

				break;

			case RESPONSE_DONE:
				cancelWaitDialog();

				JMiUtil.toast(PinDanDetailActivity.this, R.string.product_product_get_failure, (data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : ""));

				break;

			case RESPONSE_FAIL:
				cancelWaitDialog();
				LogUtil.d(tag, "======RESPONSE_FAIL===ProductDetail====");
				JMiUtil.toast(PinDanDetailActivity.this, R.string.product_product_get_failure);
				break;

			case RESPONSE_ERROR:
				JMiUtil.toast(PinDanDetailActivity.this, R.string.common_network_unavaiable);
				break;

			default:
				break;
			}

		}

		if (type == REQUEST_CAN_PINDAN) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;

			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				CanPinDanVO canPinDanVO = ((CanPinDanResp) data).getData();
				if (canPinDanVO != null) {
					// Order confirmation takes product, SKU, shop, price, amount and seller id
					// from the eligibility reply, and roles and seller name from the static
					// detail. It also takes the share user's avatar when share info exists,
					// otherwise null. The literal "3" and fromType are forwarded as they stand.
					IntentManager.goOrderConfirmActivity(PinDanDetailActivity.this, canPinDanVO.getProductId(), pinDanProDetailVO.getRoles(),
							canPinDanVO.getSkuId(), canPinDanVO.getShopId(), canPinDanVO.getProductImg(), canPinDanVO.getProductName(),
							canPinDanVO.getProductPrice().doubleValue(), canPinDanVO.getAmount(), "3", canPinDanVO.getGroupProductId(),
							canPinDanVO.getSellerId(), pinDanProDetailVO.getSellerName(),
							danProDynamicDetailVO.getShareInfo() != null ? danProDynamicDetailVO.getShareInfo().getAvatar() : null, 0.0, false, false,
							fromType, 0);

				}

				break;

			case RESPONSE_DONE:
				cancelWaitDialog();
				// The failure text depends on whether the user was starting a group (START) or
				// joining one (PARTICIPATE). Any other status shows no toast.
				if (danProDynamicDetailVO.getStatus().equals("START")) {
					JMiUtil.toast(PinDanDetailActivity.this, R.string.pindan_buy_failure, (data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo()
							: ""));
				} else if (danProDynamicDetailVO.getStatus().equals("PARTICIPATE")) {
					JMiUtil.toast(PinDanDetailActivity.this, R.string.pindan_add_failure, (data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo()
							: ""));
				}

				break;

			case RESPONSE_FAIL:
				cancelWaitDialog();
				if (danProDynamicDetailVO.getStatus().equals("START")) {
					JMiUtil.toast(PinDanDetailActivity.this, R.string.pindan_buy_failure, (data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo()
							: ""));
				} else if (danProDynamicDetailVO.getStatus().equals("PARTICIPATE")) {
					JMiUtil.toast(PinDanDetailActivity.this, R.string.pindan_add_failure, (data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo()
							: ""));
				}
				break;

			case RESPONSE_ERROR:
				JMiUtil.toast(PinDanDetailActivity.this, R.string.common_network_unavaiable);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Renders the static detail: name, a square main image, prices, the extra image list and the
	 * note. It then chooses the countdown phase from the server time.
	 */
	private void update() {
		if (StringUtil.isNotBlank(pinDanProDetailVO.getProductName())) {
			proDesc.setText(pinDanProDetailVO.getProductName());
		}

		// The main image is forced square at the display width; for example, a 1080-pixel-wide
		// window gives a 1080 by 1080 view.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = proImg.getLayoutParams();
		params.width = screenWidth;
		params.height = screenWidth;
		proImg.setLayoutParams(params);
		if (StringUtil.isNotBlank(pinDanProDetailVO.getProductImg())) {
			mImageLoader.displayImage(pinDanProDetailVO.getProductImg(), proImg);
		}
		String onSalePrice = JMiUtil.formatMoney(pinDanProDetailVO.getProductPrice());
		pinPrice.setText(onSalePrice);
		// Button and head-count texts take the required number of people; the button also takes
		// the formatted price, and the regular price goes into the original-buy button.
		buy.setText(getString(R.string.pindan_pro_buy, pinDanProDetailVO.getCondPeople(), onSalePrice));

		pinNum.setText(Html.fromHtml(getString(R.string.group_num, pinDanProDetailVO.getCondPeople())));
		pro_orignal_buy.setText(Html.fromHtml(getString(R.string.pro_orignal_buy, pinDanProDetailVO.getRegularPrice())));

		// Clearing first stops a repeated reply from stacking duplicate images.
		imgLl.removeAllViews();
		List<String> imgsList = pinDanProDetailVO.getImgs();
		// The extra list appears only with two or more images. For example, four images give views
		// tagged 1, 2 and 3, with spacers after 1 and 2 but none after the last. Each tag is the
		// image's index in the full list.
		if (imgsList != null && imgsList.size() > 1) {
			imgLine.setVisibility(View.VISIBLE);
			proImgs.setVisibility(View.VISIBLE);
			// the first image is already shown at the top, the rest go into the list
			for (int i = 1; i < imgsList.size(); i++) {
				ImageView iv = getImageView();
				// Each extra image loads through a watermark URL built from the original, using
				// the default display options.
				mImageLoader.displayImage(JMiUtil.getWatermarkUrl(imgsList.get(i), "街蜜"), iv, Global.mDefaultOptions);
				iv.setTag(i);
				iv.setOnClickListener(imgListener);
				imgLl.addView(iv);
				if (i != imgsList.size() - 1) {
					imgLl.addView(getSpaceView());
				}

			}
		}

		proTip.setText(pinDanProDetailVO.getNote());

		// The phase comes from server times. Before start it counts down to start; at or after end
		// it hides the countdown; otherwise it counts down to end. For example, service 1000 and
		// start 5000 give phase 1 and a countdown of 4000.
		if (pinDanProDetailVO.getServiceTime() < pinDanProDetailVO.getStartTime()) {
			pindanStatus = 1;
			setCountDownViewEnable(true, pinDanProDetailVO.getStartTime() - pinDanProDetailVO.getServiceTime());
		} else if (pinDanProDetailVO.getServiceTime() >= pinDanProDetailVO.getEndTime()) {
			pindanStatus = 3;
			setCountDownViewEnable(false, 0);
		} else {
			pindanStatus = 2;
			setCountDownViewEnable(true, pinDanProDetailVO.getEndTime() - pinDanProDetailVO.getServiceTime());
		}

	}

	/**
	 * Opens the image viewer with every image, including the first shown at the top, so a view's
	 * tag matches its position in the list handed over.
	 */
	View.OnClickListener imgListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
			for (int i = 0; i < pinDanProDetailVO.getImgs().size(); i++) {
				ImgUrlVO imgUrlVO = new ImgUrlVO();
				imgUrlVO.setImgUrl(pinDanProDetailVO.getImgs().get(i));
				imgUrlVOs.add(imgUrlVO);
			}
			IntentManager.goMultImgViewPagerActivity(PinDanDetailActivity.this, imgUrlVOs, (Integer) v.getTag());
		}
	};

	/**
	 * A spacer of 10 pixels in height placed between extra images.
	 */
	private View getSpaceView() {
		View view = new View(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * A square CENTER_CROP view sized to the device width from DeviceConfig, unlike update, which
	 * reads the window's display.
	 */
	private ImageView getImageView() {
		ImageView iv = new ImageView(this);
		int screenWidth = DeviceConfig.getDevice(this).getWidth();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenWidth);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(params);
		return iv;
	}

	/**
	 * Renders the dynamic detail: sharer profile, participant avatars, the buy-button tip for the
	 * status and the progress steps.
	 */
	private void updateS() {
		// Sharer fields are filled only when share info exists, and the avatar and flag only when
		// their URLs are not blank.
		if (danProDynamicDetailVO.getShareInfo() != null) {
			if (StringUtil.isNotBlank(danProDynamicDetailVO.getShareInfo().getAvatar())) {
				mImageLoader.displayImage(danProDynamicDetailVO.getShareInfo().getAvatar(), sellerImg);
			}
			if (StringUtil.isNotBlank(danProDynamicDetailVO.getShareInfo().getCountryImg())) {
				sellerCounImg.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(danProDynamicDetailVO.getShareInfo().getCountryImg(), sellerCounImg);
			}

			sellerName.setText(danProDynamicDetailVO.getShareInfo().getName());
			sellerCounName.setText(danProDynamicDetailVO.getShareInfo().getCountryName());
			// The fans line shows only for a non-zero count.
			if (danProDynamicDetailVO.getShareInfo().getFans() != 0) {
				fansNum.setText(Html.fromHtml(getString(R.string.personal_page_fans, danProDynamicDetailVO.getShareInfo().getFans())));
				fansNum.setVisibility(View.VISIBLE);
			} else {
				fansNum.setVisibility(View.GONE);
			}
			if (StringUtil.isNotBlank(danProDynamicDetailVO.getShareInfo().getDescribe())) {
				sellSing.setText(danProDynamicDetailVO.getShareInfo().getDescribe());
				sellSing.setVisibility(View.VISIBLE);
			}
			// Only role 7 leaves the certification badge in its layout state; any other role hides
			// it.
			if (danProDynamicDetailVO.getShareInfo().getRoles() != 7) {
				renzhengImg.setVisibility(View.GONE);
			}
		}

		// The participants header and its line appear once at least one person has joined.
		if (danProDynamicDetailVO.getGroupPeoples() != null && danProDynamicDetailVO.getGroupPeoples().size() > 0) {
			havePin.setVisibility(View.VISIBLE);
			havePinDanLine.setVisibility(View.VISIBLE);

		}
		// The hint is hidden first, so only the ONGINGO branch leaves it visible.
		tipShareTv.setVisibility(View.GONE);
		if (StringUtil.isNotBlank(danProDynamicDetailVO.getStatus())) {
			// Each status sets the tip text and the button background. An empty tip hides the tip
			// row through changeBtnBuy, and an unmatched status leaves the previous look.
			if (danProDynamicDetailVO.getStatus().equals("NOTSTARTED")) {
				changeBtnBuy("", R.drawable.selector_common_green_rec_btn);
			} else if (danProDynamicDetailVO.getStatus().equals("START")) {
				changeBtnBuy("", R.drawable.selector_common_red_rec_btn_n);
			} else if (danProDynamicDetailVO.getStatus().equals("PARTICIPATE")) {
				// The tip text is built from HTML and reduced to plain text with toString, which
				// drops any styling. It shows how many people are still lacking.
				changeBtnBuy(Html.fromHtml(getString(R.string.join_pindan_peo, danProDynamicDetailVO.getLackPeople())).toString(),
						R.drawable.selector_common_red_rec_btn_n);
			} else if (danProDynamicDetailVO.getStatus().equals("ONGINGO")) {
				String pindanString = "";
				// For ONGINGO, the group's starter gets one tip and other members get another. The
				// starter is recognised by comparing the main user id with the signed-in user.
				if (StringUtil.isNotBlank(danProDynamicDetailVO.getMainUserId()) && danProDynamicDetailVO.getMainUserId().equals(Global.getUserId())) {
					pindanString = Html.fromHtml(getString(R.string.open_pindan_no_peo, danProDynamicDetailVO.getLackPeople())).toString();
				} else {
					pindanString = Html.fromHtml(getString(R.string.join_pindan_no_peo, danProDynamicDetailVO.getLackPeople())).toString();
				}
				tipShareTv.setVisibility(View.VISIBLE);
				changeBtnBuy(pindanString, R.drawable.selector_common_red_rec_btn_n);
			} else if (danProDynamicDetailVO.getStatus().equals("LACK_OF_QUOTA")) {
				changeBtnBuy(getString(R.string.pindan_no_chance), R.drawable.selector_common_gray_rec_btn);
			} else if (danProDynamicDetailVO.getStatus().equals("FULL")) {
				// a full group lets the user start a new one
				danProDynamicDetailVO.setStatus("START");
				changeBtnBuy(getString(R.string.pindan_full_n), R.drawable.selector_common_red_rec_btn_n);
			} else if (danProDynamicDetailVO.getStatus().equals("CLOSED")) {
				changeBtnBuy(getString(R.string.pindan_close), R.drawable.selector_common_gray_rec_btn);
			} else if (danProDynamicDetailVO.getStatus().equals("END")) {
				changeBtnBuy(getString(R.string.pindan_end_n), R.drawable.selector_common_gray_rec_btn);
			} else if (danProDynamicDetailVO.getStatus().equals("SUCCESS")) {
				changeBtnBuy(getString(R.string.pindan_success_n), R.drawable.selector_common_gray_rec_btn);
			} else if (danProDynamicDetailVO.getStatus().equals("MEET_THRESHOLD")) {
				changeBtnBuy(getString(R.string.pindan_sell_out), R.drawable.selector_common_gray_rec_btn);
			} else if (danProDynamicDetailVO.getStatus().equals("UNPAID")) {
				changeBtnBuy(getString(R.string.pindan_nopay_n), R.drawable.selector_common_red_rec_btn_n);
			} else if (danProDynamicDetailVO.getStatus().equals("FAIL")) {
				changeBtnBuy(getString(R.string.pindan_failure), R.drawable.selector_common_red_rec_btn_n);
			} else if (danProDynamicDetailVO.getStatus().equals("SOLD_OUT")) {
				changeBtnBuy(getString(R.string.pindan_replenishment), R.drawable.selector_common_gray_rec_btn);
			}

		}

		// Avatar slots work in two passes. Any participants show all three slots, and then a count
		// of one or two hides the unused ones. For example, two people show slots one and two.
		if (danProDynamicDetailVO.getGroupPeoples() != null && danProDynamicDetailVO.getGroupPeoples().size() > 0) {
			buyLl.setVisibility(View.VISIBLE);
			oneBuyer.setVisibility(View.VISIBLE);
			twoBuyer.setVisibility(View.VISIBLE);
			threeBuyer.setVisibility(View.VISIBLE);
		}

		if (danProDynamicDetailVO.getGroupPeoples() != null && danProDynamicDetailVO.getGroupPeoples().size() == 1) {
			twoBuyer.setVisibility(View.GONE);
			threeBuyer.setVisibility(View.GONE);
		}
		if (danProDynamicDetailVO.getGroupPeoples() != null && danProDynamicDetailVO.getGroupPeoples().size() == 2) {
			threeBuyer.setVisibility(View.GONE);
		}
		if (danProDynamicDetailVO.getGroupPeoples() != null) {
			// Only the first three participants get a slot. A blank avatar URL leaves that slot's
			// previous image.
			for (int i = 0; i < danProDynamicDetailVO.getGroupPeoples().size(); i++) {
				if (StringUtil.isNotBlank(danProDynamicDetailVO.getGroupPeoples().get(i).getUserAvatar()) && i == 0) {
					mImageLoader.displayImage(danProDynamicDetailVO.getGroupPeoples().get(i).getUserAvatar(), oneBuyer);
				}
				if (StringUtil.isNotBlank(danProDynamicDetailVO.getGroupPeoples().get(i).getUserAvatar()) && i == 1) {
					mImageLoader.displayImage(danProDynamicDetailVO.getGroupPeoples().get(i).getUserAvatar(), twoBuyer);
				}
				if (StringUtil.isNotBlank(danProDynamicDetailVO.getGroupPeoples().get(i).getUserAvatar()) && i == 2) {
					mImageLoader.displayImage(danProDynamicDetailVO.getGroupPeoples().get(i).getUserAvatar(), threeBuyer);
				}
			}
		}

		// Steps 2 to 4 colour the progress icons and connecting lines up to that step. Any other
		// value leaves them as they are.
		switch (danProDynamicDetailVO.getSteps()) {

		case 2:
			two.setBackgroundResource(R.drawable.pindan_two_p);
			oneView.setBackgroundColor(getResources().getColor(R.color.common_rose_red));

			break;
		case 3:
			two.setBackgroundResource(R.drawable.pindan_two_p);
			oneView.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
			twoView.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
			three.setBackgroundResource(R.drawable.pindan_three_p);

			break;
		case 4:
			two.setBackgroundResource(R.drawable.pindan_two_p);
			oneView.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
			twoView.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
			three.setBackgroundResource(R.drawable.pindan_three_p);
			threeView.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
			four.setBackgroundResource(R.drawable.pindan_four_p);
			break;

		default:
			break;
		}

	}

	/**
	 * The shop link, share icon and original-price button act only after the static detail has
	 * arrived, and sharing also needs the dynamic detail.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.to_shop_ll:
			if (pinDanProDetailVO != null) {
				IntentManager.goPersonalPageActivity(PinDanDetailActivity.this, pinDanProDetailVO.getShopId(), pinDanProDetailVO.getRoles());
			}
			break;
		case R.id.share:
			if (pinDanProDetailVO != null && danProDynamicDetailVO != null) {
				// Builds a ProductDetailVO describing the offer, marked on sale and purchasable
				// with product type 4. The share link names the group's main user and the
				// signed-in user as sharer, along with the share title, description and image. The
				// share menu then opens with the PINDAN share type.
				ProductDetailVO detailVO = new ProductDetailVO();
				detailVO.setCanPurchase(true);
				detailVO.setStatus("ONSALE");
				detailVO.setPrice(pinDanProDetailVO.getProductPrice());
				detailVO.setProductUrl("http://share.example/auth/groupProduct/productInfo?groupProductId=" + pinDanProDetailVO.getGroupProductId() + "&mainUserId="
						+ danProDynamicDetailVO.getMainUserId() + "&shareUserId=" + Global.getUserId());
				detailVO.setId(pinDanProDetailVO.getGroupProductId());
				detailVO.setDescription(pinDanProDetailVO.getShareDesc());
				detailVO.setShareTitle(pinDanProDetailVO.getShareTitle());
				detailVO.setMainUserId(danProDynamicDetailVO.getMainUserId());
				detailVO.setShareUserId(Global.getUserId());
				detailVO.setProduct_type(4);

				ImgUrlVO imgUrlVO = new ImgUrlVO();
				imgUrlVO.setImgUrl(pinDanProDetailVO.getShareImg());
				List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
				imgUrlVOs.add(imgUrlVO);
				detailVO.setImgs(imgUrlVOs);

				IntentManager.goProductDetailMenuActivity(PinDanDetailActivity.this, detailVO, true, EShareType.PINDAN.getValue(), true);
			}
			break;

		case R.id.back:
			this.finish();
			break;

		case R.id.pro_orignal_buy:
			if (pinDanProDetailVO != null) {
				// Opens the regular product page for the underlying product id. The literal "7" is
				// forwarded as it stands.
				IntentManager.goProductDetailActivity(PinDanDetailActivity.this, pinDanProDetailVO.getProductId(), false, "7");
			}

			break;
		case R.id.tip_share_tv:
			// The share hint acts only while the group is ONGINGO. It builds the same share data
			// as the share icon, but its link carries an added mainGroupId parameter.
			if (pinDanProDetailVO != null && danProDynamicDetailVO != null && "ONGINGO".equals(danProDynamicDetailVO.getStatus())) {
				ProductDetailVO detailVO = new ProductDetailVO();
				detailVO.setCanPurchase(true);
				detailVO.setStatus("ONSALE");
				detailVO.setPrice(pinDanProDetailVO.getProductPrice());
				detailVO.setProductUrl("http://share.example/auth/groupProduct/productInfo?groupProductId=" + pinDanProDetailVO.getGroupProductId() + "&mainUserId="
						+ danProDynamicDetailVO.getMainUserId() + "&shareUserId=" + Global.getUserId() + "&mainGroupId");
				detailVO.setId(pinDanProDetailVO.getGroupProductId());
				detailVO.setDescription(pinDanProDetailVO.getShareDesc());
				detailVO.setShareTitle(pinDanProDetailVO.getShareTitle());
				detailVO.setMainUserId(danProDynamicDetailVO.getMainUserId());
				detailVO.setShareUserId(Global.getUserId());
				detailVO.setProduct_type(4);

				ImgUrlVO imgUrlVO = new ImgUrlVO();
				imgUrlVO.setImgUrl(pinDanProDetailVO.getShareImg());
				List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
				imgUrlVOs.add(imgUrlVO);
				detailVO.setImgs(imgUrlVOs);

				IntentManager.goProductDetailMenuActivity(PinDanDetailActivity.this, detailVO, true, EShareType.PINDAN.getValue(), true);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * The countdown row shows only while enabled and given a positive time; zero or less hides it.
	 * Each enabling call starts a new timer that reports to this activity at an interval of 1000.
	 */
	private void setCountDownViewEnable(boolean isEnable, long futureTime) {

		flashTimeLl.setVisibility(isEnable ? View.VISIBLE : View.GONE);
		if (isEnable && futureTime > 0) {
			MyCountDownTimer timer = new MyCountDownTimer(futureTime, 1000);
			timer.setOnCountDownListener(this);
			timer.start();
		} else {
			flashTimeLl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTick(long day, long hour, long min, long sec) {
		String headStr = "";
		switch (pindanStatus) {
		case 1:
			headStr = "距离开始还有";
			break;
		case 2:
			headStr = "距离结束仅剩";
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
		switch (pindanStatus) {
		case 1:

			pindanStatus = 2;
			changeBtnBuy(getString(R.string.pindan_buy), R.drawable.selector_common_red_rec_btn_n);
			setCountDownViewEnable(true, pinDanProDetailVO.getEndTime() - pinDanProDetailVO.getStartTime());
			break;
		case 2:
			pindanStatus = 3;
			setCountDownViewEnable(false, 0);
			changeBtnBuy(getString(R.string.pindan_end), R.drawable.selector_common_gray_rec_btn);
			break;

		default:
			break;
		}

	}

	/**
	 * Sets the button background and shows the tip row only for non-blank text, so passing an
	 * empty string hides any earlier tip.
	 */
	public void changeBtnBuy(String str, int res) {
		buy.setBackgroundResource(res);
		tip_ll.setVisibility(View.GONE);
		if (StringUtil.isNotBlank(str)) {
			tip_ll.setVisibility(View.VISIBLE);
			tipTv.setText(str);
		}

	}

}

/*
 * Publishes a new item or edits an existing one; an item is a purchasable good or a
 * non-purchasable post, chosen by the stored "is_goods" flag or, when editing, by the fetched
 * product's canPurchase. Picked images show at once, are compressed to 720 pixels wide on a single
 * background thread and reach an upload helper through mHandler, whose callbacks fill mImageVoList
 * and mImageListFailed. Publishing runs checkInput, fillInput, a server-time request and then the
 * release request; success saves label history and last shipping settings, then shares and leaves.
 * A Baidu location fix, or a system fix plus Google reverse geocoding, supplies coordinates and a
 * default shipping country.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiBDLocationHelper;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.common.helper.QiniuUploadHelper;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.BaseVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LabelVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductReleaseVo;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionVO;
import com.tordevan.android.jiemi.data.http.bizinterface.GetServerTimeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetServerTimeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetServerTimeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseGoodHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseGoodReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseGoodResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseProDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseProDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseProDetailResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.adapter.ProductImageAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.FristRealNameDialog;
import com.tordevan.android.jiemi.ui.dialog.ReleaseBottomDialog;
import com.tordevan.android.jiemi.ui.dialog.ReleaseOkDialog;
import com.tordevan.android.jiemi.ui.dialog.SelectPeriodDialog;
import com.tordevan.android.jiemi.ui.dialog.SelectSendGoodTimeDialog;
import com.tordevan.android.jiemi.ui.widget.ScrollGridView;
import com.tordevan.android.jiemi.ui.widget.wheel.datetime.DatetimeMain;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.FileUtil;
import com.tordevan.android.jiemi.utils.base.HttpUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.SIMCardInfo;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.utils.base.ThreadPoolUtil;
import com.tordevan.android.jiemi.utils.location.JMiAndroidLocationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供发布及编辑单个商品（宝贝或街拍）的功能
 */
public class ReleaseActivity extends BaseActivity implements
		IUploadedImageListener, View.OnFocusChangeListener, BDLocationListener, ReleaseBottomDialog.CallBack {

	/**
	 * Millisecond units used for endDate; they are long, so 60 * DAY_MILLIUS gives 5,184,000,000,
	 * a value beyond int range, without overflowing.
	 */
	private static final long HOUR_MILLIUS = 60 * 60 * 1000;
	private static final long DAY_MILLIUS = 24 * 60 * 60 * 1000;
	private final static int SEND_REQ_CODE = 1;
	private static final long MINUTE_MILLIUS = 60 * 1000;
    /**
     * Request codes passed as userData with each HTTP handler and matched in onResponse; they
     * travel on a separate channel from activity request codes such as SEND_REQ_CODE, so
     * REQ_RELEASE and SEND_REQ_CODE sharing the value 1 does not mix them up.
     */
    private static final int REQ_GET_SERVER_TIME = 0;
    private static final int REQ_RELEASE = 1;
    private static final int REQUEST_PRODUCT = 2;
	/**
	 * Boolean extra that switches the screen to edit mode: the product named by EXTRA_PRODUCT_ID
	 * is fetched, its data fills the form, and the back arrow finishes without asking.
	 */
	public static final String EXTRA_FORM_PRODUCT_DETAIL = "extra_from_product_detail";
    public static final String EXTRA_FROM_RELEASE = "extra_from_release";
    public static final String EXTRA_PRODUCT_ID = "extra_product_id";
	public static final String EXTRA_BUNDLE = "extra_bundle";
	/**
	 * Keys used both in lableMap and in the Bundle exchanged with AddLableActivity under
	 * EXTRA_BUNDLE; loadLable reads the objects back from that bundle under the same keys.
	 */
	public static final String BRAND = "brand";
	public static final String CATEGORY = "category";
	public static final String COUNTRY = "country";
	/**
	 * CHINA is compared with the shipping-country text to open ReleaseBottomDialog in its China
	 * mode and is also written as that text; CHINA_EN is matched, ignoring case, against the
	 * English country name returned by geocoding.
	 */
	private static final String CHINA = "中国";
	private static final String CHINA_EN = "China";
	public static final boolean ADDRESS_AVAIABLE = true;
	public static final boolean ADDRESS_UNAVAIABLE = false;
	/**
	 * Message what that compressBitmapBeforeUpload sends to mHandler with the compressed batch as
	 * obj; the handler passes that batch to the upload helper and marks uploading as in progress.
	 */
	private static final int START_UPLOAD_IMAGES = 1;
	/**
	 * One request object shared by the whole screen: label loading, history, location callbacks,
	 * the logistics dialog, checkInput and fillInput all write into it, so a later writer
	 * overwrites an earlier one, and it is sent as it stands once the server time arrives.
	 */
	ReleaseGoodReq releaseGoodReq;
	/**
	 * Filled from the release response; sharing and the jump to product detail read its id and
	 * product URL, so they only run after a successful release.
	 */
	ProductReleaseVo productVO;
	ProductDetailVO productDetailVO;
	private CheckBox chbFreeShipping;
	private EditText tvPostage;
	private TextView tvLogisticsMode;
	private EditText domesticEt;
	private EditText edtReferencePrice;
	/**
	 * Preference keys, each holding up to MAX_HISTORY_COUNT JSON objects joined by ";" with the
	 * most recently used first, written by saveLable and read by addHistoryLable.
	 */
	public static final String BRAND_HISTORY = "brand_history";
	public static final String CATEGORY_HISTORY = "category_history";
	public static final String COUNTRY_HISTORY = "country_history";
	/**
	 * Preference key for the JSON of LastReleaseMessage, written by releaseOK and read by
	 * loadLastMessage to prefill the next release.
	 */
	private static final String RELEASE_MESSAGE="release_message";
	private static final int DIALOG_SAVE = 0x0200;
	public static final String CONTENT = "content";
	private static final int LABEL_CODE=0x0003;
	private static final int WRITE_CONTENT=0x0004;
	private static final int SORT_CODE=0x0005;
	private static final int MAX_HISTORY_COUNT = 3;
    // 图片上传中时拦截发布请求
    private boolean isUploadingImg = true;
    private static final int DIALOG_LOADING = 0x0201;
    /**
     * Message what for hiding tipTV; tip posts it 5000 ms ahead.
     */
    private static final int TiP_MESSAGE=5;
	private ScrollGridView gridView;
	private View sortV;
	private LinearLayout linLogisticsSolutions;
	private LinearLayout linLogisticsSolutionsmethod;
	private LinearLayout linReferenceprice;
	private LinearLayout linReleaseGoods;
	private ConfirmDialog uploadImageFailed;
	private TextView sortTv;
	private ConfirmDialog dialog;
	private ReleaseBottomDialog releaseButtomDialog;
	private ReleaseOkDialog releaseOkDialog;
	/**
	 * Set once sharing begins after a release; from then on the right nav button only shows a
	 * toast instead of publishing again.
	 */
	private boolean isShared;
	DatetimeMain mDatetimeMain;

	private String des;
	private EditText priceEdit;
	private EditText stockEdit;
	private TextView dateTv;
	
	private TextView contentEdit;
	private RelativeLayout contentRl;
	private LinearLayout dateLl;
	private ProductImageAdapter mAdapter;
	private TextView tipTV;
	
	View timepickerview;
	AlertDialog timepickerDialog;
	
	private CheckBox cbLiveShow;
	private TextView labelTV;
	
	/**
	 * Taken from the tag of the view clicked in the first real-name dialog; fillInput sends it
	 * only for goods when the user has no bank name, and a successful release stores it as the
	 * cached user's bank name.
	 */
	private String realName;
	private TextView edtForecastTime;
	
	private TextView tvShippingCountry;
	private RelativeLayout reShippingCountry;
	/**
	 * True in edit mode; it selects the edit branch in initDatas, makes fillInput send the product
	 * id and sku id, and skips opening product detail after release.
	 */
	private boolean isFromProductDetail;
	private boolean isRealNameExist = false;
	private ShareManager mShareManager;
    /**
     * 点击分享到新浪和微信时，保存这种状态
     */
    private ImageButton shareSinaIbtn, shareWXGroupIbtn;
    /**
     * The selected category, brand and country objects; fillInput sends the ids of the first two
     * when non-null, and on release success each one is pushed to its history by saveLable.
     */
    private CategoryInforVO categoryVO;
    private BrandVO brandVO;
    private CountryRegionVO marketVO;
    private TextView postageTV;
 
    /**
     * Batch currently being compressed; clipAndUploadImages sets it on the worker thread and
     * compressBitmapBeforeUpload replaces it with only the images that compressed.
     */
    private List<UploadImageVO> mPreUploadImgPathList = new ArrayList<UploadImageVO>();
    //原始文件(拍照后和剪切时产生的图片文件的路径list)
    private List<UploadImageVO> mDefaultImgPathList = new ArrayList<UploadImageVO>();

    private final int MAX_TEXT_NUM = 500;
    private final static String SHAREQZONE = "share_qzone";
    private final static String SHARESINA = "share_sina";
    private final static String SHAREWXGROUP = "share_wxgroup";
    private final static String PRODUCT_IMG_TOKEN = "product_img_token";
    private final static String SHAREFACEBOOK = "share_facebook";
    // 图片上传助手对象
    private QiniuUploadHelper mImageUploder;
    private LinearLayout linLiveShow;
    /* 已上传成功的图片列表 */
	private List<ProductImageVO> mImageVoList = new ArrayList<ProductImageVO>();
	/**
	 * Images whose upload failed; checkInput offers to publish without them or to retry them, and
	 * getUploadImages first drops any the grid no longer shows.
	 */
	private List<UploadImageVO> mImageListFailed = new ArrayList<UploadImageVO>();
	private Gson gson = new Gson();
	/**
	 * Display names for the labels, shown in labelTV joined by three spaces; cname is also sent as
	 * the request address. In edit mode they come from the product's label list and are passed to
	 * AddLableActivity as plain strings.
	 */
	String category = "";
	String brand = "";
	String cname = "";
	private boolean uploadFinish = false;
	private String mAddress;
	/**
	 * From the "main" extra in onNewIntent; in edit mode it makes uploadImageAndShow replace only
	 * the main picture with the first path instead of changing the whole list.
	 */
	private boolean changeMain;
    // LBS定位
    private JMiAndroidLocationHelper mLocationFound;
	
	private LinearLayout sortLl;
	/**
	 * Set by onNewIntent; afterwards compressBitmapBeforeUpload appends each batch to
	 * mDefaultImgPathList instead of replacing it.
	 */
	private boolean isNotFrist;
	private LinearLayout releaseLl;
	private JMiBDLocationHelper helper;
	/**
	 * True for a purchasable good, false for a post; it decides which fields are shown, checked
	 * and sent, and which share text type is used.
	 */
	private boolean isGoods;

    // 图片编辑页删除图片时通知此处同步删除
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String url = intent.getStringExtra("extra_img");
                // Only mDefaultImgPathList loses the image; mImageVoList and the adapter are not
                // touched here, and fillInput later keeps just the uploaded images whose paths the
                // adapter still shows.
                addImgToListDeleted(url);
            }
        }
    };

    View.OnClickListener continuReleaseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            releaseOkDialog.dismiss();
            finish();
        }
    };

    View.OnClickListener loolGoodListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            releaseOkDialog.dismiss();
            Intent intent = new Intent(ReleaseActivity.this, ProductDetailActivity.class);
            intent.putExtra("sku", productVO.getId());
            startActivity(intent);
            finish();
        }
    };
	
    /**
     * The share manager and upload helper are assigned before super.onCreate, so both already
     * exist while the superclass runs; the helper reports back to this activity through its
     * listener methods.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        mShareManager = ShareManager.getInstance();
		mImageUploder = new QiniuUploadHelper(
				this, this, "jmproduct");
		super.onCreate(savedInstanceState);
	}

	/**
	 * The back arrow finishes at once in edit mode and otherwise asks through the confirm dialog
	 * built in initDatas; the right nav button publishes unless sharing has already begun.
	 */
	@Override
	protected void initTop() {
		enableBack(true);
		setOnBackListener(new OnBackListener() {

			@Override
			public void onBack() {
				if(isFromProductDetail){
					finish();
				}else {
					dialog.show();
				}
			}
		});
		enableNormalTitle(true, R.string.release_post_trade);
		enableRightNav(true, R.string.release_post);
		setOnNavRightListener(new OnNavRightListener() {

			@Override
			public void onNavRight() {
                if(isShared){
                    JMiUtil.toast(getString(R.string.shared_click_release_tip));
                }else{
				    releaseGood();
                }
			}
		});
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_release);
	}

	@Override
	protected void initViews() {
		tvShippingCountry = (TextView) findViewById(R.id.shipping_country);
		reShippingCountry = (RelativeLayout) findViewById(R.id.re_shipping_country);
		chbFreeShipping=(CheckBox) findViewById(R.id.chb_free_shipping);
		tipTV=(TextView) findViewById(R.id.tip_tv);
		// Tapping the tip slides it out and hides it when the animation ends; tip shows it again.
		tipTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Animation in = AnimationUtils.loadAnimation(ReleaseActivity.this,
						R.anim.anim_push_tip_top_out);
				in.setAnimationListener(new Animation.AnimationListener() {  
                    @Override  
                    public void onAnimationStart(Animation animation) {  
                    	  
                    }  
                    @Override  
                    public void onAnimationRepeat(Animation animation) {     
                    	  
                    }  
                    @Override  
                    public void onAnimationEnd(Animation animation) {  
                    	tipTV.setVisibility(View.GONE);  
                    }  
                });  
				tipTV.startAnimation(in);  
			}
		});
		gridView = (ScrollGridView) findViewById(R.id.product_img_list);
		contentEdit = (TextView) findViewById(R.id.content_et);
		priceEdit = (EditText) findViewById(R.id.price_edit);
		stockEdit = (EditText) findViewById(R.id.stock_edit);
		dateTv = (TextView) findViewById(R.id.date_tv);
		dateLl = (LinearLayout) findViewById(R.id.date_ll);
		linReferenceprice=(LinearLayout) findViewById(R.id.lin_reference_price);
		edtReferencePrice=(EditText) findViewById(R.id.reference_price_edit);
		linReleaseGoods=(LinearLayout) findViewById(R.id.lin_release_goods);
		linLogisticsSolutions = (LinearLayout) findViewById(R.id.lin_logistics_solutions);
		tvPostage = (EditText) findViewById(R.id.tv_postage);
		edtForecastTime=(TextView) findViewById(R.id.edt_forecast_time);
		tvLogisticsMode=(TextView) findViewById(R.id.tv_logistics_mode);
		
		  // 分享声明
        shareSinaIbtn = (ImageButton) findViewById(R.id.share_sina_ibtn);
        shareWXGroupIbtn = (ImageButton) findViewById(R.id.share_wx_group_ibtn);
		linLiveShow = (LinearLayout) findViewById(R.id.lin_live_show);
		cbLiveShow = (CheckBox) findViewById(R.id.cb_live_show);
		
		labelTV = (TextView) findViewById(R.id.label_tv);
		postageTV= (TextView) findViewById(R.id.postage_tv);
		linLogisticsSolutionsmethod = (LinearLayout) findViewById(R.id.lin_logistics_solutions_method);
		contentRl = (RelativeLayout) findViewById(R.id.description_rl);
		
		releaseLl= (LinearLayout) findViewById(R.id.lin_release_goods_n);
		domesticEt = (EditText) findViewById(R.id.domestic_price_edit);
		sortLl = (LinearLayout) findViewById(R.id.addsort_layout);
		sortV=findViewById(R.id.sort_line);
		sortTv = (TextView) findViewById(R.id.sort_tv);
		// Focus changes on price and stock go to onFocusChange, which clears the hint when a field
		// gains focus.
		stockEdit.setOnFocusChangeListener(this);
		priceEdit.setOnFocusChangeListener(this);
		// These rows route clicks to onClick below, which tells them apart by view id.
		contentRl.setOnClickListener(this);
		sortLl.setOnClickListener(this);
		LinearLayout sendGoodLl = (LinearLayout) findViewById(R.id.sendgoods_layout);
		sendGoodLl.setOnClickListener(this);
		
		LinearLayout addLabelLl = (LinearLayout) findViewById(R.id.addlabel_layout);
		addLabelLl.setOnClickListener(this);

	}

	/**
	 * Order matters here: lableMap and releaseGoodReq are created before any branch writes into
	 * them, and all further setup, including the receiver, the confirm dialog and the adapter
	 * binding, happens only when an intent is present.
	 */
	@Override
	protected void initDatas() {
		lableMap=new HashMap<String, BaseVO>();
		Intent itt = getIntent();
		if (itt != null) {
			isFromProductDetail = itt.getBooleanExtra(EXTRA_FORM_PRODUCT_DETAIL, false);
            isUploadingImg=false;
            // Edit mode stores is_goods as true before reading it, so the adapter is built for
            // goods; loadGoodsOrStreetBeat later resets isGoods from the product's canPurchase,
            // while the stored true stays in preferences.
            if(isFromProductDetail){
                JMiPreferences.saveData(this, "is_goods", true);
            }
			isGoods=(Boolean) JMiPreferences.getData(this, "is_goods", false);
			if(!isGoods){
				contentEdit.setHint(R.string.release_jiepai_content_hint);
			}
			mAdapter = new ProductImageAdapter(this, isFromProductDetail,isGoods);
			releaseGoodReq = new ReleaseGoodReq();
			// Edit mode fetches the product, whose result arrives in onResponse under
			// REQUEST_PRODUCT; hasReleaseGoods is set so location results do not replace the
			// product's shipping country.
			if (isFromProductDetail) {
                hasReleaseGoods = true;
				ReleaseProDetailReq req = new ReleaseProDetailReq();
				req.setId(itt.getStringExtra(EXTRA_PRODUCT_ID));
				HttpLoader.getDefault(this).getReleaseProDetail(req, new ReleaseProDetailHandler(this, REQUEST_PRODUCT));
			} else {
				if(!isGoods){
					enableNormalTitle(true, R.string.release_post_jiepai);
				}
				// New mode: picked images are shown and uploaded, labels come from the intent,
				// last shipping settings are restored, then addHistoryLable runs; because it runs
				// last, the newest history entry replaces an intent label of the same kind
				// whenever history exists.
				if (checkCanRelease()) {
					uploadImageAndShow(getIntent().getStringArrayListExtra(
							"FILE_LIST"));
					loadLable(getIntent());
					loadLastMessage();
					addHistoryLable();
				}
			}
            // Broadcast sent when an image is deleted on the image editing page; the receiver is
            // unregistered in onDestroy.
            IntentFilter filter = new IntentFilter(
                    "com.jiemi.action.PICTRUE_CHANG");
            registerReceiver(mReceiver, filter);
			// Confirm dialog used by back: its first button abandons the release and finishes, the
			// second only closes the dialog.
			dialog=new ConfirmDialog(this, getString(R.string.cancle_release),
					new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							finish();
						}
					}, getString(R.string.continue_release), new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					}, getString(R.string.cancle_release_prompt));
			gridView.setAdapter(mAdapter);
			isRealNameExist = isRealNameExist();
			// Goods need a real name: users without a bank name must fill this dialog, which
			// cannot be cancelled, and its second button finishes the activity.
			if (!isRealNameExist&&isGoods) {
				FristRealNameDialog realNameDialog = new FristRealNameDialog(
						this, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								realName = (String) v.getTag();;
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
				realNameDialog.setCanceledOnTouchOutside(false);
				realNameDialog.setCancelable(false);
				realNameDialog.show();
			}
			setShareState();
            // 启动LBS定位
			chooseAndStartLocating();
		}
	}

	/**
	 * Each history string is split on ";" and every part parsed, but only entry 0, the newest
	 * since saveLable puts it first, becomes the current label; for example a brand history
	 * "{A};{B}" makes brand A current. The country entry also sets the request address and, when
	 * not blank, its short code.
	 */
	private void addHistoryLable() {
		String brandHistory=(String) JMiPreferences.getData(this, BRAND_HISTORY, "");
		if(!brandHistory.equals("")){
			String [] brands=brandHistory.split(";");
			if(brands.length>0){
				for (int i = 0; i < brands.length; i++) {
					BrandVO vo=gson.fromJson(brands[i], BrandVO.class);
						if(i==0){
							brandVO=vo;
							lableMap.put(BRAND, vo);
							brand=vo.getChineseName();
					}
				}
			}
		}
		String categoryHistory=(String) JMiPreferences.getData(this, CATEGORY_HISTORY, "");
		if(!categoryHistory.equals("")){
			String [] categorys=categoryHistory.split(";");
			for (int i = 0; i < categorys.length; i++) {
				CategoryInforVO vo=gson.fromJson(categorys[i], CategoryInforVO.class);
					if(i==0){
							categoryVO=vo;
							lableMap.put(CATEGORY, vo);
							category=vo.getName();
					}
				
			}
		}
		
		String marketHistory=(String) JMiPreferences.getData(this, COUNTRY_HISTORY, "");
		if(!marketHistory.equals("")){
			String [] markets=marketHistory.split(";");
			if(markets.length>0){
			for (int i = 0; i < markets.length; i++) {
				CountryRegionVO vo=gson.fromJson(markets[i], CountryRegionVO.class);
					if(i==0){
							marketVO=vo;
							lableMap.put(COUNTRY, vo);
							cname=vo.getCname();
							releaseGoodReq.setAddr(cname);
                            String shortCode = vo.getShortCode();
                            if (StringUtil.isNotBlank(shortCode)) {
                                releaseGoodReq.setShortCode(shortCode);
                            }
					}
			}
			}
		}
		// Empty labels leave gaps; with only a brand set the text is "   Brand   ".
		labelTV.setText(category+"   "+brand+"   "+cname);
	}

	/**
	 * When nothing was saved, Gson yields null for the empty string and the default branch runs.
	 * Users whose role value is not 7 get defaults every time, including a checked free-shipping
	 * box; only role 7 restores the saved country, shipping, forecast days and listing period.
	 */
	private void loadLastMessage() {
		LastReleaseMessage req=gson.fromJson((String) JMiPreferences.getData(this, RELEASE_MESSAGE, ""), LastReleaseMessage.class);
        UserInfoVO userInfoVO = Global.getUserInfo();
        if (userInfoVO.getRoleValue() != 7) {
            releaseGoodReq.setShortCode("CN");
            tvShippingCountry.setText("中国");
            endDate = 60*DAY_MILLIUS;
            setDateText(endDate);
            edtForecastTime.setText("7");
            chbFreeShipping.setChecked(true);
        } else {
            // Restoring marks hasReleaseGoods so later location results keep this country. The
            // country text is set before the logistics mode because the country watcher clears
            // logistics and postage whenever that text changes.
            if (req != null) {
                hasReleaseGoods = true;
                tvShippingCountry.setText(req.getFromCountry());
                chbFreeShipping.setChecked(req.isPinkage());
                if (!req.isPinkage()) {
                    getLogisticsMode(req.getShipmentsWay());
                    if (req.getPostage() != null
                            && !("0.00".equals(JMiUtil.formatMoney(req.getPostage())))) {
                        tvPostage.setText(String.valueOf(req.getPostage()));
                    } else {
                        postageTV.setText("邮费到付");
                        tvPostage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    linLogisticsSolutions.setVisibility(View.GONE);
                }
                edtForecastTime.setText(TextUtils.isEmpty(req.getShipmentsAt()) ? "7" : req.getShipmentsAt());
                // 如果没有参数的话，应该给默认参数
                long defaultMills = 60 * DAY_MILLIUS;
                long returnMills = req.getEndTime() == 0 ? defaultMills : req.getEndTime();
                endDate = returnMills;
                // Turns endDate into text. Examples: 259,200,000 ms gives "3 天"; 190,800,000 ms (2
                // days 5 hours) gives "2 天5小时"; 5,400,000 ms gives "1小时", dropping the 30 minutes;
                // 1,800,000 ms gives "30分钟". The three ranges do not overlap, so one text is set.
                if (endDate >= DAY_MILLIUS) {
                    if (endDate % DAY_MILLIUS / HOUR_MILLIUS == 0) {
                        dateTv.setText((int) (endDate / DAY_MILLIUS) + " 天");
                    } else {
                        dateTv.setText((int) (endDate / DAY_MILLIUS) + " 天" + (endDate % DAY_MILLIUS / HOUR_MILLIUS) + "小时");
                    }
                }
                if (endDate >= HOUR_MILLIUS && endDate < DAY_MILLIUS) {
                    dateTv.setText(endDate / HOUR_MILLIUS + "小时");
                }
                if (endDate < HOUR_MILLIUS) {
                    dateTv.setText((endDate / MINUTE_MILLIUS) + "分钟");
                }
            } else {
                releaseGoodReq.setShortCode("CN");
                tvShippingCountry.setText("中国");
                endDate = 60 * DAY_MILLIUS;
                setDateText(endDate);
                edtForecastTime.setText("7");
            }
        }
	}

	/**
	 * Shows or hides form sections for the item type and user role: goods hide the reference
	 * price, hide the lower release section for roles other than 7 and show the live switch for
	 * live-show users; posts hide both goods sections. It returns true in every case, so callers
	 * always continue.
	 */
	private boolean checkCanRelease() {
		if(isGoods){
			if (Global.getUserInfo().getRoleValue() != 7) {
				releaseLl.setVisibility(View.GONE);
			}
			linReferenceprice.setVisibility(View.GONE);
			// 直播之星展示直播开关
			if (Global.getUserInfo().isLiveShow()) {
				linLiveShow.setVisibility(View.VISIBLE);
			}
		}else {
			linReleaseGoods.setVisibility(View.GONE);
			releaseLl.setVisibility(View.GONE);
		}
		return true;
	}

    /**
     * Both share buttons start selected until saveSharedState has stored a choice.
     */
    private void setShareState() {
        shareSinaIbtn.setSelected((Boolean) JMiPreferences.getData(this, SHARESINA, true));
        shareWXGroupIbtn.setSelected((Boolean) JMiPreferences.getData(this, SHAREWXGROUP, true));
    }

	@Override
	protected void initListeners() {
        shareSinaIbtn.setOnClickListener(this);
        shareWXGroupIbtn.setOnClickListener(this);
		linLogisticsSolutionsmethod.setOnClickListener(this);
		dateLl.setOnClickListener(this);
		reShippingCountry.setOnClickListener(this);
		// Whenever the country text changes from a non-empty value, logistics mode and postage are
		// cleared, so a new country needs a new logistics choice. This also fires on setText from
		// code, so anything restoring logistics must set the country first.
		tvShippingCountry.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				if (!TextUtils.isEmpty(tvShippingCountry.getText())) {
					tvLogisticsMode.setText(null);
					tvPostage.setText(null);
					postageTV.setText("元");
				}
		    }
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Clears a lone "0" and caps values above 99999; for example "123456" is replaced with
		// "99999". Both edits re-enter this watcher, which then finds the new value acceptable.
		stockEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==1&&s.toString().equals("0")){
					s.clear();
				}
				if(!TextUtils.isEmpty(s)){
					if(Integer.parseInt(s.toString().trim())>99999){
						s.replace(0, s.length(), "99999");
					}
				}
			}
		});
		
		// Free shipping hides the logistics section; fillInput then sends shipping way 0 and
		// postage 0.
		chbFreeShipping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!isChecked) {
					linLogisticsSolutions.setVisibility(View.VISIBLE);
				} else {
					linLogisticsSolutions.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void initErrorView() {
	}

	/**
	 * 使用百度定位SDK 发布商品定位
     *
	 */
	private void chooseAndStartLocating() {
        // The helper reports to onReceiveLocation, which stops it after the first result.
        helper=new JMiBDLocationHelper(this, this, 0);
        helper.start();
	}

    /**
     * Runs after a successful release. The saved LastReleaseMessage copies fields from the request
     * just sent, so the next release starts from them; its endTime holds the duration endDate, not
     * the absolute end time the server received.
     */
    protected void releaseOK() {
        saveSharedState();
        LastReleaseMessage message = new LastReleaseMessage();
        message.setAddr(releaseGoodReq.getAddr());
        message.setEndTime(endDate);
        message.setFromCountry(releaseGoodReq.getFromCountry());
        message.setPinkage(releaseGoodReq.isPinkage());
        message.setPostage(releaseGoodReq.getPostage());
        message.setShipmentsAt(releaseGoodReq.getShipmentsAt());
        message.setShipmentsWay(releaseGoodReq.getShipmentsWay());
        JMiPreferences.saveData(this, RELEASE_MESSAGE, gson.toJson(message));
        uploadFinish=true;
        JMiUtil.toast(this, R.string.release_post_sucess);
        LogUtil.i(tag, "releaseOK!");
        Properties prop = new Properties();
        prop.put("user_id_self", Global.getUserId());
        JMiStatUtil.trackCustomKVEvent(this, "release_success_1", prop);
        doShareInOrder();
    }
    /**
     * Builds one share entry per selected button, Sina first. selectedMethodNames and shareTexts
     * are appended together, so index i matches in both; each row of o holds this activity, the
     * text, the first image URL and, for WeChat only, the product link.
     */
    private void doShareInOrder() {
        List<String> selectedMethodNames = new ArrayList<String>();
        List<String> shareTexts = new ArrayList<String>();
        if (shareSinaIbtn.isSelected()) {
            selectedMethodNames.add("sinaWeiboShare");
            String shareText = ConfigManager.getInstance().getShareText(isGoods ? EShareType.RELEASE_GOODS_TYPE.getValue() : EShareType.RELEASE_JIEPAI_TYPE.getValue(), 0);
            // Limits the product name length in the Sina text. Example: a 40-character template
            // and a 30-character link give end = 135 - 40 + 19 - 30 = 84, so a 100-character name
            // is cut to 84 characters while an 80-character name is kept whole.
            int end = 135 - shareText.length() + 19 - productVO.getProdUrl().length();
            shareText = shareText.replace("[productName]",
                    end > releaseGoodReq.getName().length() ? releaseGoodReq.getName() : releaseGoodReq.getName().substring(0, end));
            shareText = shareText.replace("[link]", productVO.getProdUrl());
            shareTexts.add(shareText);
        }
        if (shareWXGroupIbtn.isSelected()) {
            selectedMethodNames.add("wechatShare");
            String shareText = ConfigManager.getInstance().getShareText(isGoods ? EShareType.RELEASE_GOODS_TYPE.getValue() : EShareType.RELEASE_JIEPAI_TYPE.getValue(), 1);
            shareText = shareText.replace("[productName]", releaseGoodReq.getName());
            shareTexts.add(shareText);
        }
        if (!selectedMethodNames.isEmpty()) {
            isShared = true;
            JMiUtil.toast(this, R.string.now_shared);
            Object[][] o = new Object[selectedMethodNames.size()][4];
            for (int i = 0; i < selectedMethodNames.size(); i++) {
                if (selectedMethodNames.get(i).equals("sinaWeiboShare")) {
                    o[i][0] = this;
                    o[i][1] = shareTexts.get(i);
                    o[i][2] = releaseGoodReq.getImgs().get(0).getImgUrl();
                    o[i][3] = null;
                } else {
                    o[i][0] = this;
                    o[i][1] = shareTexts.get(i);
                    o[i][2] = releaseGoodReq.getImgs().get(0).getImgUrl();
                    o[i][3] = productVO.getProdUrl();
                }
            }
            // The manager shares in order, and a FINISH_RELEASE_ACTIVITY message ends the screen;
            // the last argument is the first compressed local image as a file URI.
            mShareManager.startShareInOrder(selectedMethodNames, o, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Log.i("testuser", "success");
                    // 分享全部完成
                    if (msg.what == ShareManager.FINISH_RELEASE_ACTIVITY) {
                        finishCurrentActivitry();
                    }
                }
            },"file://"+mDefaultImgPathList.get(0).getLocal());
        }else{
            finishCurrentActivitry();
        }
    }

    /**
     * New items open their detail page, while editing returns to the caller; the refresh broadcast
     * goes out 200 ms later on the application's main thread, after finish has been called.
     */
    private void finishCurrentActivitry() {
        if (isGoods) {
            EUserGoodsTypeStatus.GOODS_STATUS_GOODS.getValue();
        } else {
            EUserGoodsTypeStatus.GOODS_STATUS_JIEPAI.getValue();
        }
        if (!isFromProductDetail) {
            IntentManager.goProductDetailActivity(ReleaseActivity.this,
                    productVO.getId(), false, null);// 跳转到商品详情
        }
        JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent("SHOULD_REFRESH_FEED"));
            }
        }, 200);
        finish();
    }

	/**
	 * Copies the form into releaseGoodReq right before sending. Uploaded images are reordered to
	 * the grid's order and any not shown are dropped; for example grid [b, a] and uploaded [a, b,
	 * c] give [b, a].
	 */
	protected void fillInput() {
		if(isFromProductDetail){
			releaseGoodReq.setId(productDetailVO.getId());
			releaseGoodReq.setSkuId(productDetailVO.getSkuId());
		}
		List<ProductImageVO> mImageVoLists=new ArrayList<ProductImageVO>();
		for (String path:mAdapter.getImgPathList()) {
			for (ProductImageVO  productImageVO:mImageVoList) {
				if(path.equals(productImageVO.getLocalCameraPath())){
					mImageVoLists.add(productImageVO);
					break;
				}
			}
		}
		mImageVoList=mImageVoLists;
		
		releaseGoodReq.setImgs(mImageVoList);
		releaseGoodReq.setName(des);
        String price = priceEdit.getText().toString().trim();
        if (StringUtil.isNotBlank(price)) {
			releaseGoodReq.setPrice(Double.valueOf(price));
		} else {
			releaseGoodReq.setPrice(0.0);
		}
		if(isGoods){
			String originalPrice = domesticEt.getText().toString().trim();
			if (!originalPrice.isEmpty()) {
				releaseGoodReq.setRegularPrice(Double.valueOf(originalPrice));
			}
		}else{
			// Posts overwrite the price read above with the reference price, or 0 when that field
			// is empty.
			if(TextUtils.isEmpty(edtReferencePrice.getText())){
				releaseGoodReq.setPrice(Double.valueOf("0"));
			}else{
				releaseGoodReq.setPrice(Double.valueOf(edtReferencePrice.getText().toString()));
			}
		}
		
		releaseGoodReq.setCanPurchase(isGoods);

		if(isGoods){
			releaseGoodReq.setStock(stockEdit.getText().toString().trim());
		}else{
			// Posts send endTime 0 here, but the server-time response overwrites endTime for every
			// release with server time plus endDate.
			releaseGoodReq.setEndTime(0);
		}
		
		if (isGoods&&!isRealNameExist) {
			releaseGoodReq.setRealName(realName);
		}
		if(categoryVO!=null){
			releaseGoodReq.setClassifyId(categoryVO.getId());
		}
		
		if(brandVO!=null){
			releaseGoodReq.setBrandId(brandVO.getId());
		}
		
		
		if(isGoods){
			// Live-show users send the switch state; other goods send their isLiveShow value,
			// which is false in that branch, and posts send false.
			if (Global.getUserInfo().isLiveShow()) // 直播之星
			{
				releaseGoodReq.setShowTime(cbLiveShow.isChecked());
			}else 
			{
				releaseGoodReq.setShowTime(Global.getUserInfo().isLiveShow());
			}}else{
				releaseGoodReq.setShowTime(false);
			}
		
		if(isGoods&&!TextUtils.isEmpty(edtForecastTime.getText())){
			releaseGoodReq.setShipmentsAt(edtForecastTime.getText().toString());
		}
		releaseGoodReq.setPinkage(chbFreeShipping.isChecked());
		// Free shipping forces shipping way 0 and postage 0; otherwise way and postage keep what
		// the logistics dialog, the restored settings or checkInput put into the request.
		if(chbFreeShipping.isChecked())
		{
			releaseGoodReq.setShipmentsWay(0);
			releaseGoodReq.setPostage(new BigDecimal(0.0));
		}
		if(isGoods){
			releaseGoodReq.setFromCountry(tvShippingCountry.getText().toString()
				.trim());}
				LogUtil.i(tag,
						"stockEdit text "
								+ stockEdit.getText().toString()
										.trim());
				LogUtil.i(tag, "price " + releaseGoodReq.getPrice() + " num "
						+ releaseGoodReq.getStock());

	}

	/**
	 * Validates in a fixed order and stops at the first problem: network, images, main picture, a
	 * description of at least 10 characters, goods price and stock, then fields checked only for
	 * role 7. A valid postage is also formatted into the request here. Only when no field fails
	 * does it look at uploads, which may show a progress dialog, restart all uploads or ask about
	 * failed images instead of returning true.
	 */
	protected boolean checkInput() {
		int resource = 0;
		LogUtil.i(tag, "checkInput is called");
		if (!JMiUtil.isNetworkConnected(this)) {
			JMiUtil.toast(getString(R.string.connect_failuer_toast));
			return false;
		}
		if (mAdapter.getImageCount() == 0) {
			resource = R.string.release_tip_image;
		} else if (!mAdapter.haveMainPic()) {
			resource = R.string.release_tip_main_image;
		} else if (StringUtil.isEmpty(des)) {
			resource = R.string.release_tip_content;
		} else if (des.length()<10) {
			resource = R.string.release_tip_content_less_ten;
		} else if (isGoods&&StringUtil.isEmpty(priceEdit.getText().toString().trim())) {
			resource = R.string.release_tip_price;
		} else if (isGoods&&isInvalidPrice(priceEdit.getText().toString().trim())) {
			priceEdit.requestFocus();
			resource = R.string.release_tip_price_invalid;
		} else if (isGoods&&StringUtil.isEmpty(stockEdit.getText().toString().trim())) {
			stockEdit.requestFocus();
			resource = R.string.release_tip_stock;
		} else if (isGoods&&stockEdit.getText().toString().trim().matches("0+")) {
			stockEdit.requestFocus();
			resource = R.string.release_tip_stock_not_zero;
		} else if (isGoods&&TextUtils.isEmpty(edtForecastTime.getText())&&Global.getUserInfo().getRoleValue()==7) {
			stockEdit.requestFocus();
			resource = R.string.release_tip_forecast_time;
		} else if (isGoods&&Integer.parseInt(edtForecastTime.getText().toString())==0&&Global.getUserInfo().getRoleValue()==7) {
			stockEdit.requestFocus();
			resource = R.string.release_tip_forecast_time_not_zero;
		} else if (isGoods&&TextUtils.isEmpty(tvLogisticsMode.getText())&&!chbFreeShipping.isChecked()&&Global.getUserInfo().getRoleValue()==7) {
			resource = R.string.release_tip_logisticsmode_not_null;
		} else if (isGoods&&TextUtils.isEmpty(tvShippingCountry.getText())&&Global.getUserInfo().getRoleValue()==7) {
			resource = R.string.release_tip_shipping_country_not_null;
		} else if(isGoods&&!(postageTV.getText().toString().equals("邮费到付"))&&Global.getUserInfo().getRoleValue()==7) {
			if (!chbFreeShipping.isChecked()) {
				if (TextUtils.isEmpty(tvPostage.getText())) {
					resource = R.string.post_em;
				} else if (Double.valueOf(tvPostage.getText().toString()) == 0.00) {
					resource = R.string.post_zero;
				} else {
					// Postage is stored with two decimals; for example "12.5" becomes "12.50" and
					// "0.5" becomes ".50", which BigDecimal reads as 0.50.
					DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
					releaseGoodReq.setPostage(new BigDecimal(df.format(Double.valueOf(tvPostage.getText().toString()))));
				}
			}
		}
		if (resource != 0) {
			// 已有提示时跳过后续检查
		} else if (isGoods&&StringUtil.isEmpty(dateTv.getText().toString().trim())&&Global.getUserInfo().getRoleValue()==7) {
			resource = R.string.release_tip_time;
		} else if (isUploadingImg) {
            initProgressDialog();
            mUploadingDialog.show();
            LogUtil.i(tag, "checkinput, upload is processing!show the progress dialog!");
            return false;
        }else if(!isUploadingImg&&mImageVoList.size()==0){
        	mImageListFailed.clear();
        	mImageUploder.addDoUploadImgs(
					mDefaultImgPathList, true);
			LogUtil.i(tag, "redo upload image to server");
            // 此标志位应用在发布商品的等待过程。

            isUploadingImg = true;
            return false;
        }
		if (resource != 0) {
			tip(getString(resource));
			LogUtil.i(tag, "checkInput,show toast, content is:" + getString(resource));
			return false;
		}
		if (!isUploadingImg) {
			// 有图片未上传成功时，让用户选择直接发布或重新上传失败的图片
			getUploadImages();
			// Some images failed: "直接发布" publishes with the uploaded ones, while "上传图片" re-queues
			// the failed ones and shows the progress dialog, so the finish callback re-enters
			// releaseGood.
			if (mImageVoList.size() < mDefaultImgPathList.size() && mImageListFailed.size() > 0) {
				uploadImageFailed=new ConfirmDialog(this, "直接发布", new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						uploadImageFailed.dismiss();
						afterCheckToRelease();
					}
				}, "上传图片", new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						uploadImageFailed.dismiss();
						mImageUploder.addDoUploadImgs(mImageListFailed, true);
						mImageListFailed.clear();
						initProgressDialog();
			            mUploadingDialog.show();
					}
				}, "图片未全部上传成功,上传成功:"+mImageVoList.size()+",未上传成功:"+mImageListFailed.size());
				uploadImageFailed.show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Text that BigDecimal cannot parse, such as an empty string or "abc", and any value
	 * formatMoney renders as "0.00" count as invalid.
	 */
	private boolean isInvalidPrice(String text) {
		try {
			return JMiUtil.formatMoney(new BigDecimal(text)).equals("0.00");
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * Entry point for publishing, called by the right nav button and by onAllImageUploadFinish.
	 */
	protected void releaseGood() {
		LogUtil.i(tag, "release good is clicked");
		if (checkInput()) {
			afterCheckToRelease();
		}
	}
	
	/**
	 * Three passes: keep uploaded images whose camera path is still in mDefaultImgPathList,
	 * reorder them to the grid's order, then drop failed entries the grid no longer shows.
	 * Afterwards mImageVoList holds only images that are both uploaded and visible, in display
	 * order.
	 */
	private void getUploadImages(){
		List<ProductImageVO> imgVoList=new ArrayList<ProductImageVO>();
		
		for (UploadImageVO  s : mDefaultImgPathList) {
			for (ProductImageVO  vo : mImageVoList) {
				if(vo.getLocalCameraPath().equals(s.getLocalCameraPath())){
					imgVoList.add(vo);
					break;
				}
			} 
		}
			mImageVoList=imgVoList;
			
			
			List<ProductImageVO> mImageVoLists=new ArrayList<ProductImageVO>();
			ProductImageVO vo = null;
			for (String path:mAdapter.getImgPathList()) {
				for (ProductImageVO  productImageVO:mImageVoList) {
					if(path.equals(productImageVO.getLocalCameraPath())){
						vo = productImageVO;
						mImageVoLists.add(vo);
						break;
					}
				}
			}
			
			for (int i = 0; i < mImageListFailed.size(); i++) {
				boolean catain=false;
				for (String list : mAdapter.getImgPathList()) {
					if(list.equals(mImageListFailed.get(i).getLocalCameraPath())){
						catain=true;	
						break;	
					}
				}
				if(!catain){
					// 删除失败列表中已不在展示列表的图片
					mImageListFailed.remove(i);
					// Stepping i back after a removal makes the next failed entry, which has moved
					// to the same index, get checked too.
					i--;
				}
			}
			mImageVoList=mImageVoLists;
	}

	ProgressDialog mUploadingDialog;
	
    /**
     * Created lazily, once per wait; onAllImageUploadFinish cancels and clears it, so the next
     * wait builds a new one. The user cannot cancel it, so the cancel listener fires only on that
     * cancel from code.
     */
    private void initProgressDialog() {
        if (mUploadingDialog == null) {
            mUploadingDialog = new ProgressDialog(this);
            mUploadingDialog.setCancelable(false);
            mUploadingDialog.setMessage("正在上传图片");
            mUploadingDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            LogUtil.i(tag, "checkinput, uploadingDialog cancled!!");
                        }
                    });
        }
    }


    /**
     * Images come back from picking or editing. A FILE_LIST is shown in full and only its new
     * paths are uploaded; without one, the single "mainpic" path is appended. isNotFrist makes
     * later compressed batches join mDefaultImgPathList instead of replacing it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            isNotFrist=true;
            if(intent.getStringArrayListExtra(
					"FILE_LIST")!=null){
            	isUploadingImg = true;
            	changeMain=intent.getBooleanExtra("main", false);
            	uploadImageAndShow(intent.getStringArrayListExtra(
                       "FILE_LIST"));
            }else {
            	String main=intent.getStringExtra("mainpic");
            	uploadImageAndShow(main);
			}
            loadLable(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The tip slides in only when hidden; a new tip replaces the text and restarts the hide timer,
     * since the pending TiP_MESSAGE is removed before a new one is posted 5000 ms ahead.
     */
    private void tip(final String txt) {
    	
    		submit(new Runnable() {
    			
    			@Override
    			public void run() {
    				
    				if (tipTV.getVisibility() != View.VISIBLE) {
    					Animation out = AnimationUtils.loadAnimation(ReleaseActivity.this,
    							R.anim.anim_push_tip_top_in);
    					out.setAnimationListener(new Animation.AnimationListener() {
    						@Override
    						public void onAnimationStart(Animation animation) {
    							tipTV.setVisibility(View.VISIBLE);
    						}
    						
    						@Override
    						public void onAnimationRepeat(Animation animation) {
    							
    						}
    						
    						@Override
    						public void onAnimationEnd(Animation animation) {
    							
    						}
    					});
    					tipTV.startAnimation(out);
    					tipTV.setVisibility(View.VISIBLE);
    				}
    				tipTV.setText(String.valueOf(txt));
    				mHandler.removeMessages(TiP_MESSAGE);
    				mHandler.sendEmptyMessageDelayed(TiP_MESSAGE, 5000);
    			}
    		});
    }
    
	/**
	 * Unregisters the receiver, stops both location helpers and deletes the compressed copies made
	 * for upload.
	 */
	@Override
	protected void onDestroy() {
        unregisterReceiver(mReceiver);
		if (helper != null) {
			helper.stop();
		}
		if (mLocationFound != null) {
			mLocationFound.stop();
		}
		deleteCacheImage();
		super.onDestroy();
	}

    /**
     * 删除本地压缩过的图片。
     */
    private void deleteCacheImage(){
        // Only the compressed files in getLocal are deleted, never the camera paths.
        if (mDefaultImgPathList != null && !mDefaultImgPathList.isEmpty()) {
            for (UploadImageVO path : mDefaultImgPathList) {
                if (path.getLocal() != null) {
                    FileUtil.deleteFile(path.getLocal());
                }
            }
        }
    }

	/**
	 * A non-empty bank name counts as having a real name; missing user info counts as none.
	 */
	private boolean isRealNameExist() {
		UserInfoVO userInfoVO = Global.getUserInfo();
		if (userInfoVO == null) {
			return false;
		}
        LogUtil.i(tag, "realname:" + userInfoVO.getBankName());
		return !StringUtil.isEmpty(userInfoVO.getBankName());
	}
	
	/**
	 * Listing duration in milliseconds, not a date: set from the saved message, the edit data or
	 * the period dialog, and added to the server time when the release is sent.
	 */
	private long endDate;
	
    public void setDateText(long endDate) {
    	dateTv.setText("60天");
    }

	/**
	 * Dispatches the clickable rows by id; activities started here report back through
	 * onActivityResult with the matching request code.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.description_rl:
			// The description editor gets the current text, a 500-character maximum and a minimum
			// of 10, the same minimum that checkInput enforces.
			Intent inten=new Intent(ReleaseActivity.this,WriteContentActivity.class);
			inten.putExtra(CONTENT, des);
			inten.putExtra("num", MAX_TEXT_NUM);
			inten.putExtra("limit", 10);
			startActivityForResult(inten, WRITE_CONTENT);
			break;
		case R.id.share_sina_ibtn:
            LogUtil.i(tag,
                    "click sina weibo, set isSelected :"
                            + !shareSinaIbtn.isSelected());
            shareSinaIbtn.setSelected(shareSinaIbtn.isSelected() ? false : true);
			break;
		case R.id.share_wx_group_ibtn:
            LogUtil.i(tag,
                    "click wechat, set isSelected :"
                            + !shareWXGroupIbtn.isSelected());
            shareWXGroupIbtn.setSelected(shareWXGroupIbtn.isSelected() ? false
                    : true);
			break;
		case R.id.date_ll:
			showSelectDialog();
			break;
		case R.id.addlabel_layout:
			Intent intent = new Intent(this, AddLableActivity.class);
			intent.putExtra("isFromProductDetail",isFromProductDetail);
			// Edit mode passes label names only; new mode passes the selected objects in a bundle,
			// which loadLable reads back from the LABEL_CODE result.
			if(isFromProductDetail){
				intent.putExtra("category", category);
				intent.putExtra("brand", brand);
				intent.putExtra("cname", cname);
			}else {
				Bundle bundle=new Bundle();
				bundle.putSerializable(CATEGORY, lableMap.get(CATEGORY));
				bundle.putSerializable(BRAND, lableMap.get(BRAND));
				bundle.putSerializable(COUNTRY, lableMap.get(COUNTRY));
				intent.putExtra(EXTRA_BUNDLE, bundle);
			}
			startActivityForResult(intent, LABEL_CODE);
			break;
		case R.id.addsort_layout:
			IntentManager.goSortManagementActivity(this,true,SORT_CODE);
			break;
		case R.id.re_shipping_country:
			IntentManager.goChooseCountryActivity(this,SEND_REQ_CODE);
			break;
			// Logistics needs a country first; the dialog opens in its China mode only when the
			// country text equals CHINA, and it reports back through callBack.
			case R.id.lin_logistics_solutions_method:
				if (TextUtils.isEmpty(tvShippingCountry.getText())) {
					JMiUtil.toast("请选择发货国家");
				} else {
					if (tvShippingCountry.getText().toString().equals(CHINA)) {
						releaseButtomDialog = new ReleaseBottomDialog(this,true);
					} else {
						releaseButtomDialog = new ReleaseBottomDialog(this,false);
					}
					releaseButtomDialog.setCallBack(this);
					releaseButtomDialog.show();
				}
				break;
			case R.id.sendgoods_layout:
			showSendGoodsTimeDialog();
			break;
			default:
				break;
		}
	}

	/**
	 * The chosen period's milliseconds become endDate, and its text replaces the date label.
	 */
	private void showSelectDialog() {
		SelectPeriodDialog dialog = new SelectPeriodDialog(this, dateTv.getText()
				.toString());
		dialog.setOnTimePeriodChangeListen(new SelectPeriodDialog.OnTimePeriodChangeListen() {

            @Override
            public void timePeriodChangeListen(String time, long timeInMillius) {
                endDate = timeInMillius;
                LogUtil.i(tag, "endDate:" + endDate);
                dateTv.setText(time);
            }
		});
		dialog.show();
	}
	
	/**
	 * The chosen number of days goes into the forecast field, which fillInput sends as
	 * shipmentsAt.
	 */
	private void showSendGoodsTimeDialog() {
		SelectSendGoodTimeDialog dialog = new SelectSendGoodTimeDialog(this,
				edtForecastTime.getText().toString());
		dialog.setOnSendPeriodChangeListen(new SelectSendGoodTimeDialog.OnSendPeriodChangeListen() {
			
			@Override
			public void timePeriodChangeListen(String day) {
				LogUtil.i(tag, "edtForecastTime:" + endDate);
				edtForecastTime.setText(day);
			}
		});
		dialog.show();
	}
	/**
	 * A null data intent leaves the form unchanged. Every result, whatever its request code, is
	 * also forwarded to the share manager's SSO handler when one exists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Setting a new country fires the country watcher, which clears logistics and postage.
            case SEND_REQ_CODE:
                if (data != null) {
                    String cname = data.getStringExtra(
                            "extra_cname");
                    tvShippingCountry.setText(cname);
                }
                break;
            case SORT_CODE:
                if (data != null) {
                    String cname = data.getStringExtra("name");
                    sort = cname;
                    sortTv.setText(sort);
                    String idString = data.getStringExtra("id");
                    releaseGoodReq.setShopClassifyId(idString);
                }
                break;
            case LABEL_CODE:
                if (data != null) {
                    loadLable(data);
                }
                break;
            case WRITE_CONTENT:
                if (data != null) {
                    String cname = data.getStringExtra(CONTENT);
                    des = cname;
                    contentEdit.setText(cname);
                }
                break;
            default:
                break;
        }
        if(mShareManager.getmSsoHandler()!=null){
            mShareManager.getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
	}

    /**
     * 压缩图片
     */
    private void compressBitmapBeforeUpload() {
        // Runs on the single-thread pool. Each image is decoded at 720 pixels wide, written as a
        // JPEG at quality 100 to a new file named by the current millisecond, and kept only if
        // both steps succeed; images that fail to decode or write drop out of the batch and are
        // never uploaded.
        final ArrayList<UploadImageVO> compressedFileList = new ArrayList<UploadImageVO>();
        for (UploadImageVO vo : mPreUploadImgPathList) {
            LogUtil.i(tag, "compressBitmap, path is:" + compressedFileList);
            Bitmap newBitmap=compressedBitmapNew(vo.getLocalCameraPath());
            if (newBitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                File outFile = new File(StorageUtil.createFilePath(this,
                        System.currentTimeMillis() + ".jpg"));
                // converting to jpeg
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(outFile, false);
                    fos.write(stream.toByteArray());
                    fos.flush();
                    stream.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(tag, " compress exception="
                            + e.getLocalizedMessage());
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    newBitmap.recycle();
                    // A write failure skips this image after closing the stream and recycling the
                    // bitmap.
                    continue;
                }
                /**压缩成功后图片的路径*/
                vo.setLocal(outFile.getAbsolutePath());
                compressedFileList.add(vo);
              //注意回收
                if (newBitmap != null && !newBitmap.isRecycled()) {
                	   newBitmap.recycle();
                }
            }
        }
        mPreUploadImgPathList = compressedFileList;// 更新上传图片列表
    	// The first batch replaces mDefaultImgPathList, and later batches from onNewIntent are
    	// appended. Both inner branches do the same. The list is changed on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
    	if (isNotFrist) {
    		if(isFromProductDetail){
    			for(int i = 0; i < compressedFileList.size();i++){
            		mDefaultImgPathList.add(compressedFileList.get(i));
            	}    		
    		}else{
        		for(int i = 0; i < compressedFileList.size();i++){
            		mDefaultImgPathList.add(compressedFileList.get(i));
            	}    		
    		}
    		
		}else {
			mDefaultImgPathList = compressedFileList;
		}        
            }
        });
        // The list update above and this upload message both go to mHandler's queue in that order,
        // so mDefaultImgPathList already holds the batch when uploading starts.
        mHandler.obtainMessage(START_UPLOAD_IMAGES, compressedFileList).sendToTarget();
        
    }

    /**
     * 展示图片，并压缩上传其中新增的图片
     */
        private void uploadImageAndShow(List<String> fileList) {
        	// New mode replaces the grid with all given paths; edit mode either swaps the main
        	// picture or changes the list. Only paths not already in mDefaultImgPathList and not
        	// equal to "default" are compressed and uploaded. A null list adds an empty list to
        	// the grid.
        	if(fileList!=null){
        		ArrayList<UploadImageVO> addImageList = new ArrayList<UploadImageVO>();
            if (fileList != null && fileList.size() > 0) {
                List<ProductImageVO> list = new ArrayList<ProductImageVO>();
                for (String s  : fileList) {
                    ProductImageVO piv = new ProductImageVO();
                    piv.setLocalCameraPath(s);
                    LogUtil.i(tag, "LOCALPATH " + s);
                    list.add(piv);
                    UploadImageVO vo = new UploadImageVO();
                    vo.setLocalCameraPath(s);
                    // contains relies on UploadImageVO's equals to recognise images already
                    // handled.
                    if(!mDefaultImgPathList.contains(vo)){
                    	if(!s.equals("default")){
                    		addImageList.add(vo);
                    	}
                    }
                }
                LogUtil.i(tag, "uploadImageAndShow!,fill the upload Image List, size: "+list.size());
                firstClipAndUploadFinish = true;
                if (!isFromProductDetail) {
					mAdapter.clear();
					mAdapter.addList(list);
				}else {
					  if (changeMain) {
				        	ProductImageVO piv = new ProductImageVO();
				        	piv.setLocalCameraPath(fileList.get(0));
				        	mAdapter.changeMainPic(piv);
						}else {
							mAdapter.change(list);
						}
				}
                clipAndUploadImages(addImageList);
            }
        	}else {
        		List<ProductImageVO> list = new ArrayList<ProductImageVO>();
        		mAdapter.addList(list);
			}
    }
    /**
     * One picture is appended to the grid and uploaded, with no duplicate check.
     */
    private void uploadImageAndShow(String  main) {
        ArrayList<UploadImageVO> list = new ArrayList<UploadImageVO>();
        ProductImageVO piv = new ProductImageVO();
        piv.setLocalCameraPath(main);
        LogUtil.i(tag, "LOCALPATH " + main);
        UploadImageVO vo = new UploadImageVO();
        vo.setLocalCameraPath(main);
        list.add(vo);
        mAdapter.addList(piv);// 在此，未剪切的图片即已显示至界面上
        clipAndUploadImages(list);
}
    private Map<String, BaseVO> lableMap;
	/**
	 * True once shipping settings came from a saved message or an edited product; location results
	 * then leave the shipping country and shipping way alone.
	 */
	private boolean hasReleaseGoods;
	String sort = "";

    /**
     * Reads the selected objects from EXTRA_BUNDLE. The three fields take whatever the bundle
     * holds, null included, so fillInput sends no id for a missing one; lableMap, the names and
     * the label text change only for objects present. A country also sets the address and, when
     * not blank, the short code.
     */
    private void loadLable(Intent itt) {
        Bundle bundle = itt.getBundleExtra(EXTRA_BUNDLE);
	    if (bundle != null) {
	    	 categoryVO = (CategoryInforVO) bundle
		                .getSerializable(CATEGORY);
		        brandVO = (BrandVO) bundle.getSerializable(BRAND);
		        marketVO = (CountryRegionVO) bundle.getSerializable(COUNTRY);
		        if (marketVO != null) {
		        	 lableMap.put(COUNTRY,marketVO);
		             cname = marketVO.getCname();
		            releaseGoodReq.setAddr(cname);
                    String shortCode = marketVO.getShortCode();
                    if (StringUtil.isNotBlank(shortCode)) {
                        releaseGoodReq.setShortCode(shortCode);
                    }
		        }
		        if (categoryVO != null) {
		        	 lableMap.put(CATEGORY,categoryVO);
		        	category = categoryVO.getName();
		        }
		        if (brandVO != null) {
		        	 lableMap.put(BRAND,brandVO);
		        	brand=brandVO.getChineseName();
		        }
                labelTV.setText(category + "   " + brand + "   " + cname);
        }
	}

	/**
	 * Returns the image scaled to 720 pixels along its displayed width and rotated by its stored
	 * degree, or null when the file has no readable size or cannot be decoded.
	 */
	private Bitmap compressedBitmapNew(String imgFilePath) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// Reading bounds only fills outWidth and outHeight without allocating pixels.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgFilePath, op); // 只读取图片宽高
		int width = op.outWidth;
		int height = op.outHeight;
		if (width <= 0 || height <= 0) {
			return null;
		}
        LogUtil.d(tag, ">>>>>> 压缩前的图片宽=" + width);
        LogUtil.d(tag, ">>>>>> 压缩前的图片高＝" + height);
		// 压缩后图片的宽为720，高等比缩放
		int targetWidth = 720;
		int degree = BitmapUtils.getBitmapDegree(imgFilePath);
        LogUtil.i(tag + "-degree", "------> 图片旋转角度:"+imgFilePath + "  degree:"+degree);
        ImageSize imageSize ;
        // For a stored degree of 90 or 270 the size is derived from the height, otherwise from the
        // width. Example: 3000x4000 at degree 90 gives 540x720, and 4000x3000 at degree 0 gives
        // 720x540. Integer division truncates.
        if(degree==90||degree==270){
        	imageSize = new ImageSize(width * targetWidth / height, targetWidth);
        }else{
        	imageSize = new ImageSize(targetWidth, height * targetWidth / width);
        }
        LogUtil.d(tag, ">>>>>> 准备压缩图时，宽=" + imageSize.getWidth()+",高="
                +  imageSize.getHeight());
        ImageLoader imageLoader = ImageLoader.getInstance();
        Bitmap oldBmp = imageLoader.loadImageSync(
                "file://" + imgFilePath, imageSize);
        // 解码失败时返回空
        if (oldBmp == null) {
            LogUtil.e(tag, "decode bitmap from filePad errors, filePath:" + imgFilePath);
            oldBmp = null;
        } else {
            LogUtil.d(tag, ">>>>>> 首次取图的degree=" + degree);
            LogUtil.d(tag, ">>>>>> 首次取图的width=" + oldBmp.getWidth());
            LogUtil.d(tag, ">>>>>> 首次取图的height=" + oldBmp.getHeight());
            LogUtil.d(tag, ">>>>>> 首次取图的size=" + oldBmp.getByteCount());
            LogUtil.d(tag, "oldBmp == null??" + (oldBmp == null));
            // The target size above applies to the unrotated decode; rotating by 90 or 270 degrees
            // then swaps width and height.
            if (degree > 0) {
                LogUtil.d(tag, ">>>>>> 旋转前的图片宽=" + oldBmp.getWidth());
                LogUtil.d(tag, ">>>>>> 旋转前的图片高＝" + oldBmp.getHeight());
                oldBmp = BitmapUtils.rotateBitmapByDegree(oldBmp, degree);
                LogUtil.w(tag, "after rotate, oldBmp == null??" + (oldBmp == null));
            }
            LogUtil.d(tag, ">>>>>> 旋转后的图片宽=" + oldBmp.getWidth());
            LogUtil.d(tag, ">>>>>> 旋转后的图片高＝" + oldBmp.getHeight());
        }
		return oldBmp;
	}

    private boolean firstClipAndUploadFinish = false;
	private void clipAndUploadImages(final ArrayList<UploadImageVO> fileList) {
        // 在单线程池中压缩并上传
        ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The single-thread pool runs batches one after another, so a later batch from
                // onNewIntent never compresses while an earlier one is still running.
                mPreUploadImgPathList = fileList;// 更新上传图片列表
                compressBitmapBeforeUpload();
                firstClipAndUploadFinish = true;
            }
        });
		
	}

    /**
     * 
     * 七牛上传回调
     */
	@Override
	public void onImageUploadSuccess(UploadImageVO uploadImageVO, String tip) 
    {
        // Each uploaded image keeps its camera path, the key that fillInput and getUploadImages
        // use to match it to grid entries.
        if(uploadImageVO != null){
            LogUtil.i(tag, "onImageUploadSuccess."+"imgUrl:"
                    + uploadImageVO.getUrl() + " localPath:" + uploadImageVO.getLocal() + "tip" + tip);
            ProductImageVO productImageVO = new ProductImageVO();
            productImageVO.setImg(uploadImageVO.getId());
            productImageVO.setImgUrl(uploadImageVO.getUrl());
            productImageVO.setLocalQiniuPath(uploadImageVO.getLocal());
            productImageVO.setLocalCameraPath(uploadImageVO.getLocalCameraPath());
            mImageVoList.add(productImageVO);
        }
    }

	@Override
	public void onImageUploadFailure(int index, UploadImageVO uploadImageVO,
			String tip) {
		  LogUtil.i(tag, "in ReleaseActivity method:onImageUploadFailure" +
                  "\nindex:" + index + " path:" + uploadImageVO.getLocalCameraPath()
                  + " tip:" + tip);
		  // Failed images wait here until checkInput retries them or getUploadImages drops them.
		  mImageListFailed.add(uploadImageVO);
	}

	@Override
	public void onOneImageUploadStart(String tip) {
		LogUtil.i(tag, "in ReleaseActivity method:onOneImageUploadStart" +
                "  tip:" + tip);
	}

	@Override
	public void onAllImageUploadFinish() {
		LogUtil.i(tag, "in ReleaseActivity method:onAllImageUploadFinish");
		isUploadingImg = false;
		if (mUploadingDialog != null) {
			mUploadingDialog.cancel();
			mUploadingDialog = null;
			if (mImageVoList.size() > 0) {
				releaseGood();
			}
		}
	}

	@Override
	public void onImageUploadStop() {
		LogUtil.i(tag, "in ReleaseActivity onImageUploadStop");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		 if(view.getId() == R.id.price_edit||view.getId() == R.id.stock_edit){
             EditText et = (EditText) view;
             if(hasFocus ){
					et.setHint("");
			}else {
                 if (view.getId() == R.id.stock_edit) {
					et.setHint("");
				}else if (view.getId() == R.id.stock_edit) {
					et.setHint("");
				}
			}
        }
	}

    /**
     * Removes one entry, the first whose camera path matches. A null or unknown path leaves the
     * list unchanged.
     */
    public void addImgToListDeleted(String imgPath) {
        int position = -1;
        for (UploadImageVO vo : mDefaultImgPathList) {
            if (vo.getLocalCameraPath().equals(imgPath)) {
                position = mDefaultImgPathList.indexOf(vo);
            }
        }
        if (position != -1) {
            mDefaultImgPathList.remove(position);
        }
    }

    /**
     * 保存最近使用的标签，最多保留 MAX_HISTORY_COUNT 个
     */
    private void saveLable(BaseVO vo, String key) {
        // Moves vo to the front of its history. Example: with history [A, B, C], saving B gives
        // [B, A, C]; saving D gives [D, A, B, C], and dropping the last leaves [D, A, B]. Finding
        // vo depends on the VO's equals; entries are parsed as vo's class and rejoined with ";"
        // after the trailing separator is removed.
        if (vo != null) {
            String[] lableList = ((String) JMiPreferences.getData(this, key, "")).split(";");
            List<BaseVO> list = new ArrayList<BaseVO>();
            for (String str : lableList) {
                list.add(gson.fromJson(str, vo.getClass()));
            }
            if (list.contains(vo)) {
                list.remove(vo);
            }
            list.add(0, vo);
            if (list.size() > MAX_HISTORY_COUNT) {
                list.remove(list.size() - 1);
            }
            List<String> newLableList = new ArrayList<String>();
            for (BaseVO item : list) {
                newLableList.add(gson.toJson(item));
            }
            StringBuilder sb = new StringBuilder();
            for (String str : newLableList) {
                sb.append(str).append(";");
            }
            sb.deleteCharAt(sb.length() - 1);
            JMiPreferences.saveData(this, key, sb.toString());
        }
    }

    /**
     * Fills the request, replaces the coordinates when either is not positive, stores the short
     * code and address as the last location when isLocationAvailable accepts them, logs the event
     * and asks for the server time; the release request itself is sent from that response.
     */
    private void afterCheckToRelease() {
        fillInput();
        LogUtil.i(tag, "before release API call, 经度:" + releaseGoodReq.getLongitude() + "  纬度："
                + releaseGoodReq.getLatitude()+"  地点："+releaseGoodReq.getAddr());
        // 没有定位到经纬度时使用默认值
        if (releaseGoodReq.getLatitude() <= 0 || releaseGoodReq.getLongitude() <= 0) {
            releaseGoodReq.setLatitude(1.1);
            releaseGoodReq.setLongitude(1.1);
        }
        // 保存可用的位置信息
            JMiAndroidLocationHelper.SimpleLocation sl = new JMiAndroidLocationHelper.SimpleLocation(releaseGoodReq.getShortCode(), releaseGoodReq.getAddr());
            if (JMiAndroidLocationHelper.isLocationAvailable(sl)) {
                JMiAndroidLocationHelper.saveSimpleLocation(sl, this);
            }
        Properties prop = new Properties();
        prop.put("user_id_self", Global.getUserId());
        JMiStatUtil.trackCustomKVEvent(this, "release_middle_1", prop);
        sendGetServerTimeReq();
    }

    @Override
    public void onBackPressed() {
		// Hardware back always asks through the confirm dialog, in edit mode too.
		dialog.show();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The Baidu helper is stopped at the first callback, so only one fix is used.
        helper.stop();
        if (location != null) {
            LogUtil.d(tag, "百度定位成功");
            // 基本定位信息
            releaseGoodReq.setLatitude(location.getLatitude());
            releaseGoodReq.setLongitude(location.getLongitude());
            // 判断是否是国内的点
            if(JMiUtil.outOfChina(location.getLatitude(), location.getLongitude())){
                // Outside China the country comes from Google reverse geocoding; inside, without
                // release history, shipping way 3 and 中国 are set directly.
                new GooleMapTask(location.getLatitude(),location.getLongitude()).execute();
            }else{
                new SIMCardInfo(this).getNetworkISOCodeByAndroid();
                // 如果有过发布商品，那么保留原来的发货国家
                if (!hasReleaseGoods) {
                    releaseGoodReq.setShipmentsWay(3);
                    tvShippingCountry.setText("中国");
                }
            }
        } else {
            LogUtil.d(tag, "百度定位失败");
            // 百度定位失败时使用系统定位
            getAndroid3GJW();
        }
    }
    
    @Override
    public void callBack(String postage,int logisticsMode) {
		// A postage of "0" means postage paid on delivery: the amount field is hidden and postage
		// 0 is stored. Other values are shown and stored with two decimals; for example "8"
		// becomes 8.00.
		if (postage.equals("0")) {
			postageTV.setText("邮费到付");
			tvPostage.setVisibility(View.INVISIBLE);
			releaseGoodReq.setPostage(new BigDecimal(0.0));
		} else {
			tvPostage.setVisibility(View.VISIBLE);
			tvPostage.setText(postage);
			postageTV.setText("元");
			DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
			releaseGoodReq.setPostage(new BigDecimal(df.format(Double.valueOf(postage))));
		}
		getLogisticsMode(logisticsMode);
    }
    
    private void getLogisticsMode(int logisticsMode) {
			// Codes 1, 2 and 3 set both the shown mode and the request's shipping way; any other
			// code changes neither.
			switch (logisticsMode) {
			case 1:
				tvLogisticsMode.setText(R.string.overseas_mail);
				releaseGoodReq.setShipmentsWay(1);
				break;
			case 2:
				tvLogisticsMode.setText(R.string.human_back);
				releaseGoodReq.setShipmentsWay(2);
				break;
			case 3:
				tvLogisticsMode.setText(R.string.domestic_express);
				releaseGoodReq.setShipmentsWay(3);
				break;
			default:
				break;
			}
		}

    /**
     * Fills the form from a fetched good. The listing period is reset to 60 days rather than read
     * from the product, and the country text is set before the logistics mode so the country
     * watcher does not clear it.
     */
    private void loadEditData(ProductDetailVO vo) {
        des = vo.getDescription();
        contentEdit.setText(vo.getDescription());
        priceEdit.setText(vo.getPrice() != null ? String.valueOf(vo.getPrice()) : null);
        domesticEt.setText(vo.getRegularPrice() != null ? String.valueOf(vo.getRegularPrice()) : null);
        stockEdit.setText(String.valueOf(vo.getAmount()));
        edtForecastTime.setText(TextUtils.isEmpty(String.valueOf(vo.getShipmentsAt())) ? "7"
                : String.valueOf(vo.getShipmentsAt()));
        endDate = 60 * DAY_MILLIUS;
        setDateText(endDate);
        chbFreeShipping.setChecked(vo.isPinkage());
        tvShippingCountry.setText(vo.getFromCountry());
        releaseGoodReq.setShortCode(vo.getRegionCode());
        if (StringUtil.isNotBlank(vo.getShopClassifyId())) {
            releaseGoodReq.setShopClassifyId(vo.getShopClassifyId());
        }
        if (StringUtil.isNotBlank(vo.getShopClassifyName())) {
            sortTv.setText(vo.getShopClassifyName());
        }
        if (vo.getLabelList() != null) {
            for (int i = 0; i < vo.getLabelList().size(); i++) {
                LabelVO labelVO = vo.getLabelList().get(i);
                // 1：分类 2：品牌 3：国家
                switch (labelVO.getType()) {
                    case 1:
                        category = labelVO.getLabelname();
                        break;
                    case 2:
                        brand = labelVO.getLabelname();
                        break;
                    case 3:
                        cname = labelVO.getLabelname();
                        break;
                    default:
                        break;
                }
            }
            labelTV.setText(category + "   " + brand + "   " + cname);
        }
        if (chbFreeShipping.isChecked()) {
            linLogisticsSolutions.setVisibility(View.GONE);
        } else {
            getLogisticsMode(vo.getShipmentsWay());
            if (vo.getPostage() != null
                    && !("0.00".equals(JMiUtil.formatMoney(vo.getPostage())))) {
                tvPostage.setText(String.valueOf(vo.getPostage()));
            } else {
                postageTV.setText("邮费到付");
                tvPostage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reverse-geocodes coordinates: doInBackground fetches English JSON from Google's geocoding
     * service, and onPostExecute, on the main thread, turns it into a country, a short code and
     * the two areas listed just before the country.
     */
    class GooleMapTask extends AsyncTask<String, Integer, String> {
        double latitude,longitude;
        public GooleMapTask(double latitude, double longitude) {
            super();
            LogUtil.i(tag, "GoogleMapTask contructed");
            this.latitude = latitude;
            this.longitude = longitude;
        }
        
        @Override
        protected void onPostExecute(String result) {
            LogUtil.i(tag, "GoogleMapTask onPostExecute");
            String country = null;
            String shortCode=null;
            String areaLevel1 = null;
            String areaLevel2 = null;
            // 解析Google地理编码结果，取国家及其上两级行政区
            if (StringUtil.isNotBlank(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        //取第一组结果
                        JSONObject item = (JSONObject) jsonArray.get(0);
                        //取 "address_components" 信息从该组
                        JSONArray addressArray = item.getJSONArray("address_components");
                        if (addressArray != null && addressArray.length() > 0) {
                            for (int i = 0; i < addressArray.length(); i++) {
                                JSONObject addressItem = (JSONObject) addressArray.get(i);
                                LogUtil.i(tag, "long_name " + addressItem.getString
                                        ("long_name"));
                                JSONArray countryArray=addressItem.getJSONArray("types");
                                int index=0;
                                // Finds the first component typed country. Example: components
                                // [street, city, province, country] give index 3, so areaLevel1 is
                                // province and areaLevel2 is city; a country at index 0 leaves
                                // both areas empty and the loop continues.
                                for (int j = 0; j < countryArray.length(); j++) {
                                    if ("country".equalsIgnoreCase(countryArray.getString(j))) {
                                        country=addressItem.getString("long_name");
                                        shortCode=addressItem.getString("short_name");
                                        index=i;
                                        break;
                                    }
                                }
                                // 国家之前的两项为其下的行政区
                                if (index >= 2) {
                                    areaLevel1 = ((JSONObject)addressArray.get(index-1)).getString("long_name");
                                    areaLevel2 = ((JSONObject)addressArray.get(index-2)).getString("long_name");
                                    break;
                                }else if (index==1) {
                                    areaLevel1 = ((JSONObject)addressArray.get(index-1)).getString("long_name");
                                    break;
								}
								}
                        }
                        }
                    } catch (JSONException e) {
                    LogUtil.e(tag, " parse json fail ", e);
                    }
                }
            // Joins the non-blank parts as "city,province,country" and removes the trailing comma.
            String [] array = {areaLevel2,areaLevel1,country};
            String areaContatenated = "";
            for (String item : array) {
                if (StringUtil.isNotBlank(item)) {
                    areaContatenated += (item + ",");
                }
            }
            if (areaContatenated != null && areaContatenated.length()>1) {
                areaContatenated =  areaContatenated.substring(0,areaContatenated.length()-1);
            }
            // 如果有过发布商品，那么保留原来的发货国家
            if (!hasReleaseGoods) {
                // Without release history, CN sets shipping way 3, and China in English is shown
                // as 中国; other countries are shown by their English name.
                if (StringUtil.isNotBlank(shortCode)) {
                    if (shortCode.equalsIgnoreCase("CN")) {
                        releaseGoodReq.setShipmentsWay(3);
                    }
                    LogUtil.i(tag,"country shortCode is:" + shortCode);
                }
                if (StringUtil.isNotBlank(areaContatenated)) {
                    if (array[2].equalsIgnoreCase(CHINA_EN)) {
                        tvShippingCountry.setText(CHINA);
                    } else {
                        tvShippingCountry.setText(country);
                    }
                    LogUtil.i(tag, "set address textview, string is:" + areaContatenated);
                }
            }
        }
        
        @Override
        protected String doInBackground(String... param) {
            String googleMapRestFullAPIGet = "http://maps.googleapis.com/maps/api/geocode/json?latlng="+this.latitude+","+this.longitude+"&sensor=true_or_false&language=en";
            return HttpUtil.getContent(googleMapRestFullAPIGet);
        }
    }

    /**
     * Snapshot of the last release's shipping settings, stored as Gson JSON under RELEASE_MESSAGE.
     * Gson matches JSON keys to these field names, so renaming a field makes older saved values
     * read back as defaults.
     */
    private static class LastReleaseMessage{
		private String addr;
		private String shipmentsAt;
		private int shipmentsWay;
		private BigDecimal postage;
		private boolean pinkage;
		private String fromCountry;
		private long endTime;
		public String getAddr() {
			return addr;
		}
		public void setAddr(String addr) {
			this.addr = addr;
		}
		public String getShipmentsAt() {
			return shipmentsAt;
		}
		public void setShipmentsAt(String shipmentsAt) {
			this.shipmentsAt = shipmentsAt;
		}
		public int getShipmentsWay() {
			return shipmentsWay;
		}
		public void setShipmentsWay(int shipmentsWay) {
			this.shipmentsWay = shipmentsWay;
		}
		public BigDecimal getPostage() {
			return postage;
		}
		public void setPostage(BigDecimal postage) {
			this.postage = postage;
		}
		public boolean isPinkage() {
			return pinkage;
		}
		public void setPinkage(boolean pinkage) {
			this.pinkage = pinkage;
		}
		public String getFromCountry() {
			return fromCountry;
		}
		public void setFromCountry(String fromCountry) {
			this.fromCountry = fromCountry;
		}
		public long getEndTime() {
			return endTime;
		}
		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}
    }

    /**
     * Remembers the share buttons so setShareState restores them next time.
     */
    private void saveSharedState() {
        JMiPreferences.saveData(this, SHARESINA, shareSinaIbtn.isSelected());
        JMiPreferences.saveData(this, SHAREWXGROUP, shareWXGroupIbtn.isSelected());
    }
    

    /**
     * 向服务端发送请求，获取服务器时间
     */
    private void sendGetServerTimeReq() {
		// The answer arrives in onResponse under REQ_GET_SERVER_TIME.
		HttpLoader.getDefault(this).getServerTime(
				new GetServerTimeReq(),
				new GetServerTimeHandler(this, REQ_GET_SERVER_TIME)
		);
	}

    /**
     * Runs on the main thread and serves three messages: a compressed batch to upload, a system
     * location fix, and hiding the tip.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == START_UPLOAD_IMAGES){
                mImageUploder.addDoUploadImgs((List<UploadImageVO>) msg.obj,true);
                LogUtil.i(tag, "start upload image to server");
                isUploadingImg = true;
            }else if (msg.what == JMiAndroidLocationHelper.GET_USER_LOCATION) {
                // mLocationFound is assigned in getAndroid3GJW before it starts, so it exists when
                // its message arrives.
                double androidLatitude = mLocationFound.getLatitude();
                double androidLongitude = mLocationFound.getLongitude();
                LogUtil.i(tag, "获得经纬度后 请求Google地址");
                releaseGoodReq.setLatitude(androidLatitude);
                releaseGoodReq.setLongitude(androidLongitude);
                new GooleMapTask(androidLatitude,androidLongitude).execute();
            }else if (msg.what == TiP_MESSAGE) {
                tipTV.setVisibility(View.GONE);
            }
        };
    };
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // code：0 开始，1 成功，2 失败，3 网络失败，4 网络不可用
        if ((Integer) userData == REQ_GET_SERVER_TIME) {
            // The right nav button is disabled from the start of the time request; on success it
            // stays disabled through the release request, whose success and failure branches
            // re-enable it.
            switch (code) {
            case RESPONSE_START:
                forbidRightNav(true);
                break;
            case RESPONSE_SUCCESS:
                Long time = ((GetServerTimeResp) jsonObject).getData();
                // The end time is absolute: for server time T and the default 60 days it is T +
                // 5,184,000,000 ms.
                releaseGoodReq.setEndTime(time + endDate);
                SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
                LogUtil.d(tag, (time + endDate) + "   " + myFmt.format(new Date(time + endDate))
                        + "   " + endDate);
                HttpLoader.getDefault(this).releaseGoods(releaseGoodReq,
                        new ReleaseGoodHandler(this, REQ_RELEASE));
                break;
            case RESPONSE_DONE:
                forbidRightNav(false);
                JMiUtil.toast(
                        this,
                        R.string.release_post_failure,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                        .getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                forbidRightNav(false);
                JMiUtil.toast(this, R.string.release_post_failure);
                break;
            default:
                forbidRightNav(false);
                super.onResponse(code, jsonObject, userData);
                break;
            }
        } else if ((Integer) userData == REQ_RELEASE) {
            switch (code) {
                case RESPONSE_START:
                    forbidRightNav(true);
                    DialogUtil.showWaitDialog(this, getString(R.string.common_release));
                    break;
    
                case RESPONSE_SUCCESS:
                    forbidRightNav(false);
                    cancelWaitDialog();
                    // History is saved before the id check, so labels are recorded even when the
                    // response carries no product id.
                    saveLable(categoryVO, CATEGORY_HISTORY);
                    saveLable(brandVO, BRAND_HISTORY);
                    saveLable(marketVO, COUNTRY_HISTORY);
                    productVO=((ReleaseGoodResp) jsonObject).getData();
                    if (StringUtil.isBlank(productVO.getId())) {
                        JMiUtil.toast(this, R.string.release_post_failure);
                        return;
                    }
            		// A first release with a real name marks it as known and copies it into the
            		// cached user's bank name, which isRealNameExist reads on the next launch.
            		if (!isRealNameExist) {
                        isRealNameExist = true;
						if (Global.getUserInfo() != null) {
                            Global.getUserInfo().setBankName(realName);
						}
					}
                    releaseOK();
                    break;
                case RESPONSE_DONE:
                    forbidRightNav(false);
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.release_post_failure,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
    
                case RESPONSE_FAIL:
                    forbidRightNav(false);
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.release_post_failure);
                    break;
                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        } else if (((Integer) userData) == REQUEST_PRODUCT) {
            LogUtil.i(tag, "Product-callback----REQUEST_PRODUCT");
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				productDetailVO = ((ReleaseProDetailResp) jsonObject).getData();
				LogUtil.d(tag,"productDetailVO==" +productDetailVO);
				// A missing product leaves the form empty after a toast.
				if (productDetailVO == null) {
					JMiUtil.toast("获取商品详情失败");
					return;
				}else{
				    loadGoodsOrStreetBeat();
					}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.product_product_get_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				LogUtil.d(tag,"======RESPONSE_FAIL===ProductDetail====");
				JMiUtil.toast(this, R.string.product_product_get_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			default:
				break;
		}
	}
	}

	/**
	 * isGoods is reset from the product's canPurchase, overriding the stored flag. Server images
	 * go into both mDefaultImgPathList and mImageVoList with their URL as the camera path, so
	 * fillInput matches them to grid entries without uploading them again.
	 */
	private void loadGoodsOrStreetBeat() {
		if(productDetailVO.isCanPurchase()){
			isGoods=true;
		}else {
			isGoods=false;
		}
		if(checkCanRelease()){
			if(isGoods){
				loadEditData(productDetailVO);
			}else{
				edtReferencePrice.setText(String.valueOf(productDetailVO.getPrice()));
			}
					enableNormalTitle(true,isGoods? "编辑宝贝":"编辑街拍");
				for (ImgUrlVO img : productDetailVO.getImgs()) {
					ProductImageVO productImageVO = new ProductImageVO();
					productImageVO.setLocalCameraPath(img.getImgUrl());
					productImageVO.setImg(img.getImg());
					productImageVO.setImgUrl(img.getImgUrl());
                    UploadImageVO vo = new UploadImageVO();
                    vo.setLocalCameraPath(img.getImgUrl());
					mDefaultImgPathList.add(vo);
					mImageVoList.add(productImageVO);
				}
			mAdapter.addList(mImageVoList);// 在此，未剪切的图片即已显示至界面上
		}
	}
	
	/**
	 * The last saved location is only logged; the fresh system fix reaches mHandler as
	 * GET_USER_LOCATION, which starts reverse geocoding.
	 */
	private void getAndroid3GJW(){
		LogUtil.i(tag, "getAndroidLocation is called");
		JMiAndroidLocationHelper.SimpleLocation location = JMiAndroidLocationHelper.getSimpleLocation(this);
		if (JMiAndroidLocationHelper.isLocationAvailable(location)) {
			LogUtil.i(tag, "last location is available! use it!----iso:"
					+ location.getIsoCode() + "---addr:"
					+ location.getAddr());
		}
		// 使用系统定位获取经纬度，结果通过mHandler返回
		mLocationFound = new JMiAndroidLocationHelper(this,mHandler);
		mLocationFound.getAndroid3GJW();
	}
}

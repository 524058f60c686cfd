/*
 * Lets the user choose three tags (a category, a brand and a purchase country or market) and hands
 * them back to the calling screen. Choices are kept in lableMap under the CATEGORY, BRAND and
 * COUNTRY keys. They can come from the starting intent's bundle, from a reused popup hosting
 * CategoryView or SearchBrandListView that reports through onItemClick, from onActivityResult, or
 * from the AddMarket request's onResponse. gotoReleaseActivity packs the three entries into a
 * bundle under EXTRA_BUNDLE, the same shape loadLable reads on entry, and finishes with RESULT_OK.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiAppmanage;
import com.tordevan.android.jiemi.data.domain.bizentity.AddMarketHandler;
import com.tordevan.android.jiemi.data.domain.bizentity.BaseVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.data.domain.bizentity.MarketVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AddMarketReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddMarketResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionVO;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.CategoryView;
import com.tordevan.android.jiemi.ui.widget.SearchBrandListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AddLableActivity extends BaseActivity implements
        BaseLableSearchView.OnLableItemClickListener {

    /**
     * This bundle key is used both on entry, by loadLable, and on exit, by gotoReleaseActivity.
     */
    public static final String EXTRA_BUNDLE = "extra_bundle";
    private ImageView backIv;
    private TextView categoryTV;
    private TextView bandTV;
    private TextView purchaseTV;
    private TextView sureTV;

    // 标签选择弹窗
    private PopupWindow pw;

    /**
     * Holds the current choices. It is created in initDatas, and every click, result and response
     * handler below writes into it.
     */
    private Map<String, BaseVO> lableMap;
    
    private Gson gson = new Gson();

    /**
     * This class starts only BUY_REQ_CODE itself, but onActivityResult also handles results for
     * the brand and category codes.
     */
    public static final int BRAND_REQ_CODE = 1;
    private static final int BUY_REQ_CODE = 2;
    public static final int CATEGORY_REQ_CODE = 3;

    public static final String CATEGORY = "category";
    public static final String BRAND = "brand";
    public static final String COUNTRY = "country";
    
    
    private Map<String,BaseVO> lastLableMap;
    
    private LinearLayout linMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        JMiAppmanage app = JMiAppmanage.getAppManager();
        app.addActivity(this);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_add_lable);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The shared top bar is hidden, so back_iv in this layout closes the screen.
        enableTop(false);
        linMain = (LinearLayout)findViewById(R.id.main);
        categoryTV = (TextView) findViewById(R.id.category_name);
        bandTV = (TextView) findViewById(R.id.band_name);
        purchaseTV = (TextView) findViewById(R.id.purchase_name);
        sureTV = (TextView) findViewById(R.id.sure);
        backIv = (ImageView) findViewById(R.id.back_iv);

        categoryTV.setOnClickListener(this);
        bandTV.setOnClickListener(this);
        purchaseTV.setOnClickListener(this);
        backIv.setOnClickListener(this);
        sureTV.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        super.initDatas();
        lableMap = new HashMap<String, BaseVO>();
        Intent itt = getIntent();
        if (itt != null) {
            // When coming from product detail, the three values are shown only as text. Nothing
            // goes into lableMap, so confirming without a new pick returns null for that tag.
            boolean isFromProductDetail = itt
                    .getBooleanExtra("isFromProductDetail", false);
            if (isFromProductDetail) {
                String cname = itt.getStringExtra("cname");
                String category = itt.getStringExtra("category");
                String brand = itt.getStringExtra("brand");

                // A blank or missing extra leaves the layout's default text.
                if (StringUtil.isNotBlank(cname)) {
                    purchaseTV.setText(cname);
                }

                if (StringUtil.isNotBlank(category)) {
                    categoryTV.setText(category);
                }

                if (StringUtil.isNotBlank(brand)) {
                    bandTV.setText(brand);
                }
            } else {
                loadLable(itt);
            }
        }
    }

    private void loadLable(Intent itt) {
        // Each of the three entries is optional. A missing one leaves its label and its lableMap
        // slot empty.
        Bundle bundle = itt.getBundleExtra(EXTRA_BUNDLE);
        if (bundle != null) {
            CategoryInforVO categoryVO = (CategoryInforVO) bundle
                    .getSerializable(CATEGORY);
            if (categoryVO != null) {
                categoryTV.setText(categoryVO.getName());
                lableMap.put(CATEGORY, categoryVO);
            }

            BrandVO brandVO = (BrandVO) bundle.getSerializable(BRAND);
            if (brandVO != null) {
                bandTV.setText(brandVO.getChineseName());
                lableMap.put(BRAND, brandVO);
            }

            // The entry is stored under COUNTRY as a CountryRegionVO, the same type that
            // BUY_REQ_CODE results create.
            CountryRegionVO marketVO = (CountryRegionVO) bundle
                    .getSerializable(COUNTRY);
            if (marketVO != null) {
                purchaseTV.setText(marketVO.getCname());
                lableMap.put(COUNTRY, marketVO);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.back_iv:
            finish();
            break;
        case R.id.category_name:
        case R.id.band_name:
            // Category and brand share one popup, and showPopupWindow chooses which picker to show
            // by the view id.
            showPopupWindow(v);
            break;
        case R.id.purchase_name:
            // The country is chosen on a separate screen, and its answer returns to
            // onActivityResult with BUY_REQ_CODE.
            IntentManager.goChooseCountryActivity(this, BUY_REQ_CODE);
            break;
        case R.id.sure:
            gotoReleaseActivity();
            break;
        case R.id.tv_next:
            MarketVO vo = (MarketVO) lableMap.get(COUNTRY);
            // A COUNTRY entry without an id is first created on the server; onResponse then stores
            // the returned market and continues. If there is no entry, or it has an id, the flow
            // goes straight to gotoReleaseActivity.
            if (vo != null && vo.getId() == null) {
                HttpLoader.getDefault(this).addMarket(
                        new AddMarketReq(vo.getLongitude(), vo.getLatitude(),
                                vo.getName(), vo.getEname(), vo
                                        .getShopAddress(), vo.getShopDesc()),
                        new AddMarketHandler(this, null));
            } else {
                gotoReleaseActivity();
            }
            break;
        }
    }

    /**
     * 弹出分类或品牌的选择窗口
     * 
     * @param v
     *            被点击的标签控件
     */
    private void showPopupWindow(View v) {
        // The window is built only on first use. Later calls reuse it and replace only its
        // content.
        if (pw == null) {
            pw = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            pw.setOutsideTouchable(true);
            pw.setTouchable(true);
            pw.setFocusable(true);
            pw.setBackgroundDrawable(new ColorDrawable(
                    android.R.color.white));

            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params);
            // The backdrop is tinted and fills the window. Its top padding, the
            // common_icon_medium_width dimension, leaves a band above the picker.
            linearLayout.setBackgroundColor(Color.parseColor("#b0000000"));
            linearLayout.setPadding(0,
                    getResources()
                            .getDimensionPixelSize(R.dimen.common_icon_medium_width), 0, 0);

            // A press that reaches the backdrop itself, and is not taken by the picker inside it,
            // closes the popup. Returning false lets the event continue on.
            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pw.dismiss();
                        break;
                    }
                    return false;
                }
            });

            pw.setContentView(linearLayout);
        }
        switch (v.getId()) {
        case R.id.category_name:
            CategoryView categoryView = new CategoryView(this, null);
            categoryView.setOnLableItemClickListener(this);
            // The old content is removed before the new picker is added, so the backdrop holds one
            // picker at a time. A new CategoryView or SearchBrandListView is built on every tap.
            pw.setOnDismissListener(null);
            ((ViewGroup) pw.getContentView()).removeAllViews();
            ((ViewGroup) pw.getContentView()).addView(categoryView);
            break;
        case R.id.band_name:
            SearchBrandListView brandListView = new SearchBrandListView(this,
                    null);
            brandListView.setOnLableItemClickListener(this);
            ((ViewGroup) pw.getContentView()).removeAllViews();
            ((ViewGroup) pw.getContentView()).addView(brandListView);
            break;

        }

        pw.setAnimationStyle(R.style.popupwindow_anim);
        // The popup is anchored to the root layout at the bottom. With MATCH_PARENT size it fills
        // the window and opens with popupwindow_anim.
        pw.showAtLocation(linMain,Gravity.BOTTOM, 0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so earlier choices stay.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {

            case BRAND_REQ_CODE:
                // The popup is closed whenever it exists and data came back, even if the bundle
                // was missing.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        BrandVO brand = (BrandVO) bundle
                                .getSerializable("extra_brand");
                        bandTV.setText(brand.getChineseName());
                        lableMap.put(BRAND, brand);
                    }

                    if (pw != null) {
                        pw.dismiss();
                    }
                }
                break;
            case BUY_REQ_CODE:
                // A country choice arrives as separate cname and short-code extras. These are
                // wrapped in a new CountryRegionVO that replaces any earlier COUNTRY entry,
                // including a MarketVO.
                if (data != null) {
                    String cname = data
                            .getStringExtra("extra_cname");
                    String shortCode = data.getStringExtra("extra_short_code");
                    Log.d("EXTRA_SHORT_CODE==== ", shortCode);
                    CountryRegionVO countryRegionVO = new CountryRegionVO();
                    countryRegionVO.setCname(cname);
                    countryRegionVO.setShortCode(shortCode);
                    lableMap.put(COUNTRY, countryRegionVO);
                    purchaseTV.setText(cname);
                }

                break;
            case CATEGORY_REQ_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        CategoryInforVO categoryVO = (CategoryInforVO) bundle
                                .getSerializable("extra_category");
                        categoryTV.setText(categoryVO.getName());
                        lableMap.put(CATEGORY, categoryVO);
                    }

                    if (pw != null) {
                        pw.dismiss();
                    }
                }
                break;
            }
        }
    }

    private void addHistoryLable() {
        // Each history preference holds ';'-separated JSON objects. Every entry is parsed, but
        // only index 0 is applied to lastLableMap and its label. For example, "x;y" shows x and
        // discards y.
        String brandHistory = (String) JMiPreferences.getData(this, "brand_history", "");
        if (!brandHistory.equals("")) {
            String[] brands = brandHistory.split(";");
            if (brands.length > 0) {
                for (int i = 0; i < brands.length; i++) {
                    BrandVO vo = gson.fromJson(brands[i], BrandVO.class);
                    
                    if (i == 0) {
                        lastLableMap.put(BRAND, vo);
                        bandTV.setText(vo.getChineseName());
                    }
                }
            }
        }

        String categoryHistory = (String) JMiPreferences.getData(this,
                "category_history", "");
        if (!categoryHistory.equals("")) {
            String[] categorys = categoryHistory.split(";");
            for (int i = 0; i < categorys.length; i++) {
                CategoryInforVO vo = gson.fromJson(categorys[i],
                        CategoryInforVO.class);
                if (i == 0) {
                    lastLableMap.put(CATEGORY, vo);
                    categoryTV.setText(vo.getName());
                }
            }
        }

        String marketHistory = (String) JMiPreferences.getData(this, 
                "country_history", "");
        if (!marketHistory.equals("")) {
            String[] markets = marketHistory.split(";");
            if (markets.length > 0) {
                for (int i = 0; i < markets.length; i++) {
                    CountryRegionVO vo = gson.fromJson(markets[i], CountryRegionVO.class);
                    if (i == 0) {
                        lastLableMap.put(COUNTRY, vo);
                        purchaseTV.setText(vo.getCname());
                    }
                }

            }
        }
    }

    /**
     * 标签选择 和 添加成功，重新刷新UI界面
     */
    @Override
    public void onItemClick(BaseVO vo) {
        // The type of the item decides its key: BrandVO goes to BRAND, MarketVO goes to COUNTRY,
        // and anything else is cast to CategoryInforVO and goes to CATEGORY.
        if (vo instanceof BrandVO) {
            BrandVO item = (BrandVO) vo;
            lableMap.put(BRAND, item);
            bandTV.setText(item.getChineseName());
        } else if (vo instanceof MarketVO) {
            MarketVO item = (MarketVO) vo;
            lableMap.put(COUNTRY, item);
            purchaseTV.setText(item.getName());
        } else {
            CategoryInforVO item = (CategoryInforVO) vo;
            lableMap.put(CATEGORY, item);
            categoryTV.setText(item.getName());

        }
        // The popup closes after every choice, whichever picker produced it.
        pw.dismiss();
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
        // 请求开始
        case RESPONSE_START:
            DialogUtil.showWaitDialog(this);
            break;
        // 请求成功
        case RESPONSE_SUCCESS:

            DialogUtil.cancelWaitDialog();

            // Only the AddMarket request reaches this handler. The market it creates replaces the
            // id-less COUNTRY entry, and the screen then returns at once.
            MarketVO vo = ((AddMarketResp) jsonObject).getData();
            lableMap.put(COUNTRY, vo);
            gotoReleaseActivity();
            break;
        // 请求失败
        case RESPONSE_DONE:
        // A failure closes the dialog without a message and keeps the user on this screen.
        case RESPONSE_FAIL:
            DialogUtil.cancelWaitDialog();

            break;

        // 网络不可用
        case RESPONSE_ERROR:
            DialogUtil.cancelWaitDialog();
            JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
            break;
        }
    }

    private void gotoReleaseActivity() {
        Intent intent = new Intent(AddLableActivity.this,
                ReleaseActivity.class);
        Bundle bundle = new Bundle();
        // A key that was never chosen is still put, with a null value, so the receiver always
        // finds all three keys.
        bundle.putSerializable(CATEGORY, lableMap.get(CATEGORY));
        bundle.putSerializable(BRAND, lableMap.get(BRAND));
        bundle.putSerializable(COUNTRY, lableMap.get(COUNTRY));
        intent.putExtra(EXTRA_BUNDLE, bundle);
        // ReleaseActivity is never started. The intent only carries the result back to whichever
        // screen started this one.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}

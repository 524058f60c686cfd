/*
 * Lets the user mark one order as shipped: pick a logistics category, then a carrier from that
 * category's list, then type or scan a tracking number, and submit it all with the finish button
 * in the top bar. The category dialog sets county and builds mShipCompanyAdapter, which the
 * carrier dialog needs. Switching category clears any carrier already picked. onNavRight checks
 * the order id, category, carrier and number in that order and sends an OrderShipReq, and
 * onResponse handles its progress and result, closing the screen with RESULT_OK when the server
 * returns true. The scan icon opens a QR scanner, and onActivityResult puts its result into the
 * number field.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bean.EShip;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderShipHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderShipReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderShipResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.LogisticsEditDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class ShipActivity extends BaseActivity implements BaseActivity.OnNavRightListener {

    /**
     * onActivityResult fills the number field only for results that come back under this request
     * code.
     */
    public static final int REQUEST_SCAN_NUM = 5;
    private TextView tvChooseDomestic;

    private TextView logisticsCompanyTv;

    private TextView logisticsNumberEt;

    private ImageView logisticsNumberIv;

    private LinearLayout mChooseLayout;

    private LinearLayout logisticsCompanyLayout;

    private LinearLayout logisticsNumberLayout;

    private LogisticsEditDialog logisticsEditDialog;

    /**
     * Tag given to OrderShipHandler and matched against userData in onResponse.
     */
    private final static int REQUEST_SHIP = 0;

    private String mOrderID;
    /**
     * Display text of the chosen category; it starts empty, so onNavRight rejects a submit before
     * a category is picked.
     */
    private String mStyleNmae = "";
    /**
     * Display text of the chosen carrier, also used as the key for EShip.getEnumByName; it is set
     * to null when the category changes.
     */
    private String mShipName = "";
    private ArrayAdapter mChooseAdapter;
    private ArrayAdapter mShipCompanyAdapter;

    private int county = 0;// logistics type: 0 none chosen, 1 domestic, 2 international
    /**
     * Flags for initShipCompanySpinner, numbered differently from county: CHOOSE_CN (0) goes with
     * county 1 and CHOOSE_GLOBAL (1) with county 2.
     */
    private final static int CHOOSE_CN = 0;
    private final static int CHOOSE_GLOBAL = 1;
    /**
     * Preference key that records the last category picked (1 or 2); this class writes it but
     * never reads it.
     */
    private final static String LAST_COUNTRY_CHOOSEN = "LAST_COUNTRY_CHOOSEN";
    /**
     * Taken from the "num" extra: a value above 0 selects the ship_company_choose category list,
     * and anything else selects ship_company_choose_n.
     */
    private int num = 0;
    /**
     * Carrier name typed into LogisticsEditDialog for the "other" entry; it is sent with the
     * request next to the enum name.
     */
    private String logisticsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so mOrderID and num are already set for any
        // setup the base class runs there; initViews depends on num.
        if (getIntent() != null) {
            mOrderID = getIntent().getStringExtra("orderId");
            num=getIntent().getIntExtra("num",0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.order_list_shiped_tip);
        // The right nav button acts as submit, and setOnNavRightListener routes it to onNavRight.
        enableRightNav(true, R.string.common_finish);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_ship);
    }

    @Override
    protected void initViews() {
        tvChooseDomestic = (TextView) findViewById(R.id.tv_choose_domestic);
        logisticsCompanyTv = (TextView) findViewById(R.id.logistics_company_tv);
        logisticsNumberEt = (TextView) findViewById(R.id.logistics_number_et);
        logisticsNumberIv = (ImageView) findViewById(R.id.logistics_number_iv);
        // Both the icon and the whole number row route to onClick, but only the icon's id starts a
        // scan there.
        logisticsNumberIv.setOnClickListener(this);

        mChooseLayout = (LinearLayout) findViewById(R.id.order_ship_choose_layout);
        mChooseLayout.setOnClickListener(choose_listener);

        logisticsCompanyLayout = (LinearLayout) findViewById(R.id.logistics_company_layout);
        logisticsCompanyLayout.setOnClickListener(choose_company_listener);

        logisticsNumberLayout = (LinearLayout) findViewById(R.id.logistics_number_layout);
        logisticsNumberLayout.setOnClickListener(this);

        if(num>0){
            mChooseAdapter = ArrayAdapter.createFromResource(this, R.array.ship_company_choose, R.layout.layout_simple_textview_spinner);
        }else{
            mChooseAdapter = ArrayAdapter.createFromResource(this, R.array.ship_company_choose_n, R.layout.layout_simple_textview_spinner);
        }
    }

    /**
     * Builds the carrier list that the company dialog shows; a flag other than 0 or 1 leaves the
     * previous adapter, possibly null, unchanged.
     */
    private void initShipCompanySpinner(int countryFlag) {
        switch (countryFlag) {
            case CHOOSE_CN:
                mShipCompanyAdapter = ArrayAdapter.createFromResource(this, R.array.ship_company_cn, R.layout.layout_simple_textview_spinner);
                break;

            case CHOOSE_GLOBAL:
                mShipCompanyAdapter = ArrayAdapter.createFromResource(this, R.array.ship_company_global, R.layout.layout_simple_textview_spinner);
                break;

            default:
                break;
        }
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
    public void onNavRight() {
        // A blank order id makes the button do nothing; otherwise the fields are checked as
        // category, carrier, then tracking number, and each missing one shows its own toast and
        // stops the submit.
        if (!StringUtil.isBlank(mOrderID)) {
            if (StringUtil.isBlank(mStyleNmae)) {
                JMiUtil.toast(this, R.string.fahuo_choose_domestic);
            } else {
                if (StringUtil.isBlank(mShipName)) {
                    JMiUtil.toast(this, R.string.order_ship_company_error);
                } else {
                    String logisticsNo = logisticsNumberEt.getText().toString();
                    if (StringUtil.isBlank(logisticsNo))
                        JMiUtil.toast(this, R.string.order_ship_logistics_error);
                    else {
                        // The carrier is sent as the EShip constant matched by its display text,
                        // together with logisticsName, which holds a typed name only if the
                        // "other" entry went through LogisticsEditDialog.
                        OrderShipReq req = new OrderShipReq(mOrderID, EShip.getEnumByName(mShipName).toString(), logisticsNo,logisticsName);
                        // county is the value set by the last category pick (1 domestic, 2
                        // international).
                        req.setlogisticsType(county);
                        LogUtil.d(tag, "OrderId：" + mOrderID + "  ShipName:" + EShip.getEnumByName(mShipName).toString() + "   LogisticsNo:" + logisticsNo);
                        // The handler carries REQUEST_SHIP, which onResponse checks to pick out
                        // this request's callbacks.
                        HttpLoader.getDefault(ShipActivity.this).orderShip(req, new OrderShipHandler(ShipActivity.this, REQUEST_SHIP));
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        LogUtil.d(tag, "onResponse, code:" + code);
        // Only REQUEST_SHIP callbacks are handled; any other tag is dropped without reaching
        // super.onResponse.
        int type = (int) userData;
        if (type == REQUEST_SHIP) {
            switch (code) {
                case RESPONSE_START: // request in progress
                    showWaitDialog();
                    break;

                case RESPONSE_SUCCESS: // request succeeded
                    cancelWaitDialog();
                    OrderShipResp resp = (OrderShipResp) jsonObject;
                    // The server's boolean decides the outcome: true returns RESULT_OK to the
                    // caller and closes the screen, and false keeps the form open for another try.
                    boolean data = resp.getData();
                    if (data) {
                        JMiUtil.toast(this, R.string.order_ship_success);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        JMiUtil.toast(this, R.string.order_ship_failure);
                    }
                    break;

                case RESPONSE_DONE: // request failed
                    cancelWaitDialog();
                    // Shows the server's extra message when the payload is a BaseResponse, and an
                    // empty one otherwise.
                    JMiUtil.toast(this, R.string.order_ship_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;

                case RESPONSE_FAIL: // request error
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.order_ship_failure);
                    break;

                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        }
    }

    View.OnClickListener choose_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ShipActivity.this);
            builder.setTitle("请选择物流种类");
            builder.setAdapter(mChooseAdapter,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                // Item 0 changes nothing: county, the carrier and the shown
                                // category stay as they were.
                                case 0:return;
                                // Picking a different category clears the carrier, which came from
                                // the other list, while picking the same one keeps it. Example:
                                // with county 1 and a carrier chosen, picking item 2 clears the
                                // text and mShipName, sets county to 2 and builds the global list.
                                case 1:if(county!=1){
                                    logisticsCompanyTv.setText(null);
                                    mShipName=null;
                                }
                                    county=1;
                                    initShipCompanySpinner(0);
                                    JMiPreferences.saveValue(ShipActivity.this, LAST_COUNTRY_CHOOSEN, 1);
                                    break;
                                case 2:if(county!=2){
                                    logisticsCompanyTv.setText(null);
                                    mShipName=null;
                                }
                                    county=2;
                                    initShipCompanySpinner(1);
                                    JMiPreferences.saveValue(ShipActivity.this, LAST_COUNTRY_CHOOSEN, 2);
                                    break;
                            }
                            Log.d("test","create dialog");
                            // The category text comes from the tapped item, and onNavRight checks
                            // this mStyleNmae to decide whether a category was chosen.
                            mStyleNmae = mChooseAdapter.getItem(which).toString();
                            tvChooseDomestic.setText(mStyleNmae);
                        }
                    });
                    builder.show();
        }
    };

    View.OnClickListener choose_company_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder companyBuilder = new AlertDialog.Builder(ShipActivity.this);
            // The adapter exists only after a category pick, so without one a toast asks for the
            // category first.
            if(mShipCompanyAdapter==null)
                JMiUtil.toast("请先选择物流种类");
            else {
                companyBuilder.setTitle("请选择物流公司");
                companyBuilder.setAdapter(mShipCompanyAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mShipName = mShipCompanyAdapter.getItem(which).toString();
                        // The "other" entry opens a name dialog, where confirm stores and shows
                        // logisticsName and cancel just closes it. The dialog does not block, so
                        // the line after it shows the entry text first, and confirm later replaces
                        // that text.
                        if(mShipName.equals("其他物流公司")){
                            logisticsEditDialog = new LogisticsEditDialog(ShipActivity.this,new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    logisticsName =logisticsEditDialog.getName();
                                    logisticsCompanyTv.setText(logisticsName);
                                    logisticsEditDialog.cancel();
                                }
                            },new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    logisticsEditDialog.cancel();
                                }
                            });
                            logisticsEditDialog.show();
                        }
                        logisticsCompanyTv.setText(mShipName);
                    }
                });
                companyBuilder.show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.logistics_number_iv:
                // Launches the QR scanner; its result comes back through onActivityResult.
                IntentManager.goQrcodeScanActivity(this);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the number field stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN_NUM:
                    // The scanned tracking number arrives in the "num" extra and replaces whatever
                    // was typed.
                    logisticsNumberEt.setText(data.getStringExtra("num"));
                    break;

                default:
                    break;
            }
        }
    }
}

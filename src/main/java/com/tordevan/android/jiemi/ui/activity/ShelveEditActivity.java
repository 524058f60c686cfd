/*
 * Puts a goods item back on sale with a price, a stock amount and a sale end time. The item id
 * comes from the "id" intent extra, and initDatas builds one ShelveGoodsReq for it. A tap on the
 * right nav button runs checkInput, then fillInput, then sends that request. The date dialog sets
 * the end time to now plus the chosen period. On a successful reply the screen returns RESULT_OK
 * with the id and price and closes.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ShelveGoodsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ShelveGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ShelveGoodsResp;
import com.tordevan.android.jiemi.ui.dialog.SelectPeriodDialog;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.Calendar;
import java.util.Date;

public class ShelveEditActivity extends BaseActivity implements  View.OnFocusChangeListener{
    private EditText priceEdit;
    private EditText stockEdit;
    private TextView priceLableTv;
    private TextView dateTv;
    private LinearLayout dateLl;
    /**
     * The sale end time in epoch milliseconds; initDatas sets it to one day ahead and the date
     * dialog replaces it.
     */
    private long endDateInMillius;
    private String mGoodsId;
    /**
     * Created once in initDatas and refilled by fillInput on each tap, so a later tap overwrites
     * the earlier values.
     */
    private ShelveGoodsReq mShelveGoodsReq;

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.shelve_title);
        // The right nav button is the only trigger for shelveGood.
        enableRightNav(true, "上架");
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                shelveGood();
            }
        });
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.layout_edit_goods_info);
    }

    @Override
    protected void initViews() {
        // The shared edit layout keeps this section hidden unless it is made visible, as it is
        // here.
        findViewById(R.id.support_buy_ll).setVisibility(View.VISIBLE);
        priceLableTv = (TextView) findViewById(R.id.price_lable_tv);
        priceLableTv.setText(R.string.release_price);
        priceEdit = (EditText) findViewById(R.id.price_edit);
        stockEdit = (EditText) findViewById(R.id.stock_edit);
        dateTv = (TextView) findViewById(R.id.date_tv);
        dateLl = (LinearLayout) findViewById(R.id.date_ll);
        // Both edit fields share one focus listener that swaps their hints.
        stockEdit.setOnFocusChangeListener(this);
        priceEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void initDatas() {
        if(null != getIntent()){
            // Without an "id" extra, mGoodsId stays null and the request is still built with it.
            mGoodsId = getIntent().getStringExtra("id");
        }
        mShelveGoodsReq = new ShelveGoodsReq(mGoodsId);
        // 86400000 ms is 24 hours, so the default end is this moment tomorrow, shown to the
        // minute.
        endDateInMillius = Calendar.getInstance().getTimeInMillis() + 86400000L;//默认一天后
        setDateText(endDateInMillius);
        // Both fields start empty so their hints show until focus clears them.
        priceEdit.setText("");
        stockEdit.setText("");
    }

    @Override
    protected void initListeners() {
        dateLl.setOnClickListener(this);
    }

    @Override
    protected void initErrorView() {

    }

    /**
     * Run only after checkInput. Because that check rejects only an empty stock field, stock text
     * that is not a number makes valueOf throw NumberFormatException.
     */
    protected void fillInput() {
        mShelveGoodsReq.setPrice(Double.valueOf(priceEdit.getText().toString().trim()));
        mShelveGoodsReq.setAmount(Long.valueOf(stockEdit.getText().toString().trim()));
        mShelveGoodsReq.setOnsaleAt(System.currentTimeMillis());
        // The currently selected end date is copied on every fill.
        mShelveGoodsReq.setEndsaleAt(endDateInMillius);

    }

    /**
     * The first empty field, or a price that is not a number, decides the message. Price and
     * stock also take focus, while the date
     * only gets a toast.
     */
    protected boolean checkInput() {
        LogUtil.i(tag, "checkInput is called");
        int nInputErrorResId = 0;
        // Price is checked first, then stock, then date. "12.5" passes the price check, while ""
        // or "abc" fails it and moves focus to the price field.
        if (StringUtil.isEmpty(priceEdit.getText().toString().trim())
                || !isDouble(priceEdit.getText().toString().trim())) {
            priceEdit.requestFocus();
            nInputErrorResId = R.string.release_tip_price;
        } else if (StringUtil.isEmpty(stockEdit.getText().toString().trim())) {
            stockEdit.requestFocus();
            nInputErrorResId = R.string.release_tip_stock;
        } else if (StringUtil.isEmpty(dateTv.getText().toString().trim())) {
            nInputErrorResId = R.string.release_tip_time;
        }

        if (0 != nInputErrorResId) {
            JMiUtil.toast(this, nInputErrorResId);
            return false;
        }
        return true;
    }

    /**
     * Accepts anything Double.valueOf parses, which includes forms such as "1e3" and "NaN" as well
     * as plain decimals.
     */
    private static boolean isDouble(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setDateText(long millius) {
        dateTv.setText(DateUtils.formatDate(new Date(millius), "yyyy-MM-dd HH:mm"));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.date_ll:
                showSelectDialog();
                break;
        }

    }

    private void showSelectDialog() {
        // The dialog opens with the currently shown date text.
        SelectPeriodDialog dialog = new SelectPeriodDialog(this, dateTv.getText().toString());
        dialog.setOnTimePeriodChangeListen(new SelectPeriodDialog.OnTimePeriodChangeListen() {
            @Override
            public void timePeriodChangeListen(String selectTime, long timeInMillis) {
                // timeInMillis is an offset from the moment of selection, not an absolute time. An
                // offset of 259200000 sets the end three days from then, and selectTime is not
                // used.
                Date date = new Date(System.currentTimeMillis() + timeInMillis);
                endDateInMillius = date.getTime();
                LogUtil.i(tag, "endDate:" + date);
                String time = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                dateTv.setText(time);

            }
        });
        dialog.show();
    }
    protected void shelveGood() {
        LogUtil.i(tag,"release good is clicked");
        // fillInput runs only after checkInput passes, so the price it parses has already been
        // checked. The handler's user object is null.
        if(checkInput()){
            fillInput();
            HttpLoader.getDefault(this).shelveGoods(mShelveGoodsReq,
                    new ShelveGoodsHandler(this,null));
        }
    }

    @Override
    public void onResponse(int code, Object obj, Object userObject) {
        // RESPONSE_START shows the wait dialog, and each of the three result cases below closes
        // it.
        switch (code) {
            case RESPONSE_START :
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS :
                cancelWaitDialog();
                // A success reply is cast to ShelveGoodsResp. Data of true returns the id and the
                // sent price to the caller, while false shows the failure toast with the server's
                // extra info.
                boolean result = ((ShelveGoodsResp) obj).getData();
                if(result){
                    JMiUtil.toast(this,R.string.shelve_again_success);
                    setResult(RESULT_OK, new Intent().putExtra("id",mGoodsId).putExtra("price",mShelveGoodsReq.getPrice()));
                    finish();
                }else{
                    JMiUtil.toast(this,R.string.shelve_again_fail,(obj instanceof BaseResponse?((BaseResponse) obj).getMoreInfo():""));
                }


                break;
            case RESPONSE_DONE :

                cancelWaitDialog();
                // RESPONSE_DONE is also reported as a failure, with the server's extra info when
                // the object is a BaseResponse and an empty string otherwise.
                JMiUtil.toast(this,R.string.shelve_again_fail,(obj instanceof BaseResponse?((BaseResponse) obj).getMoreInfo():""));

                break;
            case RESPONSE_FAIL :

                cancelWaitDialog();
                JMiUtil.toast(this,R.string.shelve_again_fail);
                break;
            default:
                // Any other code goes to the base handling.
                super.onResponse(code, obj, userObject);

                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the price and stock fields react. Focus clears the hint, and leaving the field
        // restores that field's own hint string.
        if (v.getId() == R.id.price_edit || v.getId() == R.id.stock_edit) {

            EditText editText = (EditText) v;
            if (hasFocus) {//获得焦点
                editText.setHint("");
            } else {
                if (v.getId() == R.id.stock_edit) {
                    editText.setHint(getString(R.string.release_input_inventory_hint));
                } else if (v.getId() == R.id.price_edit) {
                    editText.setHint(getString(R.string.release_reference_price_hint));
                }
            }
        }
    }
}

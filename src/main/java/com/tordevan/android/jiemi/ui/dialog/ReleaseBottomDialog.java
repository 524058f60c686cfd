/*
 * Bottom sheet for choosing how a released item is shipped and what postage it carries. It moves
 * between steps by toggling view visibility. The steps are: pick a shipping kind (skipped when
 * built for domestic express), pick postage-to-pay or setting a postage, then type the amount.
 * Every tap goes through onClick, which updates logisticsMode and the panels. A finished choice is
 * reported through CallBack with the postage text and the mode, and then the dialog dismisses.
 * Every dismissal runs reduction, so the next show starts from the first step.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * 发布商品时设置物流方案的对话框
 */
public class ReleaseBottomDialog extends Dialog implements View.OnClickListener {

    private LinearLayout linSelectLogistics;
    private LinearLayout linPostageSettings;
    private TextView tvPostageToPay;
    private TextView tvSettingPostage;
    private EditText edtPostage;
    private Button btnCancle;
    private Button btnSure;
    private TextView tvTitle;
    private TextView tvOverseasMail;
    private TextView tvHumanBack;
    /**
     * This is fixed at construction. It decides whether the shipping-kind step appears and what
     * reduction restores.
     */
    private boolean isDomesticExpress;
    private Context context;
    private CallBack mCallBack;
    /**
     * It starts at NOMAL unless the dialog is built for domestic express, is set by the two
     * shipping-kind taps, and goes to the callback unchanged. reduction does not reset it, so a
     * mode picked before a dismissal carries into the next show.
     */
    private int logisticsMode;
    /**
     * These are the mode codes handed to CallBack. NOMAL is reported when domestic express was not
     * set and no shipping kind was tapped.
     */
    public final static int NOMAL = 0;
    public final static int OVERSEAS_MAIL = 1;
    public final static int HUMAN_BACK = 2;
    public final static int DOMESTIC_EXPRESS = 3;

    /**
     * The callback may be left unset; every report checks for null, and the dialog still
     * dismisses.
     */
    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }

    public ReleaseBottomDialog(Context context, boolean isDomesticExpress) {
        super(context, R.style.MyDialogStyleBottom);
        this.isDomesticExpress = isDomesticExpress;
        this.context = context;
        if(isDomesticExpress){
            logisticsMode = DOMESTIC_EXPRESS;
        }
    }

    /**
     * Views are looked up here rather than in the constructor, so every view field stays null
     * until the first show; onClick and reduction depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.layout_logistics_solutions);

        // Registering here covers every dismissal path: the two reporting clicks, the dismiss in
        // onTouchEvent, and any dismiss by the caller.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                reduction();
            }
        });

        btnCancle = (Button) findViewById(R.id.btn_cancle);
        btnSure = (Button) findViewById(R.id.btn_sure);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        linPostageSettings = (LinearLayout) findViewById(R.id.lin_postage_setttings);
        tvPostageToPay = (TextView) findViewById(R.id.tv_postage_to_pay);
        tvSettingPostage = (TextView) findViewById(R.id.tv_setting_postage);
        edtPostage = (EditText) findViewById(R.id.edt_postage);

        tvOverseasMail = (TextView) findViewById(R.id.tv_overseas_mail);
        tvHumanBack = (TextView) findViewById(R.id.tv_human_back);

        linSelectLogistics = (LinearLayout) findViewById(R.id.lin_select_logistics);

        edtPostage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        double goldNum = Double.parseDouble(s.toString().trim());
                        // Caps the amount. Typing 1000 parses to 1000.0, which is over 999, so the
                        // text becomes "999". The replace fires this watcher again, but 999 is not
                        // over 999, so it stops there.
                        if (goldNum > 999) {
                            s.replace(0, s.length(), "999");
                        }
                    } catch (NumberFormatException e) {
                        // Text that is not yet a number, such as a lone ".", is left as typed.
                    }
                }
            }
        });

        btnCancle.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tvPostageToPay.setOnClickListener(this);
        tvSettingPostage.setOnClickListener(this);
        tvOverseasMail.setOnClickListener(this);
        tvHumanBack.setOnClickListener(this);

        // For domestic express the shipping-kind panel is removed (GONE) and the title changes, so
        // the dialog opens straight on the postage choice.
        if (isDomesticExpress){
            linSelectLogistics.setVisibility(View.GONE);
            tvTitle.setText(R.string.domestic_express);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_publish_car, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_postage_to_pay:
                if (mCallBack != null) {
                    // "0" is sent as the postage for this choice, together with whatever mode is
                    // current.
                    mCallBack.callBack("0",logisticsMode);
                }
                dismiss();
                break;
            case R.id.tv_setting_postage:
                gotoSettingPostage();
                break;
            case R.id.tv_overseas_mail:
                //海外邮寄
                logisticsMode = OVERSEAS_MAIL;
                // INVISIBLE hides the shipping-kind panel but keeps its space. Showing cancel
                // gives the user a way back to this step.
                linSelectLogistics.setVisibility(View.INVISIBLE);
                btnCancle.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_human_back:
                //人肉代购
                logisticsMode = HUMAN_BACK;
                linSelectLogistics.setVisibility(View.INVISIBLE);
                btnCancle.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cancle:
                // Cancel acts as a back step. A visible postage panel means the user is on the
                // postage choice, so it returns to the shipping kinds. Otherwise
                // gotoSettingPostage has hidden that panel, the user is typing an amount, and it
                // returns to the postage choice.
                if (linPostageSettings.getVisibility()==View.VISIBLE){
                    linSelectLogistics.setVisibility(View.VISIBLE);
                    btnCancle.setVisibility(View.GONE);
                }else{
                    linPostageSettings.setVisibility(View.VISIBLE);
                    btnSure.setVisibility(View.GONE);
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Without this, the keyboard opened for the amount field would stay up after
                    // leaving the typing step.
                    imm.hideSoftInputFromWindow(edtPostage.getWindowToken(), 0);
                    // With domestic express there is no earlier step, so cancel is hidden and the
                    // domestic title is restored. Other modes keep cancel as the way back to the
                    // shipping kinds.
                    if (logisticsMode == DOMESTIC_EXPRESS){
                        btnCancle.setVisibility(View.GONE);
                        tvTitle.setText(R.string.domestic_express);
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_publish_car, 0, 0, 0);
                    }else{
                        btnCancle.setVisibility(View.VISIBLE);
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_publish_postage, 0, 0, 0);
                    }
                }
                break;
            case R.id.btn_sure:
                // Empty text shows a toast. Text that parses to 0, such as "0", "0.00" or a lone
                // ".", shows another toast. Anything else is reported, trimmed, and the dialog
                // dismisses. After either toast the dialog stays open.
                if (TextUtils.isEmpty(edtPostage.getText())) {
                    JMiUtil.toast("请填写邮费");
                } else {
                    double gold = 0;
                    try {
                        gold = Double.parseDouble(edtPostage.getText().toString());
                    } catch (NumberFormatException e) {
                        // A lone "." is not a number and is treated as 0.
                    }
                    if (gold == 0) {
                        JMiUtil.toast("邮费不能为0");
                    } else {
                        if (mCallBack != null) {
                            mCallBack.callBack(edtPostage.getText().toString().trim(), logisticsMode);
                        }
                        dismiss();
                    }
                }
                break;
        }
    }

    /**
     * 更改为设置邮费的状态
     */
    private void gotoSettingPostage() {
        // Hiding this panel is what btn_cancle later checks to tell the amount step apart from the
        // postage choice.
        linPostageSettings.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.postage_settings);
        btnCancle.setVisibility(View.VISIBLE);
        btnSure.setVisibility(View.VISIBLE);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_publish_postage, 0, 0, 0);
    }

    /**
     * 物流方案对话框恢复到初始状态
     */
    private void reduction() {
        // Only visibility and the title are restored; the text typed in edtPostage is kept.
        linPostageSettings.setVisibility(View.VISIBLE);
        if (isDomesticExpress) {
            linSelectLogistics.setVisibility(View.GONE);
            tvTitle.setText(R.string.domestic_express);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_publish_car, 0, 0, 0);
        } else {
            linSelectLogistics.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.selected_logistics_solutions);
        }
        btnCancle.setVisibility(View.GONE);
        btnSure.setVisibility(View.GONE);
    }

    /**
     * Receives the postage as the entered text, or "0" for postage-to-pay, and one of the mode
     * constants.
     */
    public interface CallBack {
        void callBack(String postage,int logisticsMode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog without being consumed by one of its views, including
        // a touch outside the window, dismisses it despite setCanceledOnTouchOutside(false). That
        // dismissal then runs reduction.
        dismiss();
        return super.onTouchEvent(event);
    }
}

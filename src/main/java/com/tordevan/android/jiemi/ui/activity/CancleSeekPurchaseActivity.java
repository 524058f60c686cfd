/*
 * Lets the user cancel a request for the item whose id arrives in the intent extra "id", by
 * choosing one of four reasons and optionally typing their own. The four rows act as a
 * single-choice group kept by hand in onClick, and the label of the checked row is stored in
 * failReason. On submit, non-blank typed text replaces that label, and the request is sent tagged
 * with 1. onResponse handles only replies with that tag and closes the screen when the server
 * returns true. A text watcher keeps the typed reason to at most 60 characters.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CancleSeekingPurchasingHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CancleSeekingPurchasingReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CancleSeekingPurchasingResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class CancleSeekPurchaseActivity extends BaseActivity{

    private RelativeLayout alreadyBuy;
    private RelativeLayout dontWantBuy;
    private RelativeLayout noOneToReply;
    private RelativeLayout otherReason;

    private CheckBox alreadyBuyCheck;
    private CheckBox dontWantBuyCheck;
    private CheckBox noOneToReplyCheck;
    private CheckBox otherReasonCheck;

    /**
     * Set to the label string of a row when that row becomes checked; on submit, non-blank text
     * from the reason field replaces it.
     */
    private String failReason;//取消原因(购买失败原因)

    /**
     * Read from the intent in initDatas; null when the extra is absent.
     */
    private String id;//需要购买专区商品id

    private EditText reason;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_cancle_seeking_purchasing);
    }

    @Override
    protected void initViews() {
        alreadyBuy=(RelativeLayout)findViewById(R.id.already_buy);
        alreadyBuyCheck=(CheckBox)findViewById(R.id.already_buy_check);
        dontWantBuy=(RelativeLayout)findViewById(R.id.dont_want_buy);
        dontWantBuyCheck=(CheckBox)findViewById(R.id.dont_want_buy_check);
        noOneToReply=(RelativeLayout)findViewById(R.id.no_one_to_reply);
        noOneToReplyCheck=(CheckBox)findViewById(R.id.no_one_to_reply_check);
        otherReason=(RelativeLayout)findViewById(R.id.other_reason);
        otherReasonCheck=(CheckBox)findViewById(R.id.other_reason_check);
        reason=(EditText)findViewById(R.id.reason);
        reason.addTextChangedListener(contentTextWatcher);
        submit=(TextView)findViewById(R.id.submit);
    }

    @Override
    protected void initDatas() {
        id=getIntent().getStringExtra("id");
    }

    @Override
    protected void initListeners() {
        alreadyBuy.setOnClickListener(this);
        dontWantBuy.setOnClickListener(this);
        noOneToReply.setOnClickListener(this);
        otherReason.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private TextWatcher contentTextWatcher = new TextWatcher() {
        // Saved cursor range, used to cut the overflowing character and to put the cursor back.
        private int editStart ;
        private int editEnd ;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            editStart = reason.getSelectionStart();
            editEnd = reason.getSelectionEnd();
            // When the text grows past 60 characters, the range from one before the selection
            // start to the selection end is deleted, which with a collapsed cursor is the
            // character just typed: 61 characters with the cursor at 61 deletes range 60 to 61 and
            // leaves 60.
            if (reason.getText().length() > 60) {
                JMiUtil.toast(CancleSeekPurchaseActivity.this, R.string.want_desc_not_cancle);
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // setText runs this watcher again, but the text is now within the limit, so the
                // branch is skipped.
                reason.setText(s);
                reason.setSelection(tempSelection);
            }
        }
    };

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            // Each row toggles its own box; checking one also clears the other three, so at most
            // one box is checked, and failReason takes that row's label.
            case R.id.already_buy:
                if(alreadyBuyCheck.isChecked()){
                    alreadyBuyCheck.setChecked(false);
                }else{
                    failReason=getString(R.string.already_buy);
                    alreadyBuyCheck.setChecked(true);
                    dontWantBuyCheck.setChecked(false);
                    noOneToReplyCheck.setChecked(false);
                    otherReasonCheck.setChecked(false);
                }
                break;

            case R.id.dont_want_buy:
                if(dontWantBuyCheck.isChecked()){
                    dontWantBuyCheck.setChecked(false);
                }else{
                    failReason=getString(R.string.dont_want_buy);
                    dontWantBuyCheck.setChecked(true);
                    alreadyBuyCheck.setChecked(false);
                    noOneToReplyCheck.setChecked(false);
                    otherReasonCheck.setChecked(false);
                }
                break;

            case R.id.no_one_to_reply:
                if(noOneToReplyCheck.isChecked()){
                    noOneToReplyCheck.setChecked(false);
                }else{
                    failReason=getString(R.string.no_one_to_reply);
                    noOneToReplyCheck.setChecked(true);
                    alreadyBuyCheck.setChecked(false);
                    dontWantBuyCheck.setChecked(false);
                    otherReasonCheck.setChecked(false);
                }
                break;

            case R.id.other_reason:
                if(otherReasonCheck.isChecked()){
                    otherReasonCheck.setChecked(false);
                }else{
                    failReason=getString(R.string.other_reason);
                    otherReasonCheck.setChecked(true);
                    alreadyBuyCheck.setChecked(false);
                    dontWantBuyCheck.setChecked(false);
                    noOneToReplyCheck.setChecked(false);
                }
                break;

            case R.id.submit:
                // Submit needs one box checked. Example: with the other-reason row checked and the
                // field holding text, failReason becomes that text; with a blank field it stays
                // the row's label.
                if(alreadyBuyCheck.isChecked()||dontWantBuyCheck.isChecked()||noOneToReplyCheck.isChecked()||otherReasonCheck.isChecked()){
                    if(StringUtil.isNotBlank(reason.getText().toString())){
                        failReason=reason.getText().toString();
                    }
                    CancleSeekingPurchasingReq req=new CancleSeekingPurchasingReq(id, failReason, 0);
                    // Tag 1 is the value onResponse checks for this request.
                    HttpLoader.getDefault(this).cancleSeekingPurchasingReq(req, new CancleSeekingPurchasingHandler(this, 1));

                }else{
                    // Nothing checked: no request is sent, only a prompt is shown.
                    JMiUtil.toast(getString(R.string.please_choose_one));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initTop(){
        // Turns on the top bar with a back button and this screen's title.
        super.initTop();
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.cancle_seeking_purchasing);
    }

    /**
     * 接口返回数据处理
     */
    @Override
    public void onResponse(int code,Object jsonObject,Object userData){
        // Only replies tagged 1 are handled; a null userData leaves type at 0 and the reply is
        // ignored.
        int type = 0;
        if (userData != null) {
            type = (Integer) userData;
        }
        if(type==1){
            switch (code){
                case RESPONSE_START:
                    // A wait dialog is shown while the request runs and is closed in every handled
                    // outcome after it.
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // The response data is a boolean; true closes the screen, false only closes
                    // the dialog and leaves the screen open without a message.
                    boolean result=((CancleSeekingPurchasingResp)jsonObject).getData();
                    if(result){
                        finish();
                    }
                    break;
                // DONE and FAIL both toast the failure, adding moreInfo when the reply is a
                // BaseResponse, otherwise an empty string.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.cancel_friends_friends_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        }
    }
}

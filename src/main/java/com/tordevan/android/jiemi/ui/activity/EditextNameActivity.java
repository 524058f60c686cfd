/*
 * Lets the user change either a real (bank) name or a nickname, picked by the integer "type"
 * extra, and sends the new value to the server. initTop reads the type, sets the title and adds a
 * finish button. initLayouts sets the hint and prefills the field from the "content" extra.
 * Tapping finish sends an update request whose handler carries REQUEST_REAL_NAME or
 * REQUEST_NICK_NAME, and that tag comes back as userData in onResponse. On a true result the text
 * is returned to the caller as a "content" result extra, stored on the cached user info and saved
 * through UserDao before the screen closes.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateBankNameHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateBankNameReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateBankNameResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNickNameHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNickNameReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNickNameResp;
import com.tordevan.android.jiemi.data.localsetting.db.dao.UserDao;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class EditextNameActivity extends BaseActivity {
    private EditText nameEdit  ;
    /**
     * Request tags passed to the update handlers and returned as userData, so one onResponse can
     * tell the two requests apart.
     */
    private static final int REQUEST_REAL_NAME=3;
    private static final int REQUEST_NICK_NAME=4;
    /**
     * Edit mode from the "type" extra: 1 is real name, 2 is nickname. Any other value (0 when the
     * extra is missing) gets the real-name hint and no title, and finish sends nothing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_editext_name);
        nameEdit = (EditText) findViewById(R.id.name);
        // type is only assigned in initTop, so this hint follows the extra only when initTop has
        // already run.
        if (type == 1) {
            nameEdit.setHint(R.string.please_edit_real_name);
        } else if (type == 2) {
            nameEdit.setHint(R.string.please_edit_nick_name);
        } else {
            nameEdit.setHint(R.string.please_edit_real_name);
        }
        // The field is prefilled from the "content" extra so the user edits the current value; a
        // missing extra leaves it empty.
        Intent itt = getIntent();
        if (itt != null) {
            String content = itt.getStringExtra("content");
            if (content != null) {
                nameEdit.setText(content);
            }
        }
        // Registered after the prefill: the length limit is for typing, and a prefill runs the
        // watcher with the cursor at 0.
        nameEdit.addTextChangedListener(contentTextWatcher);
    }

    @Override
    protected void initTop() {
        Intent itt=getIntent();
        if (itt!=null){
            // A missing extra gives 0, which selects neither title below.
            type=itt.getIntExtra("type",0);
        }

        enableBack(true);
        setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                EditextNameActivity.this.finish();
            }
        });
        if (type==1){//realName
            enableNormalTitle(true, R.string.edit_real_name);
        }else{
            if (type==2){
                enableNormalTitle(true, R.string.edit_nick_name);
            }
        }
        enableRightNav(true, R.string.common_finish);
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                // Only the trimmed text is tested for blankness, but the untrimmed text is sent,
                // so leading and trailing spaces are kept in the new name.
                if (StringUtil.isNotBlank(nameEdit.getText().toString().trim())) {
                    if (type==1){ //自定义真实姓名
                        UpdateBankNameReq updateBankNameReq=new UpdateBankNameReq();
                        updateBankNameReq.setBankname(nameEdit.getText().toString());
                        HttpLoader.getDefault(EditextNameActivity.this).updateBankName(updateBankNameReq,new UpdateBankNameHandler(EditextNameActivity.this,REQUEST_REAL_NAME));
                    }else if(type==2){
                        UpdateNickNameReq updateNickNameReq=new UpdateNickNameReq();
                        updateNickNameReq.setNickname(nameEdit.getText().toString());
                        HttpLoader.getDefault(EditextNameActivity.this).updateNickName(updateNickNameReq,new UpdateNickNameHandler(EditextNameActivity.this,REQUEST_NICK_NAME));
                    }
                } else {
                    // With blank input, every type other than 1 shows the nickname message.
                    if (type == 1) {
                        JMiUtil.toast(getString(R.string.real_name_not_null));
                    } else {
                        JMiUtil.toast(getString(R.string.nick_name_not_null));
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the tag given to the handler's constructor. This local hides the type field,
        // so the branches below test the request tag, not the edit mode.
        Integer type = (Integer) userData;
        if (type == REQUEST_REAL_NAME) {
            switch (code) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    Boolean result = ((UpdateBankNameResp) jsonObject).getData();
                    if (result) {
                        // The result is set before finish() so the caller receives the new name.
                        // The cached user is updated first so that addUser stores the changed
                        // record.
                        Intent intent = new Intent();
                        intent.putExtra("content", nameEdit.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        Global.getUserInfo().setBankName(nameEdit.getText().toString());
                        UserDao userDao = new UserDao(this);
                        userDao.addUser(Global.getUserInfo());
                        finish();
                        break;
                    }
                    // The server answered false: moreInfo is shown only when the response is a
                    // BaseResponse.
                    JMiUtil.toast(EditextNameActivity.this, R.string.user_edit_name_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, R.string.user_edit_name_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.user_edit_name_failure);
                    DialogUtil.cancelWaitDialog();
                    break;
                // Any other response code is handled by the base activity.
                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        }else if (type==REQUEST_NICK_NAME){
            switch (code) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    Boolean result = ((UpdateNickNameResp) jsonObject).getData();
                    if (result) {
                        Intent intent = new Intent();
                        intent.putExtra("content", nameEdit.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        Global.getUserInfo().setNickName(nameEdit.getText().toString());
                        UserDao userDao = new UserDao(this);
                        userDao.addUser(Global.getUserInfo());
                        finish();
                        break;
                    }
                    // Unlike the real-name branch, a false result here shows no moreInfo.
                    JMiUtil.toast(EditextNameActivity.this, R.string.user_edit_name_failure);
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, R.string.user_edit_name_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.user_edit_name_failure);
                    DialogUtil.cancelWaitDialog();
                    break;
                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        }
    }

    /**
     * Cursor positions captured at each change, so the over-limit text can be cut at the point of
     * typing.
     */
    private int editStart;
    private int editEnd;
    private final TextWatcher contentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only nickname mode caps the length, at 10 characters.
            if (type == 2) {
                editStart = nameEdit.getSelectionStart();
                editEnd = nameEdit.getSelectionEnd();
                if (nameEdit.getText().length() > 10) {
                    Toast.makeText(EditextNameActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // Deletes from one before the selection start up to the selection end. With no
                    // selection this is the character just typed: typing an 11th character at the
                    // end with the cursor at 11 removes the range 10 to 11.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText runs this watcher again, but the text is now at most 10 long, so no
                    // further deletion happens.
                    nameEdit.setText(s);
                    nameEdit.setSelection(tempSelection);
                }
            }
        }
    };

}

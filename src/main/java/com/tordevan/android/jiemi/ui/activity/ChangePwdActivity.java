/*
 * Lets a signed-in user change their password. The right nav button validates the three fields,
 * then asks UserInfoManager to change the password for the phone number held in Global's user
 * info. The manager reports back through onChangePwdSuccess or onChangePwdFail; this activity
 * registers for those callbacks in initListeners. On success a saved phone-login token is
 * rewritten with the MD5 of the new password, and the screen closes.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.UserInfoManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.MD5Utils;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * @description：修改密码界面
 */
public class ChangePwdActivity extends BaseActivity implements BaseActivity.OnBackListener,
        BaseActivity.OnNavRightListener, UserInfoManager.OnChangePwdListener {

    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtConfrimPwd;
    private UserInfoManager mUserInfoManager;

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, "修改密码");
        enableRightNav(true, "提交");
        setOnBackListener(this);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_change_pwd);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mEtOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        mEtNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        mEtConfrimPwd = (EditText) findViewById(R.id.et_confrim_pwd);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // This manager must exist before initListeners registers the change-password callback on
        // it.
        mUserInfoManager = new UserInfoManager(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        mUserInfoManager.setOnChangePwdListener(this);
    }

    /**
     * 校验输入
     *
     * @throws Exception
     */
    private void checkInput() throws Exception {
        // Checks run in order and stop at the first failure, whose message becomes the toast in
        // onNavRight. Fields are trimmed, so input of only spaces counts as empty.
        if (StringUtil.isBlank(mEtOldPwd.getText().toString().trim())) {
            throw new Exception("当前密码输入为空");
        }
        if (StringUtil.isBlank(mEtNewPwd.getText().toString().trim())) {
            throw new Exception("新密码输入为空");
        }
        if (StringUtil.isBlank(mEtConfrimPwd.getText().toString().trim())) {
            throw new Exception("确认密码输入为空");
        }

        // Both values are compared after trimming, so leading or trailing spaces are not a
        // mismatch.
        if (!mEtNewPwd.getText().toString().trim().equals(mEtConfrimPwd.getText().toString().trim())) {
            throw new Exception("新密码2次输入不一致");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_forget_password:
                IntentManager.goRegCheckPhoneActivity(this, 0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onNavRight() {
        try {
            // When a check throws, its message is shown and no request is sent.
            checkInput();
        } catch (Exception e) {
            JMiUtil.toast(this, e.getMessage());
            return;
        }

        // The phone number comes from Global's cached user info, not from any field on this
        // screen.
        String phone = Global.getUserInfo().getPhone();
        String oldPwd = mEtOldPwd.getText().toString().trim();
        // The passwords are sent trimmed, the same values that checkInput validated.
        String newPwd = mEtNewPwd.getText().toString().trim();
        mUserInfoManager.changePassword(phone, oldPwd, newPwd);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onChangePwdSuccess() {
        AuthTokenVO token = JMiPreferences.readAccessToken(this);
        // Only a token saved for a phone login is rewritten; tokens of other login types are left
        // as stored.
        if (token.getLogin_type() == AuthManager.TYPE_PHONE) {
            // 保存的手机号账号换成新密码, 下次启动自动登录
            JMiPreferences.writeAccessToken(this, token.getId(), MD5Utils.md5String(mEtNewPwd.getText().toString().trim()), 0, AuthManager.TYPE_PHONE);
        }
        JMiUtil.toast(this, "修改密码成功~");
        finish();
    }

    @Override
    public void onChangePwdFail(String error) {
        JMiUtil.toast(this, error);
    }
}

/*
 * Builds the settings screen, where each menu row opens another screen, records a statistics
 * event, clears the image disc cache or starts a software update check. The login type saved with
 * the access token decides whether the change-password row is shown. Exit clears the push tag,
 * chat session, stored credentials, cookies and global cache, then calls the login manager again.
 * The result of that login comes back through the OnLoginListener callbacks, which reopen the main
 * screen or report the error. initListeners needs mManager, which initDatas creates, so it must
 * run after initDatas.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LoginResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.LoginManager;
import com.tordevan.android.jiemi.ui.dialog.CheckUpdateDialog;
import com.tordevan.android.jiemi.ui.widget.CustomMenuItemView;
import com.tordevan.android.jiemi.upgrade.CheckUpdateManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements HttpResponseListener, LoginManager.OnLoginListener{

	// 检查更新对话框
	private CheckUpdateDialog mCheckUpdateDialog;
	
	// 修改密码行
	private LinearLayout mLlChangePwdRoot;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
            enableTop(true);
            enableBack(true);
            enableNormalTitle(true, R.string.setting_title);
    }

    
    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
    	// 仅登录类型为3时显示 修改密码
        if (3 == JMiPreferences.readAccessToken(this).getLogin_type()) 
        {
        	mLlChangePwdRoot = (LinearLayout) findViewById(R.id.setting_id_change_pwd_root);
        	mLlChangePwdRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {

    	mManager = new LoginManager(this);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.setting_id_change_pwd_root).setOnClickListener(this); // 修改密码
        findViewById(R.id.setting_id_clear_root).setOnClickListener(this);      // 清除缓存
        findViewById(R.id.setting_id_about_root).setOnClickListener(this);      // 关于我们
        findViewById(R.id.setting_id_chatsetting_root).setOnClickListener(this); // 聊天设置
        findViewById(R.id.setting_id_notice_root).setOnClickListener(this);      // 消息推送设置
        findViewById(R.id.setting_id_update_root).setOnClickListener(this);      // 软件更新
        ((CustomMenuItemView)findViewById(R.id.setting_id_update_root)).setItemText(getResources().getString(R.string.setting_update)+"  当前版本："+SystemUtils.getAppVersion(SettingActivity.this));
        findViewById(R.id.setting_id_exit_root).setOnClickListener(this);        // 退出
        
        // Routes the results of the login started in exit() back to this activity.
        mManager.setOnLoginListener(this);
    }
    
    @Override
	protected void initErrorView() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The same empty Properties is sent with every statistics event, so each event carries
		// only its name.
		Properties prop = new Properties();
		switch (v.getId()) {
		case R.id.setting_id_notice_root: // 消息推送设置
			IntentManager.goNoticeSettingActivity(SettingActivity.this);
			JMiStatUtil.trackCustomKVEvent(this, "selfpage_setting_notify", prop);
			break;

		case R.id.setting_id_chatsetting_root: // 聊天设置
			IntentManager.goChatSettingActivity(SettingActivity.this);
			JMiStatUtil.trackCustomKVEvent(this, "selfpage_chat_setting", prop);
			break;

		case R.id.setting_id_change_pwd_root: // 修改密码
			IntentManager.goChangePwdActivity(SettingActivity.this);
			JMiStatUtil.trackCustomKVEvent(this, "selfpage_setting_PasswordForget", prop);
			break;
			
		case R.id.setting_id_about_root: // 关于我们
			IntentManager.goAboutAsActivity(SettingActivity.this);
			JMiStatUtil.trackCustomKVEvent(this, "selfpage_about_us", prop);
			break;
			
		case R.id.setting_id_clear_root: // 清除缓存
			// onPreExecute and onPostExecute run on the UI thread around the wait dialog. Only the
			// disc cache clear in doInBackground runs off it, so the screen does not freeze while
			// files are deleted.
			new AsyncTask<Void, Void, Void>(){

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					showWaitDialog(getResources().getString(R.string.setting_clear_ing));
				}
				
				@Override
				protected Void doInBackground(Void... params) {

					ImageLoader.getInstance().clearDiscCache();
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					cancelWaitDialog();
					JMiUtil.toast(SettingActivity.this, R.string.setting_clear_finish);
				}
			}.execute();
			
			break;
			
		case R.id.setting_id_update_root: // 软件更新
			// 检测更新
			CheckUpdateManager.getInstance().manualCheckUpdate(this);
			JMiStatUtil.trackCustomKVEvent(this, "selfpage_setting_qa", prop);
			break;
			
		case R.id.setting_id_exit_root: //退出
			exit();
			JMiStatUtil.trackCustomKVEvent(this, "selfpage_setting_quitLogin", prop);
			break;
		}
	}
	
	private void exit()
	{
		// Runs before Global.clear() because it reads the current user id. After the clear that id
		// is no longer available for removing the push tag.
		List<String> tags = new ArrayList<String>();
		tags.add(Global.getUserId());
		PushManager.delTags(this, tags);
		
		// 仅在已连接环信时退出环信
		EMChatManager manager = EMChatManager.getInstance();
		// Logs out of the chat service only when a connection exists, which skips the logout call
		// when there is no session.
		if(manager.isConnected()){
			JMiChatUtil.logoutEMChat();
		}
		
		JMiPreferences.clearAccessToken(this);// 清除AccessToken等登录信息
		JMiPreferences.setUserId(this, null); // 清空用户userId
		HttpLoader.getDefault(this).clearCookie(); // 清除cookie
		Global.clear(); // 清除缓存
		
		// Runs after every credential and cache has been wiped, so this login starts from an empty
		// state. Its start, success and failure arrive in onLoginStart, onLoginSuccess and
		// onLoginFail.
		mManager.login(); // 登录 

		// 关闭主界面，避免退出后返回进入
		JMiApplication.getInstance().getmMainFragment().finish();
	}

	@Override
	public void onLoginStart() {
		showWaitDialog(getString(R.string.setting_exit));
	}

	@Override
	public void onLoginSuccess(Object jsonObject) {
		UserInfoVO mUserInfoResp = null;
		// Assumes the login result object is a LoginResp.
		mUserInfoResp = ((LoginResp)jsonObject).getData();
		// guest account category
		if(JMiPreferences.readAccessToken(this).getLogin_type() == AuthManager.TYPE_GUEST)
		{
			// create guest account info
			String[] userId_nickName = JMiUtil.creatGuestAccount();
			mUserInfoResp.setUid(userId_nickName[0]);
			Global.setUserInfo(mUserInfoResp);
		}
		IntentManager.goMainFragmentActivity(this);
		finish();
	}

	@Override
	public void onLoginFail(int errorCode, String errorMsg) {

		JMiUtil.toast(this, errorMsg);
		// The error message is shown first, then the error code is handled. The settings screen
		// closes after either path.
		JMiUtil.handleLoginFail(this, errorCode);
		finish();
	}
	
	 View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mCheckUpdateDialog.dismiss();
			}
		};
		private LoginManager mManager;
}

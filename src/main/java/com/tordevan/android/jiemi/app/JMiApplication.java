/*
 * Process-wide application object whose onCreate runs once per process, before any activity, and
 * sets up shared services in a fixed order. It restores debug preferences first, then notification
 * options, the image loader, the connectivity receiver and chat, and starts the push service last.
 * After that it keeps the logged-in user and the main screen in fields that other code reaches
 * through the static instance.
 */
package com.tordevan.android.jiemi.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.connectivity.ConnectivityChangeReceiver;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.SettingManager;
import com.tordevan.android.jiemi.service.JMiService;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.email.SimpleEmailSender;

/**
 * 街蜜Application: 启动时初始化图片加载、环信聊天、推送服务, 并保存全局的当前用户、主界面。
 */
public class JMiApplication extends Application {

	private static final String tag = JMiApplication.class.getSimpleName();

	private static JMiApplication instance;

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	/** 当前登录的用户 */
	private UserInfoVO mUserInfo;

	/** 主界面 */
	private MainFragmentActivity mMainFragment;

	/** 应用是否已退到后台(闪屏取消或主界面退出) */
	private boolean mAppInBackground = false;

	public static JMiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so that getInstance returns this object to code reached from
		// the steps below; before onCreate runs it returns null.
		instance = this;
		LogUtil.i(tag, "JMiApplication onCreate");

		// 恢复调试设置: 服务器地址、网管信息邮件
		JMiCst.API_URL = JMiPreferences.getValue(this, "SERVER_URL_FLAG", JMiCst.API_URL);
		// Each preference read falls back to the value already in place. Without a saved entry,
		// the built-in server address is kept and extra-info mail stays off.
		Global.sendMoreInfoLog = JMiPreferences.getValue(this, SimpleEmailSender.KEY_SENDMOREINFOLOG, false);

		// 消息通知开关
		SettingManager.getInstance().initOptions(this);

		// 图片加载: 默认选项不在内存缓存, loadImageSync 的调用者(分享)会回收拿到的图, 不能是界面正显示的那张
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cloneFrom(Global.mDefaultOptions).cacheInMemory(false).build()).build();
		// The loader has to be initialised before any displayImage call; doing it here puts it
		// ahead of every screen that uses ImageLoader.getInstance().
		ImageLoader.getInstance().init(config);

		// 网络状态变化
		registerReceiver(new ConnectivityChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// 环信聊天
		JMiChatUtil.initEMChat();

		// 推送服务
		startService(new Intent(this, JMiService.class));
	}

	/**
	 * 在主线程延时执行
	 */
	public void executeInMainThreadWithDelay(Runnable runnable, long delayMillis) {
		// The runnable runs on the main thread after at least delayMillis; nothing in this class
		// removes it once posted.
		mMainHandler.postDelayed(runnable, delayMillis);
	}

	public void setAppInBackground(boolean appInBackground) {
		this.mAppInBackground = appInBackground;
	}

	public MainFragmentActivity getmMainFragment() {
		return mMainFragment;
	}

	public void setmMainFragment(MainFragmentActivity mainFragment) {
		this.mMainFragment = mainFragment;
	}

	public UserInfoVO getUserInfo() {
		return mUserInfo;
	}

	public void setUserInfo(UserInfoVO userInfo) {
		this.mUserInfo = userInfo;
	}
}

/*
 * Startup screen that decides where the app goes next. Without a network connection it only shows
 * a dialog that offers system settings or exit. Otherwise it starts crash and stat reporting,
 * loads a configured background image, requests the country wall list and compares the installed
 * version name with the saved one. A changed version clears needLogin and opens the guide screen
 * after one second on a worker thread. Otherwise onResume schedules LoginManager.login, whose
 * callbacks lead to the main screen after at least three seconds or to login-failure handling; the
 * country wall reply is stored in Global.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryWallInfoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryWallInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryWallInfoResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.LoginManager;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.testin.agent.TestinAgent;

import java.util.List;

public class SplashActivity extends BaseActivity implements LoginManager.OnLoginListener {

    /**
     * Created in initDatas and given this activity as its login listener in initListeners;
     * onResume dereferences it, so it must be set by then.
     */
    private LoginManager mManager;

    /**
     * Request id passed to the handler and matched in onResponse to route the country wall reply.
     */
    private static final int GET_COUNTRY_WALL_INFO = 103;

    private RelativeLayout root_layout; /* 闪屏背景图 */

    /**
     * Cleared only when the installed version name differs from the saved one, so that launch goes
     * to the guide instead of logging in.
     */
    private boolean needLogin = true;

    private ConfirmDialog mDialog;

    /**
     * Set in onLoginStart and compared in onLoginSuccess to enforce the minimum splash time.
     */
    private long startLoginTime = 0l;
    /**
     * Minimum splash duration in milliseconds, 3000.
     */
    private final int spaceTime = 3 * 1000;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without a connection the rest of onCreate is skipped: no stats, no background, no
        // version check and no country wall request.
        if (!JMiUtil.isNetworkConnected(SplashActivity.this)) {//网络不可用
            showConnectDialog();
        }else {
            TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", "main");
            sendChannelCollect("000_splash");
            showDisplaySplashBg();
            PackageManager manager = getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                versionName = info.versionName;
                String lastVersionName = (String) JMiPreferences.getData(this, "version_name", "");
                // Example: saved "1.0" and installed "1.1" differ, so "1.1" is saved, login is
                // skipped and the guide opens; the next launch finds them equal and logs in.
                if (!versionName.equals(lastVersionName)) {
                    needLogin = false;
                    JMiPreferences.saveData(getApplicationContext(), "version_name", versionName);
                    // The sleep runs off the main thread, so the splash stays visible for one
                    // second before the guide starts and this activity finishes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }).start();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //初始化统计
            JMiStatUtil.initStat(this);
            JMiStatUtil.startStatService(this);
            // The reply arrives in onResponse tagged with GET_COUNTRY_WALL_INFO.
            HttpLoader.getDefault(this).getCountryWallInfo(new CountryWallInfoReq(),new CountryWallInfoHandler(this,GET_COUNTRY_WALL_INFO));
        }
    }

    private void showConnectDialog() {
        // The positive button opens system settings and the negative one exits; the message says
        // the network is unavailable.
        mDialog = new ConfirmDialog(this,getString(R.string.user_setting),settingBtnListener,getString(R.string.common_cancel),cancelBtnListener,getString(R.string.common_network_unavaiable));
        mDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        // The bitmap is taken first, the background is then detached from the view, and only after
        // that is the bitmap recycled, so the view never holds a recycled bitmap.
        BitmapDrawable drawable = (BitmapDrawable) root_layout.getBackground();
        Bitmap bitmap = drawable.getBitmap();
        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            root_layout.setBackground(null);
        } else {
            root_layout.setBackgroundDrawable(null);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Login is posted to the main thread 300 ms after resume; when the version changed it is
        // skipped because the guide takes over.
        if (needLogin) {
            JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

                @Override
                public void run() {

                    mManager.login();
                }
            }, 300);
        }

        super.onResume();
    }

    @Override
    protected void initTop() {

        enableTop(false);
    }

    @Override
    protected void initLayouts() {

        setContentView(R.layout.activity_splash);
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

        mManager = new LoginManager(this);
    }

    @Override
    protected void initListeners() {

        mManager.setOnLoginListener(this);
    }

    @Override
    protected void initErrorView() {

    }

    /**
     * 展示首页背景图
     */
    private void showDisplaySplashBg() {

        // Only the first configured URL is used; with no list or an empty first entry, the
        // layout's own background stays.
        List<String> urlList = ConfigManager.getInstance().getSplashOrLoginUrl("splash_img_url");
        String imgUrl = "";
        if ((urlList != null) && (urlList.size() > 0)) {
            imgUrl = urlList.get(0);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // Loading is asynchronous; when it completes, the bitmap becomes the root background,
            // set per API level as in onDestroy.
            mImageLoader.loadImage(imgUrl, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        root_layout.setBackground(new BitmapDrawable(loadedImage));
                    } else {
                        root_layout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                    }
                }
            });
        }

    }

    @Override
    public void onLoginStart() {

        // elapsedRealtime is monotonic, so the measured login time is unaffected by wall-clock
        // changes.
        startLoginTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoginSuccess(Object jsonObject) {

        long endLoginTime = SystemClock.elapsedRealtime();
        // Pads the splash to three seconds. Example: login starts at 10000 ms and succeeds at
        // 11200 ms, so 1200 ms have passed and the thread sleeps 1800 ms; a login taking 3500 ms
        // skips the sleep.
        if ((endLoginTime - startLoginTime) < spaceTime) {
            try {
                Thread.sleep(spaceTime - (endLoginTime - startLoginTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        IntentManager.goMainFragmentActivity(this);
        finish();
        // Called after finish, so the main screen slides in from the left as this one leaves.
        overridePendingTransition(R.anim.splash_in_from_left, R.anim.splash_out_to_left);
    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg) {

        JMiUtil.toast(this, errorMsg);
        // errorMsg is shown before the shared failure handling, and then the splash closes.
        JMiUtil.handleLoginFail(this, errorCode);
        finish();
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is unboxed with no null check, so every request from here must pass an Integer
        // id; negative ids are ignored.
        int type = (Integer) userData;
        if (type >= 0) {
            switch (type) {
                case GET_COUNTRY_WALL_INFO://获取国家墙列表
                    dealCountryWallResp(code, jsonObject);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 处理 国家墙信息列表
     * @param code
     * @param jsonObject
     */
    private void dealCountryWallResp(int code, Object jsonObject) {
            // Only two codes act: success stores the list in Global, error is just logged, and
            // other codes are ignored.
            switch (code) {
                case RESPONSE_SUCCESS:
                    // The data is cast to a raw List and passed to Global as it is.
                    List countryWallVOs = (List) ((CountryWallInfoResp) jsonObject).getData();
                    Global.saveCountryWall(countryWallVOs);
                    break;
                case RESPONSE_ERROR:
                    Log.d(tag,"====请求国家墙信息失败=====");
                    break;
                default:
                    break;
            }

    }

    private View.OnClickListener settingBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            SplashActivity.this.startActivity(intent);
            // The dialog is dismissed after the settings screen starts; this activity is not
            // finished here.
            mDialog.dismiss();
        }
    };

    private View.OnClickListener cancelBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mDialog.dismiss();
            // Exiting finishes the splash and marks the application as being in the background.
            SplashActivity.this.finish();
            JMiApplication.getInstance().setAppInBackground(true);
        }
    };
  
  

}

/*
 * Asks the server whether a newer build exists, shows an update dialog, downloads the APK with
 * FinalHttp, checks its MD5 and hands it to the installer. manualCheckUpdate or autoCheckUpdate
 * stores the activity and sends the installed versionCode. The reply comes back through
 * onResponse, which stores checkUpgradeVO and, when it is usable, shows CheckUpdateDialog.
 * downLoadApk reads that stored checkUpgradeVO, so it can only run after a successful check. Just
 * before installing, it saves an in-progress flag and the pre-update version in preferences. On a
 * later launch, checkFirstLaunchAfterUpdate reads both to log an update_success event, then resets
 * them.
 */
package com.tordevan.android.jiemi.upgrade;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.domain.bizentity.CheckUpgradeVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckUpgradeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckUpgradeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckUpgradeResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.CheckUpdateDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.MD5Utils;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;
import java.util.Properties;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

/**
 * 软件自动检测更新类
 */
public class CheckUpdateManager implements HttpResponseListener {
    /**
     * These type codes go to CheckUpgradeHandler and come back as requestParams in onResponse. A
     * manual check toasts on every outcome; an automatic check reacts only to success.
     */
    public static final int MANUL_CHECK_UPDATE = 1;//手动检测更新
    public static final int AUTO_CHECK_UPDATE = 0;//自动检测更新

    /**
     * These preference keys live in storage, so their values survive the install that replaces the
     * running app.
     */
    public static final String KEY_LAST_VERSION = "KEY_MYLAST_VERSION";
    public static final String KEY_IS_IN_UPDATE_PROGRESS = "KEY_IS_IN_UPDATE_PROGRESS";

    private static final String tag = "CheckUpdateManager";
    /**
     * getInstance creates this lazily and then always returns it, so versions, the activity and
     * download state are shared by every caller.
     */
    private static CheckUpdateManager manager = null;
    private CheckUpdateDialog mCheckUpdateDialog;
    private CheckUpgradeVO checkUpgradeVO;
    private FinalHttp finalHttp;
    private HttpHandler<File> handler;

    private Activity mActivity;
    private int mNowVersion;
    private int mNewVersion;
    /**
     * Set in onStart and cleared in onFailure and onSuccess; while true, downLoadApk only shows a
     * toast and does not start a second download.
     */
    private boolean isDownLoading = false;
    /**
     * Holds the last percentage sent to the notification; it is reset to 0 at start, on failure
     * and on success.
     */
    private int mProgress; // 通知栏更新进度
    private DownloadNotification notification;

    /**
     * Reads the installed versionCode once. If the lookup throws, the exception is swallowed and
     * mNowVersion stays 0.
     */
    private CheckUpdateManager() {
        try{
            JMiApplication app = JMiApplication.getInstance();
            PackageInfo appInfo = app.getPackageManager().getPackageInfo(
                    app.getPackageName(), 0);

            mNowVersion = appInfo.versionCode;
        }catch (Exception e){

        }
    }

    public static CheckUpdateManager getInstance() {
        if(manager == null) {
            manager = new CheckUpdateManager();
        }
        return manager;
    }

    /**
     * The activity is kept because the dialog and installApk need it later, after the asynchronous
     * reply.
     */
    public void manualCheckUpdate(final Activity activity) {
        this.mActivity = activity;
        checkUpdate(activity, MANUL_CHECK_UPDATE);
    }

    public void autoCheckUpdate(final Activity activity) {
        this.mActivity = activity;
        checkUpdate(activity, AUTO_CHECK_UPDATE);
    }

    /**
     * The request carries the current versionCode, and the handler is given the type so onResponse
     * can tell a manual check from an automatic one.
     */
    private void checkUpdate(final Activity context, final int type) {
        Log.i(tag, "checkUpdate call API, type:" + (type == AUTO_CHECK_UPDATE ? "AUTO" : "MANUL"));
        CheckUpgradeReq req = new CheckUpgradeReq();
        req.setVersion(mNowVersion);

        HttpLoader.getDefault(context).checkUpgrade(req, new CheckUpgradeHandler(this, type));
    }
    private void saveIsInInstallProgress(boolean flag){
        LogUtil.i(tag, "track-update:saveIsInInstallProgress:"+flag);
        JMiPreferences.saveValue(JMiApplication.getInstance().getApplicationContext(),KEY_IS_IN_UPDATE_PROGRESS,flag);
    }
    private boolean getIsInInstallProgress(){
        return JMiPreferences.getValue(JMiApplication.getInstance().getApplicationContext(),KEY_IS_IN_UPDATE_PROGRESS, false);
    }
    private void saveVersionBeforeUpdate(int version){
        LogUtil.i(tag, "track-update:saveVersionBeforeUpdate:" + version);
        JMiPreferences.saveValue(JMiApplication.getInstance().getApplicationContext(),KEY_LAST_VERSION,version);
    }
    private int getVersionBeforeUpdate(){
        // Falls back to 9999999 when nothing has been saved.
        int version = JMiPreferences.getValue(JMiApplication.getInstance().getApplicationContext(),KEY_LAST_VERSION,9999999);
        LogUtil.i(tag, "track-update:getVersionBeforeUpdate:" + version);
        return version;
    }
    /**
     * 检查第一次启动软件是否是在更新后
     */
	public void checkFirstLaunchAfterUpdate(Activity activity){
        this.mActivity=activity;
        // The flag is set to true only in onSuccess, just before installApk.
        if (getIsInInstallProgress()) {
            LogUtil.i(tag, "track-update:checkFirstLaunchAfterUpdate:getIsInInstallProgress() == true");
            // Example: saved 41, now 42, so the event is logged with old 41 and new 42. If the
            // install was abandoned, both values are 41 and nothing is logged. After a reset the
            // saved value is 9999999, so 42 > 9999999 is false.
            if (mNowVersion>getVersionBeforeUpdate()) {
                Properties data = new Properties();
                data.put("update_old_version",getVersionBeforeUpdate());
                data.put("update_new_version", mNowVersion);
                JMiStatUtil.trackCustomKVEvent(JMiApplication.getInstance().getApplicationContext(),
                        "update_success", data);
                LogUtil.i(tag, "track-update:3:update_success:" + mNowVersion + ":" + mNewVersion);
            }
        }else{
            LogUtil.i(tag, "track-update:checkFirstLaunchAfterUpdate:getIsInInstallProgress() == false");
        }
        // Both values are reset on every call, so the success event fires at most once per install
        // attempt.
        saveIsInInstallProgress(false);
        saveVersionBeforeUpdate(9999999);
	}

	/**
	 * 下载软件
	 */
	public void downLoadApk() {
		if (isDownLoading) {
			JMiUtil.toast(JMiApplication.getInstance().getApplicationContext(), R.string.downloading_tip);
		} else {
            //统计更新
            Properties data = new Properties();
            // Records the download attempt before starting, using the versions from the last
            // successful check.
            data.put("update_old_version", mNowVersion);
            data.put("update_new_version", mNewVersion);
            JMiStatUtil.trackCustomKVEvent(JMiApplication.getInstance().getApplicationContext(),
                    "update_download_apk" , data);
            LogUtil.i(tag, "track-update:1:update_download_apk:"+mNowVersion+":"+mNewVersion);
            // The name embeds the server version with an ".apk2" suffix. checkUpgradeVO must be
            // non-null here, which holds only after a successful check response.
            String savePath = StorageUtil.createFilePath(JMiApplication.getInstance()
                    .getApplicationContext(), "com.tordevan.android.jiemi"
                    + checkUpgradeVO.getVersion() + ".apk2");
			try {
                File file = new File(savePath);
                // Removes any file left at this path by an earlier attempt; any failure while
                // deleting is ignored.
                file.delete();
			} catch (Exception e) {}

			finalHttp = new FinalHttp();
			Log.i(tag, "downloadApk, url is " + checkUpgradeVO.getUrl());
			handler = finalHttp.download(checkUpgradeVO.getUrl(), savePath,
					true, new AjaxCallBack<File>() {
						@Override
						public void onStart() {
							Log.d(tag, "downloadApk, onStart");
							super.onStart();
							// Marked as downloading only once FinalHttp reports the start, not
							// when downLoadApk is called.
							isDownLoading = true;
                            mProgress = 0;
                            JMiUtil.notifyDownload(JMiApplication.getInstance()
                                    .getApplicationContext(), mProgress);
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							Log.d(tag, "downloadApk, onFailure");
							super.onFailure(t, strMsg);
							isDownLoading = false;
                            mProgress = 0;
							JMiUtil.cancelDownload(JMiApplication.getInstance()
									.getApplicationContext());
							JMiUtil.toast(JMiApplication.getInstance()
									.getApplicationContext(),
									R.string.update_fail_tip);
						}

						@Override
						public void onLoading(long count, long current) {
							Log.d(tag, "downloadApk, onLoading");
							super.onLoading(count, current);
							// The multiplication stays in long arithmetic before the int cast.
							// Example: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
							int progress = (int) (current * 100 / count);
                            // Only forward movement triggers a notification, so one download posts
                            // at most about 100 updates.
                            if(progress > mProgress){
                                JMiUtil.notifyDownload(JMiApplication.getInstance()
                                        .getApplicationContext(), progress);
                                mProgress = progress;
                            }
						}

						@Override
						public void onSuccess(File file) {
							Log.d(tag, "downloadApk, onSuccess");
							super.onSuccess(file);
							isDownLoading = false;
                            mProgress = 0;
                            JMiUtil.cancelDownload(JMiApplication.getInstance()
                                    .getApplicationContext());
							Log.d(tag,"getmd5() is:" + checkUpgradeVO.getMd5());
                            // A blank server MD5 counts as a mismatch: the file is deleted, a
                            // failure toast is shown, and nothing is installed.
                            if (!StringUtil.isNotBlank(checkUpgradeVO.getMd5())
                                    || !checkMD5(checkUpgradeVO.getMd5(), file.getAbsolutePath())) {
                                Log.d(tag, "downloadApk, md5 mismatch");
                                try {
                                    file.delete();
                                } catch (Exception e) {}
                                JMiUtil.toast(JMiApplication.getInstance()
                                        .getApplicationContext(),
                                        R.string.update_fail_tip);
                                return;
                            }
                            //统计更新
                            Properties data = new Properties();
                            data.put("update_old_version", mNowVersion);
                            data.put("update_new_version", mNewVersion);
                            JMiStatUtil.trackCustomKVEvent(JMiApplication.getInstance().getApplicationContext(),
                                    "update_install_apk", data);
                            // The flag and old version are saved before installApk because
                            // installing replaces the running app; checkFirstLaunchAfterUpdate
                            // reads them on the next start.
                            saveIsInInstallProgress(true);
                            saveVersionBeforeUpdate(mNowVersion);
                            LogUtil.i(tag, "track-update:2:update_install_apk:" + mNowVersion + ":" + mNewVersion);
                            JMiUtil.installApk(mActivity, file.getAbsolutePath());
						}
					});
		}
	}

	
	/**
	  * 校验服务器返回的md5值与本地文件生成的md5是否一致
	  * @param serviceMD5   服务器返回的md5
	  * @param filePath     本地下载得到的apk文件路径
	  * @return 两者是否一致
	  */
	private boolean checkMD5(String serviceMD5,String filePath) {
		// The comparison ignores case, so upper- and lowercase hex digests match. serviceMD5 is
		// non-blank here because onSuccess checks it first.
		if(serviceMD5.equalsIgnoreCase(MD5Utils.md5File(filePath))) {
			return true;
		}
		return false;
	}

    @Override
    public void onResponse(int responseCode, Object responseObject,
            Object requestParams) {
        // requestParams is read as the MANUL/AUTO type code and cast straight to Integer.
        int type = (Integer) requestParams;
        Log.i(tag, "checkUpdate onResponse, code = " + responseCode + "  type:" + (type == AUTO_CHECK_UPDATE ? "AUTO" : "MANUL"));
        // Manual outcomes: success with no usable update shows the "newest version" toast.
        // RESPONSE_DONE shows the check-failed text with the server's moreInfo when the object is
        // a BaseResponse, and an empty string otherwise. RESPONSE_FAIL shows the plain
        // check-failed text.
        if (type == MANUL_CHECK_UPDATE) {
            switch (responseCode) {
                case RESPONSE_SUCCESS:
                    checkUpgradeVO = ((CheckUpgradeResp)responseObject).getData();
                    if(!handleCheckUpdataResponse(checkUpgradeVO)) {
                    	JMiUtil.toast(JMiApplication.getInstance().getApplicationContext(),
                                JMiApplication.getInstance().getApplicationContext().getString(R.string.downloaded_newest_version));
                    }
                    break;

                case RESPONSE_DONE:
                    JMiUtil.toast(JMiApplication.getInstance().getApplicationContext(),
                            R.string.update_checkfail_tip,
                            responseObject instanceof  BaseResponse ? ((BaseResponse)responseObject).getMoreInfo() : "");
                    break;

                case RESPONSE_FAIL:
                    JMiUtil.toast(JMiApplication.getInstance().getApplicationContext(),
                            JMiApplication.getInstance().getApplicationContext().getString(R.string.update_checkfail_tip));
                    break;
            }
        } else {
            // Automatic checks ignore RESPONSE_DONE and RESPONSE_FAIL and show no message.
            switch (responseCode) {
                case RESPONSE_SUCCESS:
                    checkUpgradeVO = ((CheckUpgradeResp)responseObject).getData();
                    handleCheckUpdataResponse(checkUpgradeVO);
                    break;
            }
        }
    }
    
    /**
     * 根据检测版本返回的结果，设置更新提示框
     * @param checkUpgradeVo
     * @return 是否需要更新当前APP
     */
    private boolean handleCheckUpdataResponse(CheckUpgradeVO checkUpgradeVo) {
    	boolean result = true;
    	Log.d(tag, "md5:"+checkUpgradeVO.getMd5()+"   version:    fileSize:" +checkUpgradeVO.getFileSize()+ checkUpgradeVO.getVersion()
        		+"  file url:"+ checkUpgradeVO.getUrl() + "  breakNew:" + checkUpgradeVO.getBreakVersion());
        // A reply counts only if url is non-blank, fileSize > 0 and version > 0; otherwise the
        // method returns false. There is no comparison with mNowVersion, so any reply passing
        // these checks shows the dialog.
        if (StringUtil.isNotBlank(checkUpgradeVO.getUrl()) && checkUpgradeVO.getFileSize() > 0
                && checkUpgradeVO.getVersion() > 0) {
            mNewVersion = checkUpgradeVO.getVersion();

            // Example: breakVersion 40 with installed 38 makes the update forced. With installed
            // 40, it stays optional.
            boolean isForceUpdate = checkUpgradeVO.getBreakVersion() > mNowVersion;

            // The dialog is bound to mActivity, so a check method must have set it before the
            // reply arrives.
            mCheckUpdateDialog = new CheckUpdateDialog(mActivity, isForceUpdate);

            mCheckUpdateDialog = new CheckUpdateDialog(mActivity, isForceUpdate);
            String tipMsg = "";
            // The text is update_tip formatted with the server's name, plus the server's msg on a
            // new line when that msg is not blank.
            if(StringUtil.isBlank(checkUpgradeVO.getMsg())) {
            	tipMsg = mActivity.getString(R.string.update_tip, checkUpgradeVO.getName());
            } else {
            	tipMsg = mActivity.getString(R.string.update_tip, checkUpgradeVO.getName()) + "\n" + checkUpgradeVO.getMsg();
            }
            // A forced update adds a line saying the app can only be used after updating, and
            // stores "x" as the check-upgrade day instead of today's formatted date.
            if(isForceUpdate) {
            	tipMsg += "\n(只有更新才能继续使用哦)";
            	JMiPreferences.setCheckUpgradeDay(mActivity, "x");
            }
            else {
            	JMiPreferences.setCheckUpgradeDay(mActivity, JMiUtil.formatDate(mActivity));
            }
            mCheckUpdateDialog.setTipMsg(tipMsg);
            mCheckUpdateDialog.show();
        } else {
        	result = false;
        }
        return result;
    }
}

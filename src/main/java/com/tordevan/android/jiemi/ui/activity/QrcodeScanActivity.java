/*
 * Takes the scanned content from the system property named by SCAN_PROPERTY each time the screen
 * resumes. A blank value only shows the no-camera tip and keeps the screen open. A non-blank value
 * is trimmed and passed to onScanned, which either returns it to the caller or turns a user code
 * into a personal-page launch, and then closes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 二维码/条形码扫描。摄像头是设备，这里是它的替身：扫到的内容取自系统属性 jiemi.qrcode.scan（未设置时提示没有可用的摄像头）。
 * 以 startActivityForResult 打开时（发货、转运填单号）把内容放在 "num" 里返回；
 * 否则（加好友）识别用户二维码 "jiemi_app_<uid>_<roles>"（见 UserQrcodeActivity）并打开其个人主页。
 */
public class QrcodeScanActivity extends BaseActivity {

    /** 扫描替身读取的设置 */
    public static final String SCAN_PROPERTY = "jiemi.qrcode.scan";

    /**
     * Prefix of a user code. The rest is a uid, an underscore and a numeric roles value.
     */
    private static final String USER_QRCODE_PREFIX = "jiemi_app_";

    private TextView mTvTip;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.qrcode_scan_title);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_qrcode_scan);
    }

    @Override
    protected void initViews() {
        mTvTip = (TextView) findViewById(R.id.qrcode_scan_tip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a value set while the screen was in the background is picked up
        // when it comes back.
        String result = System.getProperty(SCAN_PROPERTY);
        if (StringUtil.isBlank(result)) {
            mTvTip.setText(R.string.qrcode_scan_no_camera);
        } else {
            onScanned(result.trim());
        }
    }

    private void onScanned(String result) {
        // getCallingActivity is non-null only when the screen was started for a result, so this
        // branch wins even when the content looks like a user code.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("num", result);
            setResult(RESULT_OK, data);
        } else if (result.startsWith(USER_QRCODE_PREFIX)) {
            // uid 和 roles 之间以最后一个 "_" 分开
            String rest = result.substring(USER_QRCODE_PREFIX.length());
            // Example: "jiemi_app_12_3" gives rest "12_3", split 2, uid "12" and roles 3.
            // "jiemi_app_12" has no underscore, so uid is "12" and roles 0. A rest of "_3" gives
            // split 0, so the whole "_3" becomes the uid.
            int split = rest.lastIndexOf('_');
            String uid = split > 0 ? rest.substring(0, split) : rest;
            int roles = 0;
            try {
                roles = split > 0 ? Integer.parseInt(rest.substring(split + 1)) : 0;
            } catch (NumberFormatException e) {
                // A non-numeric tail still opens the page: "jiemi_app_ab_x" gives uid "ab" with
                // roles 0.
                roles = 0;
            }
            IntentManager.goPersonalPageActivity(this, uid, roles);
        } else {
            JMiUtil.toast(this, getString(R.string.qrcode_scan_unknown, result));
        }
        // Reached in every branch, so a result is delivered and this screen does not stay behind
        // the page that was opened.
        finish();
    }
}

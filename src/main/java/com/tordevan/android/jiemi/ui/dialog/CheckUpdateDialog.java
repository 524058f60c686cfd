/*
 * Shows an upgrade prompt whose confirm button starts the APK download through the
 * CheckUpdateManager singleton. The layout is set and the buttons are wired in the constructor, so
 * setTipMsg can fill the text right after construction. In force mode the cancel button is
 * removed, and back presses or outside touches no longer cancel. Confirming then leaves the dialog
 * on screen while the download runs.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.upgrade.CheckUpdateManager;

public class CheckUpdateDialog extends Dialog implements View.OnClickListener {


    private TextView contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private boolean mIsForce;


    public CheckUpdateDialog(
            Context context, boolean isForce /*是否强制升级*/) {
        super(context, R.style.MyDialogStyle);
        init(isForce);
    }

    private void init(boolean iForce) {
        setContentView(R.layout.dialog_update_ok);
        contentTv = (TextView) findViewById(R.id.content_tv);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(this);
        // Kept for onClick, which uses it to decide whether confirming also dismisses the dialog.
        mIsForce = iForce;
        confirmBtn.setOnClickListener(this);
        if (iForce) {
            setForceUpdate();
        }

    }

    /**
     * 设置强制更新
     */
    private void setForceUpdate() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        cancelBtn.setVisibility(View.GONE);
    }

    public void setTipMsg(String tip) {
        contentTv.setText(tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;

            case R.id.confirm_btn:
                // Skipped in force mode, so the dialog stays up after the download starts.
                if (!mIsForce) {
                    dismiss();
                }
                CheckUpdateManager.getInstance().downLoadApk();//开始下载更新版本文件
                break;
        }
    }
}

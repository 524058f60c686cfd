/*
 * Base activity for every screen: it offers a wait-dialog API that delegates to DialogUtil, and it
 * reports each resume to JMiChatUtil after the framework's own onResume.
 */
package com.tordevan.android.jiemi.ui.activity.base;

import android.support.v4.app.FragmentActivity;

import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;

/**
 * 说明：所有UI页面的基类，负责通用方法。
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Simple name of the runtime subclass, so each concrete screen gets its own tag.
     */
    protected String tag = getClass().getSimpleName();

    /**
     * 显示等待对话框
     */
    public void showWaitDialog() {
        // A null message is passed straight on to DialogUtil.
        showWaitDialog(null);
    }

    /**
     * 显示等待对话框
     */
    public void showWaitDialog(String message) {
        DialogUtil.showWaitDialog(this, message);
    }

    /**
     * 取消等待框
     */
    public void cancelWaitDialog() {
        DialogUtil.cancelWaitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JMiChatUtil.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

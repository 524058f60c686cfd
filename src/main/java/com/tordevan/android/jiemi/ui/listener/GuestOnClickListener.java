/*
 * Base click handler that gates an action on login state. Each click checks Global.isGuest_User:
 * guests are sent to the please-login-first screen, and everyone else gets the subclass's excutor
 * with the clicked view.
 */
package com.tordevan.android.jiemi.ui.listener;

import android.content.Context;
import android.view.View;

import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;

/**
 * Guest用户的点击事件处理
 */
public abstract class GuestOnClickListener implements View.OnClickListener {

	private Context mContext;

	public GuestOnClickListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onClick(View v) {
		if (Global.isGuest_User()) {
            showDialog();
		} else {
			excutor(v);
		}
	}

	/**
	 * 跳转到请先登录页面
	 */
	private void showDialog() {
        IntentManager.goPleaseLoginFirstActivity(mContext);
	}

	public abstract void excutor(View view);

}

/*
 * Passes each page title reported by the WebView on to the listener registered through
 * setOnReceivedTitle.
 */
package com.tordevan.android.jiemi.ui.webclient;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页标题回调: 收到网页标题后交给设置的OnReceivedTitle
 */
public class CommonWebChromeClient extends WebChromeClient {

	protected Activity mActivity;
	private OnReceivedTitle onReceivedTitle;

	public CommonWebChromeClient(Activity activity) {
		this.mActivity = activity;
	}

	public void setOnReceivedTitle(OnReceivedTitle onReceivedTitle) {
		this.onReceivedTitle = onReceivedTitle;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The listener may be set or replaced at any time. With none set, only the default
		// handling runs.
		if (onReceivedTitle != null) {
			onReceivedTitle.onReceivedTitle(title);
		}
	}

	public interface OnReceivedTitle {
		void onReceivedTitle(String title);
	}
}

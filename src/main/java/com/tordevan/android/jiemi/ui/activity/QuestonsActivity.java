/*
 * Shows the FAQ in a WebView under two tabs, one loading the buyer page and one the identify page,
 * with both URLs built from JMiCst.API_URL. Tapping a tab header updates mCurTab, and setTab
 * recolours the headers, swaps the underline and loads that tab's page. The right nav button opens
 * the feedback screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 常见问题
 */
public class QuestonsActivity extends BaseActivity implements View.OnClickListener,
		BaseActivity.OnNavRightListener {
	private final static int BUYER = 0;
	private final static int BUYER_HAND = 1;
	/**
	 * Starts on the buyer tab; initViews loads the buyer page directly without calling setTab, so
	 * the initial header colours and underlines come from the layout.
	 */
	private int mCurTab = BUYER;
	private WebView mWebView;
	private ImageView iv_buyerHand_line;
	private ImageView iv_buyer_line;
	private TextView mTvBuyer;
	private TextView mTvBuyerHand;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.questions_title);
		enableRightNav(true, R.string.feedback);
		setOnNavRightListener(this);
	}

	@Override
	public void onNavRight() {
		IntentManager.goFeedbackActivity(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_questions);
	}

	@Override
	protected void initViews() {
		mTvBuyer = (TextView) this.findViewById(R.id.tv_buyer);
		mTvBuyerHand = (TextView) this.findViewById(R.id.tv_buyerHand);
		iv_buyer_line = (ImageView) this.findViewById(R.id.tv_buyer_line);
		iv_buyerHand_line = (ImageView) this
				.findViewById(R.id.tv_buyerHand_line);
		mWebView = (WebView) findViewById(R.id.web_id_webview);
		findViewById(R.id.ll_buyer).setOnClickListener(this);
		findViewById(R.id.ll_buyerHand).setOnClickListener(this);
		WebSettings webSettings = mWebView.getSettings();
		// Enables JavaScript and lays the page out at its wide viewport width, zoomed out to fit
		// the screen, with pinch zoom and built-in zoom controls.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Links clicked inside the page stay in this WebView, as handled by CommonWebViewClient.
		mWebView.setWebViewClient(new CommonWebViewClient());
		mWebView.setWebChromeClient(new CommonWebChromeClient());
		mWebView.loadUrl(JMiCst.API_URL + JMiCst.REQUEST_API.FAQ_BUYER);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_buyer:
			// Tapping the tab already shown returns early, so its page is not reloaded.
			if (mCurTab == BUYER)
				return;
			else
				mCurTab = BUYER;
			break;
		case R.id.ll_buyerHand:
			if (mCurTab == BUYER_HAND)
				return;
			else
				mCurTab = BUYER_HAND;
			break;
		}
		// Any other view id also reaches this call with mCurTab unchanged, which reloads the
		// current tab's page.
		setTab();
	}

	/**
	 * Colours the selected header red and the other dark gray, shows only the selected underline,
	 * and calls loadUrl for the page of mCurTab on every switch.
	 */
	private void setTab() {
		if (mCurTab == BUYER) {
			mTvBuyer.setTextColor(getResources().getColor(R.color.common_red));
			iv_buyer_line.setVisibility(View.VISIBLE);
			iv_buyerHand_line.setVisibility(View.INVISIBLE);
			mTvBuyerHand.setTextColor(getResources().getColor(
					R.color.common_gray_dark));
			mWebView.loadUrl(JMiCst.API_URL + JMiCst.REQUEST_API.FAQ_BUYER);
		} else {
			mTvBuyerHand.setTextColor(getResources().getColor(R.color.common_red));
			iv_buyer_line.setVisibility(View.INVISIBLE);
			iv_buyerHand_line.setVisibility(View.VISIBLE);
			mTvBuyer.setTextColor(getResources().getColor(
					R.color.common_gray_dark));
			mWebView.loadUrl(JMiCst.API_URL + JMiCst.REQUEST_API.FAQ_IDENTIFY);
		}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initErrorView() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first; the WebView's child views are removed and its content
		// cleared before destroy releases it.
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.clearView();
			mWebView.destroy();
		}
	}

	class CommonWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the URL here and returning true keeps every navigated link inside this
			// WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// SSL errors are left to the default WebViewClient handling, which cancels the load.
			super.onReceivedSslError(view, handler, error);
		}
	}

	public class CommonWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		

		}
	}
}

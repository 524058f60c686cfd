/*
 * Opens the "url" extra in a WebView with JavaScript, wide viewport, overview mode and zoom
 * controls enabled. The top bar starts with an empty title, and the WebChromeClient replaces it
 * with each page title it receives. A blank url leaves the view empty. The WebView is destroyed
 * before the activity's own onDestroy runs.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 外部网页（商品详情里的品牌官网链接）：只按 "url" 打开，不附带用户 id，不做分享，标题取网页标题。
 */
public class WebActivityNew extends BaseActivity {

    private WebView mWebView;
    private String mUrl;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, "");
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_web_new);
    }

    @Override
    protected void initViews() {
        mUrl = getIntent().getStringExtra("url");
        mWebView = (WebView) findViewById(R.id.web_new_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // 页面内的链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called for each page that reports a title, so the header follows navigation
                // inside the view.
                enableNormalTitle(true, title);
            }
        });
        if (StringUtil.isNotBlank(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the view's resources are released while the activity
        // is still being torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}

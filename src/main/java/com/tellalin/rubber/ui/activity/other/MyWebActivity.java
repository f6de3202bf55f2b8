/*
 * Shows a web page from the "url" extra under the "name" title, with JavaScript and DOM storage on
 * and wide pages fitted to the screen. The title's back button steps back through the page history
 * before closing.
 */
package com.tellalin.rubber.ui.activity.other;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.view.TitleBuilderView;

/**
 * 网页：标题为 name，加载 url（用户服务协议、隐私政策等）
 */
public class MyWebActivity extends MyBaseActivity {

    private WebView mWebView;
    private String name;
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.id_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the wide view port, lays out desktop-width pages zoomed out to the screen
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Used for pages that don't declare their own encoding.
        settings.setDefaultTextEncodingName("utf-8");
        // 页面内的链接在本页打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(name)
                .setLeftTextOrImageListener(v -> goBack());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(url);
    }

    @Override
    protected void initListener() {
    }

    private void goBack() {
        // Closes only once there is no earlier page in the WebView history.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}

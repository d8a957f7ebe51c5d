package com.mitera.bradelia.module.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * Shows a web page of the app, given under "DATA_URL", with a title bar showing the page's
 * title (none when WEB_VIEW_NO_TITLE_HEADER is set). Back goes back within the page first. A
 * page that changed the user's data (its syncData message) closes with RESULT_OK, which the
 * callers waiting for it (the hunter's job materials) read; a page's file input opens the system
 * file chooser.
 */
public class WebViewActivity extends BaseActivity {
    public static final String DATA_URL = "DATA_URL";
    public static final String WEB_VIEW_NO_TITLE_HEADER = "WEB_VIEW_NO_TITLE_HEADER";

    private WebViewCommon webViewCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(v -> onBackPressed());
        if (getIntent().getBooleanExtra(WEB_VIEW_NO_TITLE_HEADER, false)) {
            titleView.setVisibility(View.GONE);
        }
        WebView webView = findViewById(R.id.web_view);
        webViewCommon = new WebViewCommon(this, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setTitle(title);
            }
        });
        String url = getIntent().getStringExtra(DATA_URL);
        if (!TextUtils.isEmpty(url)) {
            webViewCommon.loadUrl(url);
        }
    }

    public WebViewCommon getWebViewCommon() {
        return webViewCommon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WebViewCommon.REQ_FILE_CHOOSER && webViewCommon != null) {
            webViewCommon.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewCommon == null || !webViewCommon.goBack()) {
            ActivityNavigator.finishActivity((Context) this);
        }
    }
}

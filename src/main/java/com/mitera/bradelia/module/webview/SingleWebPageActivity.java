/*
 * Shows a single web page in a bare WebView. show starts it from the application context, which
 * has no task of its own, hence FLAG_ACTIVITY_NEW_TASK. onCreate wires the back button, keeps
 * clicked links inside the WebView and copies each page's title into the title bar.
 */
package com.mitera.bradelia.module.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * Shows one plain web page (rules, agreements) with its title; links stay in the page.
 */
public class SingleWebPageActivity extends BaseActivity {
    private static final String EXTRA_URL = "DATA_URL";

    /**
     * Opens the page from any context (a new task when there is no screen in front).
     */
    public static void show(String url) {
        Context context = App.getAppContext();
        Intent intent = new Intent(context, SingleWebPageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient makes the WebView load clicked links itself rather than passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setTitle(title);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With a null or empty url, nothing loads and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}

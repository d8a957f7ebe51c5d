package com.mitera.bradelia.module.my.activity.boss.authenticate;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.webview.WebViewActivity;

/**
 * Starts the boss's identity certification: the certification pages of the app's web server.
 */
public class AuthManager {
    /** Path of the certification pages on the app's web server. */
    private static final String CERTIFICATION_PATH = "h5/boss/certification";

    private final Context context;

    public AuthManager(Context context) {
        this.context = context;
    }

    public void start() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.DATA_URL, AppConfig2.getBaseUrl() + CERTIFICATION_PATH);
        ActivityNavigator.startActivity(context, intent);
    }

    /** The same as {@link #start()}. */
    public void startAuth() {
        start();
    }
}

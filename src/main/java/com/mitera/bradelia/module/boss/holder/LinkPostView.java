package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.module.webview.WebViewActivity;

/**
 * Opens the link of a link post.
 */
public final class LinkPostView {

    private LinkPostView() {
    }

    /**
     * Opens the url in the app's web page; an empty url does nothing.
     */
    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.DATA_URL, url);
        context.startActivity(intent);
    }
}

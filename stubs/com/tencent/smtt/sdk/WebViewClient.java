// Stand-in for the Tencent X5 browser core (com.tencent.smtt, not served by Maven Central): the
// page callbacks of the X5 WebView stand-in.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Page callbacks; the defaults load every URL in the view itself. */
public class WebViewClient {

    /** Returns true when the app handled url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}

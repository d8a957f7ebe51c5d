package com.mitera.bradelia.module.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.webview.jsi.JsMessageDispatcher;
import com.zalsara.lbase.activity.LActivity;

import java.io.File;

/**
 * Runs a web page of the app in a WebView: loads it, hands the page's posted messages to the
 * {@link JsMessageDispatcher}, opens the app's own links through the protocol router, and gives
 * the page the files the user picks for it.
 */
public class WebViewCommon {
    /** The request code of the system file chooser a page's file input opens. */
    public static final int REQ_FILE_CHOOSER = 1201;

    private final Activity activity;
    private final WebView webView;
    private final JavascriptInterface javascriptInterface;
    private ValueCallback<Uri[]> fileCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewCommon(LActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.javascriptInterface = new JavascriptInterface(new JsMessageDispatcher(activity));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(javascriptInterface, "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ZPProtocolRouter router = new ZPProtocolRouter(activity, url);
                if (router.isSchemeType()) {
                    router.handleProtocol();
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A chooser still open is answered with nothing before the new one opens.
                onReceiveValue(null);
                fileCallback = callback;
                activity.startActivityForResult(params.createIntent(), REQ_FILE_CHOOSER);
                return true;
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public JavascriptInterface getJavascriptInterface() {
        return javascriptInterface;
    }

    /**
     * Gives the picked file to the page's file input.
     */
    public void uploadToWebView(File file) {
        onReceiveValue(file == null ? null : new Uri[]{Uri.fromFile(file)});
    }

    /**
     * Answers the page's file input; null when the user picked nothing.
     */
    public void onReceiveValue(Uri[] uris) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uris);
            fileCallback = null;
        }
    }

    /**
     * Calls a function of the page with its arguments already written as JavaScript.
     */
    void callJs(String function, String arguments) {
        final String script = "javascript:" + function + "(" + arguments + ")";
        activity.runOnUiThread(() -> webView.loadUrl(script));
    }

    /**
     * The object the page reaches as window.app: postMessage hands an action to the app, and
     * the app answers the page through the callbacks below.
     */
    public class JavascriptInterface {
        private final JsMessageDispatcher dispatcher;

        JavascriptInterface(JsMessageDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @android.webkit.JavascriptInterface
        public void postMessage(final String body) {
            activity.runOnUiThread(() -> dispatcher.dispatch(body));
        }

        /**
         * Tells the page the uploaded pictures' result: code 0 with the server's data, 1 failed.
         */
        public void loadUploadPicComplete(int code, String data) {
            String json = data == null ? "null" : org.json.JSONObject.quote(data);
            callJs("uploadPicComplete", code + "," + json);
        }
    }
}

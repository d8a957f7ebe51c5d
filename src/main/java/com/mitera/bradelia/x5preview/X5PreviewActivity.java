/*
 * Opens a web view on the address passed in by start and, when the file cannot be shown, sends one
 * tracking event under the caller's fail action. start packs every argument into the intent.
 * onCreate reads back the title and the address, and on failure it also reads the uid, file type
 * and annex type. A missing or empty address and a failed load of the main page both end in
 * reportFailure, which guards against double reports.
 */
package com.mitera.bradelia.x5preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;

/**
 * 文件预览
 * <p>
 * Shows a file (an attached resume) from its web address. When the page fails to load, the
 * failure is reported under the action given by the caller.
 */
public class X5PreviewActivity extends BaseActivity {
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_URL = "key_url";
    private static final String KEY_FILE_SIZE = "key_file_size";
    private static final String KEY_FILE_TYPE = "key_file_type";
    private static final String KEY_SHOW_UPLOAD = "key_show_upload";
    private static final String KEY_ENCRYPT_URL = "key_encrypt_url";
    private static final String KEY_ANNEX_TYPE = "key_annex_type";
    private static final String KEY_FAIL_ACTION = "key_fail_action";
    private static final String KEY_UID = "key_uid";

    /**
     * Set once an event was sent, so a later failure in the same activity instance, such as a
     * second main-frame error, sends nothing more.
     */
    private boolean failReported;

    public static void start(Context context, String title, String url, String fileSize, String fileType,
                             String showUpload, String encryptUrl, String annexType, String failAction,
                             String uid) {
        Intent intent = new Intent(context, X5PreviewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FILE_SIZE, fileSize);
        intent.putExtra(KEY_FILE_TYPE, fileType);
        intent.putExtra(KEY_SHOW_UPLOAD, showUpload);
        intent.putExtra(KEY_ENCRYPT_URL, encryptUrl);
        intent.putExtra(KEY_ANNEX_TYPE, annexType);
        intent.putExtra(KEY_FAIL_ACTION, failAction);
        intent.putExtra(KEY_UID, uid);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_preview);
        final Intent intent = getIntent();
        initTitle(intent.getStringExtra(KEY_TITLE), true);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors of sub-resources such as images or scripts are ignored, so only a failure
                // of the page itself counts; a null request is treated as the page.
                if (request == null || request.isForMainFrame()) {
                    reportFailure(intent);
                }
            }
        });
        String url = intent.getStringExtra(KEY_URL);
        // Without an address nothing is loaded, and the failure is reported at once.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        } else {
            reportFailure(intent);
        }
    }

    private void reportFailure(Intent intent) {
        String action = intent.getStringExtra(KEY_FAIL_ACTION);
        // With no fail action no event is sent, and failReported stays false.
        if (failReported || action == null || action.length() == 0) {
            return;
        }
        failReported = true;
        // The event carries the uid as p, the file type as p2 and the annex type as p3, all read
        // from the starting intent.
        EventTracker.obtain().action(action)
                .param("p", intent.getStringExtra(KEY_UID))
                .param("p2", intent.getStringExtra(KEY_FILE_TYPE))
                .param("p3", intent.getStringExtra(KEY_ANNEX_TYPE))
                .send();
    }
}

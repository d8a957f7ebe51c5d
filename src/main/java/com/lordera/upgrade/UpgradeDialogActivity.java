package com.lordera.upgrade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The upgrade prompt: the message of the new version, "立即升级" opens its download url in the
 * browser, "以后再说" closes. A forced upgrade (status 2) offers no way to close it but upgrading.
 */
public class UpgradeDialogActivity extends AppCompatActivity {
    static final String KEY_MODE = "key_mode";
    static final String KEY_STATUS = "key_status";
    static final String KEY_SHOW_TIME = "key_show_time";
    static final String KEY_URL = "key_url";
    static final String KEY_MESSAGE = "key_message";
    /** Status of a forced upgrade. */
    static final int STATUS_FORCED = 2;

    private AlertDialog dialog;

    /**
     * @param mode     0 asked for by the user, 1 found by the automatic check
     * @param status   the upgrade status (1 prompt, 2 forced), -1 when asked for by the user
     * @param showTime days between prompts, -1 when asked for by the user
     * @param url      where the new version is downloaded
     * @param message  what the new version brings
     */
    public static void start(Activity activity, int mode, int status, int showTime, String url, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, UpgradeDialogActivity.class);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_SHOW_TIME, showTime);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra(KEY_URL);
        String message = getIntent().getStringExtra(KEY_MESSAGE);
        final boolean forced = getIntent().getIntExtra(KEY_STATUS, -1) == STATUS_FORCED;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(message) ? "新版本已发布，快去升级吧" : message)
                .setCancelable(!forced)
                .setPositiveButton("立即升级", (d, which) -> {
                    openDownload(url);
                    finish();
                });
        if (!forced) {
            builder.setNegativeButton("以后再说", (d, which) -> finish());
            builder.setOnCancelListener(d -> finish());
        }
        dialog = builder.create();
        dialog.show();
        if (forced) {
            // A forced prompt stays up after the click.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openDownload(url));
        }
    }

    private void openDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no browser on this device
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getIntExtra(KEY_STATUS, -1) != STATUS_FORCED) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Downloads the apk whose url the intent carries, on the IntentService worker thread, into an
 * "apk" folder under FileUtil's storage dir, then opens the system installer on it through a
 * FileProvider content uri. newIntent stores the url under the key onHandleIntent reads. install
 * needs the APM config for the provider authority. Download failures go to ErrorReporter instead
 * of being thrown.
 */
package com.mitera.apm.upgrade.rollout;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.mitera.apm.Apm;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.FileUtil;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.config.ApmConfig;
import com.mitera.apm.upgrade.report.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a new version of the app and hands it to the system installer, through the file
 * provider named by the config's authority. Failures are reported, not thrown.
 */
public class InstallApkService extends IntentService {
    private static final String TAG = "InstallApkService";
    private static final String KEY_URL = "key_apk_url";

    public InstallApkService() {
        super(TAG);
    }

    /** The intent that starts the download of the apk at the url. */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, InstallApkService.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The folder is made on first use; if mkdirs fails, the failure is reported and nothing is
        // downloaded.
        File dir = new File(FileUtil.getStorageDir(getApplicationContext()), "apk");
        if (!dir.exists() && !dir.mkdirs()) {
            ErrorReporter.report("cannot create " + dir);
            return;
        }
        // Named after the installed version, so a later download under the same name replaces the
        // earlier file.
        File apk = new File(dir, AppInfo.getVersionName() + "_upgrade.apk");
        try {
            URLConnection connection = new URL(url).openConnection();
            // Each limit is 30 seconds, for connecting and for each wait on a read.
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            // Both streams close even when the copy throws; the exception then reaches the outer
            // catch and is reported.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            Logger.d(TAG, "downloaded " + apk.length() + " bytes");
            install(apk);
        } catch (Exception e) {
            ErrorReporter.report(String.valueOf(e));
        }
    }

    private void install(File apk) {
        ApmConfig config = Apm.getInstance().getConfig();
        // Without a config there is no authority, so the file stays downloaded but no installer
        // opens.
        if (config == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, config.getAuthority(), apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service; the grant lets the installer
        // read the content uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}

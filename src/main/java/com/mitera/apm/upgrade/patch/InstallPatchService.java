/*
 * Downloads a hot-fix patch in a background IntentService and hands the file to Tinker, and keeps
 * the strategy id and patch id pair that PatchChecker reports on later. start() packs a serialized
 * PatchResponse into the intent. onHandleIntent runs on the service's worker thread, unpacks it
 * and calls downloadPatch, which reuses a same-sized file already on disk or downloads it again
 * before calling installPatch. Failures are logged and passed to ErrorReporter rather than thrown.
 */
package com.mitera.apm.upgrade.patch;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mitera.apm.Apm;
import com.mitera.apm.common.storage.KeyValueStore;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.FileUtil;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.common.util.StringUtil2;
import com.mitera.apm.upgrade.report.ErrorReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class InstallPatchService extends IntentService {

    private static final String KEY_PATCH_INFO = "key_patch_info";

    public InstallPatchService() {
        super("InstallPatchService");
    }

    public static void start(Context context, PatchResponse patchInfo) {
        Intent intent = new Intent(context, InstallPatchService.class);
        intent.putExtra(KEY_PATCH_INFO, patchInfo);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable object = intent.getSerializableExtra(KEY_PATCH_INFO);
        // Extras of any other type are ignored.
        if (object instanceof PatchResponse) {
            downloadPatch((PatchResponse) object);
        }
    }

    public void downloadPatch(PatchResponse info) {
        // Without write-storage permission the request is dropped without a log or a report.
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (info.url == null || StringUtil2.isEmpty(info.tinkerId)) {
            Logger.e("InstallPatchService", "参数错误：" + info);
            ErrorReporter.report("参数错误：" + info);
            return;
        }
        File outputDir = new File(FileUtil.getStorageDir(getApplicationContext()), "patch");
        if (!outputDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            outputDir.mkdirs();
        }
        // Version name "2.3.0" and tinkerId "abc" give patch/2.3.0_abc, so each app version keeps
        // its own file per patch.
        String fileName = AppInfo.getVersionName() + "_" + info.tinkerId;
        String outputFile = outputDir.getAbsolutePath() + "/" + fileName;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            Logger.d("InstallPatchService", "开始下载补丁");
            URL url = new URL(info.url);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(30_000);
            conn.setReadTimeout(30_000);
            // Reading the length already opens the connection, which is why the reuse branch
            // disconnects before returning.
            long contentLength = conn.getContentLength();

            File patchFile = new File(outputFile);
            if (patchFile.exists()) {
                // A file whose length equals the server's length counts as complete and is
                // installed without downloading; any other length marks a partial or stale file,
                // which is deleted.
                if (patchFile.length() == contentLength) {
                    if (conn instanceof HttpURLConnection) {
                        ((HttpURLConnection) conn).disconnect();
                    }
                    installPatch(patchFile);
                    return;
                }
                boolean deleted = patchFile.delete();
                Logger.d("InstallPatchService", "移除无效的补丁文件：" + deleted);
            }
            inputStream = conn.getInputStream();

            byte[] buffer = new byte[8192];
            int bytesRead;
            long totalBytesRead = 0;
            // Writes to the same path as patchFile, so installPatch below reads the freshly
            // written bytes.
            outputStream = new FileOutputStream(outputFile);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;
                // Reports the percent of the advertised length: 4096 of 16384 bytes logs 25.
                Logger.d("InstallPatchService", "补丁下载进度: " + (int)(totalBytesRead * 100F / contentLength));
            }
            Logger.d("InstallPatchService", "开始安装……");
            installPatch(patchFile);
        } catch (Exception e) {
            Logger.d("InstallPatchService", "下载出现异常：" + e.getMessage());
            ErrorReporter.report(String.valueOf(e));
        } finally {
            // Runs on the download, reuse and failure paths alike.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Logger.e("InstallPatchService", "关闭InputStream/OutputStream出现异常");
            }
        }
    }

    private void installPatch(File patchFile) {
        try {
            // Tinker receives only the absolute path; its exceptions are reported and not
            // rethrown.
            TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), patchFile.getAbsolutePath());
        } catch (Exception e) {
            ErrorReporter.report(String.valueOf(e));
        }
    }

    public static void saveStrategyId(long strategyId) {
        try {
            String newTinkerId = Apm.getInstance().getConfig().getNewTinkerIdSupplier().get();
            if (StringUtil2.isEmpty(newTinkerId)) {
                // "-1" stands in for an empty patch id so the stored value always has two parts;
                // for example, strategy 57 with no id saves "57:-1".
                newTinkerId = "-1";
            }
            KeyValueStore.getInstance().putString("key_pre_s_new_tinker_id",
                    strategyId + ":" + newTinkerId);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the raw "strategyId:tinkerId" string written by saveStrategyId.
     */
    public static String getSavedTinkerId() {
        return KeyValueStore.getInstance().getString("key_pre_s_new_tinker_id");
    }

    public static void clearSavedTinkerId() {
        // Removes the stored pair; it is called once the server answers a strategy report.
        KeyValueStore.getInstance().remove("key_pre_s_new_tinker_id");
    }
}

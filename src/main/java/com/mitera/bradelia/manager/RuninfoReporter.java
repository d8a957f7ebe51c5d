/*
 * Collects and reports runtime security information for a logged-in user. checkBlackApps starts
 * two independent jobs. One is an environment scan on the remote executor, which sends an
 * analytics event for some detected risks plus one combined summary. The other requests a package
 * list and processes the response on a new thread. That thread records installed listed packages
 * plus root, hook and token values in a static model, uploads it, runs further checks and
 * reporting, and may export and upload a log file about once a day. The model is one shared
 * instance, so each upload sends whatever fields it holds at that moment.
 */
package com.mitera.bradelia.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mitera.apm.config.content.bean.pub.ExtendInfo;
import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.FileUploader;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.security.DztManager;
import com.lordera.security.EnvDetector;
import com.lordera.security.KeySpiritDetector;
import com.lordera.security.LogExporter;
import com.lordera.security.SecurityChecker;
import com.lordera.security.SecurityEnvReporter;
import com.lordera.utils.DeviceSecurityUtils;
import com.lordera.util.GsonUtils;
import com.lordera.util.file.FileSizeFormatter;
import com.lordera.util.process.ProcessNames;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.bradelia.api.FileUploadResponse;
import net.bradelia.api.GetBlackAppListResponse;
import net.bradelia.api.GetBlackListRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UploadRuningInfoRequest;
import net.bradelia.base.ApiRequestCallback;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传运行环境信息
 * 包括黑名单检测获埋点、安全环境检测上报
 *
 */
public class RuninfoReporter {

    private static final String TAG = RuninfoReporter.class.getSimpleName();

    /**
     * Reused across runs, so a field set by an earlier run, such as keySpiritInfo, stays until it
     * is overwritten.
     */
    private static final AppRuninfoModel runInfoModel = new AppRuninfoModel();

    /**
     * Called after a log url has been reported, so the 24-hour window restarts only from a
     * successful upload.
     */
    static void markReported() {
        saveReportTime();
    }

    /**
     * 检查黑名单
     */
    public static void checkBlackApps() {
        // For logged-out users neither the scan nor the request runs.
        if (!UserManager.isLogin()) {
            return;
        }

        // Runs alongside the request below; the scan reads and writes none of the shared model.
        App.getRemoteExecutor().execute(() -> {
            checkSecurityEnv();
        });

        HttpExecutor.execute(new GetBlackListRequest(new ApiRequestCallback<GetBlackAppListResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<GetBlackAppListResponse> response) {
                final GetBlackAppListResponse response1 = response.data;
                handleBlackAppList(response1);
            }

            @Override
            public void onFailed(HttpError error) {

            }
        }));
    }

    private static void checkSecurityEnv() {
        // Processes other than the main one skip the scan entirely.
        if (!ProcessNames.isMainProcess(App.getAppContext())) {
            return;
        }

        // For example, a rooted emulator yields root=1 and emulator=1, joined below into
        // "root=1&emulator=1". Xposed and dex findings appear only in this summary, without an
        // event of their own.
        List<String> infoList = new ArrayList<>();
        if (EnvDetector.isHooked()) {
            infoList.add("hook=1");
            ApmAnalyzer.create().withAction("action_security_hook").sendEvent();
        }
        if (DeviceSecurityUtils.isRooted()) {
            infoList.add("root=1");
            ApmAnalyzer.create().withAction("action_security_root").sendEvent();
        }
        if (EnvDetector.isXposedInstalled()) {
            infoList.add("xposed=1");
        }
        if (EnvDetector.isDexInjected()) {
            infoList.add("dex=1");
        }
        if (EnvDetector.isEmulator(App.getAppContext())) {
            infoList.add("emulator=1");
            ApmAnalyzer.create().withAction("action_security_simulator").sendEvent();
        }
        if (EnvDetector.isRepackaged(App.getAppContext())) {
            infoList.add("repack=1");
            ApmAnalyzer.create().withAction("action_security_repackage").sendEvent();
        }

        if (infoList.size() > 0) {
            String envInfo = StringUtils2.join("&", infoList.toArray(new String[0]));
            L.d(TAG, "Report Unsecure Env -> " + envInfo);
            if (!LText.empty(envInfo)) {
                ApmAnalyzer.create()
                    .withActionAndType("action_security", "type_security_env")
                    .addParam("p2", envInfo)
                    .sendEvent();
            }
        }
    }

    private static void handleBlackAppList(GetBlackAppListResponse response) {

        // Package lookups, detectors and the log export run on a fresh thread for each response
        // instead of in the request callback.
        new Thread(() -> collectRuninfo(response)).start();

    }

    private static void collectRuninfo(GetBlackAppListResponse response) {
        ArrayList<String> foundList = null;
        List<String> blackAppList = response.blackApkNameList;
        if (blackAppList != null && blackAppList.size() > 0) {
            for (String apkName : blackAppList) {
                if (RuninfoReporter.isAppInstalled(App.get(), apkName)) {
                    // The list is created on the first match and built fresh for each call, then
                    // replaces the shared one.
                    if (foundList == null) {
                        foundList = new ArrayList<>();
                    }
                    foundList.add(apkName);
                }
            }
        }
        // Stays null, not an empty list, when the response has no packages or none of them is
        // installed.
        RuninfoReporter.runInfoModel.blackApkNameList = foundList;
        RuninfoReporter.runInfoModel.dzt = DztManager.getInstance(App.getAppContext()).getDzt();
        RuninfoReporter.runInfoModel.isRoot = DeviceSecurityUtils.isRooted() ? 1 : 0;
        RuninfoReporter.runInfoModel.isHook = DeviceSecurityUtils.isHooked() ? 1 : 0;

        // When keys are present, the model is uploaded from the detector callbacks, each time with
        // its fields as they stand then. Without keys it is uploaded once, directly.
        if (response.keySpiritList != null && response.keySpiritList.size() > 0) {
            String[] keySpiritKey = new String[response.keySpiritList.size()];
            response.keySpiritList.toArray(keySpiritKey);
            new KeySpiritDetector(keySpiritKey, App.get(), new KeySpiritDetector.Callback() {
                @Override
                public void onKeySpiritFound(String key, String keyInfo) {
                    if (RuninfoReporter.runInfoModel.keySpiritInfo == null) {
                        RuninfoReporter.runInfoModel.keySpiritInfo =
                                new AppRuninfoModel.KeySpiritInfo();
                    }
                    RuninfoReporter.runInfoModel.keySpiritInfo.key = key;
                    RuninfoReporter.runInfoModel.keySpiritInfo.info = keyInfo;
                    RuninfoReporter.uploadRuninfo();
                }

                @Override
                public void onRootResult(boolean isRoot) {
                    // The detector's root result replaces the value set from DeviceSecurityUtils
                    // above.
                    RuninfoReporter.runInfoModel.isRoot = isRoot ? 1 : 0;
                    RuninfoReporter.uploadRuninfo();
                }
            }).run();
        } else {
            RuninfoReporter.uploadRuninfo();
        }

        // These steps follow on the same thread whatever the outcome of the upload requests.
        SecurityChecker.check(App.getAppContext());

        reportSecurityInfo();

        uploadLog();
    }

    private static void reportSecurityInfo() {
        // APM env info report
        ExtendInfo extendInfo = ApmManager.getExtendInfo();
        SecurityEnvReporter securityEnvInfo = new SecurityEnvReporter(App.getAppContext(), extendInfo);
        securityEnvInfo.report();
    }

    private static void uploadLog() {
        if (shouldUploadLog()) {
            try {
                File dir = FileSizeFormatter.getLogDir(App.get().getApplicationContext());
                // createNewFile leaves an existing file alone, and Okio.sink opens the file
                // without append, so each export replaces the earlier contents.
                File f = new File(dir.getAbsolutePath(), "boss.txt");
                f.createNewFile();

                BufferedSink bufferedSink = Okio.buffer(Okio.sink(f));
                LogExporter exportLog = new LogExporter(App.getAppContext());
                exportLog.export(bufferedSink);
                // Closing the sink flushes the buffered bytes into the file before the file is
                // handed to the uploader.
                bufferedSink.close();

                FileUploader.upload(f, new ApiRequestCallback<FileUploadResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<FileUploadResponse> result) {
                        String url = result.data.url;
                        // Only a non-empty url produces the event and resets the report time. An
                        // upload failure leaves the time unchanged, so a later run tries again.
                        if (!LText.empty(url)) {
                            // The payload has the form {"log_address":["<url>"]}.
                            JSONObject extendInfoObj = new JSONObject();

                            JSONArray urlList = new JSONArray();
                            urlList.put(url);

                            try {
                                extendInfoObj.put("log_address", urlList);
                            } catch (JSONException ignore) {
                            }

                            ApmAnalyzer.create()
                                .withAction("action_security_log")
                                .addParam("p2", extendInfoObj.toString())
                                .sendEvent();

                            markReported();
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        L.e(TAG, error.getErrorReason());
                    }

                    @Override
                    public void onComplete() { }
                });
            } catch (Throwable t) {
                // Any throwable from the file work or the upload setup is printed and otherwise
                // ignored.
                t.printStackTrace();
            }
        }
    }

    /**
     * Not expired gives false. Expired outside hours 9–11 gives true. Expired within hours 9–11
     * gives the sampling result.
     */
    private static boolean shouldUploadLog() {
        boolean tf1 = isReportTimeExpired();
        boolean tf2 = isReportHour();
        boolean tf3 = isSampled();
        if (tf1) {
            if (tf2) {
                return tf3;
            }
            return true;
        }
        return false;
    }

    private static boolean isReportTimeExpired() {
        long lastRepotTime = getLastReportTime();
        long current = System.currentTimeMillis();
        // 86400000 ms is 24 hours; with no saved time, the stored default of 0 makes the window
        // count as expired.
        return current - lastRepotTime > 86400000;
    }

    private static long getLastReportTime() {
        return SP.get().getLong(ConfigKeys.uploadSecurityLogFrequency, 0L);
    }

    private static void saveReportTime() {
        SP.get().putLong(ConfigKeys.uploadSecurityLogFrequency, System.currentTimeMillis());
    }

    private static boolean isReportHour() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // True for local times from 09:00 through 11:59.
        return hour >= 9 && hour <= 11;
    }

    private static boolean isSampled() {
        // Seeded with the current time; nextInt(2) gives 0 or 1, which is compared with the uid's
        // parity. For example, uid 42 passes when the draw is 0. For a negative odd uid, mid % 2
        // is -1, which never matches.
        Random random = new Random(System.currentTimeMillis());
        int racha = random.nextInt(2);
        long mid = UserManager.getUid();
        return mid % 2 == racha;
    }

    private static void uploadRuninfo() {
        UploadRuningInfoRequest uploadRuningInfoRequest =
                new UploadRuningInfoRequest(new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(HttpResponse2<SuccessResponse> response) {

                    }

                    @Override
                    public void onFailed(HttpError error) {

                    }
                });
        // Serialized at send time, so the request carries the model's fields as they are at that
        // moment.
        uploadRuningInfoRequest.data = GsonUtils.getGson().toJson(runInfoModel);
        HttpExecutor.execute(uploadRuningInfoRequest);
    }

    /**
     * 检查指定包名的apk是否安装
     */
    public static boolean isAppInstalled(Context context, String apkPkgName) {
        // A null or empty package name counts as not installed.
        if (TextUtils.isEmpty(apkPkgName)) {
            return false;
        }

        try {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(apkPkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // A missing package throws NameNotFoundException, which is caught, and the method
            // returns false.
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

}

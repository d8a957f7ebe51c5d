/*
 * Asks the server whether a hot-fix patch should be applied or removed, acts on the answer, and
 * reports what became of the previous answer. checkPatch first compares the patch id now running
 * with the pair saved after the last check and reports any change, then posts device and version
 * details. From the reply, the strategy id is saved; action -1 cleans the installed patch, and
 * action 1 downloads one when the update flag is set. The saved pair links one check to the next,
 * so syncTinkerId must read it before a new reply overwrites it.
 */
package com.mitera.apm.upgrade.patch;

import com.mitera.apm.Apm;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.net.ApiUrls;
import com.mitera.apm.common.net.ApmResponse;
import com.mitera.apm.common.net.EmptyApmCallback;
import com.mitera.apm.common.net.HttpClient;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.Crypto;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.common.util.StringUtil2;
import com.mitera.apm.config.ApmConfig;
import com.mitera.apm.upgrade.UpgradeNotifier;
import com.mitera.apm.upgrade.report.ErrorReporter;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//**检测热修复补丁
public class PatchChecker {

    private static final String TAG = PatchChecker.class.getSimpleName();

    //**检查热修复版本
    public static void checkPatch() {
        // This runs outside the try block, so an exception here reaches the caller and skips the
        // check.
        syncTinkerId();
        try {
            // Registers the upgrade notification channel before any network work.
            UpgradeNotifier.createChannel(Apm.getContext());
            Map params = new HashMap<>();
            //**获取版本等参数
            ApmConfig config = Apm.getInstance().getConfig();
            params.put("versionCode", AppInfo.getVersionCode());
            Supplier<Long> uidSupplier = config.getUserIdSupplier();
            String encryptUid = Crypto.getInstance().encrypt(String.valueOf(uidSupplier.get()));
            params.put("encryptUid", encryptUid);

            Supplier<String> uniqueIdSupplier = config.getUniqueIdSupplier();
            params.put("deviceId", uniqueIdSupplier.get());
            params.put("fromId", config.getTinkerIdSupplier().get());
            params.put("installedId", config.getNewTinkerIdSupplier().get());
            HttpClient.post(ApiUrls.patchReleaseCheckUrl, params,
                    new EmptyApmCallback<PatchResponse>() {
                        @Override
                        public void onSuccess(Call call, PatchResponse response) {
                            super.onSuccess(call, response);
                            if (response == null) {
                                Logger.e(TAG, "response is null");
                            } else {
                                Logger.d(TAG, response.toString());
                                // Saved for every non-null reply before acting on it, so the next
                                // check can tell whether the running patch id changed afterwards.
                                InstallPatchService.saveStrategyId(response.strategyId);
                                // Any other action value leaves the patch state alone.
                                if (response.action == -1) {
                                    cleanPatch(response);
                                } else if (response.action == 1) {
                                    applyPatch(response);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Only the default callback handling runs, and nothing is retried
                            // here.
                            super.onFailure(call, e);
                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            ErrorReporter.report(String.valueOf(e));
        }
    }

    private static void syncTinkerId() {
        String currentNewTinkerId = Apm.getInstance().getConfig().getNewTinkerIdSupplier().get();
        String preSNewTinkerId = InstallPatchService.getSavedTinkerId();
        Logger.d(TAG, "currentNewTinkerId: " + currentNewTinkerId);
        Logger.d(TAG, "preSNewTinkerId: " + preSNewTinkerId);
        // A value that does not split into exactly two parts reports nothing.
        String[] split = preSNewTinkerId.split(":");
        if (split.length == 2) {
            String sId = split[0];
            String newTinkerId = split[1];

            // Saved "57:-1" with "t2" running reports (57, 1); saved "57:t1" with nothing running
            // reports (57, -1); saved "57:t1" with "t1" running reports nothing.
            if (!StringUtil2.isEmpty(currentNewTinkerId)
                    && !currentNewTinkerId.equals(newTinkerId)) {
                reportStrategyAction(StringUtil2.toLong(sId), 1);
            } else if (StringUtil2.isEmpty(currentNewTinkerId)
                    && !StringUtil2.isEmpty(newTinkerId) && !"-1".equals(newTinkerId)) {
                reportStrategyAction(StringUtil2.toLong(sId), -1);
            }
        }
    }

    private static void cleanPatch(PatchResponse response) {
        Tinker.with(Apm.getContext()).cleanPatch();
    }

    private static void applyPatch(PatchResponse response) {
        //下载补丁
        if (response.update) {
            // The download runs on InstallPatchService's worker thread, not inside this callback.
            InstallPatchService.start(Apm.getContext(), response);
        }
    }

    public static void reportStrategyAction(long strategyId, int action) {
        try {
            Map params = new HashMap<>();
            Supplier<String> uniqueIdSupplier = Apm.getInstance().getConfig().getUniqueIdSupplier();
            params.put("deviceId", uniqueIdSupplier.get());
            params.put("strategyId", String.valueOf(strategyId));
            params.put("action", String.valueOf(action));
            // Posts the device id, the strategy id and the action (1 or -1, as chosen by
            // syncTinkerId) to the activate endpoint.
            HttpClient.post(ApiUrls.patchReleaseActivateUrl, params,
                    new EmptyApmCallback<ApmResponse>() {
                        @Override
                        public void onSuccess(Call call, ApmResponse response) {
                            super.onSuccess(call, response);
                            if (response == null) {
                                Logger.d(TAG, "response is null");
                            } else {
                                Logger.d(TAG, response.toString());
                                // Only a non-null reply clears the saved pair; a null reply leaves
                                // it in place.
                                InstallPatchService.clearSavedTinkerId();
                            }
                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }
}

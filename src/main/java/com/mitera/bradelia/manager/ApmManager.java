/*
 * Static wrapper around the monitoring SDK. init builds its configuration and starts the
 * singleton, and the other public methods forward to that SDK. The config gets suppliers rather
 * than values, so the user role, user id, host, device id and patch ids are read from their
 * sources each time the SDK asks for them, not fixed at init. flush logs failures instead of
 * throwing them.
 */
package com.mitera.bradelia.manager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.mitera.apm.Apm;
import com.mitera.apm.config.ApmConfig;
import com.mitera.apm.config.content.ContentManager;
import com.mitera.apm.config.content.bean.pub.ExtendInfo;
import com.mitera.apm.upgrade.rollout.UpgradeDialog;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.utils.DeviceUtils;
import com.zalsara.lbase.util.L;
import com.tencent.bugly.beta.tinker.TinkerManager;

import net.bradelia.base.ApiHostProvider;
import net.bradelia.base.ApmHttpClient;

public class ApmManager {

    public static void init(Context context) {
        // The SDK and the string lookup use the application context; only the device-id supplier
        // captures the context as it was passed in.
        Context appContext = context.getApplicationContext();
        boolean isDebug = App.get().isDebug();

        ApmConfig apmConfig = ApmConfig.builder()
                        .fileProviderAuthorities(
                                appContext.getString(R.string.file_provider_authorities)
                        )
                        .appKey("YOUR_APM_APP_KEY")
                        .appSecret("YOUR_APM_APP_SECRET")
                        .httpClient(new ApmHttpClient())
                        .userRoleSupplier(() -> getUserRole())
                        .hostSupplier(ApiHostProvider::getHost)
                        .userIdSupplier(UserManager::getUid)
                        .deviceIdSupplier(() -> getDeviceId(context))
                        .tinkerIdSupplier(TinkerManager::getTinkerId)
                        .newTinkerIdSupplier(TinkerManager::getNewTinkerId)
                        .build();

        Apm
                .getInstance()
                .setConfig(apmConfig)
                .setDebug(isDebug)
                .init(appContext);
    }

    public static ExtendInfo getExtendInfo() {
        return ContentManager.getInstance().getExtendInfo();
    }

    /**
     * Any exception raised while flushing is logged by its message and then swallowed, so callers
     * never see it.
     */
    public static void flush() {
        try {
            Apm.getInstance().flush();
        } catch (Exception e) {
            L.e("ApmManager", e.getMessage());
        }
    }

    /**
     * The dialog is shown through the activity's support fragment manager, so the caller has to be
     * an AppCompatActivity.
     */
    public static void showUpgradeDialog(AppCompatActivity activity) {
        new UpgradeDialog().show(activity.getSupportFragmentManager());
    }

    private static Integer getUserRole() {
        return UserManager.getRole().get();
    }

    private static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceInfo(context).deviceId;
    }
}

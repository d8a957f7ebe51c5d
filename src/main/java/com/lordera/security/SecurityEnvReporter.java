/*
 * Builds the same root, hook and emulator flags as the run-time check, plus the device model and
 * SDK level. It sends them as parameter p2 of one APM security event.
 */
package com.lordera.security;

import android.content.Context;
import android.os.Build;

import com.mitera.apm.config.content.bean.pub.ExtendInfo;
import com.mitera.apm.event.ApmAnalyzer;
import com.lordera.utils.DeviceSecurityUtils;

/**
 * Sends the device's security environment to APM as one event, when the APM content switches it
 * on (no extend info means on).
 */
public class SecurityEnvReporter {
    private final Context context;
    private final ExtendInfo extendInfo;

    public SecurityEnvReporter(Context context, ExtendInfo extendInfo) {
        this.context = context;
        this.extendInfo = extendInfo;
    }

    public void report() {
        // Only an extend info that turns the report off stops it; a null one lets it through.
        if (extendInfo != null && !extendInfo.isSecurityReportEnabled()) {
            return;
        }
        // Example value: root=0&hook=0&emulator=1&model=X&os=33.
        String env = "root=" + (DeviceSecurityUtils.isRooted() ? 1 : 0)
                + "&hook=" + (EnvDetector.isHooked() ? 1 : 0)
                + "&emulator=" + (EnvDetector.isEmulator(context) ? 1 : 0)
                + "&model=" + Build.MODEL
                + "&os=" + Build.VERSION.SDK_INT;
        ApmAnalyzer.create()
                .withActionAndType("action_security", "type_security_env_info")
                .addParam("p2", env)
                .sendEvent();
    }
}

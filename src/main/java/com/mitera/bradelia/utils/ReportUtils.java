package com.mitera.bradelia.utils;

import android.os.Build;

import com.mitera.bradelia.data.store.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The values sent along with every error report: who and on what device.
 */
public class ReportUtils {
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(UserManager.getUid()));
        params.put("role", String.valueOf(UserManager.getRole().get()));
        params.put("model", Build.MODEL);
        params.put("os", Build.VERSION.RELEASE);
        params.put("net", NetworkUtils.getNetType());
        return params;
    }
}

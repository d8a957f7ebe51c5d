/*
 * Posts one action-log upload to the monitor endpoint as a form. The form carries the app version
 * identity, the given ba payload and client info, each only when available. The result goes
 * straight to the raw OkHttp callback.
 */
package com.mitera.apm.common.net;

import android.text.TextUtils;

import com.mitera.apm.Apm;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

/**
 * @Description: 上报模块
 */
public class Reporter {

    /**
     * Synchronized on the class, so parameter collection for concurrent reports runs one at a
     * time; the request itself is still asynchronous.
     */
    public static synchronized void report(String ba, Callback callback) {
        final Map<String, String> paramMap = new HashMap<>();

        final Supplier<Integer> identitySupplier = Apm.getInstance().getConfig().getVersionSupplier();
        String identity = null;
        if (identitySupplier != null) {
            // String.valueOf turns a null from the supplier into the text null, which is still
            // sent.
            identity = String.valueOf(identitySupplier.get());
            paramMap.put("identity", identity);
        }
        Logger.d("Reporter", "identity: " + identity);

        if (!TextUtils.isEmpty(ba)) {
            paramMap.put("ba", ba);
        }
        Logger.d("Reporter", "ba: " + ba);

        final Supplier<String> clientInfoSupplier = Apm.getInstance().getConfig().getClientInfoSupplier();
        String clientInfo = null;
        if (clientInfoSupplier != null) {
            clientInfo = clientInfoSupplier.get();
            if (!TextUtils.isEmpty(clientInfo)) {
                paramMap.put("clientInfo", clientInfo);
            }
        }
        Logger.d("Reporter", "clientInfo: " + clientInfo);

        HttpClient.postAsync(ApiUrls.actionLogUrl, paramMap, callback);
    }
}

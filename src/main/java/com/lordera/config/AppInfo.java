/*
 * Interface the code uses to ask the host for version, device, login state, token, secret key,
 * channel and common HTTP parameters, and to hand errors back for reporting or logging.
 */
package com.lordera.config;

import android.content.Context;

import com.zalsara.lbase.HttpCommonParams;

public interface AppInfo {
    int getVersionCode();

    String getVersionName();

    String getDeviceId();

    boolean isDebug();

    boolean isLogin();

    String getToken();

    String getSecretKey();

    Context getContext();

    HttpCommonParams getCommonParams();

    String getParam(String key);

    String getUserAgent();

    String getChannel();

    void reportError(Throwable error);

    void logError(String key, Throwable throwable);
}

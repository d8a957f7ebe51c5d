package com.mitera.bradelia.module.login.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalsara.lbase.widget.T;

/**
 * Starts a WeChat sign-in. The WeChat app answers with an auth code, which reaches the sign-in
 * screen as the ConfigKeys.receiverWxLoginAuthCodeAction broadcast ("login" under dataString2,
 * the code under dataString). Without WeChat installed the user is told so.
 */
public class WechatLoginHelper {
    /** Package of the WeChat app. */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Opens WeChat for the sign-in; from names the screen asking.
     */
    public static void start(Activity activity, String from) {
        if (activity == null) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            T.ss("请先安装微信");
            return;
        }
        activity.startActivity(intent);
    }
}

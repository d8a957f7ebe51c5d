/*
 * Switches the signed-in user to hunter mode at the page's request. handle sets the local success
 * flag to true, shows a progress dialog and passes an EventHandler to Kernel. onMessage turns
 * hunter mode on and logs in to Kernel with a new Account built from UserManager's uid, tokens and
 * secret key. onStart calls App's finishAll and opens HunterUtils' main activity. onNotice sets
 * the flag back to false and hides the dialog.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.hunter.HunterUtils;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.SP;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.app.Account;
import com.lordera.app.EventHandler;
import com.lordera.app.Kernel;
import com.lordera.app.Payload;

/**
 * 切换到猎头身份的处理
 */
public class SwitchHunterHandler implements JsActionHandler {
    private static final String IS_SWITCH_HUNTER_SUCCESS_IN_LOCAL = "IS_SWITCH_HUNTER_SUCCESS_IN_LOCAL";
    private final LActivity activity;

    public SwitchHunterHandler(LActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage message) {
        // The flag is written before the outcome is known. isSwitchSuccess therefore returns true
        // while a switch is pending, and stays true unless onNotice clears it.
        SP.get().putBoolean(IS_SWITCH_HUNTER_SUCCESS_IN_LOCAL, true);
        activity.showProgressDialog("处理中...");

        Kernel.getInstance().dispatchEvent(new EventHandler() {
            @Override
            public void onMessage(Payload payload) {
                UserManager.setHunterMode(true);
                try {
                    Kernel.getInstance().login(new Account(UserManager.getUid(), 2, UserManager.getToken(), UserManager.getWebToken(), UserManager.getSecretKey()));
                } catch (Throwable e){
                    CrashReport.postCatchedException(e);
                    // The throwable is reported through CrashReport and then rethrown, so Kernel
                    // still sees the login failure.
                    throw e;
                }
            }

            @Override
            public void onStart() {
                App.get().finishAll();
                HunterUtils.openMainActivity((Context) activity, (Intent) null);
                activity.dismissProgressDialog();
            }

            @Override
            public void onNotice(String error) {
                SP.get().putBoolean(IS_SWITCH_HUNTER_SUCCESS_IN_LOCAL, false);
                activity.dismissProgressDialog();
            }
        });
    }

    public static boolean isSwitchSuccess() {
        return SP.get().getBoolean(IS_SWITCH_HUNTER_SUCCESS_IN_LOCAL);
    }
}

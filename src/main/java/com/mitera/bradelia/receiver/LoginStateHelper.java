/*
 * Switches app-wide services between logged-in and logged-out modes, choosing the path from
 * UserManager.isLogin() at call time rather than from the caller. On login it registers push,
 * starts the config-sync service, and starts the user-info service only when justLogin is true. It
 * also resets cached data, refreshes switches, opens the message connection and subscribes
 * ChatMessageNotifier to chat transfers. Logout undoes the push, service, chat and connection
 * steps, and both paths refresh the screen ad.
 */
package com.mitera.bradelia.receiver;

import android.content.Context;

import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.DataCacheManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.RuninfoReporter;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.login.service.RefreshUserInfoService;
import com.mitera.bradelia.push.PushManager;
import com.mitera.bradelia.service.ConfigSyncService;
import com.mitera.bradelia.service.ScreenAdvertService;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;
import message.manager.ConnectionManager;

public class LoginStateHelper {

    public static void updateLoginState(Context context, boolean justLogin) {
        if (UserManager.isLogin()) {
            onLogin(context, justLogin);
        } else {
            onLogout(context);
        }
    }

    private static void onLogin(Context context, boolean justLogin) {
        L.d("login", "==========updateUserInfo:" + justLogin);
        PushManager.getInstance().register();

        // 广告
        ScreenAdvertService.refresh(context);

        // 刷新用户信息
        if (justLogin)
            ActivityNavigator.startService(context, RefreshUserInfoService.class);

        // 更新本地配置信息
        ActivityNavigator.startService(context, ConfigSyncService.class);

        DataCacheManager.getInstance().reset();

        SwitchManager.refresh();

        ConnectionManager.getInstance().connect();

        // 聊天
        TransferHub.getInstance().getChatTransfer().register(ChatMessageNotifier.getInstance());

        // Each run of the login path writes 0 under the first-open-time key kept for logged-out
        // use.
        SP.get().putLong(ConfigKeys.appFirstOpenTimeNoneLoginKey, 0L);

        RuninfoReporter.checkBlackApps();
    }

    private static void onLogout(Context context) {
        PushManager.getInstance().unregister();

        // 广告
        ScreenAdvertService.refresh(context);

        // Stopped unconditionally, because the login path starts this service only when justLogin
        // was true.
        ActivityNavigator.stopService(context, RefreshUserInfoService.class);

        // 停止更新配置信息
        ActivityNavigator.stopService(context, ConfigSyncService.class);

        // 聊天
        TransferHub.getInstance().getChatTransfer().unregister(ChatMessageNotifier.getInstance());

        // 断开连接
        try {
            // Any Throwable from disconnect is swallowed, so a disconnect failure never reaches
            // the caller of updateLoginState.
            ConnectionManager.getInstance().disconnect();
        } catch (Throwable t) {
            // ignored
        }
    }

}

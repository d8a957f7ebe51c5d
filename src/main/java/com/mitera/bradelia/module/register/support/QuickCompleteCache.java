/*
 * Keeps quick-complete state in preferences. A tip status int and a Gson-serialized
 * ServerMyGeekDetailBean live in a store named per user id, and an auth-dialog flag lives in a
 * store shared by all users. getGeekInfo returns the bean only while the saved status is 3, so
 * saving the bean alone does not make it readable.
 */
package com.mitera.bradelia.module.register.support;

import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.util.GsonUtils;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

import net.bradelia.api.bean.user.ServerMyGeekDetailBean;

/**
 * 快速完善信息弹框
 */

public class QuickCompleteCache {
    public static void saveQuickCompTipStatus(int status) {
        getPrefs().putInt("quickcomptip_status", status);
    }

    public static int getQuickCompTipStatus() {
        // -1 means no status is saved, including after clearCache.
        return getPrefs().getInt("quickcomptip_status", -1);
    }

    public static void saveGeekInfo(ServerMyGeekDetailBean bean) {
        PrefStore prefStore = getPrefs();
        // Passing null deletes the saved bean instead of storing anything.
        if (bean != null) {
            prefStore.putString("key_geek_info", GsonUtils.getGson().toJson(bean));
        } else {
            prefStore.remove("key_geek_info");
        }
    }

    public static ServerMyGeekDetailBean getGeekInfo() {
        ServerMyGeekDetailBean bean = null;
        PrefStore prefStore = getPrefs();
        // Example: status -1 or 2 returns null even with a bean stored, and status 3 with no
        // stored string also returns null.
        if (prefStore.getInt("quickcomptip_status", -1) == 3) {
            String str = prefStore.getString("key_geek_info", null);
            if (!TextUtils.isEmpty(str)) {
                bean = GsonUtils.getGson().fromJson(str, ServerMyGeekDetailBean.class);
            }
        }
        return bean;
    }

    public static void clearCache() {
        PrefStore prefStore = getPrefs();
        prefStore.remove("key_geek_info");
        prefStore.remove("quickcomptip_status");
    }

    private static PrefStore getPrefs() {
        // The uid suffix keeps each user's entries apart, and it is read on every call.
        return PrefStores.getStore(App.get().getContext(), "sp_geek_info_name_" + UserManager.getUid());
    }

    public static void setHasShownAuthDialog(boolean hasShownAuthDialog) {
        // This store name has no uid, so the flag is shared across users and clearCache does not
        // reset it.
        PrefStores.getStore(App.get().getContext(), "sp_geek_info_name_").putBoolean("key_has_show_auth_dialog", hasShownAuthDialog);
    }

    public static boolean hasShownAuthDialog() {
        return PrefStores.getStore(App.get().getContext(), "sp_geek_info_name_").getBoolean("key_has_show_auth_dialog", false);
    }
}

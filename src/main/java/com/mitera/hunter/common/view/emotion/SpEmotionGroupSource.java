/*
 * Stores the emotion group list as JSON in the default shared preferences, under a key built from
 * the account uid and identity, so each account keeps its own groups. Errors in writing or reading
 * are swallowed, and a failed read returns null.
 */
package com.mitera.hunter.common.view.emotion;

import com.mitera.bradelia.config.AppConfig;
import com.lordera.app.AppGlobals;
import com.lordera.util.GsonUtils;

import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

public class SpEmotionGroupSource implements EmotionGroupSource {
    @Override
    public void setGroups(List<ServerEmotionGroupBean> groups) {
        // A null list is ignored, so it never erases what is already stored.
        if (groups == null) {
            return;
        }
        try {
            String gsonData = GsonUtils.getGson().toJson(groups);
            // apply() writes in the background, so a read made right after this call goes through
            // the in-memory preferences.
            AppGlobals.getDefaultPrefs()
                    .edit().putString(storageKey(), gsonData).apply();
        } catch (Exception ignore) {
        }
    }

    @Override
    public List<ServerEmotionGroupBean> getGroups() {
        try {
            // A missing entry is read as an empty string and passed to Gson as is.
            String gsonData = AppGlobals.getDefaultPrefs().getString(storageKey(), "");
            return GsonUtils.getGson().fromJson(gsonData,
                    new com.google.gson.reflect.TypeToken<List<ServerEmotionGroupBean>>() {
                    }.getType());
        } catch (Exception ignore) {
            return null;
        }
    }

    private String storageKey() {
        return AppConfig.KEY_PREFIX + "SP_ALL_EMOTION_KEY" +
                AppGlobals.getAccountUid() + "_" + AppGlobals.getAccountIdentity();
    }
}

/*
 * Persists emotion group beans as one JSON string made with Gson, in the preference file
 * "all_emotion_sp". The key is built per user id and role. Save failures are dropped silently, and
 * load failures return null.
 */
package com.mitera.bradelia.module.contacts.emotion;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;
import com.lordera.util.GsonUtils;

import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

public class SpEmotionStore implements EmotionStore {

    private PrefStore prefs;

    public SpEmotionStore() {
        prefs = PrefStores.create(App.get(), "all_emotion_sp");
    }

    /**
     * Rebuilt on every call from the prefix, user id and role, so each account and role reads and
     * writes its own list.
     */
    private String getStorageKey() {
        String sb = AppConfig.KEY_PREFIX +
                "SP_ALL_EMOTION_KEY" +
                UserManager.getUid() + "_" +
                UserManager.getRole().get();
        return sb;
    }

    @Override
    public void saveGroups(List<ServerEmotionGroupBean> groups) {
        // A null list leaves the existing stored data unchanged.
        if (groups == null) return;
        try {
            String json = GsonUtils.getGson().toJson(groups);
            prefs.putString(getStorageKey(), json);
        } catch (Exception e) {

        }
    }

    @Override
    public List<ServerEmotionGroupBean> loadGroups() {
        // Any exception yields null, which EmotionManager.buildGroups treats as having no saved
        // groups.
        try {
            String load = prefs.getString(getStorageKey());
            return GsonUtils.getGson().fromJson(load, new com.google.gson.reflect.TypeToken<List<ServerEmotionGroupBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}

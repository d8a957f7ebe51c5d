/*
 * Stores objects as Gson JSON in one preference store, named from the package name plus this
 * class's name. A value saved under a key class is read back by load with the same key class while
 * the same user role is active.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.util.GsonUtils;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

public class ObjectCache<T> {
    private static final String cacheKeyPrefix = ConfigKeys.packageName + ObjectCache.class.getName();
    private final PrefStore store;

    public ObjectCache() {
        this.store = PrefStores.getStore(App.getAppContext(), cacheKeyPrefix);
    }

    public void save(T object, Class<?> key) {
        store.put(buildKey(key), serialize(object));
    }

    /**
     * Parses whatever JSON save wrote for this key and role into valueClass. What comes back for a
     * missing entry depends on store.get and Gson.
     */
    public T load(Class<?> key, Class<T> valueClass) {
        String json = store.get(buildKey(key));
        return GsonUtils.getGson().fromJson(json, valueClass);
    }

    private String serialize(T object) {
        return GsonUtils.getGson().toJson(object);
    }

    // Entries are kept per user identity and per key class
    private String buildKey(Class<?> key) {
        return UserManager.getRole() + "_" + key.getName();
    }
}

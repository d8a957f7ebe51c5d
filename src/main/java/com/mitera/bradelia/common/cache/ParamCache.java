package com.mitera.bradelia.common.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.utils.JobBeanCopier;

import java.util.List;
import java.util.Map;

/**
 * Hands ParamBean lists across by key. Expiry runs on the main looper against an unsynchronized
 * map, so cache and take belong on the main thread too.
 */
public class ParamCache {

    private Map<String, List<ParamBean>> paramsByKey = new ArrayMap<>(1);
    private Handler handler;

    private static volatile ParamCache instance;


    private ParamCache() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking. Because instance is volatile, the unlocked first read sees a fully
     * constructed cache.
     */
    public static ParamCache getInstance() {
        if (instance == null) {
            synchronized (ParamCache.class) {
                if (instance == null) {
                    instance = new ParamCache();
                }
            }
        }
        return instance;
    }

    public void cacheParams(String key, List<ParamBean> params) {
        if (TextUtils.isEmpty(key) || params == null) {
            return;
        }
        List<ParamBean> copy = JobBeanCopier.copy(params);
        paramsByKey.put(key, copy);
        // Each put schedules its own removal by key. A task only removes the entry it was scheduled
        // for, so caching a key again keeps the newer entry for its full delay.
        ExpiryTask task = new ExpiryTask(paramsByKey, key);
        task.expected = copy;
        handler.postDelayed(task, 6000);
    }

    @Nullable
    public List<ParamBean> takeParams(String key) {
        // A take removes the entry, so a second take of the same key returns null.
        if (TextUtils.isEmpty(key) || !paramsByKey.containsKey(key)) {
            return null;
        }
        return paramsByKey.remove(key);
    }


    /** Drops the cached entry once its delay has passed. */
    private static class ExpiryTask implements Runnable {

        private Map<String, ?> params;
        private String key;
        private Object expected;

        ExpiryTask(Map<String, ?> params, String key) {
            this.params = params;
            this.key = key;
        }

        @Override
        public void run() {
            // The entry may already have been taken or replaced; then this does nothing.
            if (params.containsKey(key) && params.get(key) == expected) {
                params.remove(key);
            }
        }
    }
}

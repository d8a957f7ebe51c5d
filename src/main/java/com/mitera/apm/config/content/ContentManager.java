/*
 * Keeps the latest Content as a lazily created singleton. The Content is cached in memory and
 * persisted as JSON in KeyValueStore under a fixed key. When memory is empty, getContent reloads
 * from the store, so a config saved in an earlier run stays available after a restart. getUpgrade
 * and getExtendInfo walk down from getContent and return null at the first missing level.
 */
package com.mitera.apm.config.content;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.apm.common.storage.KeyValueStore;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.config.content.bean.Content;
import com.mitera.apm.config.content.bean.pri.PrivateConfig;
import com.mitera.apm.config.content.bean.pri.Upgrade;
import com.mitera.apm.config.content.bean.pub.ExtendInfo;
import com.mitera.apm.config.content.bean.pub.PublicConfig;

public class ContentManager {

    private static final String TAG = ContentManager.class.getSimpleName();

    private volatile static ContentManager instance;

    /**
     * Double-checked locking. The volatile field makes sure other threads see the instance only
     * after it is fully constructed.
     */
    public static ContentManager getInstance() {
        if (instance == null) {
            synchronized (ContentManager.class) {
                if (instance == null) {
                    instance = new ContentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until saveContent runs or a stored copy parses successfully.
     */
    private Content content;

    private ContentManager() {
    }

    public void saveContent(Content content) {
        // The in-memory value is set first, so the current process uses the new content even if
        // serializing or storing it throws.
        this.content = content;

        try {
            String jsonMsg = new Gson().toJson(content);
            KeyValueStore.getInstance()
                    .putString("com.mitera.apm.config.content.ContentSupplier-key_content", jsonMsg);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    public Content getContent() {
        if (content == null) {
            // While content stays null, each call reads the store again. A missing entry returns
            // null.
            String jsonMsg = KeyValueStore.getInstance()
                    .getString("com.mitera.apm.config.content.ContentSupplier-key_content", null);
            if (jsonMsg == null) {
                return null;
            }

            try {
                // If the stored JSON does not parse, content stays null and null is returned, and
                // the next call tries the store again.
                content = new Gson().fromJson(jsonMsg, Content.class);
            } catch (JsonSyntaxException e) {
                Logger.error(TAG, e.getMessage());
            }
        }

        return content;
    }

    public Upgrade getUpgrade() {
        Content content = getContent();
        if (content == null) {
            return null;
        }

        PrivateConfig privateConfig = content.pri_config;
        if (privateConfig == null) {
            return null;
        }

        return privateConfig.upgrade;
    }

    public ExtendInfo getExtendInfo() {
        Content content = getContent();
        if (content == null) {
            return null;
        }

        PublicConfig publicConfig = content.pub_config;
        if (publicConfig == null) {
            return null;
        }

        return publicConfig.ext_info;
    }
}

/*
 * Persists the circle's new-message payload as a JSON string in shared preferences, keyed by the
 * current user. save, clear and getNewMessage all read or write that single key.
 */
package com.mitera.bradelia.module.company.circle.report;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.circle.bean.NewMessage;
import com.zalsara.lbase.util.SP;
import com.lordera.util.GsonUtils;

/**
 * 微头条消息数存储
 */
public class NewMessageStore {
    private static NewMessageStore instance = new NewMessageStore();

    private NewMessageStore() {
    }

    public static NewMessageStore getInstance() {
        return instance;
    }

    private String cacheKey() {
        // The key combines the user id and the current role. Each account and role therefore keeps
        // its own entry, so calls made after a switch read a different key.
        return UserManager.getUid() + "_" + UserManager.getRole().get() + "_" + "CIRCLE_NEW_MESSAGE_KEY";
    }

    public void save(String json) {
        SP.get().putString(cacheKey(), json);
    }

    public void clear() {
        SP.get().putString(cacheKey(), "");
    }

    public NewMessage getNewMessage() {
        String json = SP.get().getString(cacheKey());
        // The stored string is parsed with Gson into a NewMessage; its result depends entirely on
        // what was last saved or cleared for the key.
        return GsonUtils.getGson().fromJson(json, NewMessage.class);
    }
}

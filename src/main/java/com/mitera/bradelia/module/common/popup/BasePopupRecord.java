/*
 * Holds one pending server payload for each popup type and gives every subclass the same
 * preference store for show state; each subclass decides what shouldShow checks and what
 * markDismissed records.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

public abstract class BasePopupRecord<T> {
    /**
     * Static, so it is built once at class load with the uid current at that moment, and all
     * subclasses share it.
     */
    private static PrefStore cache = PrefStores.get(App.get().getContext(), ConfigKeys.packageName + ".public_dialog" + UserManager.getUid());
    private T value;

    protected PrefStore getCache() {
        return cache;
    }

    protected T getValue() {
        return value;
    }

    protected void setValue(T value) {
        this.value = value;
    }

    protected void clearValue() {
        this.value = null;
    }

    protected abstract void markDismissed();

    protected abstract long getLastShownTime();

    protected abstract boolean shouldShow();

}

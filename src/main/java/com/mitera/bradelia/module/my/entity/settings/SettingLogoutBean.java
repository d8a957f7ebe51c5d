/*
 * Settings entry that has no action of its own and hands each click to the ActionCallback given at
 * construction.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.callback.ActionCallback;

public class SettingLogoutBean extends SettingsBaseBean {

    private ActionCallback listener;

    public SettingLogoutBean(ActionCallback listener) {
        super(100);
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        // With a null listener the click does nothing.
        if (listener != null) {
            listener.onComplete();
        }
    }
}

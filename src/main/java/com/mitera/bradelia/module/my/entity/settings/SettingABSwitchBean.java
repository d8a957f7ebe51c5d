/*
 * Settings entry that toggles the boolean stored under "AB_SWITCH_KEY" and shows or removes the
 * AB-test floating icon to match the new value.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.zalsara.lbase.util.SP;
import com.lordera.startup.AbTestInitializer;

public class SettingABSwitchBean extends SettingsBaseBean {
    public boolean switchOn;

    public SettingABSwitchBean(boolean switchOn) {
        super(19);
        this.switchOn = switchOn;
    }

    @Override
    public void doAction(Context context) {
        boolean prev = SP.get().getBoolean("AB_SWITCH_KEY");
        SP.get().putBoolean("AB_SWITCH_KEY", !prev);
        // Branches on the old value: prev false means the switch has just been turned on, so the
        // icon is created; otherwise it is removed.
        if (!prev) {
            AbTestInitializer.getInstance().initFloatIcon(context);
        } else {
            AbTestInitializer.getInstance().removeFloatIcon();
        }
    }
}

/*
 * Wires the A/B-testing SDK into app startup. init passes the configured mode and experiment id to
 * the SDK, together with a user provider that reads the logged-in user on each call. It then sets
 * up the floating-view manager and tries to show the A/B floating icon. The icon appears only when
 * mode and experiment id are both 1 and the stored AB_SWITCH_KEY flag is true.
 */
package com.lordera.startup;

import android.app.Application;
import android.content.Context;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.SP;
import com.lordera.track.ABSdk;
import com.lordera.track.UserProvider;
import com.lordera.analysis.dac.FloatViewManager;

public class AbTestInitializer {
    private static AbTestInitializer instance = new AbTestInitializer();

    private AbTestInitializer() {
    }

    public static AbTestInitializer getInstance() {
        return instance;
    }

    public void init(final Application application) {
        ABSdk.getInstance().init(application, CommonConfigManager.getInstance().getAbMode(), CommonConfigManager.getInstance().getAbExpId(), new UserProvider() {
            @Override
            public long getUserId() {
                return UserManager.getUid();
            }

            @Override
            public int getRole() {
                // Maps the role to the SDK's integer: 1 for ROLE.BOSS, 0 for every other role.
                return UserManager.getRole() == ROLE.BOSS ? 1 : 0;
            }
        });
        // Runs before initFloatIcon because showing the icon adds its view through this same
        // manager.
        FloatViewManager.getInstance().init(application);
        initFloatIcon(application);
    }

    public void initFloatIcon(Context context){
        if (CommonConfigManager.getInstance().getAbMode() == 1 && CommonConfigManager.getInstance().getAbExpId() == 1 && SP.get().getBoolean("AB_SWITCH_KEY")) {
            ABSdk.getInstance().showFloatIcon(context);
        }
    }

    public void removeFloatIcon(){
        ABSdk.getInstance().removeFloatIcon();
    }
}

/*
 * Router producer that returns one shared HunterConfigImpl for every call. Its launch list holds
 * only HMainActivity. saveDelete30Mid writes the value to the cache preferences under
 * "delete_30_mid" with apply, which saves in the background.
 */
package com.mitera.hunter.provider;

import android.app.Activity;

import com.mitera.hunter.component.HMainActivity;
import com.lordera.app.AppGlobals;

import java.util.Arrays;
import java.util.List;

public class HunterConfigProvider implements com.sankuai.waimai.router.function.Producer<HunterConfig> {
    private static HunterConfigImpl gHunterConfig = new HunterConfigImpl();

    @Override
    public HunterConfig call() {
        return gHunterConfig;
    }

    private static class HunterConfigImpl implements HunterConfig {

        @Override
        public List<Class<? extends Activity>> getLaunchActivities() {
            // Arrays.asList gives a fixed-size list, so callers cannot add to it.
            return Arrays.asList(HMainActivity.class);
        }

        @Override
        public void saveDelete30Mid(long mid) {
            AppGlobals.getCachePrefs().edit().putLong("delete_30_mid", mid).apply();
        }
    }
}

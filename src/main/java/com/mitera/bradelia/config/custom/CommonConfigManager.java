package com.mitera.bradelia.config.custom;

import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.util.SP;

/**
 * The app-wide switches the server hands out (AB test mode and experiment, analytics upload,
 * the course tab), kept in the app's storage so a new start reads the last values.
 */
public class CommonConfigManager {
    private static final String KEY_AB_MODE = ConfigKeys.packageName + ".COMMON_CONFIG_AB_MODE";
    private static final String KEY_AB_EXP_ID = ConfigKeys.packageName + ".COMMON_CONFIG_AB_EXP_ID";
    private static final String KEY_DAC_ENABLED = ConfigKeys.packageName + ".COMMON_CONFIG_DAC_ENABLED";
    private static final String KEY_COURSE_SHOW = ConfigKeys.packageName + ".COMMON_CONFIG_COURSE_SHOW";

    private static final CommonConfigManager INSTANCE = new CommonConfigManager();

    private int abMode;
    private int abExpId;
    private boolean dacEnabled = true;
    private boolean courseShow;

    private CommonConfigManager() {
    }

    public static CommonConfigManager getInstance() {
        return INSTANCE;
    }

    /** Reads the stored values; until the server sends any, the defaults stay. */
    public void init() {
        SP sp = SP.get();
        abMode = sp.getInt(KEY_AB_MODE, 0);
        abExpId = sp.getInt(KEY_AB_EXP_ID, 0);
        dacEnabled = sp.getBoolean(KEY_DAC_ENABLED, true);
        courseShow = sp.getBoolean(KEY_COURSE_SHOW, false);
    }

    /** The AB test mode, 0 when none is set. */
    public int getAbMode() {
        return abMode;
    }

    /** The AB test experiment id, 0 when none is set. */
    public int getAbExpId() {
        return abExpId;
    }

    /** Whether analytics events are uploaded. */
    public boolean isDacEnabled() {
        return dacEnabled;
    }

    /** Whether the course part is shown. */
    public boolean isCourseShow() {
        return courseShow;
    }
}

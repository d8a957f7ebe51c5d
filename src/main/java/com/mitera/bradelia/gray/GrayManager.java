package com.mitera.bradelia.gray;

import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.util.SP;

/**
 * The gray (staged roll-out) switches of the client, kept in the shared preferences. A switch that
 * was never set is off (0).
 */
public class GrayManager {

    /** Int preference: 1 shows the skill tags of a work experience. */
    public static final String KEY_SKILL_TAG_SWITCH = ConfigKeys.packageName + ".GRAY_SKILL_TAG_SWITCH";

    private static final GrayManager INSTANCE = new GrayManager();

    public static GrayManager getInstance() {
        return INSTANCE;
    }

    private GrayManager() {
    }

    /** 1 when the skill tags of a work experience are shown, else 0. */
    public int getSkillTagSwitch() {
        return SP.get().getInt(KEY_SKILL_TAG_SWITCH, 0);
    }
}

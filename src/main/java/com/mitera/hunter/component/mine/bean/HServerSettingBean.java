/*
 * Notification setting exchanged with the server. Each instance is keyed by a notify type code and
 * holds its on/off state as FUNCTION_ENABLE or FUNCTION_DISABLE. An optional hour range is
 * serialized by hand to JSON.
 */
package com.mitera.hunter.component.mine.bean;

import com.mitera.hunter.common.bean.HBaseServerBean;

import java.util.Locale;

/**
 * description: 服务器设置
 */
public class HServerSettingBean extends HBaseServerBean {

    public static final int NOTIFY_SOUND_VIBRATION = 100;
    public static final int NOTIFY_SMS = 101;
    public static final int NOTIFY_NO_DISTURBING = 112; //免打扰

    /**
     * State codes stored in settingType, in place of a boolean.
     */
    public static final int FUNCTION_ENABLE = 4;
    public static final int FUNCTION_DISABLE = 5;

    public int identity;
    public long userId;
    public int notifyType;
    public ExtendJson extendJson;
    public int settingType;

    public HServerSettingBean(int notifyType) {
        this.notifyType = notifyType;
    }

    /**
     * Maps true to FUNCTION_ENABLE (4) and false to FUNCTION_DISABLE (5).
     */
    public void setSettingType(boolean isEnable) {
        if (isEnable) {
            settingType = FUNCTION_ENABLE;
        } else {
            settingType = FUNCTION_DISABLE;
        }
    }

    /**
     * Returns the opposite of the current state, for a toggle request. Any settingType other than
     * 4, including the default 0, yields ENABLE.
     */
    public int getUpdateSettingTypeParam() {
        if (settingType == FUNCTION_ENABLE) {
            return FUNCTION_DISABLE;
        } else {
            return FUNCTION_ENABLE;
        }
    }

    public boolean isFunctionEnable() {
        return settingType == FUNCTION_ENABLE;
    }

    public static class ExtendJson extends HBaseServerBean {
        public int startHour;
        public int endHour;

        public String toJsonString() {
            // Locale.US keeps the digits ASCII. For example, startHour 22 and endHour 8 give
            // {"startHour": 22, "endHour": 8}.
            return String.format(Locale.US, "{\"startHour\": %d, \"endHour\": %d}", startHour, endHour);
        }
    }
}

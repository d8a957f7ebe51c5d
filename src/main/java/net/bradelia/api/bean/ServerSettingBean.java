package net.bradelia.api.bean;

import java.util.Locale;

/**
 * Data bean filled from server replies.
 */
public class ServerSettingBean extends BaseServerBean {
    public int notifyType;
    public int settingType;
    public ServerSettingBean.ExtendJson extendJson;

    /**
     * Extra settings of an item, e.g. the do-not-disturb hours.
     */
    public static class ExtendJson extends BaseServerBean {
        public int startHour;
        public int endHour;

        public String toJsonString() {
            // startHour 22 and endHour 8 give {"startHour": 22, "endHour": 8}.
            return String.format(Locale.US, "{\"startHour\": %d, \"endHour\": %d}", startHour, endHour);
        }
    }
}

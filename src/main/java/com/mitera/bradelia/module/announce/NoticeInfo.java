package com.mitera.bradelia.module.announce;

import java.util.Arrays;
import java.util.List;

/**
 * The notice categories of the notice screen: each is a system contact (its id) with the name the
 * list shows. All_NOTICE stands for all of them together.
 */
public enum NoticeInfo {
    All_NOTICE(1000, "全部通知"),
    SYSTEM_NOTICE(991, "系统通知"),
    ITEM_NOTICE(987, "道具通知"),
    ACTIVE_NOTICE(988, "活动通知"),
    MATE_NOTICE(989, "同事通知"),
    VIP_REPORT_NOTICE(986, "VIP周报");

    public final long id;
    public final String name;

    NoticeInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The categories a boss sees, in list order.
     */
    public static List<NoticeInfo> getBossNoticeList() {
        return Arrays.asList(SYSTEM_NOTICE, ITEM_NOTICE, ACTIVE_NOTICE, MATE_NOTICE, VIP_REPORT_NOTICE);
    }

    /**
     * The categories a job seeker sees, in list order.
     */
    public static List<NoticeInfo> getGeekNoticeList() {
        return Arrays.asList(SYSTEM_NOTICE, ITEM_NOTICE, ACTIVE_NOTICE);
    }

    /**
     * The name of the category with this id; "" for an id that is no category.
     */
    public static String getName(long id) {
        for (NoticeInfo info : values()) {
            if (info.id == id) {
                return info.name;
            }
        }
        return "";
    }

    /**
     * Whether a message of this type belongs on the notice screen (it comes from a category).
     */
    public static boolean isToNoticeActivity(long msgType) {
        for (NoticeInfo info : values()) {
            if (info != All_NOTICE && info.id == msgType) {
                return true;
            }
        }
        return false;
    }
}

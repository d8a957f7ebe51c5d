/*
 * Holds one public string per server endpoint, each made by passing the constant's own name to
 * AppConfig2.fromName. The fields are static finals set by a method call, so they are not
 * compile-time constants and are not copied into the classes that read them. The first use of any
 * field loads this class and runs every fromName call, top to bottom. The results then stay fixed
 * for the rest of the process, so a later change to the settings they came from does not reach
 * them. Callers just read the fields; nothing here is computed again.
 */
package com.mitera.bradelia.config;

/**
 * URLs named in the URLConfig set; each is built from its own name by AppConfig2's rule
 * (AppConfig2.fromName), below HostConfig's address.
 */
public class URLConfig {

    /**
     * Private, so the class is never instantiated and is only a holder for the constants below.
     */
    private URLConfig() {
    }

    /**
     * The string passed is the field's own name, letter for letter, and it is the only argument
     * fromName gets. For example, URL_JOB_DETAIL passes "URL_JOB_DETAIL", so a new entry should
     * keep that exact match.
     */
    public static final String URL_INTERVIEW_INVITE = AppConfig2.fromName("URL_INTERVIEW_INVITE");
    public static final String URL_INTERVIEW_MEDIA_STATUS = AppConfig2.fromName("URL_INTERVIEW_MEDIA_STATUS");
    public static final String URL_INTERVIEW_STATUS = AppConfig2.fromName("URL_INTERVIEW_STATUS");
    public static final String URL_INTERVIEW_WITHDRAW = AppConfig2.fromName("URL_INTERVIEW_WITHDRAW");
    public static final String URL_INVITE_COMPLETE_WELFARE = AppConfig2.fromName("URL_INVITE_COMPLETE_WELFARE");
    public static final String URL_INVITE_COMPLETE_WORK_EXP = AppConfig2.fromName("URL_INVITE_COMPLETE_WORK_EXP");
    public static final String URL_INVITE_USERS_TO_GROUP = AppConfig2.fromName("URL_INVITE_USERS_TO_GROUP");
    public static final String URL_IS_INNER_ACCOUNT = AppConfig2.fromName("URL_IS_INNER_ACCOUNT");
    public static final String URL_ITEM_FREE_EXPERIENCE_CLICK = AppConfig2.fromName("URL_ITEM_FREE_EXPERIENCE_CLICK");
    public static final String URL_ITEM_FREE_EXPERIENCE_CONFIRM_USE = AppConfig2.fromName("URL_ITEM_FREE_EXPERIENCE_CONFIRM_USE");
    public static final String URL_JOB_ADDRESS_AUTO_FILL = AppConfig2.fromName("URL_JOB_ADDRESS_AUTO_FILL");
    public static final String URL_JOB_ADDRESS_CHECK = AppConfig2.fromName("URL_JOB_ADDRESS_CHECK");
    public static final String URL_JOB_DELAY_RECRUIT = AppConfig2.fromName("URL_JOB_DELAY_RECRUIT");
    public static final String URL_JOB_DELETE = AppConfig2.fromName("URL_JOB_DELETE");
    public static final String URL_JOB_DETAIL = AppConfig2.fromName("URL_JOB_DETAIL");
    public static final String URL_JOB_EXPECT_TPS = AppConfig2.fromName("URL_JOB_EXPECT_TPS");
    public static final String URL_JOB_LIST_PREVIEW = AppConfig2.fromName("URL_JOB_LIST_PREVIEW");
    public static final String URL_JOB_SATISFACTION_FEEDBACK = AppConfig2.fromName("URL_JOB_SATISFACTION_FEEDBACK");
    public static final String URL_JOB_STATUS_UPDATE = AppConfig2.fromName("URL_JOB_STATUS_UPDATE");
    public static final String URL_JOB_SUGGEST_REVISE = AppConfig2.fromName("URL_JOB_SUGGEST_REVISE");
    public static final String URL_JOB_SUGGEST_REVISE_GIVE_UP = AppConfig2.fromName("URL_JOB_SUGGEST_REVISE_GIVE_UP");
    public static final String URL_JOB_UPDATE = AppConfig2.fromName("URL_JOB_UPDATE");
    public static final String URL_JOIN_GROUP_CHAT = AppConfig2.fromName("URL_JOIN_GROUP_CHAT");
    /**
     * All of these values are set while the class initializes. If any one fromName call throws,
     * the whole class fails: the first access throws ExceptionInInitializerError, later ones throw
     * NoClassDefFoundError, and no field here can be read.
     */
    public static final String URL_JUDGE = AppConfig2.fromName("URL_JUDGE");
    public static final String URL_LEAVE_COM = AppConfig2.fromName("URL_LEAVE_COM");
    public static final String URL_LIKE_JOB_WITH_BOMB = AppConfig2.fromName("URL_LIKE_JOB_WITH_BOMB");
    public static final String URL_LIKE_OR_DISLIKE_COMPANY = AppConfig2.fromName("URL_LIKE_OR_DISLIKE_COMPANY");
    public static final String URL_OBTAIN_RECRUIT_GIFT = AppConfig2.fromName("URL_OBTAIN_RECRUIT_GIFT");
    public static final String URL_PUSH_SPIDER_BACK = AppConfig2.fromName("URL_PUSH_SPIDER_BACK");
    public static final String URL_REPORT = AppConfig2.fromName("URL_REPORT");
    public static final String URL_SAVE_JOB_INTENT = AppConfig2.fromName("URL_SAVE_JOB_INTENT");
    public static final String URL_SPIDER_DATA = AppConfig2.fromName("URL_SPIDER_DATA");
    public static final String URL_TOURIST_HOT_POSITION_LIST = AppConfig2.fromName("URL_TOURIST_HOT_POSITION_LIST");
    public static final String URL_TOURIST_JOB_DETAIL = AppConfig2.fromName("URL_TOURIST_JOB_DETAIL");
    public static final String URL_TOURIST_JOB_LIST = AppConfig2.fromName("URL_TOURIST_JOB_LIST");
    public static final String URL_TOUTIAO_BANNER_LIST = AppConfig2.fromName("URL_TOUTIAO_BANNER_LIST");
    public static final String URL_TOUTIAO_FEED_LIST = AppConfig2.fromName("URL_TOUTIAO_FEED_LIST");
    public static final String URL_TOUTIAO_TOP_FEED_LIST = AppConfig2.fromName("URL_TOUTIAO_TOP_FEED_LIST");
    public static final String URL_TOUTIAO_UPLOAD_EXPOSE = AppConfig2.fromName("URL_TOUTIAO_UPLOAD_EXPOSE");
    public static final String URL_USER_GEEK_ITEM = AppConfig2.fromName("URL_USER_GEEK_ITEM");
    public static final String URL_USER_LIMIT = AppConfig2.fromName("URL_USER_LIMIT");
    public static final String URL_VERIFY_VENDOR = AppConfig2.fromName("URL_VERIFY_VENDOR");
    /**
     * Entries are kept in alphabetical order of their names, which is also the order in which
     * fromName is called during initialization.
     */
    public static final String URL_VIP_GUIDE = AppConfig2.fromName("URL_VIP_GUIDE");
}

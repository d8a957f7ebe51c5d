/*
 * Holds a second set of endpoint strings, made the same way as in URLConfig: each field passes its
 * own name to AppConfig2.fromName once, when the class first loads. The class name differs from
 * URLConfig only in letter case, so an import or reference must use the exact spelling of the set
 * it means. The values are fixed for the life of the process once read.
 */
package com.mitera.bradelia.config;

/**
 * URLs named in the UrlConfig set; each is built from its own name by AppConfig2's rule
 * (AppConfig2.fromName), below HostConfig's address.
 */
public class UrlConfig {

    /**
     * Private, so this class only serves its static fields and is never instantiated.
     */
    private UrlConfig() {
    }

    /**
     * This is the one entry whose name does not start with URL_, yet it follows the same rule. It
     * passes "INVOICE_URL", its exact field name, as the only thing fromName receives.
     */
    public static final String INVOICE_URL = AppConfig2.fromName("INVOICE_URL");
    public static final String URL_SUGGEST_MASK_COMPANY_LIST = AppConfig2.fromName("URL_SUGGEST_MASK_COMPANY_LIST");
    public static final String URL_SWITCH_COMPANY_NEWS_ROBOT_STATUS = AppConfig2.fromName("URL_SWITCH_COMPANY_NEWS_ROBOT_STATUS");
    public static final String URL_SWITCH_IDENTITY = AppConfig2.fromName("URL_SWITCH_IDENTITY");
    public static final String URL_SYNC_GROUP_MEMBERS = AppConfig2.fromName("URL_SYNC_GROUP_MEMBERS");
    public static final String URL_TASTE_PULL = AppConfig2.fromName("URL_TASTE_PULL");
    public static final String URL_THIRD_PART_BIND_PHONE = AppConfig2.fromName("URL_THIRD_PART_BIND_PHONE");
    public static final String URL_THIRD_PART_LOGIN = AppConfig2.fromName("URL_THIRD_PART_LOGIN");
    public static final String URL_TOPIC_GET_DETAIL_BOSS = AppConfig2.fromName("URL_TOPIC_GET_DETAIL_BOSS");
    public static final String URL_TOPIC_GET_DETAIL_GEEK = AppConfig2.fromName("URL_TOPIC_GET_DETAIL_GEEK");
    public static final String URL_TOPIC_HOTLIST_BOSS = AppConfig2.fromName("URL_TOPIC_HOTLIST_BOSS");
    public static final String URL_TOPIC_HOTLIST_GEEK = AppConfig2.fromName("URL_TOPIC_HOTLIST_GEEK");
    public static final String URL_TOPIC_LIKE_BOSS = AppConfig2.fromName("URL_TOPIC_LIKE_BOSS");
    public static final String URL_TOPIC_LIKE_GEEK = AppConfig2.fromName("URL_TOPIC_LIKE_GEEK");
    /**
     * Alphabetical order places this after the URL_TOPIC_ entries because "I" sorts before "_".
     * New entries follow the same order, which is also the order of the fromName calls.
     */
    public static final String URL_TOP_TOPIC_LIST = AppConfig2.fromName("URL_TOP_TOPIC_LIST");
    public static final String URL_TRANSFER_CUSTOMER = AppConfig2.fromName("URL_TRANSFER_CUSTOMER");
    public static final String URL_UNBIND = AppConfig2.fromName("URL_UNBIND");
    public static final String URL_UNFIT_SWITCH = AppConfig2.fromName("URL_UNFIT_SWITCH");
    public static final String URL_UNLOCK_CHAT = AppConfig2.fromName("URL_UNLOCK_CHAT");
    public static final String URL_UPDATE_APP_LOGO = AppConfig2.fromName("URL_UPDATE_APP_LOGO");
    public static final String URL_UPDATE_APP_ORDER = AppConfig2.fromName("URL_UPDATE_APP_ORDER");
    public static final String URL_UPDATE_BRAND_BRIEF = AppConfig2.fromName("URL_UPDATE_BRAND_BRIEF");
    public static final String URL_UPDATE_BRAND_INDUSTRY = AppConfig2.fromName("URL_UPDATE_BRAND_INDUSTRY");
    public static final String URL_UPDATE_BRAND_LOGO = AppConfig2.fromName("URL_UPDATE_BRAND_LOGO");
    public static final String URL_UPDATE_BRAND_SCALE = AppConfig2.fromName("URL_UPDATE_BRAND_SCALE");
    public static final String URL_UPDATE_BRAND_STAGE = AppConfig2.fromName("URL_UPDATE_BRAND_STAGE");
    public static final String URL_UPDATE_BRAND_WEBSITE = AppConfig2.fromName("URL_UPDATE_BRAND_WEBSITE");
    public static final String URL_UPDATE_COLLEAGUE_STATUS = AppConfig2.fromName("URL_UPDATE_COLLEAGUE_STATUS");
    public static final String URL_UPDATE_COMPANY_PHOTO = AppConfig2.fromName("URL_UPDATE_COMPANY_PHOTO");
    public static final String URL_UPDATE_DEFAULT_HEAD_IMAGE = AppConfig2.fromName("URL_UPDATE_DEFAULT_HEAD_IMAGE");
    public static final String URL_UPDATE_GEEK_BASE_INFO = AppConfig2.fromName("URL_UPDATE_GEEK_BASE_INFO");
    public static final String URL_UPDATE_GROUP_CHAT_INFO = AppConfig2.fromName("URL_UPDATE_GROUP_CHAT_INFO");
    public static final String URL_UPDATE_NOTIFY_SETTINGS = AppConfig2.fromName("URL_UPDATE_NOTIFY_SETTINGS");
    public static final String URL_UPDATE_QUICK_COMP_SETTING = AppConfig2.fromName("URL_UPDATE_QUICK_COMP_SETTING");
    /**
     * Because these are runtime-initialized statics, an exception from any fromName call above
     * makes every field of this class unreadable. The first access fails with
     * ExceptionInInitializerError.
     */
    public static final String URL_USER_UPDATE_SHOW_TYPE = AppConfig2.fromName("URL_USER_UPDATE_SHOW_TYPE");
}

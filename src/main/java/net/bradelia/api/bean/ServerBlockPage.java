/*
 * Describes a VIP value-added page: prices, texts, buttons, price cards and a templateId. Every
 * is-method is a pure check on one field, most of them on templateId. isBlocked combines four of
 * those checks, and parseJson builds the whole object through the shared Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * VIP增值页面
 */

public class ServerBlockPage extends BaseServerBean {
    /**
     * Template ids compared against templateId by the is-methods below.
     */
    public static final int TEMPLATE_VIP_CHAT_EXPERIMENT = 13;
    public static final int TEMPLATE_VIP_AMY = 25;
    public static final int TEMPLATE_NORMAL_SELECTABLE_PRICE_V3 = 26;
    public static final int TEMPLATE_SUPER_SELECTABLE_PRICE_V3 = 27;
    public static final int TEMPLATE_NORMAL_FIX_PRICE_V3 = 28;
    public static final int TEMPLATE_SUPER_FIX_PRICE_V3 = 29;
    public static final int TEMPLATE_HOT_JOB_EXPERIENCE = 30;
    public static final int TEMPLATE_CHAT_KEY = 31;
    public static final int TEMPLATE_SUPER_VIEW_CHAT = 35;

    public int currentPrice;
    public String unitDesc;
    public String bottomDesc;
    public String optionTip;
    public String currentUnit;
    public String priceTitle;
    public String title;
    public String userName;
    public String originalPriceDesc;
    public String currentPriceDesc;
    public String originPriceDesc;

    public int templateId;

    public int currentPriceType;
    public String avatar;
    public List<String> descList;
    public List<ServerButtonBean> buttonList;
    public int vipStatus;
    public List<String> dynamicBar;
    public int business;

    public int leftBeanCount;
    public String leftTitle;
    public String freeDesc;
    public String vipExpireDesc;
    public String subTitle;

    public List<ServerPriceCardBean> priceCardList;

    public String hint;
    public int actionType;

    public boolean isBlockAmyVip() {
        return templateId == TEMPLATE_VIP_AMY;
    }

    public boolean isBlocked() {
        // True for template ids 25, 26, 27, 28, 29, 30 and 35; the chat templates 13 and 31 are
        // not included.
        return isBlockAmyVip() || isBlockSelectableV4() || isBlockFixV4() || isBlockViewChat();
    }

    public boolean isShowImmediately() {
        // Only actionType 0 counts as immediate; any other value, including negatives, returns
        // false.
        return actionType == 0;
    }

    public boolean isChatVersion(){
        // True only when currentPriceType is 1 or 4.
        return currentPriceType == 1 || currentPriceType == 4;
    }

    public boolean isVipChatExperiment() {
        // True for templates 13 and 31; these are checked separately from isBlocked.
        return templateId == TEMPLATE_VIP_CHAT_EXPERIMENT || templateId == TEMPLATE_CHAT_KEY;
    }

    public boolean isBlockSelectableV4() {
        return templateId == TEMPLATE_NORMAL_SELECTABLE_PRICE_V3 || templateId == TEMPLATE_SUPER_SELECTABLE_PRICE_V3;
    }

    public boolean isBlockFixV4() {
        // Template 30 counts as a fixed-price page alongside 28 and 29.
        return templateId == TEMPLATE_NORMAL_FIX_PRICE_V3 || templateId == TEMPLATE_SUPER_FIX_PRICE_V3 || templateId == TEMPLATE_HOT_JOB_EXPERIENCE;
    }

    public boolean isBlockViewChat(){
        return templateId == TEMPLATE_SUPER_VIEW_CHAT;
    }

    public static ServerBlockPage parseJson(JSONObject object) {
        // A null object gives null. Gson fills every field, including those declared after this
        // method.
        if (object == null)
            return null;
        return GsonUtils.getGson().fromJson(object.toString(), ServerBlockPage.class);
    }

    public String ba;
    public String closeBa;
    public List<ServerLineBean> lineList;
    public ServerHlShotDescBean hlShortDesc;
    public ServerHlShotDescBean hlTip;
    public List<ServerHlShotDescBean> bottomTipList;
    public List<ServerVipItemBean> cardList;
    public String upgradeDesc;

    public boolean upgrade;
    public ServerHlShotDescBean shortDesc;
    public List<ServerButtonBean> underlineButtonList;
    public String helpUrl;

    public int bzbPriceCount;

    public String bzbUnitDesc;
    public List<ServerPreferentialPrivilegeBean> discountList;
}

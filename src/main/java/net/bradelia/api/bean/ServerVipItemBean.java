/*
 * Describes one purchasable card, with price, text and list fields for display. The cardId field
 * is compared against the CARD_ constants: the boolean is-methods report which group of cards it
 * falls in, and getPrivilegeTheme turns it into a theme number from 0 to 4. The priceStyle field
 * works the same way for the price-style checks. Every method here only reads fields, so results
 * follow whatever values were last assigned.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerVipItemBean extends BaseServerBean {

    /**
     * Card-kind codes matched against cardId. Codes 18 to 25 form one block; 32 and 33 are
     * separate codes.
     */
    public static final int CARD_AMY_VIP2_V3 = 18;          //AMY高级赠送VIP2
    public static final int CARD_AMY_VIP4_V3 = 19;          //AMY高级赠送VIP4
    public static final int CARD_AMY_VIP_HOT_V3 = 20;       //AMY精品职位名额（热门）
    public static final int CARD_AMY_VIP_NORMAL_V3 = 21;    //AMY精品职位名额（非热门）
    public static final int CARD_AMY_VIP_CHAT_BAG_V3 = 22;  //AMY聊天礼包
    public static final int CARD_AMY_VIP_CHAT_TIME_V3 = 23; //AMY聊天时长
    public static final int CARD_AMY_VIP_FREE_EXP_V3 = 24;  //AMY免费体验套餐
    public static final int CARD_AMY_VIP2_V3_MULTI_TIME = 25;   //AMY高级赠送VIP2（多期）
    public static final int CARD_AMY_VIP3 = 33;      //AMY尊享精选赠送会员
    public static final int CARD_AMY_CHAT_KEY = 32;  //AMY大聊钥匙


    public long priceId;
    public String itemName;
    public int color;
    public String helpUrl;
    public String itemNote;
    public ServerPureVipPrivilegeBean retainRight;
    public List<String> titleList;
    public List<ServerPrivilegeCategoryBean> categoryList;
    public long blockConfigId;
    public String bottomDesc;
    public String expireDesc;
    public String subTitle;
    public List<ServerPrivilegePriceBean> priceList;
    public List<String> headerList;
    public ServerHlShotDescBean itemDesc;

    public int cardId;    //卡片ID
    public String title;
    public int business;
    public List<String> preferentialTags;
    public int priceStyle;
    public String originPriceDesc;
    public String discountDesc;    //折扣文案
    public List<ServerPreferentialPrivilegeBean> discountList;
    public String unitDesc;
    public List<ServerHlShotDescBean> bottomTipList;

    /**
     * True only for cardId 18, 19 or 25. getPrivilegeTheme maps this same set to theme 3.
     */
    public boolean isAmyVipAccount() {
        return cardId == CARD_AMY_VIP2_V3 || cardId == CARD_AMY_VIP4_V3 || cardId == CARD_AMY_VIP2_V3_MULTI_TIME;
    }

    /**
     * 聊天和附加功能部分
     */
    public int beanCount;   //大聊豆数量
    public int originalBeanCount;
    public String bzbUnitDesc;  //大聊币单位属性
    public int bzbPriceCount;  //大聊币数量
    public String encryptBlockBagId; //多包ID
    public List<ServerHlShotDescBean> chatDescList;

    //AMY 赠送免费体验套餐
    public boolean isAmyFree() {
        // True only for cardId 24, which getPrivilegeTheme maps to theme 1 along with 20.
        return cardId == CARD_AMY_VIP_FREE_EXP_V3;
    }

    public String freeDesc;
    public int freeCount;
    public ServerButtonBean button;

    public boolean isAmyJobPurchase() {
        // Covers both cardId 20 and 21, but getPrivilegeTheme splits them: 20 gives theme 1 and 21
        // gives theme 4.
        return cardId == CARD_AMY_VIP_HOT_V3 || cardId == CARD_AMY_VIP_NORMAL_V3;
    }

    public boolean isAmyChatPack() {
        // True for cardId 22 or 23; both map to theme 2 in getPrivilegeTheme.
        return cardId == CARD_AMY_VIP_CHAT_BAG_V3 || cardId == CARD_AMY_VIP_CHAT_TIME_V3;
    }

    /**
     * priceStyle 0, 1 and 2 each satisfy exactly one of these three checks. Any other value makes
     * all three false.
     */
    public boolean isPriceStyleDef() {
        return priceStyle == 0;
    }

    public boolean isPriceStyleA() {
        return priceStyle == 1;
    }

    public boolean isPriceStyleB() {
        return priceStyle == 2;
    }

    /**
     * 0       普通样式
     * 1--VIP  vip显示样式
     * 2--聊天 附加功能样式
     * 3--会员 会员样式
     * 4--职位 名额样式
     *
     * @return 该卡片样式
     */
    public int getPrivilegeTheme() {
        // No cardId appears in more than one branch, so the order of the checks does not change
        // the result. For example, cardId 21 skips the first branch and returns 4.
        if (cardId == CARD_AMY_VIP_HOT_V3 || cardId == CARD_AMY_VIP_FREE_EXP_V3) {
            return 1;
        }
        if (cardId == CARD_AMY_VIP_NORMAL_V3) {
            return 4;
        }
        if (cardId == CARD_AMY_VIP2_V3 || cardId == CARD_AMY_VIP4_V3 || cardId == CARD_AMY_VIP2_V3_MULTI_TIME) {
            return 3;
        }
        if (cardId == CARD_AMY_VIP_CHAT_TIME_V3 || cardId == CARD_AMY_VIP_CHAT_BAG_V3) {
            return 2;
        }
        // Any unlisted card, including CARD_AMY_VIP3 (33) and CARD_AMY_CHAT_KEY (32), falls
        // through to the plain theme 0.
        return 0;
    }
}

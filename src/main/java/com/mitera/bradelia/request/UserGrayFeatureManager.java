/*
 * Holds per-user feature flags and cached server responses in a single PrefStore, which the
 * constructor creates from App's application context under userFeatureKey. Each value key is its
 * base key plus "_" + uid + "_" + role, built at every call. After a switch of user or role, reads
 * therefore use a separate set of keys, and the earlier values stay stored. Most int flags are
 * read back as booleans by comparing with 1. Server objects are saved as Gson JSON strings and
 * parsed again on each read; failures are logged, and the read returns false or null.
 */
package com.mitera.bradelia.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.L;
import com.lordera.util.GsonUtils;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

import net.bradelia.api.BossIsDisplayVIPResponse;
import net.bradelia.api.GetBossBlockVipStatusResponse;
import net.bradelia.api.bean.ServerSettingBean;

/**
 * Description :  用户灰度信息管理
 *
 */
public class UserGrayFeatureManager {
    /**
     * Names the PrefStore itself; it is not used as a value key.
     */
    private static final String userFeatureKey = ConfigKeys.packageName + ".USER_FEATURE";
    private static final String resumeFeatureKey = ConfigKeys.packageName + ".RESUME_FEATURE_KEY";
    private static final String jobDescMinLengthKey = ConfigKeys.packageName + ".JOB_DESC_MIN_LENGTH";
    private static final String bossIsDisplayVipKey = ConfigKeys.packageName + ".BOSS_IS_DISPLAY_VIP";
    private static final String bossVipStatusKey = ConfigKeys.packageName + ".BOSS_VIP_STATUS";
    private static final String advancedSearchKey = ConfigKeys.packageName + ".ADVANCED_SEARCH";
    private static final String advancedSearchStyleKey = ConfigKeys.packageName + ".ADVANCED_SEARCH_STYLE";
    private static final String advanceSearchNewParamKey = ConfigKeys.packageName + ".ADVANCE_SEARCH_NEW_PARAM";
    private static final String bossGreetingQuestionKey = ConfigKeys.packageName + ".BOSS_GREETING_QUESTION_FEATURE";
    private static final String bossViewedGeekStyleKey = ConfigKeys.packageName + ".BOSS_VIEWED_GEEK_STYLE_FEATURE";
    private static final String bossRecentContactKey = ConfigKeys.packageName + ".BOSS_RECENT_CONTACT_FEATURE";
    private static final String bossNewGreetingKey = ConfigKeys.packageName + ".BOSS_NEW_GREETING_FEATURE";
    /**
     * The only public key; unlike most keys here, it is combined through suffixedKey.
     */
    public static final String roomNumberNeedCheckKey = ConfigKeys.packageName + ".ROOM_NUMBER_NEED_CHECK";
    private static final String bossVipManagerClickedKey = ConfigKeys.packageName + ".BOSS_VIP_MANAGER_CLICKED";
    private static final String f4BrandStyleKey = ConfigKeys.packageName + ".F4_BRAND_STYLE";

    private static final String expectManagerStyleKey = ConfigKeys.packageName + ".EXPECT_MANAGER_STYLE_KEY";

    private static final String searchCardChatKey = ConfigKeys.packageName + ".SEARCH_CARD_CHAT_KEY";

    private static final String searchCardNextButtonKey = ConfigKeys.packageName + ".SEARCH_CARD_NEXT_BUTTON";
    private static final String f2ListStyleKey = ConfigKeys.packageName + ".F2_LIST_STYLE";
    private static final String f2ShowExchangeKey = ConfigKeys.packageName + ".F2_SHOW_EXCHANGE";


    private static final String geekDirectCallSettingGrayKey = ConfigKeys.packageName + ".GEEK_DIRECT_CALL_SETTING_GRAY";

    private static final String refinedGeekShowOnF2Key = ConfigKeys.packageName + ".REFINED_GEEK_SHOW_ON_F2";

    /**
     * Created when the class loads, and the constructor calls App.get(), so the first access must
     * happen after App can supply a context.
     */
    private static UserGrayFeatureManager instance = new UserGrayFeatureManager();

    private PrefStore storage;


    public static UserGrayFeatureManager getInstance() {
        return instance;
    }

    private UserGrayFeatureManager() {
        Context context = App.get().getApplicationContext();
        storage = PrefStores.create(context, userFeatureKey);
    }

    /**
     * Example: base key K, uid 42 and role value 1 give "K_42_1"; most methods build this same
     * format inline.
     */
    private String suffixedKey(String prefixKey) {
        return prefixKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }

    /**
     * 设置简历是否要做相应的受限
     *
     * @param isLimited
     */
    public void setResumeFeature(int isLimited) {
        // The int is stored as given; getResumeFeature returns PrefStore's own default for keys
        // never written.
        storage.putInt(resumeFeatureKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), isLimited);
    }

    public int getResumeFeature() {
        return storage.getInt(resumeFeatureKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
    }

    public void setF4BrandStyle(boolean isOpen) {
        storage.putBoolean(f4BrandStyleKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), isOpen);
    }

    public void setExpectManagerStyle(boolean isOpen) {
        storage.putBoolean(expectManagerStyleKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), isOpen);
    }

    /**
     * 设置职位描述的最小长度
     *
     * @param jobDescMinLength
     */
    public void setJobDescMinLength(int jobDescMinLength) {
        // Stored per user and role, so a minimum length set for one account does not carry over to
        // another.
        storage.putInt(jobDescMinLengthKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), jobDescMinLength);
    }

    public int getJobDescMinLength() {
        return storage.getInt(jobDescMinLengthKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
    }

    public void setAdvancedSearchStyle(int advancedSearchStyle) {
        storage.putInt(getAdvancedSearchStyleStorageKey(), advancedSearchStyle);
    }

    public boolean isAdvancedSearch() {
        // Only a stored 1 counts; an unset key reads 0, and any other value, such as 2, gives
        // false.
        return storage.getInt(getAdvancedSearchStorageKey(), 0) == 1;
    }

    public int getAdvancedSearchStyle() {
        // Unlike getResumeFeature, this read passes an explicit default of 0.
        return storage.getInt(getAdvancedSearchStyleStorageKey(), 0);
    }

    private String getAdvancedSearchStyleStorageKey() {
        return advancedSearchStyleKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }

    private String getAdvancedSearchStorageKey() {
        return advancedSearchKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }
    public void saveBossVipStatus(GetBossBlockVipStatusResponse vipStatusResponse) {
        try {
            // The whole response is serialized; on an exception the error is logged and the
            // previously stored string stays in place.
            String data = GsonUtils.getGson().toJson(vipStatusResponse);
            storage.putString(bossVipStatusKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), data);
        } catch (Exception e) {
            L.d("数据解析失败");
        }
    }

    public void saveBossDisplayVip(BossIsDisplayVIPResponse vipDisplayResponse) {
        try {
            String data = GsonUtils.getGson().toJson(vipDisplayResponse);
            storage.putString(bossIsDisplayVipKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), data);
        } catch (Exception e) {
            L.d("数据解析失败");
        }
    }

    public boolean isBossDisplayVip() {
        try {
            // A missing or empty string skips parsing and falls through to false.
            String data = storage.getString(bossIsDisplayVipKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
            if (!TextUtils.isEmpty(data)) {
                BossIsDisplayVIPResponse netVip = GsonUtils.getGson().fromJson(data, BossIsDisplayVIPResponse.class);
                // Parsing the text "null" yields null, which also gives false; otherwise the
                // parsed result field is returned.
                return netVip != null ? netVip.result : false;
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return false;
    }

    public boolean isBossVipManagerClicked() {
        // No default is passed, so an unset key gives PrefStore's default.
        return storage.getBoolean(bossVipManagerClickedKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
    }

    public void markBossVipManagerClicked() {
        // Once set to true, nothing in this class writes it back to false.
        storage.putBoolean(bossVipManagerClickedKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), true);
    }

    public GetBossBlockVipStatusResponse getBossVipStatus() {
        try {
            // Each call parses a new object; the result is null when nothing is stored or parsing
            // fails, so callers must check for null.
            String data = storage.getString(bossVipStatusKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
            if (!TextUtils.isEmpty(data)) {
                GetBossBlockVipStatusResponse bossVIPStatusResponse = GsonUtils.getGson().fromJson(data, GetBossBlockVipStatusResponse.class);
                return bossVIPStatusResponse;
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return null;
    }

    public void saveBossGreetingQuestion(ServerSettingBean questionSettingBean) {
        try {
            // Same save pattern as the VIP responses: JSON under a per-user key, with failures
            // logged.
            String data = GsonUtils.getGson().toJson(questionSettingBean);
            storage.putString(bossGreetingQuestionKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), data);
        } catch (Exception e) {
            L.d("数据解析失败");
        }
    }

    public ServerSettingBean getBossGreetingQuestion() {
        try {
            String data = storage.getString(bossGreetingQuestionKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
            if (!TextUtils.isEmpty(data)) {
                // A fresh copy is returned on each call, so changes to it are not saved until
                // saveBossGreetingQuestion is called.
                ServerSettingBean settingBean = GsonUtils.getGson().fromJson(data, ServerSettingBean.class);
                return settingBean;
            }
        } catch (Exception e) {
            L.d("数据解析失败");
        }
        return null;
    }

    public void setAdvancedSearchNewParam(int isNewParam) {
        storage.putInt(getAdvanceSearchNewParamStorageKey(), isNewParam);
    }

    public int getAdvancedSearchNewParam() {
        // Unset reads 0; the raw int is returned, not compared with 1.
        return storage.getInt(getAdvanceSearchNewParamStorageKey(), 0);
    }

    private String getAdvanceSearchNewParamStorageKey() {
        return advanceSearchNewParamKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }

    public void setBossViewedGeekStyle(int isNewStyle) {
        storage.putInt(bossViewedGeekStyleKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), isNewStyle);
    }

    public void setBossRecentContact(int isNewUI) {
        storage.putInt(bossRecentContactKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), isNewUI);
    }

    public void setBossNewGreeting(int isNewGreeting) {
        storage.putInt(bossNewGreetingKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), isNewGreeting);
    }

    public void setRoomNumberNeedCheck(int isRoomNumberNeedCheck) {
        // The int becomes a boolean when written: only 1 is stored as true, so 2 is stored as
        // false.
        storage.putBoolean(suffixedKey(roomNumberNeedCheckKey), isRoomNumberNeedCheck == 1);
    }

    public boolean isRoomNumberNeedCheck() {
        // The key is built by suffixedKey, in the same format the inline keys use.
        return storage.getBoolean(suffixedKey(roomNumberNeedCheckKey));
    }

    public int getBossRecentContact() {
        // Returns the raw int, unlike the boolean readers around it.
        return storage.getInt(bossRecentContactKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
    }

    public boolean isBossNewGreeting() {
        // Only 1 counts as enabled; unset or any other value gives false.
        return storage.getInt(bossNewGreetingKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get()) == 1;
    }
    public boolean isBossViewedGeekStyle() {
        return storage.getInt(bossViewedGeekStyleKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get()) == 1;
    }

    public void setSearchCardChat(int searchCardChat) {
        storage.putInt(searchCardChatKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), searchCardChat);
    }

    public boolean isSearchCardChat() {
        return storage.getInt(searchCardChatKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get()) == 1;
    }

    public void setSearchCardNextButton(int searchCardNextButton) {
        storage.putInt(searchCardNextButtonKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), searchCardNextButton);
    }

    public void setF2ListStyle(int f2ListStyle) {
        // Each call writes the incoming value to logcat before storing it.
        Log.d("UserGrayFeatureManager", "saveFriendListStyle: " + f2ListStyle);
        storage.putInt(f2ListStyleKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), f2ListStyle);
    }

    public void setF2ShowExchange(int f2ShowExchange) {
        storage.putInt(f2ShowExchangeKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), f2ShowExchange);
    }

    public void setGeekDirectCallSettingGray(int geekDirectCallSettingGray) {
        storage.putInt(geekDirectCallSettingGrayKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), geekDirectCallSettingGray);
    }

    public int getF2ShowExchange() {
        // The raw int is returned, so callers see values other than 0 and 1 unchanged.
        return storage.getInt(f2ShowExchangeKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get());
    }

    public boolean isF2ListStyle() {
        // True only when the stored value is exactly 1.
        return storage.getInt(f2ListStyleKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get()) == 1;
    }

    public boolean isSearchCardNextButton() {
        return storage.getInt(searchCardNextButtonKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get()) == 1;
    }

    public boolean isGeekDirectCallSettingGray() {
        // Same rule: a stored 1 enables it, anything else does not.
        return storage.getInt(geekDirectCallSettingGrayKey + "_" + UserManager.getUid() + "_" + UserManager.getRole().get()) == 1;
    }

    public static boolean isNewGreetingAvailable() {
        // Needs both the employer role and a stored new-greeting flag of 1; both depend on the
        // current login, so the result changes when the user or role changes.
        return UserManager.isBoss() && UserGrayFeatureManager.getInstance().isBossNewGreeting();
    }

    public static boolean isVipMode() {
        // Delegates to SwitchManager.isVipMode, the same check ContactActionManager uses to choose
        // its VIP paths.
        return SwitchManager.isVipMode();
    }

    public void setRefinedGeekShowOnF2(int refinedGeekShowOnF2) {
        storage.putInt(refinedGeekShowOnF2Key + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), refinedGeekShowOnF2);
    }

    public boolean isRefinedGeekShowOnF2() {
        // Read under the current uid and role; only a stored 1 returns true.
        return storage.getInt(refinedGeekShowOnF2Key + "_" + UserManager.getUid() + "_" + UserManager.getRole().get()) == 1;
    }
}

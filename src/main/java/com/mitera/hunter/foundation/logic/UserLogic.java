/*
 * Keeps the user's profile, home bottom info, quick replies, position list and dynamic bar in
 * MediatorLiveData fields, and stores a Gson JSON copy of each in SharedPreferences. The setters
 * post a new value and write its JSON. The getters return the live data. While it holds no value,
 * they load the stored JSON on ContactsTaskExecutor, or restart the matching loader when nothing
 * is stored. The loaders are handed to BaseRepository as PollingTasks through getTasks. The
 * "user_sync" key given to the base constructor comes back through onKeyFired to refresh the user
 * info.
 */
package com.mitera.hunter.foundation.logic;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.hunter.foundation.logic.fetch.AccountInfoLoader;
import com.mitera.hunter.foundation.logic.fetch.AccountJobListLoader;
import com.mitera.hunter.foundation.logic.fetch.BottomInfoLoader;
import com.mitera.hunter.foundation.logic.fetch.DynamicBarLoader;
import com.mitera.hunter.foundation.logic.fetch.PositionLoader;
import com.mitera.hunter.foundation.logic.fetch.QuickReplyLoader;
import com.mitera.hunter.foundation.logic.fetch.StickerLoader;
import com.mitera.hunter.foundation.logic.fetch.TagCountLoader;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.mitera.hunter.net.response.HunterGetBottomResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;
import com.lordera.util.GsonUtils;

import java.util.Arrays;
import java.util.List;

import net.bradelia.api.GetUserDynamicBarResponse;

public class UserLogic extends BaseRepository {

    //个人信息
    private MediatorLiveData<UserInfo> userInfo = new MediatorLiveData<>();
    //首页底部信息
    private MediatorLiveData<HunterGetBottomResponse> bottomInfo = new MediatorLiveData<>();
    //快捷短语信息
    private MediatorLiveData<List<HunterUserQuickReplyBean>> quickReplyList = new MediatorLiveData<>();
    //个人职位状态
    private MediatorLiveData<List<LevelBean>> positionList = new MediatorLiveData<>();
    //动态信息
    private final MediatorLiveData<GetUserDynamicBarResponse> userDynamicBar = new MediatorLiveData<>();

    /**
     * Each loader is built in the constructor. A restart() call starts one refresh, and getTasks
     * hands all of them except dynamicBarSync to the base class.
     */
    private AccountInfoLoader userInfoSync;
    private StickerLoader configSync;
    private PositionLoader positionListSync;
    private BottomInfoLoader bottomInfoSync;
    private QuickReplyLoader quickReplySync;
    private AccountJobListLoader contactSync;
    private TagCountLoader dynamicBarSync;
    private DynamicBarLoader userDynamicSync;

    /**
     * getUserInfo runs first, so a profile saved in cache prefs is posted before any loader
     * exists. Each restart comes after its loader is assigned, because calling it on a still-null
     * field would throw. The sticker, user-info, tag-count and quick-reply loaders start at once.
     * The position, bottom-info, job-list and dynamic-bar loaders are not restarted here.
     */
    public UserLogic() {
        super("user_sync");
        getUserInfo();
        this.userInfoSync = new AccountInfoLoader();
        this.configSync = new StickerLoader();
        this.positionListSync = new PositionLoader();
        this.bottomInfoSync = new BottomInfoLoader();
        this.quickReplySync = new QuickReplyLoader();
        configSync.restart();
        this.contactSync = new AccountJobListLoader();
        this.dynamicBarSync = new TagCountLoader();
        this.userDynamicSync = new DynamicBarLoader();
        userInfoSync.restart();
        dynamicBarSync.restart();
        syncQuickReplyList();
    }

    @Override
    protected void onKeyFired(String key) {
        // Only the key passed to the base constructor triggers a refresh, and it refreshes just
        // the user info.
        if("user_sync".equals(key)) {
            userInfoSync.restart();
        }
    }

    @Override
    public List<PollingTask> getTasks() {
        // Lists seven loaders. dynamicBarSync is restarted in the constructor but is not among
        // them.
        return Arrays.asList(userInfoSync, configSync, positionListSync, bottomInfoSync, quickReplySync, contactSync, userDynamicSync);
    }

    public void setUserInfo(UserInfo userInfo) {
        // The log runs even for null. A null value is neither stored nor posted, so the last
        // profile stays. The JSON goes to cache prefs under "UserInfo", which getUserInfo reads
        // back.
        TLog.info("UserInfo", "=====setUserInfo userInfo=====:" + GsonUtils.getGson().toJson(userInfo));
        if (userInfo != null) {
            AppGlobals.getCachePrefs().edit().putString("UserInfo", GsonUtils.getGson().toJson(userInfo)).apply();
            this.userInfo.postValue(userInfo);
        }
    }

    public void setBottomInfo(HunterGetBottomResponse bottomInfo) {
        TLog.info("UserInfo", "=====setUserBottomInfo =====:" + GsonUtils.getGson().toJson(bottomInfo));
        // Null is dropped. The JSON goes to default prefs under "bottoms_list", the key
        // loadBottomInfo reads.
        if (bottomInfo != null) {
            this.bottomInfo.postValue(bottomInfo);
            AppGlobals.getDefaultPrefs().edit().putString("bottoms_list", GsonUtils.getGson().toJson(bottomInfo)).apply();
        }
    }

    public void setPositionList(List<LevelBean> positionList) {
        TLog.info("UserInfo", "=====setPositionList =====:" + GsonUtils.getGson().toJson(positionList));
        // A null or empty list is ignored, so an empty list never clears the positions already
        // held or stored.
        if (!LList.isEmpty(positionList)) {
            this.positionList.postValue(positionList);
            AppGlobals.getCachePrefs().edit().putString("position_list", GsonUtils.getGson().toJson(positionList)).apply();
        }
    }

    public void setQuickReplyList(List<HunterUserQuickReplyBean> bottomInfo) {
        // Any non-null list, even an empty one, is posted and written to default prefs under
        // "quick_reply_list".
        if (bottomInfo != null) {
            this.quickReplyList.postValue(bottomInfo);
            AppGlobals.getDefaultPrefs().edit().putString("quick_reply_list", GsonUtils.getGson().toJson(bottomInfo)).apply();
        }
    }

    public void setUserDynamicBar(GetUserDynamicBarResponse round) {
        // There is no null check here, so null is posted and serialized like any other value. The
        // JSON goes to default prefs.
        userDynamicBar.postValue(round);
        AppGlobals.getDefaultPrefs().edit().putString("user_dynamic_bar", GsonUtils.getGson().toJson(round)).apply();
    }

    /**************************************************** 用户信息 **********************************************************/

    public MediatorLiveData<UserInfo> getUserInfo() {
        // Unlike the other getters, this parses on the calling thread. postValue delivers on the
        // main thread later, so getValue can stay null for a moment, and a second call in that gap
        // parses the JSON again. Nothing is fetched when no profile is stored.
        if (userInfo.getValue() == null) {
            String userInfoStr = AppGlobals.getCachePrefs().getString("UserInfo", "");
            if (!TextUtils.isEmpty(userInfoStr)) {
                userInfo.postValue(GsonUtils.getGson().fromJson(userInfoStr, UserInfo.class));
            }
        }
        return userInfo;
    }

    /**************************************************** 个人职位状态 **********************************************************/

    public MediatorLiveData<List<LevelBean>> getPositionList() {
        if (positionList.getValue() == null) {
            // postValue is asynchronous, so each call made before a loaded value is delivered
            // submits another load.
            ContactsTaskExecutor.submit(this::loadPositionList);
        }
        return positionList;
    }

    /**
     * Runs on ContactsTaskExecutor. The TypeToken makes Gson build LevelBean elements rather than
     * generic maps. A missing or empty entry falls back to restarting positionListSync.
     */
    private void loadPositionList() {
        String positionStr = AppGlobals.getCachePrefs().getString("position_list", "");
        if (!TextUtils.isEmpty(positionStr)) {
            positionList.postValue(GsonUtils.getGson().fromJson(positionStr, new TypeToken<List<LevelBean>>() {
            }.getType()));
        } else {
            syncPositionList();
        }
    }

    /**************************************************** 底部信息 **********************************************************/

    public MediatorLiveData<HunterGetBottomResponse> getBottomInfo() {
        if (bottomInfo.getValue() == null) {
            ContactsTaskExecutor.submit(this::loadBottomInfo);
        }
        return bottomInfo;
    }

    /**
     * Same pattern as loadPositionList, but it reads the default prefs key "bottoms_list" and
     * falls back to bottomInfoSync.
     */
    private void loadBottomInfo() {
        String bottomStr = AppGlobals.getDefaultPrefs().getString("bottoms_list", "");
        if (!TextUtils.isEmpty(bottomStr)) {
            bottomInfo.postValue(GsonUtils.getGson().fromJson(bottomStr, new TypeToken<HunterGetBottomResponse>() {
            }.getType()));
        } else {
            syncBottomInfo();
        }
    }

    /**************************************************** 快捷短语 **********************************************************/

    public MediatorLiveData<List<HunterUserQuickReplyBean>> getQuickReplyList() {
        if (quickReplyList.getValue() == null) {
            ContactsTaskExecutor.submit(this::loadQuickReplyList);
        }
        return quickReplyList;
    }

    /**
     * Reads "quick_reply_list" from default prefs, and falls back to quickReplySync when nothing
     * is stored.
     */
    private void loadQuickReplyList() {
        String quickReplyStr = AppGlobals.getDefaultPrefs().getString("quick_reply_list", "");
        if (!TextUtils.isEmpty(quickReplyStr)) {
            this.quickReplyList.postValue(GsonUtils.getGson().fromJson(quickReplyStr, new TypeToken<List<HunterUserQuickReplyBean>>() {
            }.getType()));
        } else {
            syncQuickReplyList();
        }
    }

    /**************************************************** 信息动态 **********************************************************/

    public MediatorLiveData<GetUserDynamicBarResponse> getUserDynamicBar() {
        if (userDynamicBar.getValue() == null) {
            ContactsTaskExecutor.submit(this::loadUserDynamicBar);
        }
        return userDynamicBar;
    }

    private void loadUserDynamicBar() {
        // Reads "user_dynamic_bar" from cache prefs, using LText.empty as the emptiness test.
        String quickReplyStr = AppGlobals.getCachePrefs().getString("user_dynamic_bar", "");
        if (!LText.empty(quickReplyStr)) {
            userDynamicBar.postValue(GsonUtils.getGson().fromJson(quickReplyStr, GetUserDynamicBarResponse.class));
        } else {
            fetchDynamicBar();
        }
    }

    /**
     * Public, so a caller can force a refresh even when a value is already held.
     */
    public void fetchDynamicBar() {
        this.userDynamicSync.restart();
    }

    /****************************************************** 同步 ***********************************************************/

    public void syncUserInfo() {
        // Each sync method only restarts its loader and returns nothing. New data reaches
        // observers only through the live data.
        userInfoSync.restart();
    }

    public void syncPositionList() {
        positionListSync.restart();
    }

    public void syncBottomInfo() {
        bottomInfoSync.restart();
    }

    public void syncQuickReplyList() {
        // The constructor also calls this, so quick replies are refetched on every construction
        // whatever is stored.
        quickReplySync.restart();
    }
}

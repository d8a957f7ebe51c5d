/*
 * Fronts a UserLogic that holds the user's profile, dynamic bar, bottom bar, level list and quick
 * replies as LiveData. onStartService creates the UserLogic, and onStopService disposes of it and
 * drops it. Each public method copies the field to a local, checks it and forwards the call. While
 * stopped, setters and refresh calls do nothing and getters return a new empty MutableLiveData.
 */
package com.mitera.hunter.foundation.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.hunter.foundation.logic.UserLogic;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.mitera.hunter.net.response.HunterGetBottomResponse;

import java.util.List;

import net.bradelia.api.GetUserDynamicBarResponse;

public class UserService extends ServiceBase {

    private UserLogic userManager;

    @Override
    void onStartService() {
        userManager = new UserLogic();
    }

    @Override
    void onStopService() {
        // The UserLogic is disposed before the field is cleared; from then on every public method
        // takes its stopped branch.
        userManager.dispose();
        userManager = null;
    }

    public void updateUserInfo(UserInfo user) {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.setUserInfo(user);
        }
    }

    public LiveData<UserInfo> getUserInfoLiveData() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            return userManager.getUserInfo();
        }
        // A fresh object is made on each call while stopped, so observers of it get no value, and
        // nothing feeds it later, even after a restart.
        return new MutableLiveData<>();
    }

    public void updateDynamicBar(GetUserDynamicBarResponse response) {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.setUserDynamicBar(response);
        }
    }

    public LiveData<GetUserDynamicBarResponse> getDynamicBarLiveData() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            return userManager.getUserDynamicBar();
        }
        return new MutableLiveData<>();
    }

    public void updateBottomBar(HunterGetBottomResponse response) {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.setBottomInfo(response);
        }
    }

    public LiveData<HunterGetBottomResponse> getBottomBarLiveData() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            return userManager.getBottomInfo();
        }
        return new MutableLiveData<>();
    }

    public void updateLevels(List<LevelBean> levels) {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.setPositionList(levels);
        }
    }

    /**
     * Levels are kept in UserLogic's position list, which both this getter and updateLevels use.
     */
    public LiveData<List<LevelBean>> getLevelsLiveData() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            return userManager.getPositionList();
        }
        return new MutableLiveData<>();
    }

    public void updateQuickReplies(List<HunterUserQuickReplyBean> replies) {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.setQuickReplyList(replies);
        }
    }

    public LiveData<List<HunterUserQuickReplyBean>> getQuickRepliesLiveData() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            return userManager.getQuickReplyList();
        }
        return new MutableLiveData<>();
    }

    public void refreshUserInfo() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.syncUserInfo();
        }
    }

    /**
     * Delegates to fetchDynamicBar; the bottom info itself is synced by syncBottomInfo, which
     * clearSession calls.
     */
    public void refreshBottomBar() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.fetchDynamicBar();
        }
    }

    /**
     * Delegates to syncBottomInfo; no field held by this class is cleared here.
     */
    public void clearSession() {
        UserLogic userManager = this.userManager;
        if (userManager != null) {
            userManager.syncBottomInfo();
        }
    }

}

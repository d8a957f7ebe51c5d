package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.Context;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.store.ContactManager;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.InteractHighGeekRequest;
import net.bradelia.api.InteractHighGeekResponse;
import net.bradelia.base.ApiRequestCallback;

public class GeekInteractState {

    public String getYellowWord() {
        return yellowWord;
    }

    private static GeekInteractState instance = new GeekInteractState();
    public static GeekInteractState getInstance() {
        return instance;
    }

    /**
     * 是否灰度用户
     * 规则通过接口下发
     */
    private boolean gray;

    private int popupStatus;

    private int highGeekStatus;

    private int yellowStatus;

    /**
     * 更新时间
     */
    private long lastUpdateTime;

    private String yellowWord;

    private int type;

    /**
     * 是否是灰度人群，通过接口下发
     */
    public boolean isGray() {
        return UserManager.isLogin() && gray;
    }

    public boolean isType() {
        return type == 1;
    }

    public boolean isPopupEnabled() {
        return isGray() && popupStatus == 1;
    }

    /**
     * 是否展示新分组
     */
    public boolean isHighGeekEnabled() {
        return isGray() && highGeekStatus == 1;
    }

    public boolean isYellowEnabled() {
        return isGray() && yellowStatus == 1;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private void reset() {
        this.gray = false;
        this.popupStatus = 0;
        this.highGeekStatus = 0;
        this.yellowStatus = 0;
        this.lastUpdateTime = 0;
        this.type = 0;
    }

    public void loadState(Context context) {
        if (UserManager.isLogin()) {
            HttpExecutor.execute(new InteractHighGeekRequest(new ApiRequestCallback<InteractHighGeekResponse>() {
                @Override
                public void onSuccess(HttpResponse2<InteractHighGeekResponse> response) {
                    InteractHighGeekResponse bean = response.data;
                    GeekInteractState.this.gray = bean.gray;
                    GeekInteractState.this.popupStatus = bean.popupStatus;
                    GeekInteractState.this.highGeekStatus = bean.highGeekStatus;
                    GeekInteractState.this.yellowStatus = bean.yellowStatus;
                    GeekInteractState.this.yellowWord = bean.yellowWord;
                    GeekInteractState.this.type = bean.type;
                    GeekInteractState.this.lastUpdateTime = System.currentTimeMillis();
                }

                @Override
                public void onComplete() {
                    if (GeekInteractState.this.isType()) {
                        GeekMessageFragment.sendTechSwitchBroadcast(context);
                        ContactManager.sendContactsRefreshBroadcast(context);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                }
            }));
        } else {
            reset();
        }
    }
}

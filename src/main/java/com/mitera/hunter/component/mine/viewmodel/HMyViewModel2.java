/*
 * Thin view model for the "mine" page that passes through the user service's user-info,
 * dynamic-bar and bottom-bar LiveData, so every observer shares the service's own instances.
 * refreshAll triggers the service's refresh calls.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.response.HunterGetBottomResponse;

import net.bradelia.api.GetUserDynamicBarResponse;

public class HMyViewModel2 extends BaseViewModel {

    public HMyViewModel2(Application application) {
        super(application);
    }

    public LiveData<UserInfo> getUserInfo() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();
    }

    public LiveData<GetUserDynamicBarResponse> getDynamicBar() {
        return ServiceManager.getInstance().getUserService().getDynamicBarLiveData();
    }

    public LiveData<HunterGetBottomResponse> getBottomResponse() {
        return ServiceManager.getInstance().getUserService().getBottomBarLiveData();
    }

    //刷新接口
    public void refreshAll() {
        ServiceManager.getInstance().getUserService().refreshUserInfo();
        ServiceManager.getInstance().getUserService().refreshBottomBar();
        ServiceManager.getInstance().getUserService().clearSession();
    }
}

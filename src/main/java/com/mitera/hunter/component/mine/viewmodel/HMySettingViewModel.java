/*
 * Backs the settings screen: it builds the row list and runs the logout and upgrade-check
 * requests, reporting each outcome through a LiveData. checkUpgrade and buildSettingList share
 * state through the "APP_UPGRADE_KEY" preference. The upgrade check writes the server's flag
 * there, and the next list build reads it to decide whether the version row shows an update.
 * Logout shuts ServiceManager down once a reply arrives, before it posts its result.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.hunter.component.mine.adpter.HAboutUsAdapter;
import com.mitera.hunter.component.mine.bean.HSettingAccountBean;
import com.mitera.hunter.component.mine.bean.HSettingChangeIdentityBean;
import com.mitera.hunter.component.mine.bean.HSettingNotifyBean;
import com.mitera.hunter.component.mine.bean.HSettingVersionUpdateBean;
import com.mitera.hunter.component.mine.bean.HSettingsBaseBean;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HBasicDataUpgradeCheckRequest;
import com.mitera.hunter.net.request.HLogoutRequest;
import com.mitera.hunter.net.response.HBasicDataUpgradeCheckResponse;
import com.mitera.hunter.net.response.HResultStringResponse;
import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.upgrade.AppVersionBean;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HMySettingViewModel extends BaseViewModel {

    /**
     * Holds true only when the logout reply has a body, and false on an empty body or a failed
     * request.
     */
    public final MutableLiveData<Boolean> logoutResultLiveData = new MutableLiveData<>();
    /**
     * Holds the upgrade-check response, or null when the body is empty or the request fails.
     */
    public final MutableLiveData<HBasicDataUpgradeCheckResponse> upgradeCheckLiveData = new MutableLiveData<>();

    public HMySettingViewModel(Application application) {
        super(application);
    }

    /**
     * Rows come out in a fixed order: account, notify, change identity, then version update, which
     * is the only row given the callback. The version name falls back to "" when
     * AppVersionBean.newInstance returns null. The upgrade flag is true only for a stored value
     * above 0, so if no check has stored a value yet, the default of 0 shows no upgrade.
     */
    public List<HSettingsBaseBean> buildSettingList(HAboutUsAdapter.ActionCallback actionCallback) {
        List<HSettingsBaseBean> startList = new ArrayList<>();

        HSettingsBaseBean accountList = new HSettingAccountBean();
        HSettingsBaseBean notifyList = new HSettingNotifyBean();
        HSettingsBaseBean changeIdentityList = new HSettingChangeIdentityBean();
        startList.add(accountList);
        startList.add(notifyList);
        startList.add(changeIdentityList);
        String deviceId = DeviceUtils.getDeviceId();
        String updateVersion = "";
        AppVersionBean appVersionBean = AppVersionBean.newInstance();
        if (appVersionBean != null) {
            updateVersion = appVersionBean.newVersionName;
        }
        boolean isNeedUpgrade = SP.get().getInt("APP_UPGRADE_KEY", 0) > 0;
        HSettingVersionUpdateBean versionUpdateBean = new HSettingVersionUpdateBean(deviceId, updateVersion, isNeedUpgrade);
        versionUpdateBean.setListener(actionCallback);
        startList.add(versionUpdateBean);

        return startList;
    }

    public void logout() {
        HLogoutRequest request = new HLogoutRequest(new ApiRequestCallback<HResultStringResponse>() {

            @Override
            public void onSuccess(HttpResponse2<HResultStringResponse> response) {
            }

            @Override
            public void handleInChildThread(HttpResponse2<HResultStringResponse> response) {
                HResultStringResponse hResultStringResponse = response.data;

                ServiceManager.getInstance().shutdown();
                if (hResultStringResponse == null) {
                    logoutResultLiveData.postValue(false);
                } else {
                    logoutResultLiveData.postValue(true);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                logoutResultLiveData.postValue(false);
            }

            @Override
            public void onComplete() {

            }
        });
        HttpExecutor.execute(request);
    }

    public void checkUpgrade() {
        HBasicDataUpgradeCheckRequest request =
                new HBasicDataUpgradeCheckRequest(new ApiRequestCallback<HBasicDataUpgradeCheckResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<HBasicDataUpgradeCheckResponse> response) {
                        HBasicDataUpgradeCheckResponse hData = response.data;
                        if (hData == null) {
                            upgradeCheckLiveData.postValue(null);
                        } else {
                            // Stores the server's upgrade flag so a later buildSettingList sees
                            // it; the LiveData is posted after this write.
                            SP.get().putInt("APP_UPGRADE_KEY", response.data.appUpgrade);
                            upgradeCheckLiveData.postValue(hData);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        upgradeCheckLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        request.status = 1;
        HttpExecutor.execute(request);
    }
}

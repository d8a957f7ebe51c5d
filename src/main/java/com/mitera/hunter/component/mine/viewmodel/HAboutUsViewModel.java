/*
 * Supplies the about-us screen with its list rows and runs the app upgrade check.
 * buildSettingItems reads the installed version name, the newer version name from AppVersionBean
 * and a stored upgrade flag, then returns a version row wired to the adapter callback followed by
 * a customer-service row. checkUpgrade sends the check request and writes the server's appUpgrade
 * value to SP under APP_UPGRADE_KEY before posting the response. Because of that shared key, a
 * buildSettingItems call made after a successful check shows the fresh flag. Failures and empty
 * bodies post null.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.hunter.component.mine.adpter.HAboutUsAdapter;
import com.mitera.hunter.component.mine.bean.HSettingCustomerServiceBean;
import com.mitera.hunter.component.mine.bean.HSettingVersionUpdateBean;
import com.mitera.hunter.component.mine.bean.HSettingsBaseBean;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HBasicDataUpgradeCheckRequest;
import com.mitera.hunter.net.response.HBasicDataUpgradeCheckResponse;
import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.upgrade.AppVersionBean;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HAboutUsViewModel extends BaseViewModel {

    /**
     * Receives the check response, or null when the call failed or returned no body, so observers
     * must handle null.
     */
    public MutableLiveData<HBasicDataUpgradeCheckResponse> upgradeCheckResult = new MutableLiveData<>();

    public HAboutUsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns a new list on each call, in this order: the version row, then the customer-service
     * row.
     */
    public List<HSettingsBaseBean> buildSettingItems(HAboutUsAdapter.ActionCallback callback) {
        List<HSettingsBaseBean> items = new ArrayList<>();
        String versionName = DeviceUtils.getVersionName();
        AppVersionBean versionBean = AppVersionBean.newInstance();
        // Falls back to an empty version name when no AppVersionBean instance is available.
        String newVersion = versionBean != null ? versionBean.newVersionName : "";
        // A stored value above zero, for example 1, marks an update as available; the default 0
        // and any negative value do not.
        boolean hasNewVersion = SP.get().getInt("APP_UPGRADE_KEY", 0) > 0;

        HSettingVersionUpdateBean testPullUp = new HSettingVersionUpdateBean(versionName, newVersion, hasNewVersion);
        testPullUp.setListener(callback);
        items.add(testPullUp);

        HSettingCustomerServiceBean testPullRefresh = new HSettingCustomerServiceBean();
        items.add(testPullRefresh);

        return items;
    }

    public void checkUpgrade() {
        HBasicDataUpgradeCheckRequest request = new HBasicDataUpgradeCheckRequest(new ApiRequestCallback<HBasicDataUpgradeCheckResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HBasicDataUpgradeCheckResponse> httpResponse2) {
                HBasicDataUpgradeCheckResponse response = httpResponse2.data;

                if (response == null) {
                    upgradeCheckResult.postValue(null);
                } else {
                    // The flag is persisted before the post, so the next list build sees it even
                    // if no observer is active.
                    SP.get().putInt("APP_UPGRADE_KEY", httpResponse2.data.appUpgrade);
                    upgradeCheckResult.postValue(response);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                // Failure does not touch the stored flag, so the previous value stays in SP.
                upgradeCheckResult.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        request.status = 1;
        HttpExecutor.execute(request);
    }

}

/*
 * Base for the app-service steps of the completion process, which are left out of navigation
 * because isNavigable returns false. It takes an AppServiceCallback from the attaching context
 * when the context implements it. It finds the step's BrandAppBean in the shared list held by
 * CompleteCompanyManager, using the APP_INDEX argument, which is 0 when there are no arguments.
 */
package com.mitera.bradelia.module.completecompany.base;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.itf.AppServiceCallback;
import com.zalsara.lbase.util.LList;

import java.util.List;

public abstract class BaseAppServiceFragment extends BaseCompleteProcessFragment {

    private AppServiceCallback serviceCallback;

    @Override
    public boolean isNavigable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppServiceCallback) {
            this.serviceCallback = (AppServiceCallback) context;
        }
    }

    protected AppServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    protected BrandAppBean getCurrentApp() {
        Bundle args = getArguments();
        int index = args != null ? args.getInt("APP_INDEX", 0) : 0;
        List<BrandAppBean> apps = CompleteCompanyManager.getInstance().getBrandApps();
        return LList.getElement(apps, index);
    }

    protected BrandAppBean getCurrentAppOrCreate() {
        Bundle args = getArguments();
        int index = args != null ? args.getInt("APP_INDEX", 0) : 0;
        List<BrandAppBean> apps = CompleteCompanyManager.getInstance().getBrandApps();
        BrandAppBean currentApp = LList.getElement(apps, index);
        // When there is no bean at the index, a new one is inserted at that index into the
        // manager's shared list, so later getCurrentApp calls for the same index return that
        // object.
        if (currentApp == null) {
            currentApp = new BrandAppBean();
            apps.add(index, currentApp);
        }
        return currentApp;
    }

    protected long getProductionId() {
        BrandAppBean currentApp = getCurrentApp();
        // 0 means there is no current app.
        return currentApp != null ? currentApp.productionId : 0;
    }


}

/*
 * An empty view model for the proxy-company creation screen, carrying only the BaseViewModel
 * state.
 */
package com.mitera.hunter.component.proxycom.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HunterProxyComCreateViewModel extends BaseViewModel {
    public HunterProxyComCreateViewModel(Application application) {
        super(application);
    }
}

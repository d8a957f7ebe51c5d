/*
 * Holds no state or logic beyond passing the Application to BaseViewModel.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HPositionManagementViewModel extends BaseViewModel {

    public HPositionManagementViewModel(Application application) {
        super(application);
    }
}

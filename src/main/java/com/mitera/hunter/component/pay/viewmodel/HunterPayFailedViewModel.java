/*
 * Holds no state or logic of its own; it only passes the application up to BaseViewModel.
 */
package com.mitera.hunter.component.pay.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HunterPayFailedViewModel extends BaseViewModel {

    public HunterPayFailedViewModel(Application application) {
        super(application);
    }
}

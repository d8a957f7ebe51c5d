/*
 * Holds no state of its own and only passes the Application to BaseViewModel.
 */
package com.mitera.hunter.common.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HGeekSearchResultViewModel extends BaseViewModel {
    public HGeekSearchResultViewModel(Application application) {
        super(application);
    }
}

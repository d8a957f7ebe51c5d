/*
 * An empty view model for the home service section; everything it has comes from BaseViewModel.
 */
package com.mitera.hunter.component.homepage.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

/**
 * 首页服务模块ViewModel
 */
public class HunterHomeServiceViewModel extends BaseViewModel {

    public HunterHomeServiceViewModel(Application application) {
        super(application);
    }
}

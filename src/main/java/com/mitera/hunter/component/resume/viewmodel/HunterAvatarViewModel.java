/*
 * Adds no state or behaviour of its own and only hands the Application to BaseViewModel.
 */
package com.mitera.hunter.component.resume.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HunterAvatarViewModel extends BaseViewModel {
    public HunterAvatarViewModel(Application application) {
        super(application);
    }
}

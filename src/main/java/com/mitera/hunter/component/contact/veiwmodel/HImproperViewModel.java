/*
 * Adds no state or behaviour to BaseViewModel; the constructor only passes the Application up.
 */
package com.mitera.hunter.component.contact.veiwmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HImproperViewModel extends BaseViewModel {
    public HImproperViewModel(Application application) {
        super(application);
    }
}

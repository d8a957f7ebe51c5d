/*
 * ViewModel with no state or behaviour beyond the BaseViewModel it builds with the Application.
 */
package com.mitera.hunter.component.exposure.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HJobOnLineCanSellViewModel extends BaseViewModel {
    public HJobOnLineCanSellViewModel(Application application) {
        super(application);
    }
}

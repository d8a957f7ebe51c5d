/*
 * Adds nothing to BaseViewModel and only passes the Application up.
 */
package com.mitera.hunter.foundation.ui.viewmodel;

import android.app.Application;

public class HSubPageTransferViewModel extends BaseViewModel{
    public HSubPageTransferViewModel(Application application) {
        super(application);
    }
}

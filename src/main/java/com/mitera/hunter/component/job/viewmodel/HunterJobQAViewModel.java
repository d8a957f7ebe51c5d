/*
 * View model for job questions and answers; it adds nothing beyond BaseViewModel.
 */
package com.mitera.hunter.component.job.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

public class HunterJobQAViewModel extends BaseViewModel {
    public HunterJobQAViewModel(Application application) {
        super(application);
    }
}

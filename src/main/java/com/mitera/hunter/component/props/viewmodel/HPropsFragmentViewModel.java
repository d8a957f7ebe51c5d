package com.mitera.hunter.component.props.viewmodel;

import android.app.Application;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

/**
 * The own view model of a props page; the page reads its data from the activity's
 * {@link HPropsViewModel}, so this one only carries the base streams.
 */
public class HPropsFragmentViewModel extends BaseViewModel {
    public HPropsFragmentViewModel(Application application) {
        super(application);
    }
}

package com.mitera.bradelia.module.commend.activity.advanced;

import android.text.TextUtils;

import com.mitera.bradelia.module.commend.activity.advanced.contract.SearchAdvancedPresenter;
import com.mitera.bradelia.module.commend.activity.advanced.contract.SearchAdvancedView;

/**
 * Drives the boss's search screen: with words in the box it shows the clear button and their
 * suggestions, with an empty box the advanced panel; cancel closes the screen.
 */
class SearchAdvancedPresenterImpl implements SearchAdvancedPresenter {
    private final SearchAdvancedView view;

    SearchAdvancedPresenterImpl(SearchAdvancedView view) {
        this.view = view;
    }

    @Override
    public void onInputChanged(String query) {
        if (!view.isViewActive()) return;
        if (TextUtils.isEmpty(query)) {
            view.hideClearButton();
            view.showAdvancedPanel();
        } else {
            view.showClearButton();
            view.onQueryChanged(query);
        }
    }

    @Override
    public void onInputClick(String query) {
        if (!view.isViewActive()) return;
        if (!TextUtils.isEmpty(query)) {
            view.onQueryChanged(query.trim());
        }
    }

    @Override
    public void onCancel() {
        view.closeSelf();
    }
}

package com.mitera.bradelia.module.position.presenter;

import com.mitera.bradelia.common.BaseView;

/**
 * View contract for a position screen on top of BaseView. showStatus takes a status code and a
 * drawable resource id.
 */
public interface PositionBaseView extends BaseView {
    void showStatus(int status, int icon);

    void showTip(int errCode, String message);

    void showMessageRes(int resId);

    void setVisible(boolean visible);

    void refreshUi();

    void setFavored(boolean isFavor);

    void setEnabled(boolean enabled);

    void setAlpha(float alpha);

    void setTabIndex(int tabIndex);

    int getCurrentTab();

    void setTitle(String title);

    void setTitleWithCount(int adLeftCount, String title);

    void showDialog(boolean hasCheck, boolean hasError, String message);

    void showWarning(String message);

    void hideLoading();
}

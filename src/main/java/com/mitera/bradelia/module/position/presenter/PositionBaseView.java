/*
 * Callbacks a position page implements so that presenters can drive its UI: the interest, share
 * and complain actions, the title and its fade, the bottom action bar, the city check, feedback
 * and dialogs. It extends BaseView.
 */
package com.mitera.bradelia.module.position.presenter;

import com.mitera.bradelia.common.BaseView;

public interface PositionBaseView extends BaseView {
    void showInterestAction(int status, int icon);

    void showTitleTip(int errCode, String message);

    void showShareAction(int resId);

    void showBottomAction(boolean visible);

    void resetBottomAction();

    void setFavored(boolean isFavor);

    void showCityCheck(boolean enabled);

    void setTitleFading(float alpha);

    void showComplainAction(int tabIndex);

    int getPageType();

    void setTitle(String title);

    void showFeedback(int adLeftCount, String title);

    void showDialog(boolean hasCheck, boolean hasError, String message);

    void setTitleText(String message);

    void refreshCurrentPage();
}

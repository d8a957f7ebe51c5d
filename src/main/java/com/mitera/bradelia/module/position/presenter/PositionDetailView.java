/*
 * Page-side callbacks for the job detail screen, extending BaseDetailView. PositionDetailPresenter
 * uses only showStatus from here: it passes 0 and the favourite icon after a confirmed add or
 * remove.
 */
package com.mitera.bradelia.module.position.presenter;

import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.callback.BaseDetailView;

import net.bradelia.api.GetJobDetailResponse;

public interface PositionDetailView extends BaseDetailView {
    void setParam(ParamBean param);

    void setFavorite(boolean favorite);

    void showTip(int errCode, String message);

    void setJobDetail(GetJobDetailResponse response);

    void showMessageRes(int resId);

    void setTabIndex(int tabIndex);

    void setVisible(boolean visible);

    void finishPage();

    void refreshUi();

    void hideLoading();

    void showStatus(int status, int icon);
}

/*
 * Page-side callbacks for the job management screen, extending BaseView. PositionManagePresenter
 * calls refreshUi after a status update and hideLoading after it swaps in a refreshed job.
 */
package com.mitera.bradelia.module.position.presenter;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;

public interface PositionManageView extends BaseView{
    void setJob(JobBean job);
    void showJob(int data, JobBean job);
    void setJobWithTab(JobBean job, int tab);
    void showTip(int errCode, String message);
    void setJobInfo(JobBean job);
    void setTabIndex(int tabIndex);
    void setTitle(String title);
    void showMessageRes(int resId);
    /**
     * The presenter fills this with a PayResult's title and desc when a 1200 result's auditStatus
     * is not 6.
     */
    void showDialog(String title, String content);
    void showRejectSuggest(ServerJobRejectSuggestBean suggestBean, JobBean job);
    void showReviseSuggest(ServerReviseJobSuggestionBean suggestBean, JobBean job);
    void hideLoading();
    void refreshUi();

    void setAlpha(float alpha);
}

/*
 * Contract a resume detail screen puts into effect for its presenter. It covers loading and page
 * states, tips, errors and dialogs, geek and contact info, job lists, tabs and action buttons.
 * Among the block methods, isBlockPageAllowed, shouldShowBlockPage and shouldHandleBlockPage take
 * a ServerBlockPage with the current ParamBean. The other two take only a ServerBlockDialog. All
 * five return a boolean, so the screen rather than the presenter decides whether a server-sent
 * block page or dialog applies.
 */
package com.mitera.bradelia.module.resume.presenter;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.List;

import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerOpenJobContentDialog;

public interface ResumeDetailView extends BaseView {

    void setLoadingState(boolean isLoading);

    void showPageState(int state);

    void showTip(String title, String msg);

    void showEmpty();

    void hideEmpty();

    void hideProgress();

    void showDialog(ServerDialogBean dialog);

    void showFootnote(String content);

    void showErrorMessage(int stateCode, String text);

    void onRefresh();

    void onLoadMore();

    //返回键
    void onBackPressed();

    //点击重试
    void onRetry();

    /**
     * Receives the encrypted id as a long along with the advance search data.
     */
    void showAdvanceSearch(long encryptId, ServerAdvanceSearchBean bean);

    int getTabIndex();

    void showTabAt(int index);

    void showGeekDetail(String hint, GeekBean geekBean);

    /**
     * Besides the GeekBean, this receives a completion degree as a float and whether the screen
     * was reached from advance search.
     */
    void showGeekInfo(final float completeDegree, GeekBean geekBean, boolean isFromAdvanceSearch);

    void showContact(ContactBean contactBean);

    void showJobList(List<JobBean> list);

    /**
     * The last flag says whether the confirm tip belongs to a block dialog request.
     */
    void showConfirmTip(String title, String msg, boolean isRequestBlockDialog);

    void showMessage(String tip, String msg);

    void showHint(String hint);

    /**
     * Gets the server's open-job dialog content together with an encrypted boss id.
     */
    void showOpenJobDialog(ServerOpenJobContentDialog data, long encryptBossId);

    void setTextState(String text, boolean enabled);

    void setEnabledState(boolean enabled);

    void setVisibleState(boolean visible);

    /**
     * Takes an action index and its selected state, the same pairing used by
     * ResumeActionView.setActionState.
     */
    void updateActionState(int actionIdx, boolean selected);

    void showSubtitle(String subTitle);

    void setParamBean(ParamBean bean);

    void setFavoriteState(boolean favorite);

    void setCount(int count);

    void showNotice(String notice);

    /**
     * Takes the online flag together with a new geek status code.
     */
    void updateStatus(boolean isOnline, int newGeekStatus);

    boolean isBlockPageAllowed(ServerBlockPage data, ParamBean bean);

    boolean shouldShowBlockDialog(ServerBlockDialog data);

    boolean isBlockDialogAllowed(ServerBlockDialog data);

    boolean shouldShowBlockPage(ServerBlockPage data, ParamBean bean);

    boolean shouldHandleBlockPage(ServerBlockPage data, ParamBean bean);

    /**
     * Takes a single int status value for the screen to show.
     */
    void setStatusAt(int status);


    /**
     * Called on the screen itself, with no arguments, when it becomes visible.
     */
    void onVisible();
}

/*
 * Callbacks a resume screen puts into effect so that action code can update its buttons, counts,
 * favorite and status display. GeekResumeActions calls setActionState with type 0 after interest
 * changes and hands this view to FavorHelper.
 */
package com.mitera.bradelia.module.resume.presenter;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;

public interface ResumeActionView extends BaseView {

    void showAddFriendState();

    void showChatState();

    void showToastMessage(int type, String message);

    void showActionAt(int idx);

    void setButtonsState(boolean visible, boolean enabled);

    /**
     * Takes a plain favorited flag, unlike setActionState, which also takes a button type.
     */
    void setFavoriteState(boolean favorited);

    void setCountValue(int count);

    void refreshView();

    /**
     * 更新某一个按钮的状态 例如感兴趣
     */
    void setActionState(int type, boolean selected);

    void setParamBean(ParamBean bean);

    void setInterestedState(boolean isInterested);

    void setGeekBean(GeekBean bean);

    void setStatusAt(int idx);
}

package com.mitera.bradelia.module.commend.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.presenter.JobDetailActions;

import net.bradelia.api.bean.ServerChatRemindBean;

/**
 * The reminder shown on a job's page before the job seeker starts to chat (or sends a resume)
 * with a boss not yet a friend: the server's remind text, with "continue" and "cancel".
 * Continue goes on with what was asked: the resume (request code 100) or the chat.
 */
public class RecommendHelper {
    /** The request code of the resume flow in JobDetailActions. */
    private static final int REQUEST_RESUME = 100;

    private final Activity activity;
    private final JobDetailActions actions;
    private ServerChatRemindBean chatRemind;
    private ParamBean param;
    private String positionName;
    private DialogUtils dialog;
    private boolean showing;

    public RecommendHelper(Activity activity, JobDetailActions actions) {
        this.activity = activity;
        this.actions = actions;
    }

    public void setChatRemind(ServerChatRemindBean chatRemind) {
        this.chatRemind = chatRemind;
    }

    /** The job's card the page was opened with. */
    public void setParam(ParamBean param) {
        this.param = param;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Marks the reminder as closed (and closes it). */
    public void setShowing(boolean showing) {
        this.showing = showing;
        if (!showing && dialog != null) {
            dialog.dismiss();
        }
    }

    /** Shows the reminder. */
    public void show() {
        String title = chatRemind != null && !TextUtils.isEmpty(chatRemind.title)
                ? chatRemind.title : activity.getString(R.string.recommend_chat_remind_title);
        String content = chatRemind != null && !TextUtils.isEmpty(chatRemind.content)
                ? chatRemind.content : positionName;
        dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(title)
                .setDesc(content)
                .setNegativeAction(R.string.search_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showing = false;
                    }
                })
                .setPositiveAction(R.string.recommend_chat_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showing = false;
                        proceed();
                    }
                })
                .build();
        showing = true;
        dialog.show();
    }

    /** Goes on with the chat or the resume the job seeker asked for, without reminding again. */
    private void proceed() {
        if (param == null) return;
        actions.updateJobChanged(0);
        actions.markFriend();
        if (actions.getRequestCode() == REQUEST_RESUME) {
            actions.chatAfterDelay();
        } else {
            actions.jumpToChat();
        }
    }
}

/*
 * Stores the interview question flow popup's state as a boolean per user and role in the shared
 * store; shouldShow stays true until markDismissed writes false and clears the pending response,
 * so the popup is offered only until its first dismissal.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;

import net.bradelia.api.GeekCheckInterviewFlowResponse;

public class InterviewFlowPopup extends BasePopupRecord<GeekCheckInterviewFlowResponse> {
    private static InterviewFlowPopup instance = new InterviewFlowPopup();
    private final static String timeKey = ConfigKeys.packageName + ".GEEK_INTERVIEW_QUESTION_FLOW";

    public static InterviewFlowPopup getInstance() {
        return instance;
    }

    @Override
    protected void markDismissed() {
        getCache().putBoolean(timeKey + "_" + UserManager.getUid() + UserManager.getRole().get(), false);
        clearValue();
    }

    @Override
    protected boolean shouldShow() {
        return getCache().getBoolean(timeKey + "_" + UserManager.getUid() + UserManager.getRole().get(), true);
    }

    @Override
    protected long getLastShownTime() {
        return 0;
    }
}

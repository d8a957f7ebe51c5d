/*
 * Adds a "next resume" area to the chat action panel. The area is shown only by showCall, and only
 * if resumeNextEnabled is already true when showCall runs. bindViews hides it at first, and
 * showChat, showRejectWithContinue and hideAll hide it again. Its button has its own listener and
 * clickable setter, kept apart from the shared ones.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MButton;

/**
 * 含“下一份简历”按钮的操作面板
 */
public class ResumeChatActionPanel extends ChatActionPanel{
    protected MButton resumeNextButton;
    protected FrameLayout resumeNextLayout;
    /**
     * Changing this flag does not update visibility until the next showCall. When the flag is
     * false, showCall leaves the layout's current visibility unchanged.
     */
    protected boolean resumeNextEnabled = false;

    public boolean getResumeNextEnabled() {
        return resumeNextEnabled;
    }

    public void setResumeNextEnabled(boolean enabled) {
        resumeNextEnabled = enabled;
    }

    /**
     * Must be called after bindViews, because resumeNextButton is null before then.
     */
    public void setResumeNextOnClickListener(View.OnClickListener onClickListener) {
        resumeNextButton.setOnClickListener(onClickListener);
    }

    @Override
    public void bindViews(Activity activity,View.OnClickListener onClickListener) {
        super.bindViews(activity,onClickListener);
        View rightLayout = activity.getWindow().getDecorView();
        resumeNextButton = rightLayout.findViewById(R.id.btn_resume_next);
        resumeNextLayout = rightLayout.findViewById(R.id.fl_resume_next);
        resumeNextLayout.setVisibility(View.GONE);
    }

    @Override
    public void setButtonsClickable(boolean clickable) {
        // The next button is not included here; setResumeNextClickable handles it.
        super.setButtonsClickable(clickable);
    }

    @Override
    public void showChat() {
        super.showChat();
        resumeNextLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCall() {
        super.showCall();

        if (getResumeNextEnabled()) {
            resumeNextLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showReject() {
        // The parent's showReject calls showRejectWithContinue(false), which dispatches to this
        // class's override, so the next-resume area is hidden on this path as well.
        super.showReject();
    }

    @Override
    public void showRejectWithContinue(boolean showContinueChat) {
        super.showRejectWithContinue(showContinueChat);
        resumeNextLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {
        super.hideAll();
        resumeNextLayout.setVisibility(View.GONE);
    }

    public void setResumeNextClickable(boolean clickable) {
        resumeNextButton.setClickable(clickable);
    }
}

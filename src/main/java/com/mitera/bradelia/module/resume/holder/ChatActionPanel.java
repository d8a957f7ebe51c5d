/*
 * Looks up the chat, reject/continue and call-tip views in the activity's window and switches
 * between three action areas: the chat layout, the reject layout and the call action view.
 * bindViews must run before any other method, because every other method dereferences the fields
 * it assigns. One click listener is shared by the chat, reject, continue and tip-icon views, so
 * that listener has to tell them apart by the view it receives. showChat, showCall and
 * showRejectWithContinue each make one area visible and hide the other two, and hideAll hides all
 * three.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

/**
 * 聊天和不合适按钮面板
 */
public class ChatActionPanel {
    public ConstraintLayout chatLayout;
    public MButton chatButton;

    public LinearLayout rejectLayout;
    public MButton rejectButton;
    public MButton continueChatButton;

    public BubbleLayout callTipBubble;
    public MTextView callTipText;
    public ImageView callTipIcon;
    public GeekCallActionView callActionView;

    public void bindViews(Activity activity,View.OnClickListener onClickListener) {

        // Searching from the decor view finds these ids anywhere in the activity's window. An id
        // that is absent yields null, and the setOnClickListener call that follows then throws a
        // NullPointerException.
        View rightLayout = activity.getWindow().getDecorView();

        chatLayout = rightLayout.findViewById(R.id.cl_chat);
        chatButton = rightLayout.findViewById(R.id.btn_chat);
        chatButton.setOnClickListener(onClickListener);

        rejectLayout = rightLayout.findViewById(R.id.ll_reject);
        rejectButton = rightLayout.findViewById(R.id.btn_reject);
        rejectButton.setOnClickListener(onClickListener);
        continueChatButton = rightLayout.findViewById(R.id.btn_continue_chat);
        continueChatButton.setOnClickListener(onClickListener);

        callTipBubble = rightLayout.findViewById(R.id.bl_call_tip);
        callTipText = rightLayout.findViewById(R.id.tv_call_tip);
        callTipIcon = rightLayout.findViewById(R.id.iv_call_tip);
        callActionView = rightLayout.findViewById(R.id.geek_call_action);
        // The tip icon gets the shared listener, but callActionView does not get one here, so its
        // clicks must be wired elsewhere.
        callTipIcon.setOnClickListener(onClickListener);
    }

    /**
     * Covers the chat, reject and continue buttons and the call action view, but not the tip icon.
     */
    public void setButtonsClickable(boolean clickable) {
        chatButton.setClickable(clickable);
        rejectButton.setClickable(clickable);
        continueChatButton.setClickable(clickable);
        callActionView.setClickable(clickable);
    }

    public void showChat() {
        chatLayout.setVisibility(View.VISIBLE);
        rejectLayout.setVisibility(View.GONE);
        callActionView.setVisibility(View.GONE);
    }

    public void showCall() {
        chatLayout.setVisibility(View.GONE);
        rejectLayout.setVisibility(View.GONE);
        callActionView.setVisibility(View.VISIBLE);
    }

    /**
     * Equivalent to showRejectWithContinue(false), which shows the reject button and hides the
     * continue button.
     */
    public void showReject() {
        showRejectWithContinue(false);
    }

    public void showRejectWithContinue(boolean showContinueChat) {
        chatLayout.setVisibility(View.GONE);
        callActionView.setVisibility(View.GONE);

        rejectLayout.setVisibility(View.VISIBLE);
        // Hides rejectButton when true. When false, shows rejectButton and hides continueChatButton.
        if (showContinueChat) {
            rejectButton.setVisibility(View.GONE);
            continueChatButton.setVisibility(View.VISIBLE);
        } else {
            rejectButton.setVisibility(View.VISIBLE);
            continueChatButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the three outer areas are hidden, so the reject/continue choice made by the last
     * showRejectWithContinue call is still in place when the reject layout is shown again.
     */
    public void hideAll() {
        chatLayout.setVisibility(View.GONE);
        callActionView.setVisibility(View.GONE);

        rejectLayout.setVisibility(View.GONE);
    }
}

/*
 * Resume-page bottom bar that shows either a chat action or a reject action inside an inflated
 * layout. Each setter hides both containers first, so the most recent call decides which container
 * is visible, and a null listener leaves both hidden. The reject side switches between a lone
 * cancel-reject button and a group holding the reject and continue-chat buttons, depending on
 * whether a rejection already happened.
 */
package com.mitera.hunter.component.resume.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.mitera.bradelia.views.MButton;
import com.mitera.hunter.R;

public class HunterResumeBottomActionView extends FrameLayout {

    private MButton chatButton;
    private MButton rejectButton;
    private MButton continueChatButton;
    private MButton rejectCancelButton;

    private ConstraintLayout chatContainer;
    private ConstraintLayout rejectContainer;

    private Group rejectGroup;

    public HunterResumeBottomActionView(@NonNull Context context) {
        this(context, null);
    }

    public HunterResumeBottomActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterResumeBottomActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Inflating with this view as root attaches the layout's children to this frame, so the
        // lookups on rootView find them.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hunter_view_resume_bottom_action, this);
        chatContainer = rootView.findViewById(R.id.cl_chat);
        chatButton = rootView.findViewById(R.id.btn_chat);
        rejectContainer = rootView.findViewById(R.id.cl_reject);
        rejectButton = rootView.findViewById(R.id.btn_reject);
        continueChatButton = rootView.findViewById(R.id.btn_continue_chat);
        rejectCancelButton = rootView.findViewById(R.id.btn_reject_cancel);
        rejectGroup = rootView.findViewById(R.id.group_reject);
    }

    private void hideActions(){
        chatContainer.setVisibility(GONE);
        rejectContainer.setVisibility(GONE);
    }

    public void setChatAction(boolean alreadyChat, OnClickListener listener){
        // Hiding both containers means a later setChatAction call undoes an earlier
        // setRejectAction, and the other way round.
        hideActions();
        if (listener == null){
            chatContainer.setVisibility(GONE);
        } else{
            chatContainer.setVisibility(VISIBLE);
            // alreadyChat picks one of two fixed labels for the same button; the click listener
            // stays the one passed in either way.
            chatButton.setText(alreadyChat ? "继续沟通" : "立即沟通");
            chatButton.setOnClickListener(listener);
        }
    }

    public void setRejectAction(boolean alreadyReject, RejectActionListener listener){
        hideActions();
        if (listener == null){
            rejectContainer.setVisibility(GONE);
        } else{
            rejectContainer.setVisibility(VISIBLE);
            // Once a rejection exists, only the cancel button is shown and wired, and its click
            // calls onRejectCancel.
            if (alreadyReject){
                rejectGroup.setVisibility(GONE);
                rejectCancelButton.setVisibility(VISIBLE);
                rejectCancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRejectCancel();
                    }
                });
            } else{
                // Otherwise the cancel button is hidden and the group's reject and continue-chat
                // buttons each forward to their own callback. Listeners set by earlier calls stay
                // on buttons that are now hidden.
                rejectCancelButton.setVisibility(GONE);
                rejectGroup.setVisibility(VISIBLE);
                rejectButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onReject();
                    }
                });
                continueChatButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onContinueChat();
                    }
                });
            }
        }
    }

    /**
     * Callbacks for the reject bar; only those for the state currently shown can be triggered by
     * the user.
     */
    public interface RejectActionListener{
        void onReject();
        void onRejectCancel();
        void onContinueChat();
    }
}

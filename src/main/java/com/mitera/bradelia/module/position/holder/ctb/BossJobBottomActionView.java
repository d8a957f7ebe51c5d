package com.mitera.bradelia.module.position.holder.ctb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

/**
 * Bottom bar of the job detail page. It shows one of three states: the chat state (chat button and
 * the one-key send resume button), the contact state (reject or continue chat), or the call
 * feedback row.
 */
public class BossJobBottomActionView extends FrameLayout {

    /**
     * Asked to show the send-resume pop once the one-key button has been shown.
     */
    public interface OnShowSendResumePopUICallback {
        void onShowSendResumePopUI();
    }

    private LinearLayout actionLayout;
    private LinearLayout chatLayout;
    private MButton chatButton;
    private MButton sendResumeButton;
    private LinearLayout contactLayout;
    private MTextView contactTip;
    private MButton rejectButton;
    private MButton continueChatButton;
    private LinearLayout feedbackLayout;
    private MTextView feedbackText;
    private MButton feedbackPassButton;
    private MButton feedbackReceiveButton;
    private OnShowSendResumePopUICallback sendResumePopCallback;

    public BossJobBottomActionView(Context context) {
        this(context, null);
    }

    public BossJobBottomActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossJobBottomActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_boss_job_bottom_action, this);
        actionLayout = contentView.findViewById(R.id.ll_bottom_action);
        chatLayout = contentView.findViewById(R.id.ll_chat);
        chatButton = contentView.findViewById(R.id.btn_chat);
        sendResumeButton = contentView.findViewById(R.id.btn_one_key_send_resume);
        contactLayout = contentView.findViewById(R.id.ll_contact);
        contactTip = contentView.findViewById(R.id.tv_contact_tip);
        rejectButton = contentView.findViewById(R.id.btn_reject);
        continueChatButton = contentView.findViewById(R.id.btn_continue_chat);
        feedbackLayout = contentView.findViewById(R.id.ll_feedback);
        feedbackText = contentView.findViewById(R.id.tv_feedback);
        feedbackPassButton = contentView.findViewById(R.id.btn_feedback_pass);
        feedbackReceiveButton = contentView.findViewById(R.id.btn_feedback_receive);
        reset();
    }

    /**
     * Shows or hides the whole bar.
     */
    public void setActionVisible(boolean visible) {
        actionLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Back to the default: only the chat row, with the one-key button hidden.
     */
    public void reset() {
        chatLayout.setVisibility(VISIBLE);
        chatButton.setText(R.string.string_job_detail_chat_now);
        sendResumeButton.setVisibility(GONE);
        contactLayout.setVisibility(GONE);
        feedbackLayout.setVisibility(GONE);
    }

    /**
     * Contact state: a rejected contact only offers to continue the chat, otherwise both the reject
     * and the continue-chat buttons show. The store manager (DianZhang) flag changes the tip.
     */
    public void showContactState(boolean rejected, boolean dianZhang) {
        chatLayout.setVisibility(GONE);
        feedbackLayout.setVisibility(GONE);
        contactLayout.setVisibility(VISIBLE);
        rejectButton.setVisibility(rejected ? GONE : VISIBLE);
        contactTip.setText(rejected ? (dianZhang ? R.string.string_job_detail_rejected_dz
                : R.string.string_job_detail_rejected) : R.string.string_job_detail_contacted);
    }

    public void setRejectListener(OnClickListener listener) {
        rejectButton.setOnClickListener(listener);
    }

    public void setContinueChatListener(OnClickListener listener) {
        continueChatButton.setOnClickListener(listener);
    }

    /**
     * Chat state: the chat button reads "continue" once a friend relation existed. The one-key
     * send resume button shows while no resume was sent and the top card asks for it.
     */
    public void showChatState(boolean chatWithRequest, boolean resumeSent, boolean delayChatBoss) {
        contactLayout.setVisibility(GONE);
        feedbackLayout.setVisibility(GONE);
        chatLayout.setVisibility(VISIBLE);
        chatButton.setText(chatWithRequest ? R.string.string_job_detail_chat_continue
                : R.string.string_job_detail_chat_now);
        sendResumeButton.setVisibility(!resumeSent && delayChatBoss ? VISIBLE : GONE);
    }

    public void setChatListener(OnClickListener listener) {
        chatButton.setOnClickListener(listener);
    }

    /**
     * Binds the one-key send resume button. A sent resume disables it; while it is shown the pop
     * callback is asked to show its hint.
     */
    public void showDelayChat(boolean resumeSent, OnClickListener listener) {
        sendResumeButton.setEnabled(!resumeSent);
        sendResumeButton.setText(resumeSent ? R.string.string_job_detail_resume_sent
                : R.string.string_job_detail_send_resume);
        sendResumeButton.setOnClickListener(listener);
        if (sendResumeButton.getVisibility() == VISIBLE && !resumeSent && sendResumePopCallback != null) {
            sendResumePopCallback.onShowSendResumePopUI();
        }
    }

    /**
     * Shows the call feedback row while feedback time is left (greater than 0).
     */
    public void showFeedback(int surplusTime, String text) {
        if (surplusTime > 0) {
            chatLayout.setVisibility(GONE);
            contactLayout.setVisibility(GONE);
        }
        feedbackLayout.setVisibility(surplusTime > 0 ? VISIBLE : GONE);
        feedbackText.setText(text);
    }

    public void setFeedbackPass(OnClickListener listener) {
        feedbackPassButton.setOnClickListener(listener);
    }

    public void setFeedbackReceive(OnClickListener listener) {
        feedbackReceiveButton.setOnClickListener(listener);
    }

    /**
     * A null callback clears it.
     */
    public void setOnShowSendResumePopUICallback(OnShowSendResumePopUICallback callback) {
        this.sendResumePopCallback = callback;
    }
}

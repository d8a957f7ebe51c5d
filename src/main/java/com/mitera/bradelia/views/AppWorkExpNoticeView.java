/*
 * Shows a banner for one chat message, sliding it down from above its own top edge and back up
 * again. The caller fills it with setData, registers a removal listener and attaches it to a
 * window. Attaching posts slideIn. The end of that slide starts the five-second timer for
 * slideOut. The end of slideOut, or a tap at any point, goes through remove(), which reports the
 * removal to the listener at most once. The handler and the removed flag are the state these paths
 * share.
 */
package com.mitera.bradelia.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

import org.json.JSONObject;

/**
 * Top banner for a work-experience message (a type-4 body with action 114). It slides in, slides
 * out after 5 s, and a tap opens the action's url. It reports its removal so the caller can take
 * it off the window.
 */
public class AppWorkExpNoticeView extends FrameLayout {

    private static final long SHOW_MILLIS = 5000;

    private final View rootView;
    private final MTextView contentView;
    /**
     * Holds only the pending slideOut timer, so clearing its queue cancels the automatic exit
     * without touching other posted work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnViewRemoveListener removeListener;
    /**
     * Guards the listener against a second report, for example when a tap arrives while slideOut
     * is already running and its end calls remove() again.
     */
    private boolean removed;

    public AppWorkExpNoticeView(Context context) {
        this(context, null);
    }

    public AppWorkExpNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppWorkExpNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_app_work_exp_notice, this);
        // Kept invisible until the slide-in starts, so the banner never flashes in its final place
        // before the translation moves it off-screen.
        rootView.setVisibility(View.INVISIBLE);
        contentView = rootView.findViewById(R.id.content_tv);
    }

    /**
     * Shows the message text. The action's extend is read as JSON; its "url", when present, is
     * opened by a tap. Null input shows the fixed text.
     */
    public void setData(ChatBean message) {
        String text = null;
        String url = null;
        if (message != null && message.message != null && message.message.messageBody != null) {
            text = message.message.messageBody.text;
            if (message.message.messageBody.action != null) {
                url = readUrl(message.message.messageBody.action.extend);
            }
        }
        contentView.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.views_work_exp_notice_default) : text);
        // url is assigned more than once, so the lambda needs this final copy.
        final String target = url;
        rootView.setOnClickListener(v -> {
            // The removal is reported before any url is routed, so the caller can take the banner
            // off the window whether or not the tap opens anything.
            remove();
            if (!TextUtils.isEmpty(target)) {
                new ZPProtocolRouter(getContext(), target).handleProtocol();
            }
        });
    }

    private static String readUrl(String extend) {
        if (TextUtils.isEmpty(extend)) {
            return null;
        }
        try {
            // A missing "url" key yields the null fallback, and malformed JSON is caught below, so
            // in either case a tap only removes the banner.
            return new JSONObject(extend).optString("url", null);
        } catch (Exception e) {
            return null;
        }
    }

    public void setOnViewRemoveListener(OnViewRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One frame later, so that the measured height is known for the slide.
        postDelayed(this::slideIn, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void slideIn() {
        // Starts one full height above the rest position. With a measured height of 120 px,
        // translationY runs from -120 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", -rootView.getMeasuredHeight(), 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The timer starts only after the slide-in ends, so the banner is visible for
                // about 500 ms plus 5 s plus the 600 ms exit.
                handler.postDelayed(AppWorkExpNoticeView.this::slideOut, SHOW_MILLIS);
            }
        });
        animator.start();
    }

    private void slideOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", 0, -rootView.getMeasuredHeight());
        animator.setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden once it is fully above its top, then reported removed.
                rootView.setVisibility(View.INVISIBLE);
                remove();
            }
        });
        animator.start();
    }

    /** Reports the removal once. */
    private void remove() {
        // Clears any pending slideOut, so a banner that was tapped does not animate out later.
        handler.removeCallbacksAndMessages(null);
        if (!removed) {
            removed = true;
            if (removeListener != null) {
                removeListener.onViewRemove();
            }
        }
    }

    public interface OnViewRemoveListener {
        void onViewRemove();
    }
}

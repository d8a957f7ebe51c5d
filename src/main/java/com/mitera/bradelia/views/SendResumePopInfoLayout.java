package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The bubble on a job page with the boss's avatar and a short invitation to send a resume. It
 * pops up over the bottom bar after a delay and hides itself after another.
 */
public class SendResumePopInfoLayout extends LinearLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDraweeView avatarView;
    private final MTextView contentView;

    public SendResumePopInfoLayout(Context context) {
        this(context, null);
    }

    public SendResumePopInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendResumePopInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        avatarView = new SimpleDraweeView(context);
        LayoutParams avatarParams = new LayoutParams(dp(36), dp(36));
        avatarParams.rightMargin = dp(10);
        addView(avatarView, avatarParams);
        contentView = new MTextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        contentView.setTextColor(Color.parseColor("#333333"));
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setVisibility(GONE);
    }

    /** The boss's avatar url and the invitation text. */
    public void setContent(String avatarUrl, String content) {
        avatarView.setImageURI(TextUtils.isEmpty(avatarUrl) ? null : Uri.parse(avatarUrl));
        contentView.setText(content);
    }

    /**
     * Shows the bubble above the anchor (e.g. the bottom bar), raised by yOffset pixels, after the
     * delay.
     */
    public void show(View anchor, int yOffset, long delayMillis) {
        handler.postDelayed(() -> {
            if (anchor != null && anchor.getHeight() > 0) {
                setTranslationY(-yOffset);
            }
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(200).start();
        }, Math.max(0, delayMillis));
    }

    /** Hides the bubble after the delay. */
    public void hideAfter(View anchor, long delayMillis) {
        handler.postDelayed(this::dismiss, Math.max(0, delayMillis));
    }

    /** Drops the pending show and hide. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Hides the bubble now. */
    public void dismiss() {
        animate().cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

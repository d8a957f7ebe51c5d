/*
 * Shows a notice banner whose text is the first article description in the message body, or a
 * fixed fallback, and opens ShieldCompanyActivity on click. Attaching posts a slide-in; its end
 * queues a 5 s handler message that slides the banner out and then tells the listener. Upward
 * drags move the top edge and, on release, either dismiss through the listener or spring back and
 * restart the timer. Every post of the timer first removes the pending one, so at most one
 * slide-out message is queued at a time.
 */
package com.mitera.bradelia.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompanyActivity;
import com.zalsara.lbase.util.LList;

public class AppSecretNoticeView extends FrameLayout {
    /**
     * inflate with this view as the attach root returns this view, so rootView is the notice
     * itself.
     */
    View rootView;
    MTextView contentView;
    ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    /**
     * Drag target top in pixels, clamped to 0 or less.
     */
    int offsetY = 0;
    private float touchDownY;

    /**
     * Keeps the timer from sliding the banner out while a finger is down or a spring-back is
     * running.
     */
    private boolean touching;
    /**
     * True when the last gesture moved past the touch slop or lasted over 200 ms; the click then
     * does nothing.
     */
    private boolean clicked = false;
    long touchDownTime = 0;

    private Context context;
    private OnViewRemoveListener removeListener;

    public AppSecretNoticeView(Context context) {
        this(context, null);
    }

    public AppSecretNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppSecretNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_app_secret_notice, this);
        rootView.setVisibility(View.INVISIBLE);
        contentView = rootView.findViewById(R.id.content_tv);
    }

    /**
     * Uses the fallback text when the bean, its message, its body or its article list is missing
     * or empty. The click listener is set in every case.
     */
    public void setData(ChatBean message) {

        if (message != null && message.message != null && message.message.messageBody != null && !LList.isEmpty(message.message.messageBody.articleList)) {
            contentView.setText(message.message.messageBody.articleList.get(0).description);
        } else {
            contentView.setText("已为您屏蔽相关的公司，您可前往隐私设置中查看");
        }
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clicked) {
                    // The listener is told before the activity starts, so the banner can go even
                    // if navigation fails.
                    if (removeListener != null) removeListener.onViewRemove();
                    Intent intent = new Intent(context, ShieldCompanyActivity.class);
                    ActivityNavigator.startActivity(context, intent);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred 16 ms, which gives a measure pass a chance to run first, since slideIn starts
        // from minus the measured height.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIn();
            }
        }, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any queued slide-out for a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void slideIn() {

        // 所有的入场动画
        if (slideInAnimator != null && slideInAnimator.isStarted()) slideInAnimator.cancel();
        slideInAnimator = ObjectAnimator.ofFloat(rootView, "translationY", -rootView.getMeasuredHeight(), 0);
        slideInAnimator.setDuration(500);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing first keeps a single pending timer even when the slide-in runs again.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        });
        slideInAnimator.start();
    }

    private void slideOut() {

        // A 600 ms upward move; the view is hidden and the listener told only when it ends.
        if (slideOutAnimator != null && slideOutAnimator.isStarted()) slideOutAnimator.cancel();
        slideOutAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, -rootView.getMeasuredHeight());
        slideOutAnimator.setDuration(600);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(View.INVISIBLE);
                if (removeListener != null) removeListener.onViewRemove();
            }
        });
        slideOutAnimator.start();
    }

    public void setOnViewRemoveListener(OnViewRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Fires 5 s after the slide-in or a touch release, whichever comes last: each posts it anew in
     * place of the pending one. It is skipped while a finger is down, and the release posts a new
     * one; once the view is removed it does nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message counts as the timer; its what value is not checked.
            if (!touching && isAttachedToWindow()) {
                slideOut();
                return true;
            }
            return false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (!this.isEnabled()) return false;

        if (slideOutAnimator != null && slideOutAnimator.isRunning()) return false;

        switch (event.getAction()) {
            // Cancels the queued slide-out and resets the drag state for the new gesture.
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touching = true;
                offsetY = 0;
                handler.removeMessages(0);
                clicked = false;
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Local y is measured from the moved top, so dy is the step since the last event:
                // top 0, down at y 40, finger up 10 px gives top -10.
                float dy = event.getY() - touchDownY;
                offsetY = (int) (getTop() + dy);
                if (offsetY > 0) offsetY = 0;
                setTop(offsetY);
                break;
            case MotionEvent.ACTION_CANCEL:
                // The top is left where the drag put it; only the timer restarts.
                touching = false;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
                break;
            case MotionEvent.ACTION_UP:
                // 如果向上滑动离开的距离超过了控件高度的一半，则将其关掉
                clicked = Math.abs(offsetY) > ViewConfiguration.get(context).getScaledTouchSlop() || System.currentTimeMillis() - touchDownTime > 200;
                // With a measured height of 120, an offsetY of -60 or lower dismisses at once with
                // no animation.
                if (offsetY <= getMeasuredHeight() * -1 / 2f) {
                    if (removeListener != null) removeListener.onViewRemove();
                } else {

                    // Springs the top back to 0 over 300 ms, then clears the touch flag and
                    // restarts the 5 s timer.
                    ObjectAnimator animator = ObjectAnimator.ofInt(this, "top", offsetY, 0);
                    animator.setDuration(300);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            touching = false;
                            handler.removeMessages(0);
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                    });
                }
                break;
        }

        // Consumes the gesture so later events of it reach this view.
        return true;
    }


    /**
     * Called on the slide-out end, the swipe dismissal and the click.
     */
    public interface OnViewRemoveListener {
        void onViewRemove();
    }

}

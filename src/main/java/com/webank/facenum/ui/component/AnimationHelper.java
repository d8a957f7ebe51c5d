package com.webank.facenum.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small animations of the verification pages. */
public final class AnimationHelper {

    /** Called when an animation has ended. */
    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    private AnimationHelper() {
    }

    /** Fades the view out over duration ms, then tells the callback. */
    public static Animator fadeOut(View view, long duration, final AnimationEndCallback callback) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        animator.start();
        return animator;
    }
}

package com.mitera.bradelia.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * The count-down on the boss home page: shows the seconds left as hh:mm:ss and counts down once
 * a second until zero.
 */
public class F1CountDownView extends MTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            show();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public F1CountDownView(Context context) {
        super(context);
    }

    public F1CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public F1CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts counting down from the given seconds; 0 or less shows 00:00:00. */
    public void setData(int seconds) {
        handler.removeCallbacks(tick);
        secondsLeft = Math.max(0, seconds);
        show();
        if (secondsLeft > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    private void show() {
        setText(CountDownView.format(secondsLeft * 1000L));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}

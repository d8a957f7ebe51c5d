package com.mitera.bradelia.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A text that counts down to an end time as hh:mm:ss, once a second. The running count-downs
 * of a screen are stopped together with {@link #release(Context)} when the screen goes.
 */
public class CountDownView extends MTextView {

    private static final List<CountDownView> RUNNING = new ArrayList<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private long endTimeMillis;
    private OnFinishListener finishListener;
    private final Runnable tick = this::tick;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts counting down to the end time (in milliseconds since the epoch). */
    public void start(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
        HANDLER.removeCallbacks(tick);
        synchronized (RUNNING) {
            if (!RUNNING.contains(this)) {
                RUNNING.add(this);
            }
        }
        tick();
    }

    /** Stops counting. */
    public void stop() {
        HANDLER.removeCallbacks(tick);
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private void tick() {
        long left = endTimeMillis - System.currentTimeMillis();
        if (left <= 0) {
            setText(format(0));
            stop();
            if (finishListener != null) {
                finishListener.onFinish();
            }
            return;
        }
        setText(format(left));
        HANDLER.postDelayed(tick, 1000);
    }

    /** The time left as hh:mm:ss. */
    static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Stops every count-down shown in the given screen. */
    public static void release(Context context) {
        synchronized (RUNNING) {
            Iterator<CountDownView> iterator = RUNNING.iterator();
            while (iterator.hasNext()) {
                CountDownView view = iterator.next();
                if (context == null || view.getContext() == context) {
                    HANDLER.removeCallbacks(view.tick);
                    iterator.remove();
                }
            }
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}

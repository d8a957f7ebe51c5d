/*
 * Counts call time in whole seconds and shows it as HH:MM:SS in a TextView. A daemon Timer fires
 * each second and posts tick to the main handler, so the counter and the view change only on the
 * main thread; stop cancels the Timer.
 */
package com.mitera.bradelia.module.videointerview;

import android.widget.TextView;

import com.mitera.bradelia.base.App;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通话时间
 */
public class InterviewTimer {
    private Timer timer;
    private int elapsedSeconds;
    private final StringBuffer timeBuilder = new StringBuffer();//多线程使用没问题

    public void start(TextView tvCallTime) {
        // Repeated start calls are ignored while a timer exists, so ticks never double.
        if (timer == null) {
            timer = new Timer(true);
            // A zero delay runs the first tick at once, so the view first shows 00:00:01 rather
            // than 00:00:00.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    App.get().getMainHandler().post(() -> tick(tvCallTime));
                }
                private void tick(TextView tvCallTime){
                    elapsedSeconds++;
                    tvCallTime.setText(formatElapsed());
                }

            }, 0, 1000);
        }
    }

    private String formatElapsed() {
        timeBuilder.setLength(0);
        // Example: 3725 s gives 1 h with 125 s left, which is 2 min and 5 s, printed as 01:02:05;
        // hours of 100 or more print all their digits.
        int hours = elapsedSeconds / 3600;
        int remainingSeconds = elapsedSeconds % 3600;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        if(hours > 0){
            if(hours < 10){
                timeBuilder.append("0");
            }
            timeBuilder.append(hours);
            timeBuilder.append(":");
        }else {
            timeBuilder.append("0");
            timeBuilder.append("0");
            timeBuilder.append(":");
        }
        if(minutes < 10){
            timeBuilder.append("0");
        }
        timeBuilder.append(minutes);
        timeBuilder.append(":");
        if(seconds < 10){
            timeBuilder.append("0");
        }
        timeBuilder.append(seconds);
        return timeBuilder.toString();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}

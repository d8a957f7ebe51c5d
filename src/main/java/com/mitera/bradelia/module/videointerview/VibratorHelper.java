/*
 * Starts a repeating vibration and stops it on request: the pattern waits 1000 ms, vibrates 400
 * ms, and repeat index 0 loops it until cancel is called.
 */
package com.mitera.bradelia.module.videointerview;

import android.content.Context;
import android.os.Vibrator;

import com.mitera.bradelia.base.App;

/**
 * 震动
 */
public class VibratorHelper {
    private Vibrator vibrator;

    public void vibrate() {
        vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{1000, 400}, 0);
        }
    }

    public void cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}

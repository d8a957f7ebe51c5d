package com.mitera.bradelia.module.group.util;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;

/**
 * Sizes voice bubbles by clip length: the longer the clip, the wider the bubble.
 */
public final class AudioDurationUtil {
    /** Clips longer than this (seconds) get the widest bubble. */
    private static final int MAX_DURATION = 60;
    /** Margin of the shortest clip, in dp. */
    private static final float MIN_MARGIN_DP = 10f;
    /** Extra margin of the longest clip over the shortest, in dp. */
    private static final float EXTRA_MARGIN_DP = 120f;

    private AudioDurationUtil() {
    }

    /** The margin in px beside the duration label for a clip of duration seconds. */
    public static int calculateMargin(int duration) {
        int seconds = Math.max(0, Math.min(duration, MAX_DURATION));
        float dp = MIN_MARGIN_DP + EXTRA_MARGIN_DP * seconds / MAX_DURATION;
        return Scale.dip2px(App.getAppContext(), dp);
    }
}

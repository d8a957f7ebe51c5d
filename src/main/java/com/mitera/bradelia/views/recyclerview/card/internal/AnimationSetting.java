package com.mitera.bradelia.views.recyclerview.card.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How a card leaves the stack: the direction and the duration of its swipe animation.
 */
public interface AnimationSetting {

    Direction getDirection();

    int getDuration();

    /** The directions a card can leave in; the order matches the overlay id array. */
    enum Direction {
        Left, Top, Right, Bottom;

        /** Left and right. */
        public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
        /** Top and bottom. */
        public static final List<Direction> VERTICAL = Collections.unmodifiableList(Arrays.asList(Top, Bottom));
        /** All four. */
        public static final List<Direction> FREEDOM = Collections.unmodifiableList(Arrays.asList(values()));
    }

    /** Swipe animation lengths, in milliseconds. */
    enum Duration {
        Fast(100), Normal(200), Slow(500);

        public final int duration;

        Duration(int duration) {
            this.duration = duration;
        }
    }
}

package com.mitera.bradelia.views.recyclerview.card;

import com.mitera.bradelia.views.recyclerview.card.internal.AnimationSetting;

/**
 * The animation of a card swiped away by the app (see {@link CardStackView#swipe()}).
 */
public class ManualSwipeSetting implements AnimationSetting {

    private final Direction direction;
    private final int duration;

    private ManualSwipeSetting(Builder builder) {
        this.direction = builder.direction;
        this.duration = builder.duration;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    /** Builds the setting; right and the normal duration by default. */
    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;

        public Builder direction(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public ManualSwipeSetting build() {
            return new ManualSwipeSetting(this);
        }
    }
}

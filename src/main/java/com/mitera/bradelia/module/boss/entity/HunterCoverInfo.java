/*
 * Immutable set of cover values assembled through a fluent Builder. Each setter stores one value
 * and returns the same builder, and build copies all six into final fields. Values never set stay
 * null, or 0 for liked.
 */
package com.mitera.bradelia.module.boss.entity;

import java.io.Serializable;

/**
 * What the cover of a headhunter's home page shows; made through {@link #builder()}.
 */
public class HunterCoverInfo implements Serializable {
    /**
     * A fixed id keeps serialized instances readable while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String tinyAvatar;
    public final String largeAvatar;
    public final String title;
    public final String highPraiseRate;
    public final int liked;

    /**
     * Private, so instances come only from Builder.build.
     */
    private HunterCoverInfo(Builder builder) {
        this.name = builder.name;
        this.tinyAvatar = builder.tinyAvatar;
        this.largeAvatar = builder.largeAvatar;
        this.title = builder.title;
        this.highPraiseRate = builder.highPraiseRate;
        this.liked = builder.liked;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the cover's values.
     */
    public static class Builder {
        private String name;
        private String tinyAvatar;
        private String largeAvatar;
        private String title;
        private String highPraiseRate;
        private int liked;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder tinyAvatar(String tinyAvatar) {
            this.tinyAvatar = tinyAvatar;
            return this;
        }

        public Builder largeAvatar(String largeAvatar) {
            this.largeAvatar = largeAvatar;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder highPraiseRate(String highPraiseRate) {
            this.highPraiseRate = highPraiseRate;
            return this;
        }

        public Builder liked(int liked) {
            this.liked = liked;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several covers that share the earlier settings.
         */
        public HunterCoverInfo build() {
            return new HunterCoverInfo(this);
        }
    }
}

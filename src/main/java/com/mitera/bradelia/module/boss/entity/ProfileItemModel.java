/*
 * Adapter item for a profile block with five text fields and a Labels value, made through
 * ProfileBuilder since the constructor is private. build copies the builder's current values into
 * a new item, whose fields remain public and can be changed later.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.server.Labels;

public class ProfileItemModel implements AdapterItem {

    public String title;
    public String subtitle;
    public String content;
    public String desc;
    public String tip;

    public Labels labels;

    /**
     * Takes each value from the builder at build time; later builder changes do not affect this
     * item.
     */
    private ProfileItemModel(ProfileBuilder profileBuilder) {
        this.title = profileBuilder.title;
        this.subtitle = profileBuilder.subtitle;
        this.content = profileBuilder.content;
        this.desc = profileBuilder.desc;
        this.tip = profileBuilder.tip;

        this.labels = profileBuilder.labels;
    }

    public static ProfileBuilder builder() {
        return new ProfileBuilder();
    }

    /**
     * Fields left unset stay null in the built item.
     */
    public static final class ProfileBuilder {
        private String title;
        private String subtitle;
        private String content;
        private String desc;
        private String tip;

        private Labels labels;

        private ProfileBuilder() {
        }

        /**
         * Setters return this builder so calls chain, e.g. builder().title(t).labels(l).build().
         */
        public ProfileBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ProfileBuilder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ProfileBuilder content(String content) {
            this.content = content;
            return this;
        }

        public ProfileBuilder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public ProfileBuilder tip(String tip) {
            this.tip = tip;
            return this;
        }

        public ProfileBuilder labels(Labels labels) {
            this.labels = labels;
            return this;
        }

        /**
         * Each call creates a new item from the current builder state.
         */
        public ProfileItemModel build() {
            return new ProfileItemModel(this);
        }
    }
}

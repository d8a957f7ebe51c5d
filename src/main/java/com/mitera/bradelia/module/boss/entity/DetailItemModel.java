/*
 * Adapter item for one person's detail row, made only through DetailBuilder because the
 * constructor is private. Callers chain setters on the builder and call build, which copies every
 * builder field into a new item. The built item's fields stay public and mutable afterwards.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class DetailItemModel implements AdapterItem {

    public long userId;

    public String title;

    public String subtitle;

    public String company;

    public String position;

    public String location;

    public String remark;

    public String extra;

    public long timestamp;

    public boolean selected;

    public boolean editable;

    /**
     * Copies each builder field once, so later changes to the builder do not reach an item already
     * built.
     */
    private DetailItemModel(DetailBuilder builder) {
        userId = builder.userId;
        title = builder.title;
        subtitle = builder.subtitle;
        company = builder.company;
        position = builder.position;
        location = builder.location;
        remark = builder.remark;
        extra = builder.extra;
        timestamp = builder.timestamp;
        selected = builder.selected;
        editable = builder.editable;
    }

    /**
     * Each call returns a fresh builder, so builders are never shared between callers.
     */
    public static DetailBuilder builder() {
        return new DetailBuilder();
    }

    /**
     * Unset fields keep Java defaults: null strings, zero for userId and timestamp, false for
     * selected and editable.
     */
    public static final class DetailBuilder {
        private long userId;
        private String title;
        private String subtitle;
        private String company;
        private String position;
        private String location;
        private String remark;
        private String extra;
        private long timestamp;
        private boolean selected;
        private boolean editable;

        private DetailBuilder() {
        }

        /**
         * Each setter stores its value and returns the same builder so calls chain, e.g.
         * builder().userId(7).title(t).build().
         */
        public DetailBuilder userId(long val) {
            userId = val;
            return this;
        }

        public DetailBuilder title(String val) {
            title = val;
            return this;
        }

        public DetailBuilder subtitle(String val) {
            subtitle = val;
            return this;
        }

        public DetailBuilder company(String val) {
            company = val;
            return this;
        }

        public DetailBuilder position(String val) {
            position = val;
            return this;
        }

        public DetailBuilder location(String val) {
            location = val;
            return this;
        }

        public DetailBuilder remark(String val) {
            remark = val;
            return this;
        }

        public DetailBuilder extra(String val) {
            extra = val;
            return this;
        }

        public DetailBuilder timestamp(long val) {
            timestamp = val;
            return this;
        }

        public DetailBuilder selected(boolean val) {
            selected = val;
            return this;
        }

        public DetailBuilder editable(boolean val) {
            editable = val;
            return this;
        }

        /**
         * May be called more than once; each call yields a separate item holding the builder's
         * current values.
         */
        public DetailItemModel build() {
            return new DetailItemModel(this);
        }
    }
}

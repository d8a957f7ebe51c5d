/*
 * Read-only holder for one contact search row: id, avatar, name, position, companies text,
 * security id and an int source. Instances are made only through Builder, whose setters each store
 * one value and return the same builder so calls can be chained. build() copies all seven values
 * into a new object. Values never set keep Java defaults: 0 for the id and source, null for the
 * strings.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.bean;

public class ContactQueryBean {
    private long friendId;
    private String avatar;
    private String name;
    private String position;
    private String companies;
    private String securityId;
    /**
     * Stored as a plain int from the builder; no range is checked here.
     */
    private int source;


    public long getFriendId() {
        return friendId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompanies() {
        return companies;
    }

    public String getSecurityId() {
        return securityId;
    }

    public int getSource() {
        return source;
    }

    /**
     * Private, so builder().build() is the only way to create one. It copies the builder's current
     * values, so changing the builder after build() does not alter objects already built.
     */
    private ContactQueryBean(Builder builder) {
        friendId = builder.friendId;
        avatar = builder.avatar;
        name = builder.name;
        position = builder.position;
        companies = builder.companies;
        securityId = builder.securityId;
        source = builder.source;
    }

    /**
     * Each call returns a new, independent builder with every field at its default.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private long friendId;
        private String avatar;
        private String name;
        private String position;
        private String companies;
        private String securityId;
        private int source;

        /**
         * Hidden so builders come only from ContactQueryBean.builder().
         */
        private Builder() {
        }

        public Builder setFriendId(long friendId) {
            this.friendId = friendId;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setCompanies(String companies) {
            this.companies = companies;
            return this;
        }

        public Builder setSecurityId(String securityId) {
            this.securityId = securityId;
            return this;
        }

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        /**
         * May be called more than once; each call returns a new instance made from the values set
         * so far.
         */
        public ContactQueryBean build() {
            return new ContactQueryBean(this);
        }
    }
}

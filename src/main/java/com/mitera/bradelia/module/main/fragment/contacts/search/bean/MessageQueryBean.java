/*
 * Holds one search hit for a chat message as an immutable value: a Builder collects the fields
 * through chained setters, and build() copies them into a new instance whose getters only read
 * them back. Fields the builder never set keep Java's defaults, 0 for the numbers and null for the
 * strings. ChatRenderer reads the name, avatar, text and chatNum to draw the row, and passes the
 * friendId and securityId on when the row is tapped.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.bean;

/**
 * A chat message that matches a contact search: the contact it was exchanged with, the message
 * (id, text, time) and, for a contact with several matches, their number.
 */
public class MessageQueryBean {
    private final long friendId;
    private final String avatar;
    private final String name;
    private final String position;
    private final long messageId;
    private final String text;
    private final long time;
    /**
     * Above 1, ChatRenderer shows this count instead of the message text; 0 or 1 shows the text.
     */
    private final int chatNum;
    private final String securityId;
    private final int friendSource;

    /**
     * Each field is copied once here, so setting values on the builder after build() does not
     * change instances already built.
     */
    private MessageQueryBean(Builder builder) {
        friendId = builder.friendId;
        avatar = builder.avatar;
        name = builder.name;
        position = builder.position;
        messageId = builder.messageId;
        text = builder.text;
        time = builder.time;
        chatNum = builder.chatNum;
        securityId = builder.securityId;
        friendSource = builder.friendSource;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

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

    public long getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public int getChatNum() {
        return chatNum;
    }

    public String getSecurityId() {
        return securityId;
    }

    public int getFriendSource() {
        return friendSource;
    }

    /**
     * Each setter writes one field and returns this same builder so calls chain; for example,
     * newBuilder().setFriendId(7).setChatNum(2).build() gives friendId 7, chatNum 2 and defaults
     * everywhere else.
     */
    public static final class Builder {
        private long friendId;
        private String avatar;
        private String name;
        private String position;
        private long messageId;
        private String text;
        private long time;
        private int chatNum;
        private String securityId;
        private int friendSource;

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

        public Builder setMessageId(long messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setChatNum(int chatNum) {
            this.chatNum = chatNum;
            return this;
        }

        public Builder setSecurityId(String securityId) {
            this.securityId = securityId;
            return this;
        }

        public Builder setFriendSource(int friendSource) {
            this.friendSource = friendSource;
            return this;
        }

        /**
         * Can be called again to get another independent instance holding the builder's current
         * values.
         */
        public MessageQueryBean build() {
            return new MessageQueryBean(this);
        }
    }
}

package com.lordera.app;

/**
 * The signed-in account: uid, current identity and the three credential strings kept by
 * {@link AccountStore}, in constructor order.
 */
public class Account {
    private final long uid;
    private final int identity;
    private final String name;
    private final String avatarUrl;
    private final String token;

    public Account(long uid, int identity, String name, String avatarUrl, String token) {
        this.uid = uid;
        this.identity = identity;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public int getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getToken() {
        return token;
    }
}

package com.mitera.bradelia.push;

/** SKELETON */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    public static PushManager getInstance() { return INSTANCE; }
    public static PushManager get() { return INSTANCE; }
}

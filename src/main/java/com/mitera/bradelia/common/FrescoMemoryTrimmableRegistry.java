package com.mitera.bradelia.common;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the image caches that can free memory, so they are trimmed when the system runs low.
 */
public class FrescoMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
    private static final FrescoMemoryTrimmableRegistry INSTANCE = new FrescoMemoryTrimmableRegistry();

    private final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();

    public static FrescoMemoryTrimmableRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmable != null) trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    /** Asks every registered cache to free memory of the given kind. */
    public void trim(MemoryTrimType type) {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(type);
        }
    }
}

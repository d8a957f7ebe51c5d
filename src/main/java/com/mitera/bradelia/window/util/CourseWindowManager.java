package com.mitera.bradelia.window.util;

/**
 * The state of the floating course window: whether a course was asked to play (so the window
 * should show) and whether the last play authorisation failed (so it should not).
 */
public final class CourseWindowManager {

    private static final CourseWindowManager INSTANCE = new CourseWindowManager();

    private boolean playRequested;
    private boolean authFailed;

    private CourseWindowManager() {
    }

    public static CourseWindowManager getInstance() {
        return INSTANCE;
    }

    /** A course was asked to play; clears an earlier authorisation failure. */
    public synchronized void setPlayRequested(boolean requested) {
        this.playRequested = requested;
        if (requested) {
            authFailed = false;
        }
    }

    public synchronized boolean isPlayRequested() {
        return playRequested;
    }

    /** The play authorisation was refused: the window should go. */
    public synchronized void markAuthFailed() {
        authFailed = true;
        playRequested = false;
    }

    public synchronized boolean isAuthFailed() {
        return authFailed;
    }

    /** Whether the floating window should show. */
    public synchronized boolean shouldShowWindow() {
        return playRequested && !authFailed;
    }
}

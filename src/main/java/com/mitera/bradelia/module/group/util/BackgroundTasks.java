package com.mitera.bradelia.module.group.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The group chat's sound that can play in the background (voice messages). Another player (the
 * course player) pauses them all when it takes the audio.
 */
public class BackgroundTasks {
    private static final BackgroundTasks INSTANCE = new BackgroundTasks();

    private final List<Runnable> pausers = new CopyOnWriteArrayList<>();

    private BackgroundTasks() {
    }

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    /**
     * Registers what pauses one task; a task removes itself when it stops.
     */
    public void add(Runnable pauser) {
        if (pauser != null && !pausers.contains(pauser)) {
            pausers.add(pauser);
        }
    }

    public void remove(Runnable pauser) {
        pausers.remove(pauser);
    }

    /**
     * Pauses every registered task.
     */
    public void pauseAll() {
        for (Runnable pauser : pausers) {
            pauser.run();
        }
    }
}

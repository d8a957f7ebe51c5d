package com.mitera.bradelia.window.manager;

import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.util.PlayListManager;

/**
 * The queue of course items of the course player, as screens outside the player see it.
 */
public final class CourseQueueManager {

    private static final CourseQueueManager INSTANCE = new CourseQueueManager();

    private CourseQueueManager() {
    }

    public static CourseQueueManager getInstance() {
        return INSTANCE;
    }

    /** The item being played (or paused), or null. */
    public PlayModel getCurrentCourse() {
        return PlayListManager.getInstance().getCurrent();
    }

    /** The item after the current one, or null. */
    public PlayModel getNextCourse() {
        return PlayListManager.getInstance().getNext();
    }
}

package com.mitera.bradelia.window.model;

import java.io.Serializable;

/**
 * A snapshot of the course player: its state (1 playing, 0 paused, 2 finished, 3 preparing,
 * -1 error, -2 failed), whether there is a previous and a next item, and the duration and
 * position in milliseconds.
 */
public class StatusModel implements Serializable {
    public int status;
    public boolean hasPrev;
    public boolean hasNext;
    public long duration;
    public long progress;
}

package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * A range [start, end) of a text that is shown highlighted (or dimmed).
 */
public class HighLight implements Serializable {
    private static final long serialVersionUID = -1;

    private int start;
    private int end;

    public HighLight() {
    }

    public HighLight(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}

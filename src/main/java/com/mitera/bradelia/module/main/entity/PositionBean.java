package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * A place in a two-level list: the row of the left list and the row of the right list.
 */
public class PositionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int left;
    public int right;

    public PositionBean() {
    }

    public PositionBean(int left, int right) {
        this.left = left;
        this.right = right;
    }
}

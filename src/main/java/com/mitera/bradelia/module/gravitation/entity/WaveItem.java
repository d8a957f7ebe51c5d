package com.mitera.bradelia.module.gravitation.entity;

import java.io.Serializable;

/**
 * One "gravitation wave" (a kind of greeting) the user can pick: its id and name.
 */
public class WaveItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public WaveItem() {
    }

    public WaveItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

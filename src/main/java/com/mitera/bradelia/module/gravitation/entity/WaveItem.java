package com.mitera.bradelia.module.gravitation.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class WaveItem implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.boss.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class HunterCoverInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

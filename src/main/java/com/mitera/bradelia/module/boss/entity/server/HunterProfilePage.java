package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;

/**
 * TODO
 */
public class HunterProfilePage implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.my.activity.boss.manager.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class JobOpSuccessEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}

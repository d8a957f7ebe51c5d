package com.mitera.bradelia.module.boss.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class ColumnValue implements Serializable {
    private static final long serialVersionUID = 1L;
}

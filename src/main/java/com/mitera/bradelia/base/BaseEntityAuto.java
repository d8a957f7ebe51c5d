package com.mitera.bradelia.base;

/**
 * An entity whose id the database assigns when it is first saved (an id of 0 means "not saved
 * yet").
 */
public class BaseEntityAuto extends BaseEntity {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.my.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class Company implements Serializable {
    private static final long serialVersionUID = 1L;
}

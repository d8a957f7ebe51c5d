package com.mitera.bradelia.module.commend.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class SearchPositionBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.my.activity.geek.location.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class ExpectLcoation implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.position.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class JobGeekCallCommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.boss.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class HunterCommentItem implements Serializable {
    private static final long serialVersionUID = 1L;
}

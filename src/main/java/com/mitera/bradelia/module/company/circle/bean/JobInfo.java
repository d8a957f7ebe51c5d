package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class JobInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class NickInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class NewMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}

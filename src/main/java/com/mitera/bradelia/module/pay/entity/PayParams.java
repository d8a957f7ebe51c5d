package com.mitera.bradelia.module.pay.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class PayParams implements Serializable {
    private static final long serialVersionUID = 1L;
}

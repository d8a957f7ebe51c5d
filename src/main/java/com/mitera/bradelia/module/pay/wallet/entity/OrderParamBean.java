package com.mitera.bradelia.module.pay.wallet.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class OrderParamBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

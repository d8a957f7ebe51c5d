package com.mitera.bradelia.module.block.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class PayPanelData implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.mitera.bradelia.module.customer.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class CustomerChangeJobNameDialogResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}

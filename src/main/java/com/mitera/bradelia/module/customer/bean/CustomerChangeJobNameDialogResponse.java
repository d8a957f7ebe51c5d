package com.mitera.bradelia.module.customer.bean;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CustomerChangeJobCheck: whether the customer-service chat may change the job's name.
 */
public class CustomerChangeJobNameDialogResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}

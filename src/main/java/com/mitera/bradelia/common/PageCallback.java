package com.mitera.bradelia.common;

/**
 * A page a payment runs for: it shows the progress while the payment is made.
 */
public interface PageCallback extends BaseView {
}

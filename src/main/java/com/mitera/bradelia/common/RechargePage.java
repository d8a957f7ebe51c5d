package com.mitera.bradelia.common;

/**
 * A page where the user tops up the balance.
 */
public interface RechargePage {
}

package com.mitera.bradelia.module.main;

/**
 * placeholder
 */
public interface FilterSelectionListener {
}
